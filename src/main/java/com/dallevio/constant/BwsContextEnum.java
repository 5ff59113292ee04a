package com.dallevio.constant;

/**
 * Where a Bws request comes from: the one-click buy flow (CPA) or anywhere else.
 */
public enum BwsContextEnum {

    DEFAULT,
    CPA
}
