/*
 * Holds the country the app works with, chosen from a fixed list of five and kept in shared
 * preferences under "selectedCountryCode". setDefaultCountry picks it from the SIM country,
 * falling back to the device locale, and setCountry stores it and mirrors it into the static
 * COUNTRY field. Lookups by code fall back to Brazil for unknown codes. loadAvailableCountries
 * stores a server-provided country list as JSON without changing the fixed list used for lookups.
 */
package com.dallevio.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dallevio.model.Configuration;
import com.dallevio.model.Country;
import com.dallevio.model.response.InitResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleUtil {

    public static String COUNTRY = "BR";
    public static String BRAZIL_CODE = "BR";
    /**
     * Must be initialized before DEFAULT_COUNTRY, whose initializer searches this list; the
     * declaration order ensures that.
     */
    private static List<Country> countries = getDefaultCountries();
    public static Country DEFAULT_COUNTRY = getCountryByCode(BRAZIL_CODE);

    public LocaleUtil(){
        getDefaultCountryList();
    }

    public static List<Country> getDefaultCountries(){
        List<Country> countryList = new ArrayList<>();
        countryList.add(new Country(BRAZIL_CODE, "Brasil"));
        countryList.add(new Country("CL", "Chile"));
        countryList.add(new Country("AR", "Argentina"));
        countryList.add(new Country("MX", "México"));
        countryList.add(new Country("CO", "Colômbia"));
        return countryList;
    }

    public static List<String> getCountryNames(){
        List<String> countryNames = new ArrayList<>();
        for (Country country : countries) {
            countryNames.add(country.label);
        }
        return countryNames;
    }

    public static List<String> getCountryCodes(){
        List<String> countryCodes = new ArrayList<>();
        for (Country country : countries) {
            countryCodes.add(country.code);
        }
        return countryCodes;
    }

    /**
     * Linear search by exact, case-sensitive code. An unknown code returns DEFAULT_COUNTRY
     * (Brazil), so "US" resolves to Brazil.
     */
    public static Country getCountryByCode(String code){
        for (Country country : countries) {
            if(country.code.equals(code)){
                return country;
            }
        }

        return DEFAULT_COUNTRY;
    }

    public static void setDefaultCountry(Context context){
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        // The SIM country ISO wins when present. It is upper-cased with Locale.ROOT so "cl"
        // matches "CL" whatever the device language is.
        countryCode = TextUtils.isEmpty(telephonyManager.getSimCountryIso()) ? countryCode : telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
        Country country = getCountryByCode(countryCode);
        if(country != null){
            setCountry(country.code);
        }
    }

    public static void loadSelectedCountryCodeFromPreferences(){
        COUNTRY = SharedPreferencesUtil.getString("selectedCountryCode");
    }

    public static void setCountry(String countryCode){
        SharedPreferencesUtil.set("selectedCountryCode", countryCode);
        // Reloading from preferences keeps COUNTRY equal to the stored value.
        LocaleUtil.loadSelectedCountryCodeFromPreferences();
    }

    /**
     * Reads preferences on every call rather than the COUNTRY field.
     */
    public static String getCountry(){
        return SharedPreferencesUtil.getString("selectedCountryCode");
    }

    public static String getCountryName(){

        return LocaleUtil.getCountryByCode(LocaleUtil.getCountry()).label;
    }

    public static boolean isBrazil(){
        return LocaleUtil.getCountry().equals(LocaleUtil.BRAZIL_CODE);
    }

    public static void loadAvailableCountries(InitResponse initResponse) {
        Configuration configuration = initResponse.getConfiguration();
        if (configuration != null) {
            List<Country> countries = configuration.getCountries();
            if (countries != null) {
                String value = new Gson().toJson(countries);
                SharedPreferencesUtil.set("country_list", value);
            }
        }
    }

    private static String getDefaultCountryList(){
        return new Gson().toJson(countries);
    }

}
