/*
 * Parcelable request that wraps a ProtegeTicketResponse on top of the BwsDetailedBase fields,
 * built from an existing ticket response. The ticket is written as a nested Parcelable after the
 * base fields. CREATOR restores the base fields and the ticket through the protected Parcel
 * constructor.
 */
package com.dallevio.model.request;

import android.os.Parcel;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.response.ProtegeTicketResponse;

public class ProtegeIssueInsertRequest extends BwsDetailedBase {

    private ProtegeTicketResponse protege;

    public ProtegeIssueInsertRequest(ProtegeTicketResponse protege) {
        this.protege = protege;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.protege, flags);
    }

    protected ProtegeIssueInsertRequest(Parcel in) {
        super(in);
        // Passing ProtegeTicketResponse's class loader lets readParcelable find its CREATOR; a
        // null ticket written by writeParcelable reads back as null.
        this.protege = in.readParcelable(ProtegeTicketResponse.class.getClassLoader());
    }

    public static final Creator<ProtegeIssueInsertRequest> CREATOR = new Creator<ProtegeIssueInsertRequest>() {
        public ProtegeIssueInsertRequest createFromParcel(Parcel source) {
            return new ProtegeIssueInsertRequest(source);
        }

        public ProtegeIssueInsertRequest[] newArray(int size) {
            return new ProtegeIssueInsertRequest[size];
        }
    };
}
