// Stand-in for Google Mobile Vision (Play Services vision, a device service): a barcode read from a frame.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
