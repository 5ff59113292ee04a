/*
 * Sends an expert review through a Parcel in eight steps: two strings, three nested parcelables, a
 * typed list, one more parcelable and the video string. The constructor reads them in the same
 * order, using class loaders for the single parts and ReviewItem.CREATOR for the list.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A review written by an expert: title, intro, pros and cons, one item per subject, conclusion and
 * an optional video link.
 */
public class ExpertReview implements Parcelable {

    private String title;
    private String intro;
    private ReviewSubtitle subtitle;
    private ReviewItem pros;
    private ReviewItem cons;
    private List<ReviewItem> subjects;
    private ReviewItem conclusion;
    /**
     * Unlike the other fields, video is public and has no getter, so callers read and write it
     * directly.
     */
    public String video;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public ReviewSubtitle getSubtitle() {
        return subtitle;
    }

    public ReviewItem getPros() {
        return pros;
    }

    public ReviewItem getCons() {
        return cons;
    }

    public List<ReviewItem> getSubjects() {
        return subjects;
    }

    public ReviewItem getConclusion() {
        return conclusion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeParcelable(this.subtitle, flags);
        dest.writeParcelable(this.pros, flags);
        dest.writeParcelable(this.cons, flags);
        // writeTypedList writes the items without class names and relies on ReviewItem.CREATOR on
        // the reading side. A null list reads back as null, and an empty list as an empty list.
        dest.writeTypedList(this.subjects);
        dest.writeParcelable(this.conclusion, flags);
        dest.writeString(this.video);
    }

    public ExpertReview() {
    }

    protected ExpertReview(Parcel in) {
        this.title = in.readString();
        this.intro = in.readString();
        this.subtitle = in.readParcelable(ReviewSubtitle.class.getClassLoader());
        // pros and cons are both ReviewItem, so swapping their order on one side only would
        // silently exchange their contents instead of failing.
        this.pros = in.readParcelable(ReviewItem.class.getClassLoader());
        this.cons = in.readParcelable(ReviewItem.class.getClassLoader());
        this.subjects = in.createTypedArrayList(ReviewItem.CREATOR);
        this.conclusion = in.readParcelable(ReviewItem.class.getClassLoader());
        this.video = in.readString();
    }

    public static final Parcelable.Creator<ExpertReview> CREATOR = new Parcelable.Creator<ExpertReview>() {
        @Override
        public ExpertReview createFromParcel(Parcel source) {
            return new ExpertReview(source);
        }

        @Override
        public ExpertReview[] newArray(int size) {
            return new ExpertReview[size];
        }
    };
}
