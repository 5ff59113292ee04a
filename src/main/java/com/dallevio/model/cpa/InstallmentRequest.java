/*
 * Builds a request for installment options from a cart id, an amount and a card brand, wrapping
 * the brand in a CreditCard whose other request fields are empty. It parcels the base fields
 * first, then the amount, the card and the cart id.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.util.CreditCardBrandMarkUtil;

public class InstallmentRequest extends BwsDetailedBase {

    /* ------------------ REQUEST ATTRIBUTES ------------------ */
    private String cartId;
    private double value;
    private CreditCard creditCard;

    /** Instanciate a request object for interacting with webservice */
    public InstallmentRequest(String cartId, double value, CreditCardBrandMarkUtil.CreditCardBrandMark brandMark) {
        this.cartId = cartId;
        this.value = value;
        // Only the brand is supplied; holder, number and save are null in this card.
        this.creditCard = new CreditCard(brandMark, null, null, "", null);
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, so the Parcel constructor must call super(in) before
        // reading value, creditCard and cartId in this order.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.value);
        dest.writeParcelable(this.creditCard, flags);
        dest.writeString(this.cartId);
    }

    protected InstallmentRequest(Parcel in) {
        super(in);
        this.value = in.readDouble();
        // The card is nested with its class name, so CreditCard's class loader is needed to find
        // its creator.
        this.creditCard = in.readParcelable(CreditCard.class.getClassLoader());
        this.cartId = in.readString();
    }

    public static final Parcelable.Creator<InstallmentRequest> CREATOR = new InstallmentRequestCreator();
}
