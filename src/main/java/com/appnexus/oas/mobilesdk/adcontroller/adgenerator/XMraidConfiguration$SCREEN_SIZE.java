package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

/**
 * These keys are shared by mraid.setMaxSize and mraid.setScreenSize.
 */
public enum XMraidConfiguration$SCREEN_SIZE
{
WIDTH, HEIGHT;
}// enum SCREEN_SIZE end
