// Stand-in for Google Analytics (Play Services analytics service): builds hits as parameter maps.
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders gather hit parameters in a map keyed by measurement names such as &t for the hit type;
 * build returns a copy, and each added product is prefixed &pr1, &pr2 and so on.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {

        private static final String[][] CAMPAIGN_PARAMS = {{"utm_content", "&cc"}, {"utm_medium", "&cm"},
                {"utm_campaign", "&cn"}, {"utm_source", "&cs"}, {"utm_term", "&ck"}, {"utm_id", "&ci"},
                {"anid", "&anid"}, {"gclid", "&gclid"}, {"dclid", "&dclid"}, {"aclid", "&aclid"},
                {"gmob_t", "&gmob_t"}};

        private final Map<String, String> map = new HashMap<String, String>();
        private int productCount;

        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                map.put(paramName, paramValue);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public T addProduct(Product product) {
            productCount++;
            map.putAll(product.build("&pr" + productCount));
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            map.putAll(action.build());
            return (T) this;
        }

        /** Reads the campaign parameters from the query of the url (or from the url itself when it is only a query). */
        public T setCampaignParamsFromUrl(String utmParams) {
            String query = utmParams.contains("?") ? utmParams.substring(utmParams.indexOf('?') + 1) : utmParams;
            Uri uri = Uri.parse("http://campaign/?" + (query.contains("%3D") ? Uri.decode(query) : query));
            for (String[] param : CAMPAIGN_PARAMS) {
                set(param[1], uri.getQueryParameter(param[0]));
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
        public ExceptionBuilder() {
            set("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("&exf", fatal ? "1" : "0");
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
