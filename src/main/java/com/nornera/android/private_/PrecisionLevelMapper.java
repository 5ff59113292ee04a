/*
 * Adapts PrecisionLevel.forNumber to the ec interface; findValueByNumber delegates through
 * forNumber, so numbers outside 0 to 2 yield null.
 */
package com.nornera.android.private_;

final class PrecisionLevelMapper implements
        com.google.a.ec<PrecisionLevel> {
      public final PrecisionLevel forNumber(int value) {
        return PrecisionLevel.forNumber(value);
      }

      @java.lang.Override
      public final PrecisionLevel findValueByNumber(int number) {
        return forNumber(number);
      }
    }
