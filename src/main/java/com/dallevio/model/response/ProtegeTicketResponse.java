/*
 * One buyer protection ticket: id, store name, status and comment list, read through getters and
 * carried in a Parcel. It does not extend BwsDetailedBase, so its Parcel holds only these four
 * fields, written and read in the same order.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Comment;
import com.dallevio.model.ProtegeStatus;

import java.util.List;

/**
 * A buyer protection ticket with its status and comments.
 */
public class ProtegeTicketResponse implements Parcelable {

    private long id;
    private String storeName;
    private ProtegeStatus protectionStatus;
    private List<Comment> commentList;

    public long getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public ProtegeStatus getProtectionStatus() {
        return protectionStatus;
    }

    /**
     * Returns the list itself, so changes made by the caller show in this object.
     */
    public List<Comment> getCommentList() {
        return commentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.storeName);
        // The status is written with its class name and read back with the ProtegeStatus class
        // loader; a null status comes back null.
        dest.writeParcelable(this.protectionStatus, flags);
        // writeTypedList writes a count and then each Comment. createTypedArrayList rebuilds them
        // with Comment.CREATOR, and a null list stays null.
        dest.writeTypedList(this.commentList);
    }

    public ProtegeTicketResponse() {
    }

    protected ProtegeTicketResponse(Parcel in) {
        this.id = in.readLong();
        this.storeName = in.readString();
        this.protectionStatus = in.readParcelable(ProtegeStatus.class.getClassLoader());
        this.commentList = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Parcelable.Creator<ProtegeTicketResponse> CREATOR = new Parcelable.Creator<ProtegeTicketResponse>() {
        @Override
        public ProtegeTicketResponse createFromParcel(Parcel source) {
            return new ProtegeTicketResponse(source);
        }

        @Override
        public ProtegeTicketResponse[] newArray(int size) {
            return new ProtegeTicketResponse[size];
        }
    };
}
