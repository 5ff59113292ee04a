/*
 * Carries two flags, whether an application update is offered and whether it is forced, and copies
 * them as a Parcelable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateApplication implements Parcelable {

    private boolean update;
    private boolean force;

    public boolean isUpdateApplication() {
        return update;
    }

    public boolean isForceUpdate() {
        return force;
    }

    public static final Creator<UpdateApplication> CREATOR = new UpdateApplicationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag takes one byte, 1 for true and 0 for false. The constructor reads them back in
        // the same order, update then force.
        dest.writeByte(this.update ? (byte) 1 : (byte) 0);
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
    }

    public UpdateApplication() {
    }

    protected UpdateApplication(Parcel in) {
        this.update = in.readByte() != 0;
        this.force = in.readByte() != 0;
    }
}
