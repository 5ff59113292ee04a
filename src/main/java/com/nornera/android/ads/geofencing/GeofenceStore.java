/*
 * Keeps the geofence items added in this process together with the set of categories they belong
 * to, and saves the model after changes. The add and remove methods keep categories in step with
 * the items and report whether the category set changed. The item and category methods all
 * synchronize on the store.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;

import com.nornera.android.log.LogHelper;
import com.nornera.android.models.util.ModelField;
import com.nornera.android.models.util.PersistableModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GeofenceStore extends PersistableModel
{

    private static final String                 TAG        = LogHelper.getTag(GeofenceStore.class);

    /**
     * categories is the field bound to a model key, while the item set is created fresh in each
     * constructor and starts empty.
     */
    @ModelField(key = "categories")
    Set<String>                                 categories;

    final Set<GeofenceCategoryItem> geofences;

    public GeofenceStore(Context context)
    {
        super(0, false);
        restore(context);

        geofences = new HashSet<GeofenceCategoryItem>();

        // Falls back to an empty set when restore left categories unset, so the later add and
        // remove calls never meet null.
        if (categories == null)
        {
            categories = new HashSet<String>();
        }

    }

    /**
     * Returns true only when at least one category is new; the model is saved whether or not
     * anything changed.
     */
    public synchronized boolean addAllGeofences(Context context, Collection<GeofenceCategoryItem> geofences)
    {

        this.geofences.addAll(geofences);

        Set<String> cats = collectCategories();
        boolean changed = categories.addAll(cats);

        save(context);
        return changed;

    }

    public synchronized boolean addGeofence(Context context, GeofenceCategoryItem item)
    {
        geofences.add(item);
        boolean changed = categories.add(item.getCategory());
        save(context);
        return changed;
    }

    /**
     * Returns false for an unknown item. The category is dropped, and the model saved, only when
     * no remaining item uses it. For example, with two items in one category, removing the first
     * returns false and keeps the category, and removing the second returns true.
     */
    public synchronized boolean removeGeofence(Context context, GeofenceCategoryItem item)
    {
        if (!geofences.contains(item))
        {
            return false;
        }

        geofences.remove(item);

        Set<String> categories = collectCategories();

        if (!categories.contains(item.getCategory()))
        {
            this.categories.remove(item.getCategory());
            save(context);
            return true;
        }

        return false;

    }

    public synchronized Set<String> collectCategories()
    {

        Set<String> result = new HashSet<String>();

        for (GeofenceCategoryItem item : geofences)
        {
            result.add(item.getCategory());
        }

        return result;

    }

    @Override
    protected void onUpgrade(int upgradeVersion, String uniqueName)
    {

    }

    @Override
    protected void onDowngrade(int downgradeVersion, String uniqueName)
    {

    }

    @Override
    public String getUniqueName()
    {
        return "0pFECo4CqmIKrEBFmDUQ";
    }

    public synchronized boolean isEmpty()
    {
        return geofences.isEmpty();
    }

    /**
     * Returns the store's own set, not a copy.
     */
    public synchronized Set<GeofenceCategoryItem> getGeofences()
    {
        return geofences;
    }

    @Override
    public synchronized boolean clear(Context context)
    {
        categories.clear();
        geofences.clear();
        return super.clear(context);
    }

}
