/*
 * A bridge object that page script in an XMraidWebView calls through its JavascriptInterface
 * methods. Each call logs and then mostly hands off to the same web view, cast to
 * IMRAIDStateListener. Query-string parameters for expand, resize and orientation are parsed into
 * name-value lists by prefixing a dummy URL and running URLEncodedUtils. The expand and resize
 * lists are kept in fields and passed on when script later calls expand() or resize(). Calendar
 * parameters arrive as JSON and are copied into a Bundle. Each property group has its own lock,
 * and most other calls lock on the instance.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.listeners.IMRAIDStateListener;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;

import java.net.URI;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * This JavaScript interface is injected into an instance of a {@link XMraidWebView}.
 *
 */
public final class XMraidJsInterface {
    private final XAdView adView;
    private final XMraidWebView webView;
    /**
     * Set once from the web view in the constructor; each callback checks it for null before use
     * except htmlContentAfterLoading.
     */
    IMRAIDStateListener stateListener;
    /**
     * Page script reaches these methods through a global object of this name.
     */
    private final String interfaceName = "XMraidWebView";

    /*
     * Orientation Properties
     */
    private List<NameValuePair> orientationProperties = null;
    /**
     * Guards orientationProperties, so orientation updates do not wait on calls that lock the
     * instance or the other property locks.
     */
    private final Object orientationLock = new Object();

    /*
     * Expand Properties
     */
    public List<NameValuePair> expandProperties = null;
    /**
     * Taken by setExpandProperties; expand() reads expandProperties while holding the instance
     * lock instead.
     */
    private final Object expandLock = new Object();

    /*
     * Resize Properties
     */
    private List<NameValuePair> resizeProperties = null;
    /**
     * Shared by setResizeProperties and resize(), so resize() sees either the old list or the
     * complete new one.
     */
    private final Object resizeLock = new Object();

    /**
     * Instantiates a new XMRAID javascript interface.
     *
     * @param adView  the XAdView for this interface
     * @param webView the XMraidWebView this interface is added to
     */
    public XMraidJsInterface(final XAdView adView, final XMraidWebView webView) {
        this.adView = adView;
        this.webView = webView;
        // The cast throws ClassCastException if the given web view does not implement
        // IMRAIDStateListener.
        stateListener = (IMRAIDStateListener) webView;
        // Registered during construction, so script can call this object from the first page the
        // view loads.
        this.webView.addJavascriptInterface(this, interfaceName);
    }

    /**
     * Expects a JSON object string; malformed JSON is caught and logged, and the listener is not
     * called.
     */
    @JavascriptInterface
    public final void createCalendarEntry(String mraidParams) {
        XLogUtil
                .d("JavascriptInterface", "createCalendarEntry");
        synchronized (this) {
            try {
                JSONObject calObj = new JSONObject(mraidParams);
                // Only the recognised calendar keys reach the listener; any other keys in the JSON
                // are dropped.
                Bundle params = calendarEventToBundle(calObj);

                if (stateListener != null) {
                    stateListener
                            .onCalendarOpen(params);
                }
            } catch (Exception e) {
                XLogUtil
                        .d("JavascriptInterface",
                                "Exception creating calendar event javascript: "
                                        + e.getMessage() + " using: " + mraidParams);
            }
        }
    }


    @JavascriptInterface
    public final void close() {
        synchronized (this) {
            XLogUtil.d("JavascriptInterface", "close");
            if (stateListener != null) {
                stateListener.onClose();
            }
        }
    }


    @JavascriptInterface
    public final void expand() {
        synchronized (this) {
            XLogUtil.d("JavascriptInterface",
                    "expand");
            if (stateListener != null) {
                // Passes the list from the most recent successful setExpandProperties, or null if
                // none has succeeded yet.
                stateListener
                        .onExpand(expandProperties);
            }
        }
    }


    @JavascriptInterface
    public final void htmlContentAfterLoading(String baseUrl) {
        XLogUtil.d("JavascriptInterface",
                " htmlContentAfterLoading method called.");
        // This runs without taking any lock, unlike the other callbacks.
        stateListener.onHTMLPageFinished(baseUrl);
    }


    @JavascriptInterface
    public final void log(String message) {
        synchronized (this) {
            XLogUtil.d("JavascriptInterface",
                    "log message=" + message);
        }
    }


    @JavascriptInterface
    public final void mraidLoaded() {
        synchronized (this) {
            XLogUtil.d("JavascriptInterface",
                    "mraidLoaded");
            // The loaded flag is set on the web view before the listener is told, so listener code
            // already sees it as loaded.
            webView.setMraidLoaded(true);

            if (stateListener != null) {
                stateListener.onLoaded();
            }
        }

    }


    @JavascriptInterface
    public final void open(final String url) {
        synchronized (this) {
            XLogUtil.d("JavascriptInterface",
                    "open");
            // A null url is ignored quietly rather than forwarded.
            if ((url != null) && (stateListener != null)) {
                stateListener.onOpen(url);
            }
        }
    }


    @JavascriptInterface
    public final void playVideo(final String url) {
        synchronized (this) {
            XLogUtil.d("XMraidWebView",
                    "playVideo: URI: " + url);
            if (stateListener != null) {
                stateListener.onPlayVideo(url);
            }
        }
    }

    @JavascriptInterface
    public final void resize() {
        synchronized (resizeLock) {
            XLogUtil.d("JavascriptInterface",
                    "resize");
            // If no properties were set, or the last parse gave no pairs, the page gets an error
            // event for the resize action and the listener is not called.
            if ((resizeProperties == null) || resizeProperties.isEmpty()) {
                webView.getXMRAIDProperties().fireErrorEvent("Resize parameters not set", "resize");
            } else if (stateListener != null) {
                stateListener
                        .onResize(resizeProperties);
            }
        }
    }


    @JavascriptInterface
    public final void setExpandProperties(final String mraidParamsexpand) {
        synchronized (expandLock) {
            XLogUtil
                    .d("JavascriptInterface",
                            "setExpandProperties: " + mraidParamsexpand);
            try {
                expandProperties = URLEncodedUtils
                        .parse(new URI(
                                        "http://expand.properties?"
                                                + mraidParamsexpand),
                                "UTF-8");
                XLogUtil
                        .d("JavascriptInterface",
                                "expandProperties: " + expandProperties);
                if (stateListener != null) {
                    stateListener
                            .onExpandPropertiesSet(expandProperties);
                }
            } catch (Exception e) {
                XLogUtil
                        .d("JavascriptInterface",
                                "setExpandProperties Exception :" + e.getMessage());
            }
        }
    }


    @JavascriptInterface
    public final void setOrientationProperties(final String mraidParamsorient) {
        synchronized (orientationLock) {
            XLogUtil
                    .d("JavascriptInterface",
                            "setOrientationProperties: " + mraidParamsorient);
            try {

                // The same prefix-and-parse scheme as expand. The new list is stored before the
                // listener is notified with it.
                orientationProperties = URLEncodedUtils
                        .parse(new URI(
                                        "http://orientation.properties?"
                                                + mraidParamsorient),
                                "UTF-8");
                Bundle orientationFormat = toBundle(orientationProperties);
                if (stateListener != null) {
                    stateListener
                            .onOrientationChange(orientationProperties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public final void setResizeProperties(final String mraidParamsresize) {
        synchronized (resizeLock) {
            XLogUtil
                    .d("JavascriptInterface",
                            "setResizeProperties : " + mraidParamsresize);
            try {
                // Only stores the list. Nothing is notified until script calls resize().
                resizeProperties = URLEncodedUtils.parse(new URI(
                        "http://resize.properties?" + mraidParamsresize), "UTF-8");
            } catch (Exception e) {
                // If URI parsing fails, the assignment never runs, so the previous resize list
                // stays in effect.
                XLogUtil
                        .d("setResizeProperties",
                                "Exception setting resize properties from javascript: " + e.getLocalizedMessage());
            }
        }
    }

    @JavascriptInterface
    public final void storePicture(final String url) {
        synchronized (this) {
            XLogUtil.d("JavascriptInterface",
                    "storePicture");

            // Like open, a null url is dropped.
            if ((url != null) && (stateListener != null)) {
                stateListener.onStorePicture(url);
            }
        }
    }

    /**
     * Generates a bundle from a list of name-value pairs.
     *
     * @param nameValuePairs the name-value pairs to generate the bundle from.
     * @return a bundle which represents the provided name-value pairs.
     */
    private static Bundle toBundle(final List<NameValuePair> nameValuePairs) {
        // An empty Bundle is returned for a null list.
        Bundle outputBundle = new Bundle();
        if (nameValuePairs != null) {
            Iterator<NameValuePair> nvpsIt = nameValuePairs.iterator();
            while (nvpsIt.hasNext()) {
                NameValuePair currentPair = nvpsIt.next();
                // Null pairs and pairs with a null name are skipped. For duplicate names the later
                // pair overwrites the earlier one, because putString replaces existing keys.
                if (currentPair != null) {
                    if (currentPair.getName() != null) {
                        outputBundle.putString(currentPair.getName(),
                                currentPair.getValue());
                    }
                }
            }
        }

        return (outputBundle);
    }

    @JavascriptInterface
    private static Bundle calendarEventToBundle(JSONObject calObj) {
        // Key names come from XMraidConfiguration, and the Bundle keys match the JSON keys, so the
        // listener reads the same names the script sent.
        Bundle bundle = new Bundle();
        try {
            String name;
            name = XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.DESCRIPTION);
            // Absent keys are left out of the Bundle, not stored as empty strings.
            if (calObj.has(name)) {
                bundle.putString(name, calObj.getString(name));
            }
            name = XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.LOCATION);
            if (calObj.has(name)) {
                bundle.putString(name, calObj.getString(name));
            }
            name = XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.START);
            if (calObj.has(name)) {
                bundle.putString(name, calObj.getString(name));
            }
            name = XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.END);
            if (calObj.has(name)) {
                bundle.putString(name, calObj.getString(name));
            }
            name = XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.SUMMARY);
            if (calObj.has(name)) {
                String summaryVal = calObj.getString(name);
                // A null value is replaced with the literal "summary" before storing.
                if (summaryVal == null) {
                    summaryVal = "summary";
                }
                bundle.putString(name, summaryVal);
            }
        } catch (Exception e) {
            XLogUtil.d("JavascriptInterface",
                    "Exception processing calendar event properties from javascript: " + e.getMessage() + " using: " + calObj.toString());
        }
        // Returned even after an exception, so the caller always gets a Bundle, which may be
        // empty.
        return bundle;
    }


}
