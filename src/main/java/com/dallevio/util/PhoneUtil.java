/*
 * Splits a phone number into a two-character area code and the remaining 8 or 9 digits, after
 * stripping spaces, parentheses and hyphens. A null number gives null.
 */
package com.dallevio.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * Must match the whole cleaned string: two characters, then 8 or 9 digits, so only 10 or 11
     * characters qualify.
     */
    private static Pattern pattern = Pattern.compile("(..)([0-9]{8,9})");

    public static String getDDD(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }

        String number = removeSpecialCharacters(phoneNumber);
        Matcher matcher = pattern.matcher(number);

        // Example: "(11) 98765-4321" cleans to "11987654321", giving area code "11" and number
        // "987654321". A number that does not match gives "".
        if (matcher.matches()) {
            return matcher.group(1).replaceAll("\\s", "");
        }

        return "";
    }

    public static String getPhoneWithoutAreaCode(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }

        String number = removeSpecialCharacters(phoneNumber);
        Matcher matcher = pattern.matcher(number);

        if (matcher.matches()) {
            return matcher.group(2).replaceAll("\\s", "");
        }

        return "";
    }

    public static String removeSpecialCharacters(String phoneNumber) {
        return phoneNumber.replaceAll("\\s|\\(|\\)|-", "");
    }
}
