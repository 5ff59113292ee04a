/*
 * Collects the settings for a SimpleGeofence in boxed fields and creates the geofence in one call
 * to build(). Each setter boxes its argument, stores it and returns this for chaining; the fields
 * are also public and can be assigned directly.
 */
package com.nornera.android.ads.geofencing;

import java.util.List;

public class SimpleGeofence$Builder
{
    /**
     * Boxed, so an unset value stays null. Every numeric and boolean field must be set before
     * build(), because passing null to the constructor's primitive parameters throws
     * NullPointerException on unboxing.
     */
    public Integer type;
    /**
     * The String and list fields may stay null; SimpleGeofence replaces a null monitoredRetailIds
     * with an empty list.
     */
    public String category;
    public Integer initialTriggerTransitions;
    public Integer monitoredTransitions;
    public List<String> monitoredRetailIds;
    public Boolean trackTransition;
    public String registerTransitionUrl;
    public String requestId;
    public Double latitude;
    public Double longitude;
    public Double radius;
    public Long expirationDate;
    public Long inPollRate;
    public Long outPollRate;
    public Integer triggeringTransitionTypes;
    public Integer responsivenessDelay;
    public Integer loiteringDelay;

    public SimpleGeofence build()
    {
        // Arguments follow the constructor's parameter order, not the field order here: requestId
        // is third, and loiteringDelay comes before responsivenessDelay. Reordering either side
        // silently swaps values of the same type.
        return new SimpleGeofence(
                type,
                category,
                requestId,
                latitude,
                longitude,
                radius,
                expirationDate,
                inPollRate,
                outPollRate,
                triggeringTransitionTypes,
                initialTriggerTransitions,
                monitoredTransitions,
                trackTransition,
                registerTransitionUrl,
                monitoredRetailIds,
                loiteringDelay,
                responsivenessDelay
        );
    }

    /**
     * Example: new SimpleGeofence$Builder().setType(1).setRadius(100) boxes 1 and 100.0 into the
     * fields and returns the same builder each time.
     */
    public SimpleGeofence$Builder setType(int type)
    {
        this.type = type;

        return this;
    }

    public SimpleGeofence$Builder setCategory(String category)
    {
        this.category = category;

        return this;
    }

    public SimpleGeofence$Builder setRequestId(String requestId)
    {
        this.requestId = requestId;

        return this;
    }

    public SimpleGeofence$Builder setLatitude(double latitude)
    {
        this.latitude = latitude;

        return this;
    }

    public SimpleGeofence$Builder setLongitude(double longitude)
    {
        this.longitude = longitude;

        return this;
    }

    public SimpleGeofence$Builder setRadius(double radius)
    {
        this.radius = radius;

        return this;
    }

    public SimpleGeofence$Builder setExpirationDate(long expirationDate)
    {
        this.expirationDate = expirationDate;

        return this;
    }

    public SimpleGeofence$Builder setInPollRate(long inPollRate)
    {
        this.inPollRate = inPollRate;

        return this;
    }

    public SimpleGeofence$Builder setOutPollRate(long outPollRate)
    {
        this.outPollRate = outPollRate;

        return this;
    }

    public SimpleGeofence$Builder setTriggeringTransitionTypes(int triggeringTransitionTypes)
    {
        this.triggeringTransitionTypes = triggeringTransitionTypes;

        return this;
    }

    public SimpleGeofence$Builder setMonitoredTransitions(int monitoredTransitions)
    {
        this.monitoredTransitions = monitoredTransitions;

        return this;
    }

    public SimpleGeofence$Builder setInitialTriggerTransitions(int initialTriggerTransitions)
    {
        this.initialTriggerTransitions = initialTriggerTransitions;

        return this;
    }

    /**
     * Stores the caller's list reference as it is, and build() passes that same reference to the
     * geofence.
     */
    public SimpleGeofence$Builder setMonitoredRetailIds(List<String> monitoredRetailIds)
    {
        this.monitoredRetailIds = monitoredRetailIds;

        return this;
    }

    public SimpleGeofence$Builder setTrackTransition(boolean trackTransition)
    {
        this.trackTransition = trackTransition;

        return this;
    }

    public SimpleGeofence$Builder setRegisterTransitionUrl(String registerTransitionUrl)
    {
        this.registerTransitionUrl = registerTransitionUrl;

        return this;
    }

    public SimpleGeofence$Builder setLoiteringDelay(int loiteringDelay)
    {
        this.loiteringDelay = loiteringDelay;

        return this;
    }

    public SimpleGeofence$Builder setResponsivenessDelay(int responsivenessDelay)
    {
        this.responsivenessDelay = responsivenessDelay;

        return this;
    }
}
