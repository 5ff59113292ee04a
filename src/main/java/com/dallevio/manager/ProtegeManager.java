/*
 * Stores the protection flag in shared preferences and posts a ProtegeEvent after each change. It
 * reads the flag back only for the Brazil locale and returns null elsewhere.
 */
package com.dallevio.manager;

import com.dallevio.util.BusUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SharedPreferencesUtil;

public class ProtegeManager {

	public static String GA_EVENT_CATEGORY_PROTEGE = "Buscapé te Protege";

	public static void setProtege(Boolean hasProtege) {
		// hasProtege must not be null, since it is unboxed here.
		SharedPreferencesUtil.set("teProtege", hasProtege.booleanValue());
		BusUtil.post(new ProtegeEvent());
	}

	@SuppressWarnings("boxing")
	public static Boolean hasProtege() {
		if (LocaleUtil.isBrazil()) {
			return SharedPreferencesUtil.getBoolean("teProtege");
		}
		return null;
	}

	public static class ProtegeEvent {

	}

}
