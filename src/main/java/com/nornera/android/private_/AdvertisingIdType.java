/*
 * Enumerates three advertising identifier kinds, each holding an index into its descriptor's value
 * list and a wire number, equal for every constant here. forNumber maps a number back to a
 * constant. The descriptor accessors find this enum's entry inside the AdvertisingIdentifiers file
 * object, so calling them first runs that class's static initializer.
 */
package com.nornera.android.private_;

public enum AdvertisingIdType
        implements com.google.a.ey {
    ANDROID_AID(0, 0),
    APPLE_IFA(1, 1),
    IN_LOCO_SDK_GENERATED(2, 2),
    ;

    private static com.google.a.ec<AdvertisingIdType>
            internalValueMap = new AdvertisingIdTypeMapper();

    /**
     * Unknown numbers give null rather than throwing: forNumber(3) returns null, so callers must
     * check the result.
     */
    public static AdvertisingIdType forNumber(int value) {
        switch (value) {
            case 0:
                return ANDROID_AID;
            case 1:
                return APPLE_IFA;
            case 2:
                return IN_LOCO_SDK_GENERATED;
            default:
                return null;
        }
    }

    private final int index;
    private final int number;

    private AdvertisingIdType(int index, int number) {
        this.index = index;
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }

    public final com.google.a.ck getValueDescriptor() {
        return (com.google.a.ck) getDescriptor().d().get(index);
    }

    public final com.google.a.cj
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.a.cj
    getDescriptor() {
        return (com.google.a.cj) com.nornera.android.private_.AdvertisingIdentifiers.getFileDescriptor()
                .f().get(0);
    }

    private static final AdvertisingIdType[] valuesArray =
            values();

}
