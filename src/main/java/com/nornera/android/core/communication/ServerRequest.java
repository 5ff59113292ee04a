package com.nornera.android.core.communication;

import com.nornera.android.private_.AbstractOperation;
import com.nornera.android.private_.HttpRequest;

/**
 * It is used to manage some operations between requests and responses.
 */
public abstract class ServerRequest<T> extends AbstractOperation<T>
{

    /**
     * This method it is called after a response has been received.
     * 
     * @param response
     */
    public abstract void onResponse(T response);

    /**
     * This method it is called after a request has been prepared.
     * 
     * @param request
     */
    public abstract void onRequestPrepared(HttpRequest request);

    /**
     * RequestExecutor reads this before running a request; an empty access token makes it
     * authenticate first.
     */
    public abstract AccessToken getAuthentication();
}
