package com.dallevio.constant;

/**
 * Type of an address, as the server names it.
 */
public enum AddressTypeEnum {

    RESIDENTIAL("residential");

    private String type;

    AddressTypeEnum(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
