package com.nornera.android.ads.notification;

/**
 * How notification ads are shown: the small icon of the notification and whether the location
 * permission is asked when they are enabled.
 */
public class NotificationAdRequest
{
    int notificationIconResourceId;
    boolean askForPermissionEnabled;

    public void setNotificationIconResourceId(int notificationIconResourceId)
    {
        this.notificationIconResourceId = notificationIconResourceId;
    }

    public void setAskForPermissionEnabled(boolean askForPermissionEnabled)
    {
        this.askForPermissionEnabled = askForPermissionEnabled;
    }
}
