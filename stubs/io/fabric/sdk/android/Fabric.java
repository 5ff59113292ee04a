// Stand-in for the Fabric SDK (not served by Maven Central): nothing calls Fabric.with here, so no kit is initialized.
package io.fabric.sdk.android;

public class Fabric {

    public static boolean isInitialized() {
        return false;
    }
}
