package com.nornera.android.resources.exception;

/**
 * Base exception of the SDK; callbacks and request results report errors with it.
 */
public class NorneRaException extends Exception
{
    public NorneRaException(String message)
    {
        super(message);
    }

    public NorneRaException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Class name and message, e.g. "IOException: closed".
     */
    public static String getFormattedMessage(Throwable t)
    {
        return t == null ? "null" : t.getClass().getSimpleName() + ": " + t.getMessage();
    }

    /**
     * Errors the SDK did not anticipate: anything that is not an NorneRaException, or one that wraps
     * an unexpected failure.
     */
    public static boolean isUnhandledError(Throwable t)
    {
        return !(t instanceof NorneRaException) || t instanceof UnexpectedException;
    }
}
