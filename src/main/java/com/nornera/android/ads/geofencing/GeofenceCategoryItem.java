package com.nornera.android.ads.geofencing;

import com.nornera.android.models.LocationInfo;

import java.util.List;

/**
 * A category of geofences someone wants to hear about. Items are equal when their categories are.
 */
public abstract class GeofenceCategoryItem
{
    private final String category;

    public GeofenceCategoryItem(String category)
    {
        this.category = category;
    }

    public String getCategory()
    {
        return category;
    }

    /**
     * Called with the geofences of this category that had the transition (1 enter, 2 exit,
     * 4 dwell, 8 refresh) at the location.
     */
    public abstract void handleTransition(int transition, List<SimpleGeofence> geofences, LocationInfo location);

    @Override
    public boolean equals(Object other)
    {
        return other instanceof GeofenceCategoryItem && category.equals(((GeofenceCategoryItem) other).category);
    }

    @Override
    public int hashCode()
    {
        return category.hashCode();
    }
}
