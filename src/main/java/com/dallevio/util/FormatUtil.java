/*
 * Formats text with Brazilian-locale rules. It produces numbers with two decimals, thousands
 * grouping, ASCII-folded lower-case keys, and eight-digit zip codes with a hyphen.
 */
package com.dallevio.util;

import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtil {

    /**
     * A shared instance fixed at exactly two fraction digits by the static block; for example,
     * currency(1234.5) returns "1.234,50", with no currency symbol.
     */
    private static final NumberFormat numberFormat = NumberFormat.getInstance(new Locale("pt", "BR"));

    static {
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
    }

    public FormatUtil() {

    }

    public static String currency(double price) {
        return numberFormat.format(price);
    }

    /**
     * Método para separara o número passado pela parâmetro seguindo a regra de ponto
     * para número diferente de decimais (ex.: 10.000) qualque valor passado irá criar
     * a função em BR (Brasil)
     */
    public static String setThousandSeparator(int number) {
        // Grouping uses the pt-BR dot, so 10000 becomes "10.000".
        return NumberFormat.getNumberInstance(new Locale("pt", "BR")).format(number);
    }

    public static String removeSpecialCharactersWhiteSpacesUpperCase(String value) {
        // NFD splits accented letters into a base letter and a combining mark, so removing
        // non-ASCII characters keeps the base letter; "São Paulo" becomes "saopaulo". The result
        // is lower-cased.
        value = Normalizer.normalize(value, Normalizer.Form.NFD);
        String regex = "[^\\p{ASCII}]|\\s";
        return value.replaceAll(regex, "").toLowerCase();
    }

    public static String formatZipCode(String zipCode) {
        String formatedZipCode = "";
        if (zipCode == null || zipCode.isEmpty()) {
            formatedZipCode = "";
        } else if (zipCode.length() < 8) {
            // Input shorter than eight characters keeps only its digits and is right-padded with
            // zeros; for example, "1234-5" becomes "12345000", with no hyphen.
            formatedZipCode = zipCode.replaceAll("[\\D]", "");
            while (formatedZipCode.length() < 8) {
                formatedZipCode = formatedZipCode + "0";
            }
            return formatedZipCode;
        } else if (!zipCode.contains("-")) {
            // Input of eight or more characters without a hyphen gets one after the fifth
            // character, so "12345678" becomes "12345-678"; input that already holds a hyphen is
            // returned unchanged.
            formatedZipCode = String.format("%s-%s",zipCode.substring(0, 5),zipCode.substring(5));
        } else {
            return zipCode;
        }

        return formatedZipCode;
    }
}
