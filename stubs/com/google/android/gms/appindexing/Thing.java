// Stand-in for Google App Indexing (Play Services, not served by Maven Central): the indexed content.
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builder collects name, description and url in a Bundle; build hands the Thing a copy.
 */
public class Thing {

    final Bundle properties;

    Thing(Bundle properties) {
        this.properties = properties;
    }

    public static class Builder {

        private final Bundle properties = new Bundle();

        public Builder setName(String name) {
            properties.putString("name", name);
            return this;
        }

        public Builder setDescription(String description) {
            properties.putString("description", description);
            return this;
        }

        public Builder setUrl(Uri url) {
            properties.putString("url", String.valueOf(url));
            return this;
        }

        public Thing build() {
            return new Thing(new Bundle(properties));
        }
    }
}
