/*
 * Enumerates two observer types. Each pairs a zero-based index into the descriptor's value list
 * with a separate number used by getNumber and forNumber, and the type descriptor is entry 2 of
 * LocationEventProto's f() list.
 */
package com.nornera.android.private_;

public enum ObserverType
        implements com.google.a.ey
{


    /**
     * <code>STALKER = 1;</code>
     */
    STALKER(0, 1),

    OTHER(1, 2),

    ;

    private static com.google.a.ec<ObserverType> internalValueMap =
            new ObserverTypeMapper();

    private static final ObserverType[] VALUES = values();

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Returns null for any number other than 1 or 2.
     */
    public static ObserverType forNumber(int value)
    {
        switch (value)
        {
            case 1:
                return STALKER;
            case 2:
                return OTHER;
            default:
                return null;
        }
    }

    public final com.google.a.ck
    getValueDescriptor()
    {
        // Selects by index, so OTHER resolves to entry 1 even though its number is 2.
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
        return (com.google.a.cj) LocationEventProto.getDescriptor().f().get(2);
    }

    private final int index;
    private final int value;

    private ObserverType(int index, int value)
    {
        this.index = index;
        this.value = value;
    }

}
