package com.nornera.android.private_;

import com.nornera.android.core.communication.ServerRequest;

/**
 * A request the RequestExecutor can run: how it is prepared, authenticated and parsed.
 */
public interface Operation<T>
{
    ServerRequest<?> getAuthenticationRequest();

    boolean shouldAuthenticate();

    HttpRequest prepareRequest() throws Exception;

    HttpRequest getRequest();

    T parseResponse(byte[] body) throws Exception;

    void onAuthenticated();
}
