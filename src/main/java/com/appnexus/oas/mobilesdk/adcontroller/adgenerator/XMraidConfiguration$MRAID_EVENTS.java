/*
 * Lists the MRAID events; getMraidEventsName gives each one's event name for the script.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$MRAID_EVENTS
{
READY, ERROR, STATE_CHANGE, VIEWABLE_CHANGE, CALENDAR_EVENT_ADDED, PICTURE_ADDED, SIZE_CHANGE;
}// enum MRAID_EVENTS end
