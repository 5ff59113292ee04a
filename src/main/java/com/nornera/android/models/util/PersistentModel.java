/*
 * Saves and restores a model by reflection. save walks the class and its superclasses for
 * annotated fields and writes them, with "@version", as one JSON string under getUniqueName().
 * restore reads that string back, converts numbers and arrays to the field types, and assigns only
 * keys that are present and non-null. All three operations synchronize on the instance and share
 * one preferences file with every model, so models with the same unique name overwrite each other.
 */
package com.nornera.android.models.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model kept in the SDK's preferences as JSON under its unique name. The fields marked with
 * ModelSerialization.Key or ModelField are stored, with the model version; a stored version other
 * than the current one goes to onUpgrade or onDowngrade with the stored data instead.
 */
public abstract class PersistentModel implements Serializable
{
    /**
     * One preferences file is shared by all models, and each model is a single entry in it.
     */
    private static final String PREFS = "in.ubee.models";

    private final int version;

    public PersistentModel(int version)
    {
        this.version = version;
    }

    public abstract String getUniqueName();

    protected abstract void onUpgrade(int version, String data);

    protected abstract void onDowngrade(int version, String data);

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean save(Context context)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("@version", version);
            // Walking up to Object includes superclass fields. The subclass is visited first, so
            // if a key is declared at two levels, the superclass value overwrites it.
            for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass())
            {
                for (Field field : type.getDeclaredFields())
                {
                    String key = keyOf(field);
                    if (key != null)
                    {
                        field.setAccessible(true);
                        Object value = field.get(this);
                        // Collections become JSON arrays and other values go in as they are; a
                        // null value removes the key from the JSON.
                        json.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
                    }
                }
            }
            // commit writes synchronously and returns whether it succeeded, which becomes the
            // result of save.
            return prefs(context).edit().putString(getUniqueName(), json.toString()).commit();
        }
        catch (Exception e)
        {
            // Reached on any reflection or JSON failure, before anything has been written.
            return false;
        }
    }

    public synchronized boolean restore(Context context)
    {
        String data = prefs(context).getString(getUniqueName(), null);
        // Nothing has been stored under this name yet.
        if (data == null)
        {
            return false;
        }
        try
        {
            JSONObject json = new JSONObject(data);
            // Data without "@version" counts as the current version.
            int stored = json.optInt("@version", version);
            // A newer stored version, e.g. 3 against a model at 2, is handed to onDowngrade with
            // the raw JSON, and no field is restored.
            if (stored > version)
            {
                onDowngrade(stored, data);
                return false;
            }
            // An older stored version goes to onUpgrade in the same way, and the subclass decides
            // what to keep.
            if (stored < version)
            {
                onUpgrade(stored, data);
                return false;
            }
            for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass())
            {
                for (Field field : type.getDeclaredFields())
                {
                    String key = keyOf(field);
                    // An absent or null key leaves the field's current value untouched.
                    if (key != null && json.has(key) && !json.isNull(key))
                    {
                        field.setAccessible(true);
                        // A value whose type doesn't fit the field throws, which makes restore
                        // return false, possibly after earlier fields were already assigned.
                        field.set(this, convert(field.getType(), json.get(key)));
                    }
                }
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public synchronized boolean clear(Context context)
    {
        // Removes only this model's entry from the shared file.
        return prefs(context).edit().remove(getUniqueName()).commit();
    }

    /**
     * When a field carries both annotations, ModelSerialization.Key wins; unannotated fields give
     * null and are skipped.
     */
    private static String keyOf(Field field)
    {
        ModelSerialization.Key key = field.getAnnotation(ModelSerialization.Key.class);
        if (key != null)
        {
            return key.name();
        }
        ModelField modelField = field.getAnnotation(ModelField.class);
        return modelField == null ? null : modelField.key();
    }

    private static Object convert(Class<?> type, Object value) throws Exception
    {
        // Every JSON array becomes a HashSet whatever the field type, so duplicates collapse and
        // order is lost; a field that receives an array must accept a HashSet.
        if (value instanceof JSONArray)
        {
            JSONArray array = (JSONArray) value;
            HashSet<Object> set = new HashSet<Object>();
            for (int i = 0; i < array.length(); i++)
            {
                set.add(array.get(i));
            }
            return set;
        }
        // A JSON number may parse as Integer, Long or Double, so it is narrowed through Number;
        // e.g. 2.7 stored into an int field becomes 2.
        if (type == long.class || type == Long.class)
        {
            return ((Number) value).longValue();
        }
        if (type == int.class || type == Integer.class)
        {
            return ((Number) value).intValue();
        }
        return value;
    }
}
