/*
 * Response holding a list of installment options on top of the base fields, parcelled as base data
 * followed by a typed Installment list.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

import java.util.List;

public class InstallmentResponse extends BwsDetailedBase {

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private List<Installment> installments;

    /* ------------------ ATTRIBUTES GETTERS ------------------ */
    public List<Installment> getInstallments() {
        return installments;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part must precede the list, matching super(in) running before
        // createTypedArrayList in the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.installments);
    }

    public InstallmentResponse() {
    }

    protected InstallmentResponse(Parcel in) {
        super(in);
        // A null list written by writeTypedList comes back as null here.
        this.installments = in.createTypedArrayList(Installment.CREATOR);
    }

    public static final Parcelable.Creator<InstallmentResponse> CREATOR = new InstallmentResponseCreator();
}
