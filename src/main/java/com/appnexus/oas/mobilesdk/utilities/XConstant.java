package com.appnexus.oas.mobilesdk.utilities;

public class XConstant {

	/**
	 * Kinds of action an ad click can start, offered to IHandleClickToAction.
	 */
	public static enum ACTION_TYPE {
		EMAIL, SMS, TEL, MARKET, APP, CALENDAR
	}
}
