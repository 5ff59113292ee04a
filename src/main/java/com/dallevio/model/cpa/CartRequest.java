/*
 * Builds a request around a cart id. Each constructor fills only the fields that one kind of
 * change needs: a shipping code, an offer with a postal code, a credit card with or without cvv
 * and installments, an address, an installment count, or a user with a cvv. Fields a constructor
 * does not set stay null. The protected constructor mirrors writeToParcel after the
 * BwsDetailedBase state, and CartRequestCreator rebuilds instances.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevio.model.Address;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Login;
import com.dallevio.model.Offer;
import com.dallevio.util.ZipCodeUtil;

public class CartRequest extends BwsDetailedBase {
    private String id;
    private Offer offer;
    private Address address;
    private CreditCard creditCard;
    private String cvv;
    private String shippingCode;
    private Integer installmentNumber;
    private Login user;

    //Change shipping
    public CartRequest(String id, String shippingCode) {
        this.shippingCode = shippingCode;
        this.id = id;
    }

    public CartRequest(String id, Offer offer, String postalCode) {
        this.offer = offer;
        this.id = id;
        // A null or empty postal code leaves address null. Otherwise a new Address carries only
        // the postal code after ZipCodeUtil strips it.
        if (!TextUtils.isEmpty(postalCode)) {
            Address address = new Address();
            address.setPostalCode(ZipCodeUtil.removeSpecialCharactersAndBlanks(postalCode));
            this.address = address;
        }
    }

    public CartRequest(String id, Offer offer, String postalCode, String shippingCode) {
        this.offer = offer;
        this.id = id;
        // A null or empty code is dropped, so shippingCode stays null rather than holding an empty
        // string.
        if (!TextUtils.isEmpty(shippingCode)) {
            this.shippingCode = shippingCode;
        }
        if (!TextUtils.isEmpty(postalCode)) {
            Address address = new Address();
            address.setPostalCode(ZipCodeUtil.removeSpecialCharactersAndBlanks(postalCode));
            this.address = address;
        }
    }

    public CartRequest(String id, CreditCard creditCard, String cvv, Integer installmentNumber) {
        this.id = id;
        this.creditCard = creditCard;
        this.cvv = cvv;
        this.installmentNumber = installmentNumber;
    }

    public CartRequest(String id, CreditCard creditCard) {
        this.id = id;
        this.creditCard = creditCard;
    }

    public CartRequest(String id, Address address) {//deliver
        this.id = id;
        this.address = address;
    }

    public CartRequest(String id, int installment) {
        this.installmentNumber = installment;
        this.id = id;
    }

    public CartRequest(String id, Offer offer, Integer installmentNumber) {
        this.offer = offer;
        this.id = id;
        // Only positive counts are kept: 3 is stored as 3, while null, 0 or a negative count
        // leaves installmentNumber null.
        if (installmentNumber != null && installmentNumber > 0) {
            this.installmentNumber = installmentNumber;
        }
    }

    public CartRequest(String id, Login user, String cvv) {
        this.id = id;
        this.user = user;
        // An empty cvv is dropped, which leaves the field null.
        if (!TextUtils.isEmpty(cvv)) {
            this.cvv = cvv;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeParcelable(this.offer, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.creditCard, flags);
        dest.writeString(this.cvv);
        dest.writeString(this.shippingCode);
        // writeValue keeps a null installmentNumber distinct from any number. The constructor
        // reads it back as a boxed Integer.
        dest.writeValue(this.installmentNumber);
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Reads the superclass state first, then the fields in the order writeToParcel writes them.
     */
    protected CartRequest(Parcel in) {
        super(in);
        this.id = in.readString();
        this.offer = in.readParcelable(Offer.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.creditCard = in.readParcelable(CreditCard.class.getClassLoader());
        this.cvv = in.readString();
        this.shippingCode = in.readString();
        this.installmentNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.user = in.readParcelable(Login.class.getClassLoader());
    }

    public static final Parcelable.Creator<CartRequest> CREATOR = new CartRequestCreator();


}
