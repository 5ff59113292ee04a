/*
 * Lists checkout fields by kind, each paired with a fixed label that getLabel returns unchanged.
 */
package com.dallevio.ui.fragment;

import java.io.Serializable;

public enum CartFragment$FieldController implements Serializable {
    EMAIL("E-mail"),
    CPF("CpfValidator"),
    CVV("CVV"),
    CREDIT_CARD("Cartão de Crédito"),
    ADDRESS("Endereço");
    
    private String label;

    private CartFragment$FieldController(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
