// Stand-in for MobileAppTracker (TUNE attribution SDK, not served by Maven Central): one measured event.
package com.mobileapptracker;

import java.util.List;

public class MATEvent {

    private final String eventName;
    private List<MATEventItem> eventItems;
    private double revenue;
    private String currencyCode;
    private String advertiserRefId;

    public MATEvent(String eventName) {
        this.eventName = eventName;
    }

    public MATEvent withEventItems(List<MATEventItem> eventItems) {
        this.eventItems = eventItems;
        return this;
    }

    public MATEvent withRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public MATEvent withCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public MATEvent withAdvertiserRefId(String advertiserRefId) {
        this.advertiserRefId = advertiserRefId;
        return this;
    }

    @Override
    public String toString() {
        return eventName + " items=" + eventItems + " revenue=" + revenue + " " + currencyCode + " ref=" + advertiserRefId;
    }
}
