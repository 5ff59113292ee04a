/*
 * Parcelable request carrying a grade, a comment and an answer id on top of the fields handled by
 * BwsDetailedBase. writeToParcel and the Parcel constructor must match field for field: base
 * fields first, then grade, comment and answerId. CREATOR rebuilds instances through that
 * protected constructor.
 */
package com.dallevio.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

public class NpsRequest extends BwsDetailedBase
{

    /**
     * Boxed so that an unset value stays null; the setters take primitives, so a value assigned
     * through them is never null.
     */
    private Integer grade;
    private String comment;
    private Long answerId;

    public void setGrade(int grade)
    {
        this.grade = grade;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setAnswerId(long answerId)
    {
        this.answerId = answerId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // writeValue stores a type tag along with the value and also records null, so readValue
        // can return null for a grade or answer id that was never set.
        dest.writeValue(this.grade);
        dest.writeString(this.comment);
        dest.writeValue(this.answerId);
    }

    public NpsRequest()
    {
    }

    protected NpsRequest(Parcel in)
    {
        super(in);
        this.grade = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comment = in.readString();
        this.answerId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<NpsRequest> CREATOR = new Parcelable.Creator<NpsRequest>()
    {
        public final NpsRequest createFromParcel(Parcel source)
        {
            return new NpsRequest(source);
        }

        public final NpsRequest[] newArray(int size)
        {
            return new NpsRequest[size];
        }
    };
}
