/*
 * Holds a zip code, two flags, a list of shipping previews and a selected position so they can be
 * parcelled and restored. writeToParcel writes the zip code, a two-element boolean array, the list
 * and the position, and the Parcel constructor reads them back in that order.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FragmentState implements Parcelable {
    /**
     * Starts at -1, before any position has been set.
     */
    private int selectedPosition = -1;
    /**
     * Starts true; only setNew or the Parcel constructor changes it.
     */
    private boolean isNew = true;
    private boolean mGpsShippingAllowed;
    private String mZipcode;
    private ArrayList<ShippingPreviewItem> shippingOptions;

    public FragmentState() {
    }

    FragmentState(Parcel in) {
        this.mZipcode = in.readString();
        // Two flags are written: GPS shipping allowed, isNew
        boolean[] boolArray = new boolean[2];
        // readBooleanArray throws unless this array's length equals the written one, so the two
        // arrays must change size together.
        in.readBooleanArray(boolArray);
        this.mGpsShippingAllowed = boolArray[0];
        this.isNew = boolArray[1];
        // A null list written by writeList comes back as this empty list rather than null.
        this.shippingOptions = new ArrayList<>();
        in.readList(shippingOptions, ShippingPreviewItem.class.getClassLoader());
        this.selectedPosition = in.readInt();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setZipCode(String zipcode) {
        this.mZipcode = zipcode;
    }

    public void setmGpsShippingAllowed(boolean b) {
        mGpsShippingAllowed = b;
    }

    public void setShippingOptions(ArrayList<ShippingPreviewItem> shippingOptions) {
        this.shippingOptions = shippingOptions;
    }

    public boolean isNew() {
        return isNew;
    }

    public ArrayList<ShippingPreviewItem> getShippingOptions() {
        return shippingOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mZipcode);
        // Index 0 and index 1 here must match the indexes read in the Parcel constructor.
        boolean[] toSave = new boolean[2];
        toSave[0] = mGpsShippingAllowed;
        toSave[1] = isNew;
        dest.writeBooleanArray(toSave);
        dest.writeList(shippingOptions);
        dest.writeInt(selectedPosition);
    }

    public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();
}
