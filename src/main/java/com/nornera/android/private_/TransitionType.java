/*
 * Enumerates four transition types. Each pairs a zero-based index into the descriptor's value list
 * with a number one higher, used by getNumber and forNumber, and the type descriptor is entry 1 of
 * LocationEventProto's f() list.
 */
package com.nornera.android.private_;

public enum TransitionType
        implements com.google.a.ey
{


    ENTER(0, 1),

    EXIT(1, 2),

    DWELL(2, 3),

    REGISTER(3, 4),

    ;

    private static com.google.a.ec<TransitionType> internalValueMap =
            new TransitionTypeMapper();

    private static final TransitionType[] VALUES = values();

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Returns null for numbers outside 1 to 4, for example 0 or 5.
     */
    public static TransitionType forNumber(int value)
    {
        switch (value)
        {
            case 1:
                return ENTER;
            case 2:
                return EXIT;
            case 3:
                return DWELL;
            case 4:
                return REGISTER;
            default:
                return null;
        }
    }

    public final com.google.a.ck
    getValueDescriptor()
    {
        // Selects by index, so DWELL, whose number is 3, resolves to entry 2.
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
        return (com.google.a.cj) LocationEventProto.getDescriptor().f().get(1);
    }

    private final int index;
    private final int value;

    private TransitionType(int index, int value)
    {
        this.index = index;
        this.value = value;
    }

}
