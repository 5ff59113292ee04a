package com.nornera.android.private_;

/**
 * Actions of the SDK's own URL scheme, written in lower case in the URL host.
 */
public enum UbeeAction
{
    OPEN, CALL, CALENDAR, STORE_PICTURE, CLOSE;

    @Override
    public String toString()
    {
        return name().toLowerCase(java.util.Locale.US);
    }
}
