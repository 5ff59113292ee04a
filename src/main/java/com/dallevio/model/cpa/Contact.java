/*
 * Holds one email string, writes it to and reads it from a Parcel, and ContactCreator rebuilds
 * instances.
 */
package com.dallevio.model.cpa;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;

public class Contact implements Parcelable {
    private String email;

    /**
     * Falls back to a string resource when the stored email is null or empty. A Context is
     * required even when an email is set.
     */
    public String getEmail(Context context) {
        return !TextUtils.isEmpty(email) ? email : context.getString(R.string.email_contato_ocb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
    }

    public Contact() {
    }

    protected Contact(Parcel in) {
        this.email = in.readString();
    }

    public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();
}
