/*
 * Detects a card brand from a possibly partial card number by testing it against regular
 * expressions. For each brand it also gives the allowed card lengths, the CVV length and an image
 * resource. A static map, built once when the class loads, pairs pattern strings with brands.
 * findBrandMark reads that map and returns the first brand whose pattern matches, or null.
 */
package com.dallevio.util;

import br.com.buscape.MainPack.R;

import java.util.HashMap;
import java.util.Map;

public class CreditCardBrandMarkUtil {

    /**
     * Most patterns allow a shortened digit count, such as {0,12}, so a number being typed can
     * match before it is complete.
     */
    public static final String[] creditCardPatterns = new String[]{
            "^4(?!38935|51416|576|011)[0-9]{0,12}(?:[0-9]{0,3})$", //VISA
            "^5[1-5][0-9]{0,14}$", //MASTERCARD
            "^3[47][0-9]{0,13}$", //AMERICAN EXPRESS
            "/^(38|60)\\d{11}(?:\\d{3})?(?:\\d{3})?$/", //HIPERCARD
            "^50(?!66)[0-9]{0,14}$",
            "^3(?!841)(?:0[0-5]|[68][0-9])[0-9]{0,11}", //DINERS
            "^((((636368)|(438935)|(504175)|(451416)|(636297)|(5090(40|42|43|45|46|47|48|49|50|51|52|64|66|67|68|69|74)))\\d{0,10})|((5067)|(5066)|(4576)|(4011))\\d{0,12})$" //ELO
    };

    public static int[] maximumNumbersDefault = {13, 19};

    /**
     * Map keys are the pattern strings themselves, so the map only gets the entries that
     * buildPatterns puts in it.
     */
    private static final Map<String, CreditCardBrandMark> brandsMark = buildPatterns();

    private static HashMap<String, CreditCardBrandMark> buildPatterns() {
        HashMap<String, CreditCardBrandMark> patterns = new HashMap<String, CreditCardBrandMark>();
        patterns.put(creditCardPatterns[0], CreditCardBrandMark.VISA);
        patterns.put(creditCardPatterns[1], CreditCardBrandMark.MASTER);
        patterns.put(creditCardPatterns[2], CreditCardBrandMark.AMEX);
        patterns.put(creditCardPatterns[3], CreditCardBrandMark.HIPERCARD);
        patterns.put(creditCardPatterns[5], CreditCardBrandMark.DINERS);
        patterns.put(creditCardPatterns[6], CreditCardBrandMark.ELO);
        return patterns;
    }

    /**
     * Returns null when no pattern matches, and a null cardNumber throws a NullPointerException.
     * For example, "4111 1111" becomes "41111111", which matches the VISA pattern: the lookahead
     * rejects none of its prefixes, and 7 digits follow the 4.
     */
    public CreditCardBrandMark findBrandMark(String cardNumber) {
        CreditCardBrandMark creditCardBrandMark = null;

        cardNumber = cardNumber.replaceAll("\\s", "");

        for (Map.Entry<String, CreditCardBrandMark> entry : brandsMark.entrySet()) {
            String creditCardPattern = entry.getKey();
            CreditCardBrandMark brandMark = entry.getValue();

            // String.matches needs the whole string to match, not just a prefix.
            if (cardNumber.matches(creditCardPattern)) {
                creditCardBrandMark = brandMark;
                break;
            }
        }
        return creditCardBrandMark;
    }

    public enum CreditCardBrandMark {
        VISA(new int[]{13, 16}, 3, R.drawable.img_card_visa),
        MASTER(new int[]{16}, 3, R.drawable.img_card_master),
        AMEX(new int[]{15}, 4, R.drawable.img_card_amex),
        DINERS(new int[]{14, 16}, 3, R.drawable.img_card_diners),
        ELO(new int[]{16}, 3, R.drawable.img_card_elo),
        HIPERCARD(new int[]{13, 16, 19}, 3, R.drawable.img_card_hipercard);

        /**
         * The card lengths this brand accepts, for example 13 or 16 for VISA.
         */
        private int maximumNumbers[];
        private int maximumCVV;
        private int imageRes;

        private CreditCardBrandMark(int maximumNumbers[], int maximumCVV, int imageRes) {
            this.maximumNumbers = maximumNumbers;
            this.maximumCVV = maximumCVV;
            this.imageRes = imageRes;
        }

        public int getMaximumCVV() {
            return maximumCVV;
        }

        /**
         * Returns the enum's own array, so any change a caller makes is seen by every later
         * caller.
         */
        public int[] getMaximumNumbers() {
            return maximumNumbers;
        }

        public int getImageRes() {
            return imageRes;
        }
    }

}
