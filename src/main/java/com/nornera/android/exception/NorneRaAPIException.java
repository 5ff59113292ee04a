package com.nornera.android.exception;

import com.nornera.android.resources.exception.NorneRaException;

/**
 * Thrown by the public API when it is used in a wrong way.
 */
public class NorneRaAPIException extends Exception
{
    public NorneRaAPIException(String message)
    {
        super(message);
    }

    public static String getFormattedMessage(Throwable t)
    {
        return NorneRaException.getFormattedMessage(t);
    }
}
