/*
 * Holds the status code, body and optional SDK error of one HTTP answer.
 */
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

public class HttpResponse
{
    private final int code;
    private final byte[] body;
    private NorneRaException error;

    HttpResponse(int code, byte[] body, NorneRaException error)
    {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public byte[] getBody()
    {
        return body;
    }

    public NorneRaException getError()
    {
        return error;
    }

    public void setError(NorneRaException error)
    {
        this.error = error;
    }

    /**
     * Both conditions are needed for success: a 204 with no error succeeds, but a 200 with an
     * error set through setError does not.
     */
    public boolean isSuccessful()
    {
        return error == null && code >= 200 && code < 300;
    }

    public boolean isUnauthorized()
    {
        // Depends only on the code, so a 401 reads as unauthorized even when an error is also set.
        return code == 401;
    }
}
