package com.nornera.android.core.communication;

import android.content.Context;

import com.nornera.android.models.util.ModelSerialization;
import com.nornera.android.models.util.PersistentModel;

/**
 * Represents an auth model to be used among http requests.
 */
public abstract class BaseAuthentication extends PersistentModel
{

    @ModelSerialization.Key(name = "app_id")
    private String appId;

    /**
     * Instantiates a new BaseAuthentication.
     * 
     * @param context
     *            Application context.
     * @param appId
     *            Application id.
     */
    public BaseAuthentication(Context context, String appId)
    {
        // Version 0; onUpgrade and onDowngrade do nothing for any version.
        super(0);
        this.appId = appId;

        // Saving happens in the constructor, so every instance built with an app id is persisted
        // immediately.
        save(context);
    }

    /**
     * Loads the authentication from the shared preferences.
     * 
     * @param context
     *            Application context.
     */
    public BaseAuthentication(Context context)
    {
        super(0);
        // The app id comes only from restore; the boolean that restore returns is ignored here.
        restore(context);
    }

    /**
     * Gets the app id.
     * 
     * @return The app id.
     */
    public String getAppId()
    {
        return appId;
    }

    /**
     * No migration: data from another version is not converted by this method.
     */
    @Override
    protected void onUpgrade(int version, String data)
    {
        // DO NOTHING, DEFAULT VERSION
    }

    @Override
    protected void onDowngrade(int version, String data)
    {
        // DO NOTHING, DEFAULT VERSION
    }

    @Override
    public boolean clear(Context context)
    {
        return super.clear(context);
    }

    @Override
    public synchronized boolean restore(Context context)
    {
        return super.restore(context);
    }

}
