// Stand-in for MobileAppTracker (TUNE attribution SDK, not served by Maven Central): one item of a measured event.
package com.mobileapptracker;

public class MATEventItem {

    private final String itemname;
    private int quantity;
    private double unitPrice;
    private String attribute1;

    public MATEventItem(String itemname) {
        this.itemname = itemname;
    }

    public MATEventItem withQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public MATEventItem withUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
        return this;
    }

    public MATEventItem withAttribute1(String attribute1) {
        this.attribute1 = attribute1;
        return this;
    }

    @Override
    public String toString() {
        return itemname + " x" + quantity + " @" + unitPrice + " " + attribute1;
    }
}
