/*
 * Lists the expand property keys; getExpandProperties spells them as the script expects.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$MRAID_EXPAND_PROPERTIES
{
WIDTH, HEIGHT, USE_CUSTOM_CLOSE, IS_MODAL;
}// enum MRAID_EXPAND_PROPERTIES end
