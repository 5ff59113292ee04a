package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

/**
 * Lowercased, these become the JSON keys for mraid.setCurrentPosition.
 */
public enum XMraidConfiguration$CURRENT_POSITION
{
X, Y, WIDTH, HEIGHT;
}// enum CURRENT_POSITION end
