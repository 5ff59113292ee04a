// Stand-in for Google App Indexing (Play Services, not served by Maven Central): a user action on indexed content.
package com.google.android.gms.appindexing;

import android.os.Bundle;

public final class Action extends Thing {

    Action(Bundle properties) {
        super(properties);
    }

    public static final class Builder {

        private final Bundle properties = new Bundle();

        public Builder(String actionType) {
            properties.putString("type", actionType);
        }

        public Builder setObject(Thing thing) {
            properties.putBundle("object", thing.properties);
            return this;
        }

        public Builder setActionStatus(String actionStatusType) {
            properties.putString("actionStatus", actionStatusType);
            return this;
        }

        public Action build() {
            return new Action(new Bundle(properties));
        }
    }
}
