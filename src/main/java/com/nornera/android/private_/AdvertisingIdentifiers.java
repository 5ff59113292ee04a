/*
 * Holds the file-level object for the advertising identifier definitions, built once in the static
 * block and stored by its assigner callback; it has no dependencies to initialize first.
 */
package com.nornera.android.private_;

public final class AdvertisingIdentifiers {
  static com.google.a.co
      fileDescriptor;
  public static com.google.a.co
      getFileDescriptor() {
    return fileDescriptor;
  }
  static {
    java.lang.String[] descriptorData = {
      ""
    };
    com.google.a.cp assigner =
      new AdvertisingIdentifiersAssigner();
    com.google.a.co
      .a(descriptorData,
        new com.google.a.co[] {
        }, assigner);
  }
}
