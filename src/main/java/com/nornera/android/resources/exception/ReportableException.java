package com.nornera.android.resources.exception;

/**
 * Errors worth storing in the error log.
 */
public class ReportableException extends NorneRaException
{
    public ReportableException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
