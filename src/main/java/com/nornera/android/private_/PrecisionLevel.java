/*
 * Enumerates three precision levels, NONE, COARSE and FINE, whose index and wire number are both
 * 0, 1 and 2 in turn. forNumber turns a number back into a constant. The descriptor accessors take
 * the enum type as the first f() entry of the LocationReport file, so touching them initializes
 * LocationReport and all of its dependencies.
 */
package com.nornera.android.private_;

public enum PrecisionLevel
        implements com.google.a.ey {
    NONE(0, 0),
    COARSE(1, 1),
    FINE(2, 2),
    ;

    private static com.google.a.ec<PrecisionLevel>
            internalValueMap = new PrecisionLevelMapper();

    /**
     * forNumber(5), or any negative number, returns null rather than throwing, so callers must
     * check.
     */
    public static PrecisionLevel forNumber(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return COARSE;
            case 2:
                return FINE;
            default:
                return null;
        }
    }

    private final int index;
    private final int number;

    private PrecisionLevel(int index, int number) {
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
        return (com.google.a.cj) com.nornera.android.private_.LocationReport.getFileDescriptor()
                .f().get(0);
    }

    private static final PrecisionLevel[] valuesArray =
            values();

}
