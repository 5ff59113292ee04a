/*
 * Lists the device features that setDeviceFeatures reports to the script, one setSupports call
 * each.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$FEATURES
{
SMS, TEL, CALENDAR, STORE_PICTURE, INLINE_VIDEO;
}// enum FEATURES end
