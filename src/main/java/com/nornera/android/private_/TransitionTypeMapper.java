/*
 * Resolves numbers to TransitionType via TransitionType.forNumber, so both methods return null for
 * numbers outside 1 to 4.
 */
package com.nornera.android.private_;

final class TransitionTypeMapper implements com.google.a.ec<com.nornera.android.private_.TransitionType>
{
    public final com.google.a.eb findValueByNumber(int number)
    {
        return lookup(number);
    }

    public final TransitionType lookup(int number)
    {
        return TransitionType.forNumber(number);
    }
}
