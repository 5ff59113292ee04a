/*
 * Carries an id, an UpdateApplication, a Cart, nine optional CPAStep slots and a list of
 * ShippingOffer entries, on top of the BwsDetailedBase state. Getters return the fields as stored,
 * except that getShipping replaces a missing list. writeToParcel and the Parcel constructor handle
 * the fields in one fixed sequence that starts with the superclass state. CPAResponseCreator turns
 * a Parcel back into an instance.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.UpdateApplication;

import java.util.ArrayList;
import java.util.List;

public class CPAResponse extends BwsDetailedBase {
    private String id;
    private UpdateApplication updateApplication;

    private Cart cart;

    private CPAStep registrationStep;
    private CPAStep deliverStep;
    private CPAStep paymentStep;

    private CPAStep orderStatusStep;
    private CPAStep buscapeContactStep;
    private CPAStep sellerContactStep;
    private CPAStep orderStep;
    private CPAStep shippingStep;
    private CPAStep npsStep;

    private List<ShippingOffer> shipping;

    public String getId() {
        return id;
    }

    public UpdateApplication getUpdateApplication() {
        return updateApplication;
    }

    public Cart getCart() {
        return cart;
    }

    public CPAStep getRegistrationStep() {
        return registrationStep;
    }

    public CPAStep getDeliverStep() {
        return deliverStep;
    }

    public CPAStep getPaymentStep() {
        return paymentStep;
    }

    public CPAStep getOrderStatusStep() {
        return orderStatusStep;
    }

    public CPAStep getBuscapeContactStep() {
        return buscapeContactStep;
    }

    public CPAStep getSellerContactStep() {
        return sellerContactStep;
    }

    public CPAStep getOrderStep() {
        return orderStep;
    }

    public CPAStep getShippingStep() {
        return shippingStep;
    }

    public CPAStep getNpsStep() {
        return npsStep;
    }

    /**
     * Never returns null. A missing list yields a fresh empty ArrayList on each call, so adding to
     * that result does not change this object.
     */
    public List<ShippingOffer> getShipping() {
        return shipping != null ? shipping : new ArrayList<ShippingOffer>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the Parcel constructor calls super(in) before its own
        // reads. If either side changes this order, every later field is read from the wrong
        // position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        // writeParcelable records each object's class name, and it writes a null marker for absent
        // steps, so those steps read back as null.
        dest.writeParcelable(this.updateApplication, flags);
        dest.writeParcelable(this.cart, flags);
        dest.writeParcelable(this.registrationStep, flags);
        dest.writeParcelable(this.deliverStep, flags);
        dest.writeParcelable(this.paymentStep, flags);
        dest.writeParcelable(this.orderStatusStep, flags);
        dest.writeParcelable(this.buscapeContactStep, flags);
        dest.writeParcelable(this.sellerContactStep, flags);
        dest.writeParcelable(this.orderStep, flags);
        dest.writeParcelable(this.shippingStep, flags);
        dest.writeParcelable(this.npsStep, flags);
        dest.writeList(this.shipping);
    }

    public CPAResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. All nine step fields use the CPAStep class
     * loader.
     */
    protected CPAResponse(Parcel in) {
        super(in);
        this.id = in.readString();
        this.updateApplication = in.readParcelable(UpdateApplication.class.getClassLoader());
        this.cart = in.readParcelable(Cart.class.getClassLoader());
        this.registrationStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.deliverStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.paymentStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.orderStatusStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.buscapeContactStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.sellerContactStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.orderStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.shippingStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.npsStep = in.readParcelable(CPAStep.class.getClassLoader());
        // The list must exist before readList can fill it. A null list was written as a negative
        // count, so it reads back here as an empty list. After unparcelling, shipping is therefore
        // never null.
        this.shipping = new ArrayList<>();
        in.readList(this.shipping, ShippingOffer.class.getClassLoader());
    }

    public static final Parcelable.Creator<CPAResponse> CREATOR = new CPAResponseCreator();
}
