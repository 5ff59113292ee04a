// Stand-in for Google Analytics enhanced ecommerce (Play Services analytics service): the action of a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the action and transaction fields in a map under measurement keys; build returns a copy.
 */
public class ProductAction {

    private final Map<String, String> map = new HashMap<String, String>();

    public ProductAction(String action) {
        map.put("&pa", action);
    }

    public ProductAction setTransactionId(String value) {
        map.put("&ti", value);
        return this;
    }

    public ProductAction setTransactionAffiliation(String value) {
        map.put("&ta", value);
        return this;
    }

    public ProductAction setTransactionRevenue(double value) {
        map.put("&tr", Double.toString(value));
        return this;
    }

    public ProductAction setTransactionTax(double value) {
        map.put("&tt", Double.toString(value));
        return this;
    }

    public ProductAction setTransactionShipping(double value) {
        map.put("&ts", Double.toString(value));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
