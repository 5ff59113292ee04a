/*
 * Holds one circular geofence and its polling, transition and tracking settings as immutable
 * fields. It is built either by SimpleGeofence$Builder through the package-private constructor or
 * from a Parcel through CREATOR. toGoogleGeofence converts it to a Play Services Geofence, turning
 * the absolute expirationDate into a remaining duration. writeToParcel and the Parcel constructor
 * must write and read fields in the same order. equals and hashCode use the same fields, every one
 * except registerTransitionUrl, and toString leaves out optional parts that are null or empty.
 */
package com.nornera.android.ads.geofencing;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SimpleGeofence implements Parcelable
{
    /**
     * Used as the Play Services geofence id; equals and hashCode dereference it, so it must be
     * non-null.
     */
    public final String requestId;

    public final double latitude;

    public final double longitude;

    /**
     * Cast to float when handed to the Play Services builder.
     */
    public final double radius;

    /**
     * in milli seconds.
     */
    public final long expirationDate;

    public final long inPollRate;

    public final int triggeringTransitionTypes;

    public final long outPollRate;

    public final int responsivenessDelay;

    /**
     * Loitering time for the GEOFENCE_TRANSITION_DWELLING event.
     */
    public final int loiteringDelay;

    /**
     * Five minutes is 300000 ms, which fits in an int, so the cast loses nothing.
     */
    static final int DEFAULT_EXPIRATION_MILLIS = (int) TimeUnit.MINUTES.toMillis(5);

    static final int DEFAULT_POLL_INTERVAL_MILLIS = (int) TimeUnit.MINUTES.toMillis(5);

    /**
     * The geofence type.
     */
    public final int type;

    /**
     * Geofences categories can be used to categorize geofences.
     */
    public final String category;

    /**
     * Defines which transitions should be included when the geofence is determined to be initially triggering.
     */
    public final int initialTriggerTransitions;

    public final int monitoredTransitions;

    public final List<String> monitoredRetailIds;

    /**
     * Whether or not the transitions of the geofence must be tracked.
     */
    public final boolean trackTransition;

    /**
     * The URL to track the transitions of the geofences.
     */
    public final String registerTransitionUrl;

    SimpleGeofence(
            int type,
            String category,
            String requestId,
            double latitude,
            double longitude,
            double radius,
            long expirationDate,
            long inPollRate,
            long outPollRate,
            int triggeringTransitionTypes,
            int initialTriggerTransitions,
            int monitoredTransitions,
            boolean trackTransition,
            String registerTransitionUrl,
            List<String> monitoredRetailIds,
            int loiteringDelay,
            int responsivenessDelay
    )
    {
        this.type = type;
        this.category = category;
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationDate = expirationDate;
        this.inPollRate = inPollRate;
        this.outPollRate = outPollRate;
        this.triggeringTransitionTypes = triggeringTransitionTypes;
        this.initialTriggerTransitions = initialTriggerTransitions;
        this.monitoredTransitions = monitoredTransitions;
        // Guarantees monitoredRetailIds is never null, which toString, equals and hashCode depend
        // on.
        this.monitoredRetailIds = monitoredRetailIds == null ? new ArrayList<String>() : monitoredRetailIds;
        this.trackTransition = trackTransition;
        this.registerTransitionUrl = registerTransitionUrl;
        this.loiteringDelay = loiteringDelay;
        this.responsivenessDelay = responsivenessDelay;
    }

    /**
     * Compares wall-clock milliseconds with the absolute expirationDate; a time exactly equal to
     * it does not yet count as expired.
     */
    boolean isExpired()
    {
        return System.currentTimeMillis() > expirationDate;
    }

    /**
     * Example: with expirationDate 60000 ms ahead of now, the duration passed is 60000; a date
     * already in the past gives max(0, negative), which is 0.
     */
    public Geofence toGoogleGeofence()
    {
        // A negative expirationDate maps to Geofence.NEVER_EXPIRE. build() rejects a null
        // requestId or zero triggeringTransitionTypes with IllegalArgumentException.
        return new Geofence.Builder()
                .setRequestId(requestId)
                .setTransitionTypes(triggeringTransitionTypes)
                .setCircularRegion(latitude, longitude, (float) radius)
                .setLoiteringDelay(loiteringDelay)
                .setExpirationDuration(expirationDate < 0 ? Geofence.NEVER_EXPIRE
                        : Math.max(0, expirationDate - System.currentTimeMillis()))
                .setNotificationResponsiveness(responsivenessDelay)
                .build();
    }

    static String generateRequestId()
    {
        // Each call returns a new random UUID in its 36-character string form.
        return UUID.randomUUID().toString();
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order is a format shared with SimpleGeofence(Parcel): monitoredTransitions
        // comes before initialTriggerTransitions here, unlike the field order, and the reader
        // follows the same sequence.
        parcel.writeInt(type);
        parcel.writeString(category);
        parcel.writeString(requestId);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeDouble(radius);
        parcel.writeLong(expirationDate);
        parcel.writeLong(inPollRate);
        parcel.writeLong(outPollRate);
        parcel.writeInt(triggeringTransitionTypes);
        parcel.writeInt(monitoredTransitions);
        parcel.writeInt(initialTriggerTransitions);
        // Written as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(trackTransition ? 1 : 0);
        parcel.writeString(registerTransitionUrl);
        parcel.writeStringList(monitoredRetailIds);
        parcel.writeInt(loiteringDelay);
        parcel.writeInt(responsivenessDelay);
    }

    SimpleGeofence(Parcel parcel)
    {
        type = parcel.readInt();
        category = parcel.readString();
        requestId = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        radius = parcel.readDouble();
        expirationDate = parcel.readLong();
        inPollRate = parcel.readLong();
        outPollRate = parcel.readLong();
        triggeringTransitionTypes = parcel.readInt();
        monitoredTransitions = parcel.readInt();
        initialTriggerTransitions = parcel.readInt();
        trackTransition = parcel.readInt() != 0;
        registerTransitionUrl = parcel.readString();
        // readStringList fills an existing list, so a fresh one is created first; this also keeps
        // the field non-null after unparcelling.
        monitoredRetailIds = new ArrayList<>();
        parcel.readStringList(monitoredRetailIds);
        loiteringDelay = parcel.readInt();
        responsivenessDelay = parcel.readInt();
    }

    /**
     * Android's Parcelable machinery finds the creator through this public static field name.
     */
    public static final Creator<SimpleGeofence> CREATOR = new ParcelCreator();

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("SimpleGeofence{");
        // Only the value 2 prints Macro; any other value, such as 1 or 0, prints Micro.
        sb.append("type=").append(type == 2 ? "Macro" : "Micro");
        sb.append(category != null ? ", category='" + category + '\'' : "");
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", radius=").append(radius);
        sb.append(", expirationDate=").append(expirationDate);
        sb.append(", inPollRate=").append(inPollRate);
        sb.append(", outPollRate=").append(outPollRate);
        sb.append(", triggeringTransitionTypes=").append(triggeringTransitionTypes);
        sb.append(", initialTriggerTransitions=").append(initialTriggerTransitions);
        sb.append(", monitoredTransitions=").append(monitoredTransitions);
        // Category, retail ids and URL are appended only when present, so a null category leaves
        // no ", category=" text at all.
        sb.append(!monitoredRetailIds.isEmpty() ? ", monitoredRetailIds=" + monitoredRetailIds : "");
        sb.append(", trackTransition=").append(trackTransition);
        sb.append(registerTransitionUrl != null ? ", registerTransitionUrl=" + registerTransitionUrl : "");
        sb.append(", loiteringDelay=").append(loiteringDelay);
        sb.append(", responsivenessDelay=").append(responsivenessDelay);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleGeofence that = (SimpleGeofence) o;

        if (type != that.type) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Double.compare(that.radius, radius) != 0) return false;
        if (expirationDate != that.expirationDate) return false;
        if (inPollRate != that.inPollRate) return false;
        if (outPollRate != that.outPollRate) return false;
        if (triggeringTransitionTypes != that.triggeringTransitionTypes) return false;
        if (initialTriggerTransitions != that.initialTriggerTransitions) return false;
        if (monitoredTransitions != that.monitoredTransitions) return false;
        if (trackTransition != that.trackTransition) return false;
        if (loiteringDelay != that.loiteringDelay) return false;
        if (responsivenessDelay != that.responsivenessDelay) return false;
        // category may be null on either side, and two nulls count as equal.
        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;
        // registerTransitionUrl is not compared, so two geofences that differ only in that URL are
        // equal.
        return requestId.equals(that.requestId) && monitoredRetailIds.equals(that.monitoredRetailIds);
    }

    @Override
    public int hashCode()
    {
        int result;
        long temp;
        // Multiplies by 31 across the fields equals compares. Doubles and longs are folded to an
        // int by XORing the high and low 32 bits; for example, the long 0x100000001 folds to
        // 0x100000000, and the int cast gives 0.
        result = type;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + requestId.hashCode();
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(radius);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
        result = 31 * result + (int) (inPollRate ^ (inPollRate >>> 32));
        result = 31 * result + (int) (outPollRate ^ (outPollRate >>> 32));
        result = 31 * result + triggeringTransitionTypes;
        result = 31 * result + initialTriggerTransitions;
        result = 31 * result + monitoredTransitions;
        result = 31 * result + monitoredRetailIds.hashCode();
        result = 31 * result + (trackTransition ? 1 : 0);
        result = 31 * result + loiteringDelay;
        result = 31 * result + responsivenessDelay;
        return result;
    }

    /**
     * Implements the raw Parcelable.Creator, so its overrides return Object; fromParcel and
     * createArray give the typed results that those overrides delegate to.
     */
    static final class ParcelCreator implements Parcelable.Creator
    {
        ParcelCreator()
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

        public final SimpleGeofence[] createArray(int size)
        {
            return new SimpleGeofence[size];
        }
    }
}
