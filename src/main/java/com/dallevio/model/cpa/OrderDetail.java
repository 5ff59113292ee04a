/*
 * Holds an order id and seven status steps on top of the base fields, each step a nested
 * Parcelable of the same CPAStep type. writeToParcel writes the base part, then the id, then the
 * steps in a fixed order, and the Parcel constructor reads them back the same way.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

public class OrderDetail extends BwsDetailedBase {
    /**
     * Boxed Long so the id can be null; it is parcelled with writeValue, which keeps null.
     */
    private Long id;
    private CPAStep orderStatusStep;
    private CPAStep buscapeContactStep;
    private CPAStep sellerContactStep;
    private CPAStep orderStep;
    private CPAStep deliverStep;
    private CPAStep paymentStep;
    private CPAStep protegeStep;

    public Long getId() {
        return id;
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

    public CPAStep getDeliverStep() {
        return deliverStep;
    }

    public CPAStep getPaymentStep() {
        return paymentStep;
    }

    public CPAStep getProtegeStep() {
        return protegeStep;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        // All seven steps share one type, so a mismatched order between write and read would not
        // fail; it would put each step in the wrong field.
        dest.writeParcelable(this.orderStatusStep, flags);
        dest.writeParcelable(this.buscapeContactStep, flags);
        dest.writeParcelable(this.sellerContactStep, flags);
        dest.writeParcelable(this.orderStep, flags);
        dest.writeParcelable(this.deliverStep, flags);
        dest.writeParcelable(this.paymentStep, flags);
        dest.writeParcelable(this.protegeStep, flags);
    }

    public OrderDetail() {
    }

    /**
     * super(in) must run first because the base class wrote its fields before this class's.
     */
    protected OrderDetail(Parcel in) {
        super(in);
        // readValue returns Object, so the cast is needed; it yields null when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.orderStatusStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.buscapeContactStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.sellerContactStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.orderStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.deliverStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.paymentStep = in.readParcelable(CPAStep.class.getClassLoader());
        this.protegeStep = in.readParcelable(CPAStep.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetail> CREATOR = new OrderDetailCreator();
}
