/*
 * Reply of saveNps: it adds the answer id to the BwsDetailedBase fields and carries both through a
 * Parcel. The base fields are written and read first, and the int id after them.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

/**
 * The id the server gave the answer; the comment is later sent with it.
 */
public class NpsResponse extends BwsDetailedBase {

    /**
     * An int, so it reads as 0 until a value is set.
     */
    private int answerId;

    public int getAnswerId() {
        return answerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.answerId);
    }

    public NpsResponse() {
    }

    protected NpsResponse(Parcel in) {
        super(in);
        this.answerId = in.readInt();
    }

    public static final Parcelable.Creator<NpsResponse> CREATOR = new Parcelable.Creator<NpsResponse>() {
        @Override
        public NpsResponse createFromParcel(Parcel source) {
            return new NpsResponse(source);
        }

        @Override
        public NpsResponse[] newArray(int size) {
            return new NpsResponse[size];
        }
    };
}
