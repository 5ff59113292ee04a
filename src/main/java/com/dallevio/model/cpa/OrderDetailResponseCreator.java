/*
 * Rebuilds OrderDetailResponse objects from a Parcel through its protected constructor, which is
 * reachable here because both classes share a package.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto OrderDetailResponse
 */
final class OrderDetailResponseCreator implements Parcelable.Creator<OrderDetailResponse> {

    @Override
    public final OrderDetailResponse createFromParcel(final Parcel in) {
        return new OrderDetailResponse(in);
    }

    @Override
    public final OrderDetailResponse[] newArray(final int size) {
        return new OrderDetailResponse[size];
    }
}
