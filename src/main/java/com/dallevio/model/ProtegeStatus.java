/*
 * Tracks a status as an index into a list of status names, together with a description and an
 * RgbCurrentColor, and supports Parcel round trips. getCurrentStatus turns the stored index into
 * its name, while getIndexCurrentStatus returns the raw index.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProtegeStatus implements Parcelable {
    private int currentStatus;
    private List<String> statusList;
    private String currentDescription;
    private RgbCurrentColor currentColor;

    public int getIndexCurrentStatus() {
        return currentStatus;
    }

    public List<String> getStatusList() {
        // A null list is replaced by a new empty list, which lets getCurrentStatus loop without a
        // null check.
        return statusList != null ? statusList : new ArrayList<String>();
    }

    /**
     * Scans the list for the position equal to currentStatus and returns that entry. For the list
     * [a, b, c] and index 1 it returns b, while an index of -1 or 3 matches no position and the
     * method returns an empty string.
     */
    public String getCurrentStatus() {
        List<String> statusList = getStatusList();
        for (int i = 0; i < statusList.size(); i++) {
            if (i == currentStatus) {
                return statusList.get(i);
            }
        }
        return "";
    }

    public RgbCurrentColor getCurrentColor() {
        return currentColor;
    }

    public String getCurrentDescription() {
        return currentDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentStatus);
        dest.writeStringList(this.statusList);
        dest.writeString(this.currentDescription);
        dest.writeParcelable(this.currentColor, flags);
    }

    public ProtegeStatus() {
    }

    protected ProtegeStatus(Parcel in) {
        this.currentStatus = in.readInt();
        this.statusList = in.createStringArrayList();
        this.currentDescription = in.readString();
        this.currentColor = in.readParcelable(RgbCurrentColor.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProtegeStatus> CREATOR = new Parcelable.Creator<ProtegeStatus>() {
        @Override
        public ProtegeStatus createFromParcel(Parcel source) {
            return new ProtegeStatus(source);
        }

        @Override
        public ProtegeStatus[] newArray(int size) {
            return new ProtegeStatus[size];
        }
    };
}
