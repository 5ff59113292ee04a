/*
 * Holds a money amount both as raw value text and as display pieces: currency symbol and code,
 * integer part, separators, decimal digits and a fully formatted string. defaultPrice builds one
 * from a double with Brazilian formatting and two decimals, and the Parcelable code copies all
 * eight fields in declaration order. getCurrencyCode falls back to BRL, and
 * getIntegerPartFormatted regroups the integer part on request.
 */
package com.dallevio.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevio.util.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class Price implements Parcelable {

    public static final String DEFAULT_CURRENCY_CODE = "BRL";

    private String currencySymbol;
    private int integerPart;
    private String decimalSeparator;
    private String thousandSeparator;
    private String decimalDigits;
    private String value;
    private String formattedValue;
    private String currencyCode;

    public Price() {
    }

    private Price(String currencySymbol, int integerPart, String decimalSeparator, String thousandSeparator,
                  String decimalDigits, String value, String formattedValue, String currencyCode) {
        this.currencySymbol = currencySymbol;
        this.integerPart = integerPart;
        this.decimalSeparator = decimalSeparator;
        this.thousandSeparator = thousandSeparator;
        this.decimalDigits = decimalDigits;
        this.value = value;
        this.formattedValue = formattedValue;
        this.currencyCode = currencyCode;
    }

    /**
     * A null or unknown currency code makes Currency.getInstance throw, and the catch falls back
     * to BRL instead of failing.
     */
    public static Price defaultPrice(double value, String currencyCode) {
        Currency currency;
        try {
            currency = Currency.getInstance(currencyCode);
        } catch (Exception ex) {
            currency = Currency.getInstance(DEFAULT_CURRENCY_CODE);
        }
        // The pt-BR locale groups with "." and separates decimals with ",", and the two-digit
        // limits make 1234.5 end in "1.234,50".
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        format.setCurrency(currency);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        String formattedValue = format.format(value);
        String decimalDigits = "";
        // Truncates toward zero, so 1234.99 gives 1234 and -2.5 gives -2; NaN or infinite input
        // throws NumberFormatException here.
        int integerPart = new BigDecimal(value).intValue();
        int indexOfComma = formattedValue.lastIndexOf(",");
        // With no comma in the output, the text from the last dot on, dot included, becomes the
        // decimals with the dot turned into a comma, and formattedValue is rebuilt from symbol,
        // integer part and decimals; with no dot either, substring throws and both values stay as
        // they were.
        if (indexOfComma == -1) {
            try {
                decimalDigits = formattedValue.substring(formattedValue.lastIndexOf(".")).replace(".", ",");
                formattedValue = currency.getSymbol() + integerPart + decimalDigits;
            } catch (Exception ignored) {
            }
        } else {
            // Keeps everything after the comma, e.g. "50".
            decimalDigits = formattedValue.substring(formattedValue.indexOf(",") + 1);
        }
        // Separators are fixed to "," and "." whatever currency was chosen, and value keeps Java's
        // text for the double, e.g. "1234.5".
        return new Price(currency.getSymbol(), integerPart, ",", ".",
                decimalDigits, String.valueOf(value), formattedValue, currency.getCurrencyCode());
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getIntegerPart() {
        return integerPart;
    }

    public String getIntegerPartFormatted() {
        // Stays null when no thousand separator is set.
        String format = null;
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        if (!TextUtils.isEmpty(getThousandSeparator())) {
            // Uses only the separator's first character; "#,###" groups by three, so 1234567 with
            // "." becomes "1.234.567".
            symbols.setGroupingSeparator(getThousandSeparator().charAt(0));
            final DecimalFormat formatter = new DecimalFormat("#,###", symbols);
            format = formatter.format(getIntegerPart());
        }
        return format;
    }

    public String getThousandSeparator() {
        return thousandSeparator;
    }

    public String getDecimalDigits() {

        // Joins separator and digits, e.g. "," and "50" give ",50"; a null part prints as "null".
        return this.decimalSeparator + this.decimalDigits;
    }

    public String getValue() {
        return value;
    }

    public double getDoubleValue() {
        return Util.safeParseDouble(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public String getCurrencyCode() {
        // A null or empty code reads as BRL.
        return TextUtils.isEmpty(currencyCode) ? DEFAULT_CURRENCY_CODE : this.currencyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Fields go out in declaration order and the Parcel constructor reads them back in that
        // same order.
        dest.writeString(this.currencySymbol);
        dest.writeInt(this.integerPart);
        dest.writeString(this.decimalSeparator);
        dest.writeString(this.thousandSeparator);
        dest.writeString(this.decimalDigits);
        dest.writeString(this.value);
        dest.writeString(this.formattedValue);
        dest.writeString(this.currencyCode);
    }

    protected Price(android.os.Parcel in) {
        this.currencySymbol = in.readString();
        this.integerPart = in.readInt();
        this.decimalSeparator = in.readString();
        this.thousandSeparator = in.readString();
        this.decimalDigits = in.readString();
        this.value = in.readString();
        this.formattedValue = in.readString();
        this.currencyCode = in.readString();
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(android.os.Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
