/*
 * Holds one click-through String and a list of IconClickTrackingModel entries, each read and
 * replaced directly by its accessor pair.
 */
package com.appnexus.oas.mobilesdk.model;

import java.util.ArrayList;

public class IconClicksModel {
    private String iconClickThrough;
    /**
     * The list starts null, and the setter keeps the caller's reference, so later changes to that
     * list show through.
     */
    private ArrayList<IconClickTrackingModel> iconClickTrackingArrayList;

    public String getIconClickThrough() {
        return iconClickThrough;
    }

    public void setIconClickThrough(String iconClickThrough) {
        this.iconClickThrough = iconClickThrough;
    }

    public ArrayList<IconClickTrackingModel> getIconClickTrackingArrayList() {
        return iconClickTrackingArrayList;
    }

    public void setIconClickTrackingArrayList(
            ArrayList<IconClickTrackingModel> iconClickTrackingArrayList) {
        this.iconClickTrackingArrayList = iconClickTrackingArrayList;
    }
}
