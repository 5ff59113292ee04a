// Stand-in for Google Play Services' Status.
package com.google.android.gms.common.api;

/**
 * Carries only a status code and an optional message, with no resolution intent.
 */
public final class Status implements Result
{
    public static final Status RESULT_SUCCESS = new Status(0);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode)
    {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage)
    {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess()
    {
        return statusCode <= 0;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    @Override
    public Status getStatus()
    {
        return this;
    }
}
