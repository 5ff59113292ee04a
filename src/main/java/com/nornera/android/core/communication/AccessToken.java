/*
 * Holds app credentials and the current access token with its expiry, persisted through
 * PersistentModel's save and restore. setCredentials stores new credentials, empties the token and
 * saves. parseToken later fills in the token and expiry from an authentication response and
 * records when it arrived. An empty token is what makes RequestExecutor.performRequest
 * authenticate before sending an operation that asks for authentication.
 */
package com.nornera.android.core.communication;

import android.content.Context;
import android.util.Log;

import com.nornera.android.models.util.ModelSerialization;
import com.nornera.android.models.util.PersistentModel;
import com.nornera.android.private_.LogConfig;
import com.nornera.android.private_.LogTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an access token to be used among http requests.
 */
public abstract class AccessToken extends PersistentModel
{

    private static final String logTag = LogTag.of(AccessToken.class);

    @ModelSerialization.Key(name = "access_token")
    private String accessToken = "";

    /**
     * The default is 7 * 1000 * 1000 = 7000000, which setCredentials and resetExpiration also
     * restore; parseToken stores a received value multiplied by 1000.
     */
    @ModelSerialization.Key(name = "expires_in")
    private long expiresIn = 7 * 1000 * 1000;

    @ModelSerialization.Key(name = "app_id")
    private String appId;

    @ModelSerialization.Key(name = "app_secret")
    private String appSecret;

    /**
     * Unlike the fields above, this one has no serialization key; parseToken sets it to
     * System.currentTimeMillis.
     */
    private long tokenTimestamp = 0;

    public AccessToken(int version)
    {
        super(version);
    }
    
    public AccessToken(Context context, int version, String appId,
        String appSecret)
    {
        super(version);

        setCredentials(context, appId, appSecret);
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAppSecret()
    {
        return appSecret;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getAccessTokenKey()
    {
        return "access_token";
    }

    public void setCredentials(Context context, String appId, String appSecret)
    {
        // If either value is null, nothing changes and nothing is saved.
        if (appId != null && appSecret != null)
        {
            this.appId = appId;
            this.appSecret = appSecret;
            // Emptying the token forces a fresh authentication before the next authenticated
            // request.
            this.accessToken = "";
            this.expiresIn = 7 * 1000 * 1000;
            this.tokenTimestamp = 1;

            save(context);
        }
    }

    public void resetExpiration()
    {
        this.expiresIn = 7 * 1000 * 1000;
    }

    public boolean hasCredentials()
    {
        return appId != null && appSecret != null;
    }

    public void parseToken(JSONObject resp)
    {
        try
        {
            if (resp.has("access_token"))
            {
                this.accessToken = resp.getString("access_token");
            }

            if (resp.has("expires_in"))
            {
                // For example, expires_in 3600 is stored as 3600000; when the key is absent, the
                // default is restored instead.
                this.expiresIn = resp.getLong("expires_in") * 1000;
            }
            else
            {
                resetExpiration();
            }

            tokenTimestamp = System.currentTimeMillis();

        }
        catch (JSONException e)
        {
            // On a malformed value the error is only logged; fields set before the failure keep
            // their new values and tokenTimestamp is not updated.
            if (LogConfig.isLoggingEnabled())
            {
                Log.w(logTag, "Authentication Error", e);
            }
        }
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

    public abstract String getAuthenticationName();
}
