/*
 * setRequest stores the endpoint, body and parser; prepareRequest builds a fresh HttpRequest from
 * them with the body as UTF-8 bytes; parseResponse hands the response bytes to the parser.
 * Subclasses that use the no-argument constructor must call setRequest before prepareRequest or
 * parseResponse.
 */
package com.nornera.android.private_;

import com.nornera.android.core.communication.ResponseParser;
import com.nornera.android.core.communication.ServerRequest;

import java.nio.charset.StandardCharsets;

/**
 * Operation on one Endpoint with an optional JSON body, parsed by a ResponseParser. It
 * authenticates only when it has an authentication request.
 */
public abstract class AbstractOperation<T> implements Operation<T>
{
    private Endpoint endpoint;
    private String body;
    private ResponseParser<T> parser;
    /**
     * The last request built by prepareRequest, null until the first call.
     */
    private HttpRequest request;

    /**
     * Leaves the endpoint, body and parser unset, for a subclass to supply through setRequest.
     */
    public AbstractOperation()
    {
    }

    public AbstractOperation(Endpoint endpoint, String body, ResponseParser<T> parser)
    {
        setRequest(endpoint, body, parser);
    }

    protected final void setRequest(Endpoint endpoint, String body, ResponseParser<T> parser)
    {
        this.endpoint = endpoint;
        this.body = body;
        this.parser = parser;
    }

    @Override
    public ServerRequest<?> getAuthenticationRequest()
    {
        // No authentication by default, so shouldAuthenticate is false unless a subclass overrides
        // this method.
        return null;
    }

    @Override
    public boolean shouldAuthenticate()
    {
        return getAuthenticationRequest() != null;
    }

    @Override
    public HttpRequest prepareRequest() throws Exception
    {
        // A null body stays null rather than becoming an empty array. Each call replaces the
        // previously kept request.
        request = new HttpRequest(endpoint, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    @Override
    public HttpRequest getRequest()
    {
        return request;
    }

    @Override
    public T parseResponse(byte[] body) throws Exception
    {
        // Throws if no parser was set.
        return parser.parse(body);
    }

    @Override
    public void onAuthenticated()
    {
    }
}
