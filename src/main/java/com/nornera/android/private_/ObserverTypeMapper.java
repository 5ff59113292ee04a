/*
 * Resolves numbers to ObserverType via ObserverType.forNumber, so both methods return null for
 * numbers other than 1 or 2.
 */
package com.nornera.android.private_;

final class ObserverTypeMapper implements com.google.a.ec<com.nornera.android.private_.ObserverType>
{
    public final com.google.a.eb findValueByNumber(int number)
    {
        return lookup(number);
    }

    public final ObserverType lookup(int number)
    {
        return ObserverType.forNumber(number);
    }
}
