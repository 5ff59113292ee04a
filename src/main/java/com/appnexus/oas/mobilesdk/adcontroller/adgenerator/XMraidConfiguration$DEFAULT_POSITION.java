package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

/**
 * Lowercased, these become the JSON keys for mraid.setDefaultPosition: "x", "y", "width" and
 * "height".
 */
public enum XMraidConfiguration$DEFAULT_POSITION
{
X, Y, WIDTH, HEIGHT;
}// enum DEFAULT_POSITION end
