package com.appnexus.oas.mobilesdk.listeners;

import android.os.Bundle;

import com.appnexus.oas.mobilesdk.XAdView;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Callbacks from the MRAID JavaScript bridge to the host app. Expand, resize and the property
 * setters receive their arguments as NameValuePair lists, mraid.createCalendarEvent arrives as a
 * Bundle, and the URL-based calls pass the raw URL string. onClose and onLoaded carry no data,
 * while onHTMLPageFinished passes the page URL.
 */
public interface IMRAIDStateListener {

    /**
     * Lets the app allow or block device features that a creative requests. The shouldSupport
     * methods take no arguments and answer per feature. shouldStorePicture and
     * shouldAddCalendarEntry also receive the ad view and the request parameter. Every method
     * returns a boxed Boolean, so an implementation can return null. The permissions named in each
     * method's comment must be granted by the app before it returns true.
     */
    public static interface FeatureSupportHandler{

        /**
         * This will be invoked from JS when user tries to play video.
         * Return true , if video ad should be played in your app.
         * Return false , if you want to prevent the video ad from playing.
         */
        public Boolean shouldShouldPlayVideo();

        /**
         *This will be invoked from JS when user tries to store picture.
         * Return true, if you want to allow user to store picture.
         * Return false, to restrict user from storing image.
         */
        public Boolean shouldSupportStorePicture();

        /**
         *This will be invoked from JS when user tries to make a phone call.
         * Return true, if you want to allow user to make a call from the ad.
         * Return false, to restrict user from making a call.
         * Before returning true, make sure that your app has android.permission.CALL_PHONE permission.
         */
        public Boolean shouldSupportPhone();

        /**
         *This will be invoked from JS when user tries to send a sms.
         * Return true, if you want to allow user to send a sms from the ad.
         * Return false, to restrict user from sending a sms.
         * Before returning true, make sure that your AndroidManifest.xml file has the SEND_TO activity
         * to handle sms type urls.
         */
        public Boolean shouldSupportSMS();


        /**
         *This will be invoked from JS when user tries to add a calendar entry.
         * Return true, if you want to allow user to add a calendar entry from the ad.
         * Return false, to restrict user from adding a calendar event.
         */
        public Boolean shouldSupportCalendar();

        /**
         *This will be invoked from JS when user tries to storePicture.
         * Return true, if you want to allow user to store the picture.
         * Return false, to restrict user from doing storing the picture.
         * Also, the android.permission.WRITE_EXTERNAL_STORAGE permission is required.
         */
        public Boolean shouldStorePicture(XAdView adView ,String param);


        /**
         * This will be invoked from JS when user tries to add to their calendar.
         * Return true, if you want to allow user to add to their calendar.
         * Return false, to restrict user from doing so.
         * Also, the android.permission.WRITE_CALENDAR permission is required.
         */
        public Boolean shouldAddCalendarEntry(XAdView adView,String event);

        
    }

    /**
     * This is the callback for the javascript method : mraid.playVideo(url)
     */
    public void onPlayVideo(String url);

    /**
     * This is the callback for the javascript method : mraid.storePicture(url)
     */
    public void onStorePicture(String url);


    /**
     * This is the callback for the javascript method : mraid.createCalendarEvent(params)
     */
    public void onCalendarOpen(Bundle params);

    /**
     * This is the javascript method mraid.expand(url)
     */
    public void onExpand(List<NameValuePair> params);

    /**
     * This is the javascript method mraid.resize(url)
     */
    public void onResize(List<NameValuePair> params);

    /**
     * This is the javascript method mraid.setExpandProperties(url)
     */
    public void onExpandPropertiesSet(List<NameValuePair> params);

    /**
     * This is the javascript method mraid.setOrientationProperties(url)
     */
    public void onOrientationChange(List<NameValuePair> params);

    /**
     * This is the callback for the javascript method : mraid.open(url).
     * Allows you to open MRAID urls differently.
     */
    public void onOpen(String url);


    /**
     * This is the callback for a onHTMLLoad.This is called when your MRAID creative is ready
     * to be detected,i.e after a onPageFinished.
     */
    public void onHTMLPageFinished(String url);


    /**
     * This is the callback for the mraid onClose event.
     */
    public void onClose();


    /**
     * Takes no arguments, unlike onHTMLPageFinished, which passes the page URL.
     */
    public void onLoaded();
}
