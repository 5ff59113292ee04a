package com.nornera.android.ads.geofencing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a SimpleGeofence through its Parcel constructor.
 */
final class SimpleGeofence$1 implements Parcelable.Creator
{
    SimpleGeofence$1()
    {
        super();
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return this.fromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return this.createArray(size);
    }

    public final SimpleGeofence fromParcel(Parcel parcel)
    {
        return new SimpleGeofence(parcel);
    }

    /**
     * The new array holds size null entries.
     */
    public final SimpleGeofence[] createArray(int size)
    {
        return new SimpleGeofence[size];
    }
}
