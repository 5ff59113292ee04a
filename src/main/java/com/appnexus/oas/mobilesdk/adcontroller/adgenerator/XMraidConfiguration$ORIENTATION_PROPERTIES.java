/*
 * Lists the orientation property keys, which getOrientationProperties spells in camel case.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$ORIENTATION_PROPERTIES
{
ALLOW_ORIENTATION_CHANGE, FORCE_ORIENTATION;
}// ORIENTATION_PROPERTIES end
