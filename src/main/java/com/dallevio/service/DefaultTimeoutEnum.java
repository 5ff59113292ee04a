/*
 * Named timeout presets; each constant carries one integer that getTimeout returns unchanged.
 */
package com.dallevio.service;

public enum DefaultTimeoutEnum {
    DEFAULT(20000),
    HOME(30000),
    HOME_SLOW_CONNECTIONS(40000),
    OCB(120000)
    ;

    private int timeout;

    DefaultTimeoutEnum (int timeout) {
        this.timeout = timeout;
    }

    public final int getTimeout () {
        return timeout;
    }
}
