/*
 * SDK exception for a request that timed out, carrying only a message.
 */
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

public class RequestTimeoutException extends NorneRaException
{
    public RequestTimeoutException(String message)
    {
        super(message);
    }
}
