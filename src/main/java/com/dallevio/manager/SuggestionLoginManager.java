/*
 * Opens the login suggestion screen when the resource flag allows it and the caller asks, at most
 * once per process, and records the showing in shared preferences.
 */
package com.dallevio.manager;

import android.content.Context;
import android.content.Intent;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.activity.SuggestionLoginActivity;
import com.dallevio.util.SharedPreferencesUtil;

public class SuggestionLoginManager {

	/**
	 * Static, so it resets when the process restarts; markAsShown sets it without opening the
	 * screen.
	 */
	private static boolean hasShownLoginSuggestion = false;

	public static void showScreen(boolean shouldShow, Context context) {
		if(context.getResources().getBoolean(R.bool.cfg_show_login_info_drawer)){
			if(shouldShow && !hasShownLoginSuggestion) {
				context.startActivity(new Intent(context, SuggestionLoginActivity.class));
				SharedPreferencesUtil.set("LoginSuggestionShown", true);
				hasShownLoginSuggestion = true;
			}
		}
	}
	
	public static void markAsShown() {
		hasShownLoginSuggestion = true;
	}
	
}
