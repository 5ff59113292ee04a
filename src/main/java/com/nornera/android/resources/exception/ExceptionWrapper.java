/*
 * Wraps any throwable as an SDK exception with a "Class: message" text.
 */
package com.nornera.android.resources.exception;

public class ExceptionWrapper extends NorneRaException
{
    public ExceptionWrapper(Throwable cause)
    {
        super(getFormattedMessage(cause), cause);
    }
}
