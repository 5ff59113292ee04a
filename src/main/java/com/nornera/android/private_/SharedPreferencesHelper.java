/*
 * Saves preference edits with apply, which returns at once and writes to disk asynchronously.
 */
package com.nornera.android.private_;

import android.content.SharedPreferences;

public final class SharedPreferencesHelper
{
    public static void save(SharedPreferences.Editor editor)
    {
        editor.apply();
    }
}
