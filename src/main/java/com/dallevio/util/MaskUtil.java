package com.dallevio.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks for typed fields. In a mask '#' is a typed character and any other character is put in by
 * the mask, e.g. "#####-###" for a zip code.
 */
public class MaskUtil {

    private static final String MASK_PHONE = "(##) ####-####";
    private static final String MASK_MOBILE_PHONE = "(##) #####-####";
    private static final String PRICE_PREFIX = "R$ ";

    /**
     * Removes the characters masks put in: dots, hyphens, slashes, parentheses and blanks.
     */
    public static String unmask(String s) {
        return s.replaceAll("[.\\-/()\\s]", "");
    }

    /**
     * Keeps only the digits of a price typed with insertPriceMask, e.g. "R$ 1.234,56" gives "123456".
     */
    public static String unmaskPrice(String s) {
        return s.replaceAll("\\D", "");
    }

    /**
     * Lays the text over the mask at each change. While deleting, the mask characters are left
     * out so that they can be deleted too.
     */
    public static TextWatcher insert(final String mask, final EditText editText) {
        return new MaskWatcher(editText) {
            @Override
            String getMask(String unmasked) {
                return mask;
            }
        };
    }

    /**
     * Phone with area code: the mobile mask once the number has more than ten digits.
     */
    public static TextWatcher insertPhoneMask(Activity activity, final EditText editText) {
        return new MaskWatcher(editText) {
            @Override
            String getMask(String unmasked) {
                return unmasked.length() > 10 ? MASK_MOBILE_PHONE : MASK_PHONE;
            }
        };
    }

    /**
     * Money typed from the cents up: typing 1, 2, 3 shows "R$ 0,01", "R$ 0,12", "R$ 1,23".
     */
    public static TextWatcher insertPriceMask(final EditText editText) {
        return new TextWatcher() {
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(current)) {
                    return;
                }
                String digits = unmaskPrice(s.toString());
                current = digits.isEmpty() ? "" : PRICE_PREFIX + FormatUtil.currency(Long.parseLong(digits) / 100.0);
                editText.setText(current);
                editText.setSelection(current.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    static String mask(String mask, String unmasked, boolean deleting) {
        StringBuilder masked = new StringBuilder();
        int index = 0;
        for (char m : mask.toCharArray()) {
            if (index >= unmasked.length()) {
                break;
            }
            if (m == '#' || deleting) {
                masked.append(unmasked.charAt(index++));
            } else {
                masked.append(m);
            }
        }
        return masked.toString();
    }

    private abstract static class MaskWatcher implements TextWatcher {
        private final EditText editText;
        private String old = "";
        private boolean isUpdating;

        MaskWatcher(EditText editText) {
            this.editText = editText;
        }

        abstract String getMask(String unmasked);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = unmask(s.toString());
            // setText below calls this again: that call only records the value.
            if (isUpdating || str.equals(old)) {
                old = str;
                isUpdating = false;
                return;
            }
            String masked = mask(getMask(str), str, str.length() < old.length());
            isUpdating = true;
            editText.setText(masked);
            editText.setSelection(masked.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
