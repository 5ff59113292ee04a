/*
 * Enumerates two carry positions. Each pairs a zero-based index into the descriptor's value list
 * with a separate number used by getNumber and forNumber, and the type descriptor is entry 0 of
 * LocationEventProto's f() list.
 */
package com.nornera.android.private_;

public enum CarryPosition
        implements com.google.a.ey
{

    /**
     * <code>SIDE_POCKET = 1;</code>
     */
    SIDE_POCKET(0, 1),
    /**
     * <code>HAND = 2;</code>
     */
    HAND(1, 2),
    ;

    private static com.google.a.ec<CarryPosition> internalValueMap =
            new CarryPositionMapper();

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Maps a number back to its constant and returns null for unknown numbers such as 0 or 3.
     */
    public static CarryPosition forNumber(int value)
    {
        switch (value)
        {
            case 1:
                return SIDE_POCKET;
            case 2:
                return HAND;
            default:
                return null;
        }
    }

    public final com.google.a.ck
    getValueDescriptor()
    {
        // Selects by index, not by number: HAND has index 1 and number 2.
        return (com.google.a.ck) getDescriptor().d().get(index);
    }

    public final com.google.a.cj
    getDescriptorForType()
    {
        return getDescriptor();
    }

    public static final com.google.a.cj
    getDescriptor()
    {
        return (com.google.a.cj) LocationEventProto.getDescriptor().f().get(0);
    }

    private static final CarryPosition[] VALUES = values();

    private final int index;
    private final int value;

    private CarryPosition(int index, int value)
    {
        this.index = index;
        this.value = value;
    }

}
