package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Base of the Bws requests and responses: the response type that drives the navigation, the
 * success flag with its details, the protection flag, and the values the client stamps on each
 * result (url, date, request id and retry).
 */
public class BwsDetailedBase implements Parcelable {

    protected String type;
    private boolean success;
    private boolean isProtected;
    private Detail details;
    private int requestId;
    private String url;
    // Stamped from the response Date header; not part of the JSON.
    private transient Date date;
    private boolean retry;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public Boolean getIsProtected() {
        return isProtected;
    }

    public Detail getDetails() {
        return details;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * True when the response brought nothing to show; responses with content override it.
     */
    public boolean isNotFound() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses write their own fields after these, and read them after super(in).
        dest.writeString(this.type);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isProtected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.details, flags);
        dest.writeInt(this.requestId);
        dest.writeString(this.url);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeByte(this.retry ? (byte) 1 : (byte) 0);
    }

    public BwsDetailedBase() {
    }

    protected BwsDetailedBase(Parcel in) {
        this.type = in.readString();
        this.success = in.readByte() != 0;
        this.isProtected = in.readByte() != 0;
        this.details = in.readParcelable(Detail.class.getClassLoader());
        this.requestId = in.readInt();
        this.url = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.retry = in.readByte() != 0;
    }
}
