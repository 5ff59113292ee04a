/*
 * Builds a client-credentials token request from the AccessToken's app id and secret. On a
 * response, the token parses and saves itself, and onRequestPrepared adds it as a Bearer header
 * once it has a value. The same AccessToken object is both filled by this request and returned by
 * getAuthentication.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.core.communication.AccessToken;
import com.nornera.android.core.communication.ResponseParser;
import com.nornera.android.core.communication.ServerRequest;
import com.nornera.android.core.communication.ServiceRequests;

import org.json.JSONObject;

/**
 * Fetches an access token with the token's app id and secret, and puts the token on the
 * requests it authenticates.
 */
public class AuthenticationRequest extends ServerRequest<JSONObject>
{
    private final Context context;
    private final AccessToken token;

    public AuthenticationRequest(Context context, AccessToken token)
    {
        // setRequest runs before the fields are assigned, which works because body reads only the
        // token argument.
        setRequest(ServiceRequests.adsOauthTokenRequest, body(token), ResponseParser.jsonObjectParser);
        // Keeping the application context avoids holding the caller's context, such as an
        // Activity, for as long as the request lives.
        this.context = context.getApplicationContext();
        this.token = token;
    }

    private static String body(AccessToken token)
    {
        try
        {
            return new JSONObject().put("grant_type", "client_credentials")
                    .put("client_id", token.getAppId()).put("client_secret", token.getAppSecret()).toString();
        }
        catch (Exception e)
        {
            // A JSON failure sends an empty object instead of throwing from the constructor.
            return "{}";
        }
    }

    @Override
    public void onResponse(JSONObject response)
    {
        token.parseToken(response);
        // Saving after parsing stores the token exactly as just parsed.
        token.save(context);
    }

    @Override
    public void onRequestPrepared(HttpRequest request)
    {
        // Without a request or without an access token, no Authorization header is added.
        if (request != null && !DebugLogger.isEmpty(token.getAccessToken()))
        {
            request.addHeader("Authorization", "Bearer " + token.getAccessToken());
        }
    }

    @Override
    public AccessToken getAuthentication()
    {
        return token;
    }
}
