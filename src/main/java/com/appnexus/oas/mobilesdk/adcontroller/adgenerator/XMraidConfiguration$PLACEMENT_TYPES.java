/*
 * Lists the placement types; setPlacementType sends the configured one to the script, lower-cased.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$PLACEMENT_TYPES
{
INLINE, INTERSTITIAL, PREROLL;
}// enum PLACEMENT_TYPES end
