/*
 * Adapts AdvertisingIdType.forNumber to the ec interface; findValueByNumber delegates through
 * forNumber, so any number other than 0, 1 or 2 yields null.
 */
package com.nornera.android.private_;

final class AdvertisingIdTypeMapper implements
        com.google.a.ec<AdvertisingIdType> {
      public final AdvertisingIdType forNumber(int value) {
        return AdvertisingIdType.forNumber(value);
      }

      @java.lang.Override
      public final AdvertisingIdType findValueByNumber(int number) {
        return forNumber(number);
      }
    }
