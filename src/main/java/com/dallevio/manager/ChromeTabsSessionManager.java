/*
 * Keeps the current custom-tabs session in a static weak reference. The getter returns null when
 * no session was set or the session has been collected.
 */
package com.dallevio.manager;

import android.support.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

public class ChromeTabsSessionManager {

	private static WeakReference<CustomTabsSession> sCurrentSession;

	public static CustomTabsSession getCurrentSession() {
		return sCurrentSession == null ? null : sCurrentSession.get();
	}

	public static void setCurrentSession(CustomTabsSession session) {
		sCurrentSession = new WeakReference<CustomTabsSession>(session);
	}
}
