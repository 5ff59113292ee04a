package com.dallevio.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dallevio.service.GenericAccountService;
import com.crashlytics.android.Crashlytics;

/**
 * Define métodos para auxiliar na sincronizacao
 */
public class SyncUtil {
    /**
     * Content authority
     */
	private static final String CONTENT_AUTHORITY = "br.com.buscape.MainPack.bpAuthority";
    /**
     * Frequencia em segundos para sincronizar (de 24 horas em 24 horas)
     */
    private static final long SYNC_FREQUENCY_IN_SECONDS = 60 * 60 * 24;

    /**
     * Constant to access the applications preferences for this app.
     */
    private static final String PREF_SETUP_COMPLETE = "setup_complete";

    /**
     * Create a new account for the sync adapter.
     * @param context The application context
     */
    public static void createSyncAccount(Context context) {
        // Any failure is logged to Crashlytics and swallowed, so callers never see an exception.
        try {
            PreferenceManager
                    .getDefaultSharedPreferences(context).getBoolean(
                            PREF_SETUP_COMPLETE, false);

            Account account = GenericAccountService.GetAccount();
            AccountManager accountManager = (AccountManager) context
                    .getSystemService(Context.ACCOUNT_SERVICE);
            // addAccountExplicitly returns false when the account already exists. Sync settings
            // are therefore applied only on first creation, and calling this again is harmless.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver
                        .setIsSyncable(account, CONTENT_AUTHORITY, 1);
                ContentResolver.setSyncAutomatically(account,
                        CONTENT_AUTHORITY, true);
                // The period is in seconds: 60 * 60 * 24 = 86400, once a day.
                ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY,
                        new Bundle(), SYNC_FREQUENCY_IN_SECONDS);
            }
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }

    }

    /**
     * Provide a simple way of requesting a sync programmatically.
     */
    public static void triggerRefresh() {
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences.
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(GenericAccountService.GetAccount(),
                CONTENT_AUTHORITY, b);
    }
    
    /*
     * Requests a sync without extras
     */
    public static void refresh() {
        // Unlike triggerRefresh, this sync is neither manual nor expedited, so backoff and the
        // user's sync settings apply.
        Bundle bundle = new Bundle();
        ContentResolver.requestSync(GenericAccountService.GetAccount(),CONTENT_AUTHORITY, bundle);   
    }
}
