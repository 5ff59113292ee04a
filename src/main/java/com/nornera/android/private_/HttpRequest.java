/*
 * Holds one outgoing request: its endpoint, an optional body and the headers sent with it.
 */
package com.nornera.android.private_;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request of the SDK: address, method, headers and body.
 */
public class HttpRequest
{
    final Endpoint endpoint;
    /**
     * A LinkedHashMap keeps headers in the order they were first added, and a second put with the
     * same name replaces the value in its old position.
     */
    final Map<String, String> headers = new LinkedHashMap<String, String>();
    byte[] body;

    public HttpRequest(Endpoint endpoint, byte[] body)
    {
        this.endpoint = endpoint;
        this.body = body;
        // The JSON content type is set only when there is a body, and addHeader can later override
        // it.
        if (body != null)
        {
            headers.put("Content-Type", "application/json; charset=utf-8");
        }
    }

    public void addHeader(String name, String value)
    {
        headers.put(name, value);
    }

    public Endpoint getEndpoint()
    {
        return endpoint;
    }
}
