/*
 * Lists the ad states; getMraidStateName lower-cases each one for mraid.setState.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$MRAID_STATES
{
EXPANDED, LOADING, DEFAULT, RESIZED, HIDDEN;
}// enum MRAID_STATES end
