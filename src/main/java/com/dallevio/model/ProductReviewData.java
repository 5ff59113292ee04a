/*
 * Aggregates a product's review summary for passing between Android components as a Parcelable: a
 * count, an average score, a Recommendation, an ExpertReview and a list of ReviewCategory groups.
 * The public fields are written and read in one fixed order.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductReviewData implements Parcelable {
	public int total;
	public float average;
	public Recommendation recommendation;
	public ExpertReview expertReview;
	public ArrayList<ReviewCategory> categories;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.total);
		dest.writeFloat(this.average);
		dest.writeParcelable(this.recommendation, flags);
		dest.writeParcelable(this.expertReview, flags);
		dest.writeTypedList(this.categories);
	}

	public ProductReviewData() {
	}

	protected ProductReviewData(Parcel in) {
		this.total = in.readInt();
		this.average = in.readFloat();
		this.recommendation = in.readParcelable(Recommendation.class.getClassLoader());
		this.expertReview = in.readParcelable(ExpertReview.class.getClassLoader());
		// ReviewCategory.CREATOR rebuilds each category, and each category in turn rebuilds its
		// own Review items. A null categories list stays null after the round trip.
		this.categories = in.createTypedArrayList(ReviewCategory.CREATOR);
	}

	public static final Creator<ProductReviewData> CREATOR = new Creator<ProductReviewData>() {
		@Override
		public ProductReviewData createFromParcel(Parcel source) {
			return new ProductReviewData(source);
		}

		@Override
		public ProductReviewData[] newArray(int size) {
			return new ProductReviewData[size];
		}
	};
}
