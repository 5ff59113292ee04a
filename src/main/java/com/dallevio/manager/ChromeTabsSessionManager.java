package com.dallevio.manager;

import android.support.a.f;

import java.lang.ref.WeakReference;

public class ChromeTabsSessionManager {

	/**
	 * Held weakly, so this static field does not keep the session alive.
	 */
	private static WeakReference<f> sCurrentSession;

	public static f getCurrentSession() {
		// Null before any set or after collection.
		return sCurrentSession == null ? null : sCurrentSession.get();
	}

	public static void setCurrentSession(f session) {
		sCurrentSession = new WeakReference<f>(session);
	}
}
