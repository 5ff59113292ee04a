/*
 * Lists the resize property keys; getResizeProperties maps them to names such as offsetX.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$RESIZE_PROPERTIES
{
WIDTH, HEIGHT, CUSTOM_CLOSE_POSITION, OFFSET_X, OFFSET_Y, ALLOW_OFF_SCREEN;
}// enum RESIZE_PROPERTIES end
