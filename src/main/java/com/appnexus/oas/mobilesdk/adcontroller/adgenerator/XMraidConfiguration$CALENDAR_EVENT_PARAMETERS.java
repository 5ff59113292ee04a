/*
 * Lists the calendar event fields, which XMraidConfiguration turns into lower-case key names.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

public enum XMraidConfiguration$CALENDAR_EVENT_PARAMETERS
{
DESCRIPTION, LOCATION, SUMMARY, START, END;
}// enum CALENDAR_EVENT_PARAMETERS end
