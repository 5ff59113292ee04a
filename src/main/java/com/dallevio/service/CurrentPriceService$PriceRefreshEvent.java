/*
 * EventBus payload that CurrentPriceService posts to report whether a price refresh ran and
 * succeeded.
 */
package com.dallevio.service;

public class CurrentPriceService$PriceRefreshEvent {

    private boolean success;

    public CurrentPriceService$PriceRefreshEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
