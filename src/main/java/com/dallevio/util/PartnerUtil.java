/*
 * Loads the stored partner id into PARTNER, stripping the legacy "&partnerId=" fragment and
 * writing the cleaned value back to preferences.
 */
package com.dallevio.util;

import android.content.Context;
import android.text.TextUtils;

public class PartnerUtil {

    // The Legacy partner contains a suffix that must be removed
    private static final String PARTNER_ID_LEGACY = "&partnerId=";
    public static String PARTNER = "";

    public static void loadPartnerId(Context context){
        String partnerId = SharedPreferencesUtil.getString("partnerIdBR");
        PARTNER = removeSuffixIfLegacy(partnerId);

        // Only a non-empty value is written back, so an absent id is not stored.
        if(!TextUtils.isEmpty(PARTNER)){
            SharedPreferencesUtil.set("partnerIdBR", PARTNER);
        }

    }

    private static String removeSuffixIfLegacy(String partnerId){
        // Example: "&partnerId=123" becomes "123". Every occurrence is removed, and empty or null
        // input is returned as is.
        if(!TextUtils.isEmpty(partnerId) && partnerId.contains(PARTNER_ID_LEGACY)){
            return partnerId.replace(PARTNER_ID_LEGACY, "");
        }

        return partnerId;
    }

}
