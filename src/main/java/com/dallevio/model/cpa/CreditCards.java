/*
 * Wraps a list of card options and tracks which one is selected, picking the first card when none
 * is marked. The list is parcelled untyped with writeList and readList, so each element carries
 * its class name and the reader must pass CreditCard's class loader.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CreditCards implements Parcelable {

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private List<CreditCard> options;

    /* ------------------ ATTRIBUTES GETTERS ------------------ */
    public List<CreditCard> getOptions() {
        return options;
    }

    public CreditCard getSelected() {
        // Returns the first card whose flag is set, in list order; if none is set, it marks index
        // 0 and returns that card, so a later call finds it in the loop. A null or empty list
        // returns null.
        if (options != null && options.size() != 0) {
            for (CreditCard creditCard : this.options) {
                if (creditCard.isSelected())
                    return creditCard;
            }

            // No card marked yet: select the first one
            this.options.get(0).setSelected(true);
            return this.options.get(0);
        }
        return null;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.options);
    }

    public CreditCards() {
    }

    protected CreditCards(Parcel in) {
        // A null list written by writeList reads back as this empty list rather than null, and
        // getSelected then returns null.
        this.options = new ArrayList<>();
        in.readList(this.options, CreditCard.class.getClassLoader());
    }

    public static final Parcelable.Creator<CreditCards> CREATOR = new CreditCardsCreator();
}
