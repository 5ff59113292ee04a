/*
 * Resolves numbers to CarryPosition through CarryPosition.forNumber, so unknown numbers yield null
 * from both methods.
 */
package com.nornera.android.private_;

final class CarryPositionMapper implements com.google.a.ec<CarryPosition>
{
    public final com.google.a.eb findValueByNumber(int number)
    {
        return lookup(number);
    }

    public final CarryPosition lookup(int number)
    {
        return CarryPosition.forNumber(number);
    }
}
