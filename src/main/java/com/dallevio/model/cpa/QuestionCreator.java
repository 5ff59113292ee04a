/*
 * Rebuilds Question instances and arrays from Parcel data by calling the protected Question
 * constructor.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto Question
 */
final class QuestionCreator implements Parcelable.Creator<Question> {
	@Override
	public final Question createFromParcel(final Parcel in) {
		return new Question(in);
	}

	@Override
	public final Question[] newArray(final int size) {
		return new Question[size];
	}
}
