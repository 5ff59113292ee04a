/*
 * Holds free text and a list of spec details for an offer, parcelled as a string followed by a
 * typed SpecDetails list.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.SpecDetails;

import java.util.List;

public class OfferDetails implements Parcelable {

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private String freeText;
    private List<SpecDetails> specs;

    /* ------------------ ATTRIBUTES GETTERS ------------------ */
    public String getFreeText() {
        return freeText;
    }

    public List<SpecDetails> getSpecs() {
        return specs;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.freeText);
        // Paired with createTypedArrayList and SpecDetails.CREATOR, so a null list comes back null
        // and elements are rebuilt without class names.
        dest.writeTypedList(this.specs);
    }

    public OfferDetails() {
    }

    /**
     * Reads the text before the list, the same order writeToParcel uses.
     */
    protected OfferDetails(Parcel in) {
        this.freeText = in.readString();
        this.specs = in.createTypedArrayList(SpecDetails.CREATOR);
    }

    public static final Parcelable.Creator<OfferDetails> CREATOR = new OfferDetailsCreator();
}
