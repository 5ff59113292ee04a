/*
 * Keeps native ad state in step with the MRAID script in an ad web view by building JavaScript
 * calls such as mraid.setState("default"); and handing them to the web view's injectJavaScript.
 * Static helpers turn the nested enums into MRAID key and event names. Lazily built ordinal tables
 * pick the camel-case spellings, and every other constant falls back to its lower-cased name.
 * Positions and sizes pass through a device-pixel-to-MRAID-point conversion and are then
 * serialized as JSON. The constructor only records the loading state locally; fireReadyEvent later
 * moves it to default, and the state field is read and written under the instance lock.
 */
package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

import android.content.Context;

import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.requestenrichment.XDeviceInformation;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class XMraidConfiguration {

	/**
	 * Lookup tables built on first use, one for each enum that has camel-case names, indexed by a
	 * constant's ordinal and holding the case number its name method switches on; an entry left at
	 * zero falls through to the default lower-case branch.
	 */
	private static int[] mraidEventsOrdinals;
	private static int[] resizePropertiesOrdinals;
	private static int[] expandPropertiesOrdinals;
	private static int[] orientationPropertiesOrdinals;
	private static int[] featuresOrdinals;

	/**
	 * Builds the events table: READY 1, ERROR 2, STATE_CHANGE 3, and so on up to SIZE_CHANGE 7.
	 * Each store has its own try, so a NoSuchFieldError for one constant leaves only that entry at
	 * zero. The array is published to the static field only after it is filled, so threads racing
	 * here each build an identical table.
	 */
	private static int[] getMraidEventsOrdinals() {
		int[] ordinals = mraidEventsOrdinals;
		if (ordinals == null) {
			ordinals = new int[XMraidConfiguration$MRAID_EVENTS.values().length];
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.CALENDAR_EVENT_ADDED.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.ERROR.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.PICTURE_ADDED.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.READY.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.SIZE_CHANGE.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.STATE_CHANGE.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EVENTS.VIEWABLE_CHANGE.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			mraidEventsOrdinals = ordinals;
		}
		return ordinals;
	}

	/**
	 * Same scheme for resize properties: WIDTH 1, HEIGHT 2, then CUSTOM_CLOSE_POSITION through
	 * ALLOW_OFF_SCREEN get 3 to 6.
	 */
	private static int[] getResizePropertiesOrdinals() {
		int[] ordinals = resizePropertiesOrdinals;
		if (ordinals == null) {
			ordinals = new int[XMraidConfiguration$RESIZE_PROPERTIES.values().length];
			try {
				ordinals[XMraidConfiguration$RESIZE_PROPERTIES.ALLOW_OFF_SCREEN.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$RESIZE_PROPERTIES.CUSTOM_CLOSE_POSITION.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$RESIZE_PROPERTIES.HEIGHT.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$RESIZE_PROPERTIES.OFFSET_X.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$RESIZE_PROPERTIES.OFFSET_Y.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$RESIZE_PROPERTIES.WIDTH.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			resizePropertiesOrdinals = ordinals;
		}
		return ordinals;
	}

	/**
	 * Expand properties: WIDTH 1, HEIGHT 2, USE_CUSTOM_CLOSE 3, IS_MODAL 4.
	 */
	private static int[] getExpandPropertiesOrdinals() {
		int[] ordinals = expandPropertiesOrdinals;
		if (ordinals == null) {
			ordinals = new int[XMraidConfiguration$MRAID_EXPAND_PROPERTIES.values().length];
			try {
				ordinals[XMraidConfiguration$MRAID_EXPAND_PROPERTIES.HEIGHT.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EXPAND_PROPERTIES.IS_MODAL.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EXPAND_PROPERTIES.USE_CUSTOM_CLOSE.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$MRAID_EXPAND_PROPERTIES.WIDTH.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			expandPropertiesOrdinals = ordinals;
		}
		return ordinals;
	}

	/**
	 * Orientation properties: ALLOW_ORIENTATION_CHANGE 1, FORCE_ORIENTATION 2.
	 */
	private static int[] getOrientationPropertiesOrdinals() {
		int[] ordinals = orientationPropertiesOrdinals;
		if (ordinals == null) {
			ordinals = new int[XMraidConfiguration$ORIENTATION_PROPERTIES.values().length];
			try {
				ordinals[XMraidConfiguration$ORIENTATION_PROPERTIES.ALLOW_ORIENTATION_CHANGE
						.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$ORIENTATION_PROPERTIES.FORCE_ORIENTATION.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			orientationPropertiesOrdinals = ordinals;
		}
		return ordinals;
	}

	/**
	 * Features: SMS 1, TEL 2, CALENDAR 3, STORE_PICTURE 4, INLINE_VIDEO 5.
	 */
	private static int[] getFeaturesOrdinals() {
		int[] ordinals = featuresOrdinals;
		if (ordinals == null) {
			ordinals = new int[XMraidConfiguration$FEATURES.values().length];
			try {
				ordinals[XMraidConfiguration$FEATURES.CALENDAR.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$FEATURES.INLINE_VIDEO.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$FEATURES.SMS.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$FEATURES.STORE_PICTURE.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				ordinals[XMraidConfiguration$FEATURES.TEL.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			featuresOrdinals = ordinals;
		}
		return ordinals;
	}

	// STATES and their method to fetch name

	public static String getMraidStateName(XMraidConfiguration$MRAID_STATES state) {
		// Lower-cases the constant, so EXPANDED becomes "expanded"; a null state throws
		// NullPointerException.
		return state.toString().toLowerCase();
	}

	// EVENTS and their method to fetch name

	public static String getMraidEventsName(XMraidConfiguration$MRAID_EVENTS event) {
		// READY and ERROR map to 1 and 2, which have no case, so they become "ready" and "error".
		// Example: VIEWABLE_CHANGE has ordinal 3 and table entry 4, which gives "viewableChange".
		switch (getMraidEventsOrdinals()[event.ordinal()]) {
		case 3:
			return "stateChange";
		case 4:
			return "viewableChange";
		case 5:
			return "calendarEventAdded";
		case 6:
			return "pictureAdded";
		case 7:
			return "sizeChange";
		default:
			return event.toString().toLowerCase();
		}
	}

	// DEFAULT POSITION PARAMETERS

	public static String getDefaultPositionName(XMraidConfiguration$DEFAULT_POSITION position) {
		// Default position keys are single words, so lower-casing is enough: X gives "x" and WIDTH
		// gives "width".
		return position.toString().toLowerCase();
	}

	// VIEWABLE

	public void setViewable(Boolean val) {
		// The flag is sent as a quoted string, so the script receives the text "true" or "false"
		// rather than a boolean; a null val throws here and nothing is injected.
		String viewable = val.toString();
		webView.injectJavaScript("mraid.setViewable(\"" + viewable + "\");");
	}

	// RESIZE PROPERTIES

	public static String getResizeProperties(XMraidConfiguration$RESIZE_PROPERTIES resize) {
		// WIDTH and HEIGHT (entries 1 and 2) fall to the default and become "width" and "height".
		// ALLOW_OFF_SCREEN has ordinal 5 and entry 6, which yields "allowOffscreen" with a
		// lower-case s.
		switch (getResizePropertiesOrdinals()[resize.ordinal()]) {
		case 3:
			return "customClosePosition";
		case 4:
			return "offsetX";
		case 5:
			return "offsetY";
		case 6:
			return "allowOffscreen";
		default:
			return resize.toString().toLowerCase();
		}
	}

	// EXPAND PROPERTIES

	public static String getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES expand) {
		// WIDTH and HEIGHT take the lower-case default, while USE_CUSTOM_CLOSE and IS_MODAL are
		// spelled out in camel case.
		switch (getExpandPropertiesOrdinals()[expand.ordinal()]) {
		case 3:
			return "useCustomClose";
		case 4:
			return "isModal";
		default:
			return expand.toString().toLowerCase();
		}
	}

	// CALENDAR EVENT PARAMETERS

	public static String get_CALENDAR_EVENT_PARAMETERS_name(
			XMraidConfiguration$CALENDAR_EVENT_PARAMETERS parameter) {
		// Every calendar parameter is one word, so DESCRIPTION becomes "description".
		return parameter.toString().toLowerCase();
	}

	// CURRENT POSITION PARAMETERS

	public static String getCurrentPositionName(XMraidConfiguration$CURRENT_POSITION parameter) {
		return parameter.toString().toLowerCase();
	}

	// SCREEN_SIZE PARAMETERS

	public static String getScreenSize(XMraidConfiguration$SCREEN_SIZE size) {
		return size.toString().toLowerCase();
	}

	// ORIENTATION PROPERTIES

	public static String getOrientationProperties(
			XMraidConfiguration$ORIENTATION_PROPERTIES orientation) {
		// Both constants have explicit cases, so the default branch runs only if a table entry
		// stayed zero.
		switch (getOrientationPropertiesOrdinals()[orientation.ordinal()]) {
		case 1:
			return "allowOrientationChange";
		case 2:
			return "forceOrientation";
		default:
			return orientation.toString().toLowerCase();
		}
	}

	// FEATURES

	public static String get_FEATURES_name(XMraidConfiguration$FEATURES feature) {
		// SMS, TEL and CALENDAR fall to the default and become "sms", "tel" and "calendar"; only
		// STORE_PICTURE and INLINE_VIDEO need camel case.
		switch (getFeaturesOrdinals()[feature.ordinal()]) {
		case 4:
			return "storePicture";
		case 5:
			return "inlineVideo";
		default:
			return feature.toString().toLowerCase();
		}
	}

	private String tag = getClass().getSimpleName();
	private Context context;
	/**
	 * Last state passed to setState, guarded by the instance lock; it starts at LOADING.
	 */
	private XMraidConfiguration$MRAID_STATES state;
	private XMraidConfiguration$PLACEMENT_TYPES placementType;
	/**
	 * Null until setDeviceFeatures runs, and replaced on each later call.
	 */
	private XMraidDeviceFeatures deviceFeatures;
	private final XAdView adView;
	private XMraidWebView webView;

	public XMraidConfiguration(XAdView adView, XMraidWebView webView,
			XMraidConfiguration$PLACEMENT_TYPES placementType) {
		this.adView = adView;
		this.webView = webView;
		// The context used for all pixel conversions comes from the ad view, so a null adView
		// throws here.
		this.context = this.adView.getContext();
		// Loading is recorded only on the Java side; the script hears about a state only through
		// setState or fireReadyEvent.
		state = XMraidConfiguration$MRAID_STATES.LOADING;
		this.placementType = placementType;
	}

	/**
	 * The three synchronized property setters differ only in the type word they pass to
	 * injectProperties.
	 */
	public synchronized void setOrientationProperties(List<NameValuePair> orientationParameters) {
		injectProperties("Orientation", orientationParameters);
	}

	public synchronized void setOrientation(int orientation) {
		// The orientation value goes into the script as a bare number literal.
		webView.injectJavaScript("mraid.setOrientation(" + orientation + ");");
	}

	public synchronized void setResizeProperties(List<NameValuePair> resizeParameters) {
		injectProperties("Resize", resizeParameters);
	}

	public synchronized void setExpandProperties(List<NameValuePair> expandParameters) {
		injectProperties("Expand", expandParameters);
	}

	/**
	 * Each value is converted and stored as a string, so converted values 10, 20, 320 and 50 give
	 * mraid.setCurrentPosition({"x":"10","y":"20","width":"320","height":"50"}); in whatever key
	 * order JSONObject writes.
	 */
	public void setCurrentPosition(int x, int y, int width, int height) {
		int xMraid = XUtility.devicePixelToMraidPoint(x, context);
		int yMraid = XUtility.devicePixelToMraidPoint(y, context);
		int widthMraid = XUtility.devicePixelToMraidPoint(width, context);
		int heightMraid = XUtility.devicePixelToMraidPoint(height, context);

		try {
			JSONObject positionObject = new JSONObject();
			positionObject.put(
					getCurrentPositionName(XMraidConfiguration$CURRENT_POSITION.X),
					String.valueOf(xMraid));
			positionObject.put(
					getCurrentPositionName(XMraidConfiguration$CURRENT_POSITION.Y),
					String.valueOf(yMraid));
			positionObject.put(
					getCurrentPositionName(XMraidConfiguration$CURRENT_POSITION.WIDTH),
					String.valueOf(widthMraid));
			positionObject.put(
					getCurrentPositionName(XMraidConfiguration$CURRENT_POSITION.HEIGHT),
					String.valueOf(heightMraid));

			XLogUtil.d(tag, "Position Json: " + positionObject.toString());

			webView.injectJavaScript("mraid.setCurrentPosition("
					+ positionObject.toString() + ");");

		} catch (Exception e) {
			// A failure while building or injecting is only logged, and no position reaches the
			// script.
			XLogUtil.d("JavascriptInterface setCurrentPosition - exception",
					e.getMessage());
		}
	}

	/**
	 * Builds the same string-valued JSON as setCurrentPosition under the default position keys,
	 * but it has no catch: a JSONException from put reaches the caller before anything is
	 * injected.
	 */
	public void setDefaultPosition(int x, int y, int width, int height)
			throws JSONException {
		int xMraid = XUtility.devicePixelToMraidPoint(x, context);
		int yMraid = XUtility.devicePixelToMraidPoint(y, context);
		int widthMraid = XUtility.devicePixelToMraidPoint(width, context);
		int heightMraid = XUtility.devicePixelToMraidPoint(height, context);

		JSONObject positionObject = new JSONObject();
		positionObject.put(getDefaultPositionName(XMraidConfiguration$DEFAULT_POSITION.X),
				String.valueOf(xMraid));
		positionObject.put(getDefaultPositionName(XMraidConfiguration$DEFAULT_POSITION.Y),
				String.valueOf(yMraid));
		positionObject.put(getDefaultPositionName(XMraidConfiguration$DEFAULT_POSITION.WIDTH),
				String.valueOf(widthMraid));
		positionObject.put(getDefaultPositionName(XMraidConfiguration$DEFAULT_POSITION.HEIGHT),
				String.valueOf(heightMraid));

		webView.injectJavaScript("mraid.setDefaultPosition("
				+ positionObject.toString() + ");");

	}

	public void setMaxScreenSize() {

		int screenWidth = XDeviceInformation.getScreenWidth(context);
		int widthMraid = XUtility.devicePixelToMraidPoint(screenWidth, context);

		// Width depends on the screen alone, while the height lookup also takes the placement
		// type.
		int screenHeight = XDeviceInformation.getScreenHeight(context,
				placementType);
		int heightMraid = XUtility.devicePixelToMraidPoint(screenHeight,
				context);

		try {
			JSONObject sizeObject = new JSONObject();
			sizeObject.put(getScreenSize(XMraidConfiguration$SCREEN_SIZE.WIDTH),
					String.valueOf(widthMraid));
			sizeObject.put(getScreenSize(XMraidConfiguration$SCREEN_SIZE.HEIGHT),
					String.valueOf(heightMraid));
			XLogUtil.i(tag, "Max Size : " + sizeObject.toString());
			// One object is sent twice, first as the max size and then as the screen size, so the
			// two always carry equal values.
			webView.injectJavaScript("mraid.setMaxSize("
					+ sizeObject.toString() + ");");
			webView.injectJavaScript("mraid.setScreenSize("
					+ sizeObject.toString() + ");");
		} catch (Exception e) {
			XLogUtil.d("JavascriptInterface setCurrentPosition - exception",
					e.getMessage());
		}
	}

	public void setPlacementType() {
		try {
			// The placement is sent lower-cased, so INTERSTITIAL becomes "interstitial"; a null
			// placementType throws inside the try and is only logged.
			webView.injectJavaScript("mraid.setPlacementType(\""
					+ placementType.toString().toLowerCase() + "\");");
		} catch (Exception e) {
			XLogUtil.d("JavascriptInterface setPlacementType - exception",
					e.getMessage());
		}

	}

	/**
	 * Collects the pairs into one JSON object and injects mraid.set<type>Properties(...). For
	 * example, "Resize" with ("width","320") gives mraid.setResizeProperties({"width":"320"});. A
	 * null or empty list injects nothing.
	 */
	private void injectProperties(String propertyType,
			List<NameValuePair> propertyList) {
		if (propertyList == null || propertyList.isEmpty()) {
			return;
		}
		JSONObject properties = new JSONObject();
		for (NameValuePair currentProperty : propertyList) {
			// Null entries and entries without a name are skipped instead of failing the whole
			// batch.
			if (currentProperty == null || currentProperty.getName() == null) {
				continue;
			}
			try {
				// A repeated name overwrites the earlier value, so the last pair wins; a null
				// value removes the key instead of storing it.
				properties.put(currentProperty.getName(),
						currentProperty.getValue());
			} catch (Exception e) {
				XLogUtil.d(tag,
						"JavascriptInterface :" + e.getMessage());
				// Any put failure drops the whole object, so none of the properties are injected.
				return;
			}
		}
		StringBuilder builder = new StringBuilder("mraid.set");
		builder.append(propertyType);
		builder.append("Properties(");
		builder.append(properties.toString());
		builder.append(");");
		webView.injectJavaScript(builder.toString());
	}

	public void setState(XMraidConfiguration$MRAID_STATES state) {
		String stateString = getMraidStateName(state);
		// The script is told before the field changes, and only the field update holds the lock,
		// so getState can still return the old state just after the script has the new one.
		webView.injectJavaScript("mraid.setState(\"" + stateString + "\");");
		synchronized (this) {
			this.state = state;
		}
	}

	public XMraidConfiguration$MRAID_STATES getState() {
		synchronized (this) {
			return state;
		}
	}

	public void fireReadyEvent() {
		// The default state is injected ahead of the ready event. READY has no camel-case entry,
		// so the event name is "ready".
		setState(XMraidConfiguration$MRAID_STATES.DEFAULT);
		String event = getMraidEventsName(XMraidConfiguration$MRAID_EVENTS.READY);
		webView.injectJavaScript("mraid.fireEvent(\"" + event + "\");");
	}

	public void fireErrorEvent(String message, String action) {
		// String.valueOf turns a null message or action into the text "null" in both the log and
		// the event.
		XLogUtil.d("MraidInterface.errorEvent", message + ":" + action);
		// quote() escapes the values so they cannot break out of the JS string literals
		webView.injectJavaScript("mraid.fireErrorEvent("
				+ JSONObject.quote(String.valueOf(message)) + ","
				+ JSONObject.quote(String.valueOf(action)) + ");");
	}

	public void fireSizeChangeEvent(int width, int height) {
		XLogUtil.e(tag, "FIRE SIZE CHANGE EVENT");
		// Uses the XDeviceInformation conversion instead of the XUtility one that the position
		// methods use, and sends bare numbers, for example mraid.fireSizeChangeEvent(320, 50);.
		int widthMraid = XDeviceInformation.devicePixelToMraidPoint(width,
				context);
		int heightMraid = XDeviceInformation.devicePixelToMraidPoint(height,
				context);
		webView.injectJavaScript("mraid.fireSizeChangeEvent(" + widthMraid
				+ ", " + heightMraid + ");");
	}

	public void close() {
		// Only asks the script to close; the state field is not changed here.
		webView.injectJavaScript("mraid.close();");
	}

	public void setDeviceFeatures(Context context) {
		// Uses the context passed in, not the one taken from the ad view, and replaces any earlier
		// feature object.
		deviceFeatures = new XMraidDeviceFeatures(context, webView);
		// Sends one mraid.setSupports call for each of the five features, with the quoted feature
		// name and the isSupported result appended unquoted.
		for (XMraidConfiguration$FEATURES currentFeature : XMraidConfiguration$FEATURES.values()) {
			String feature = get_FEATURES_name(currentFeature);
			XLogUtil.d("setDeviceFeatures()", feature);
			webView.injectJavaScript("mraid.setSupports(\"" + feature + "\", "
					+ deviceFeatures.isSupported(currentFeature) + ");");
		}
	}

	/**
	 * Returns null until setDeviceFeatures has run.
	 */
	public synchronized XMraidDeviceFeatures getDeviceFeatures() {
		return deviceFeatures;
	}

}// XMraidConfiguration class end
