// Stand-in for Google Analytics enhanced ecommerce (Play Services analytics service): a product of a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores product fields under short keys; build prefixes each key, so prefix &pr1 with id gives
 * &pr1id.
 */
public class Product {

    private final Map<String, String> map = new HashMap<String, String>();

    public Product setId(String value) {
        map.put("id", value);
        return this;
    }

    public Product setName(String value) {
        map.put("nm", value);
        return this;
    }

    public Product setCategory(String value) {
        map.put("ca", value);
        return this;
    }

    public Product setVariant(String value) {
        map.put("va", value);
        return this;
    }

    public Product setPrice(double value) {
        map.put("pr", Double.toString(value));
        return this;
    }

    public Product setQuantity(int value) {
        map.put("qt", Integer.toString(value));
        return this;
    }

    public Map<String, String> build(String prefix) {
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
        return params;
    }
}
