package com.dallevio.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

public class CardTypeUtil {

    private static String FORMAT_CARDS = "card_%s_%s";
    private static final String FORMAT_CARDS_ON = "card_%s_%s_on";

    public enum CardTypeEnum {
        STAMP_SMALL("small"),
        STAMP_MEDIUM("medium");

        private String type;

        private CardTypeEnum(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Set card type stamp
     * @param cardType         The credit card type
     * @param imageCreditCard  The imageView
     * @param creditCardType   The TextView
     * @param context          current context
     * @param typeEnum         The enum card type
     * @param isPaymentMethod  On or Off stamp
     */
    public static void setStamp(String cardType, ImageView imageCreditCard, TextView creditCardType, Context context, CardTypeEnum typeEnum, boolean isPaymentMethod) {

        // For cardType "VISA", STAMP_SMALL and isPaymentMethod true this builds
        // "card_visa_small_on". cardType must not be null.
        String name = String.format(isPaymentMethod ? FORMAT_CARDS_ON : FORMAT_CARDS, cardType.toLowerCase(), typeEnum.getType());
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        // getIdentifier returns 0 when no such drawable exists. In that case the placeholder of
        // the same size is used, and the lowercased card type is shown as text if a TextView was
        // given.
        if (id == 0) {
            name = String.format(isPaymentMethod ? FORMAT_CARDS_ON : FORMAT_CARDS, "placeholder", typeEnum.getType());
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (creditCardType != null) {
                creditCardType.setText(cardType.toLowerCase());
            }
        }

        imageCreditCard.setImageResource(id);
    }


    /**
     * Set card type stamp
     * @param cardType      The credit card type
     * @param stamp         The imageView
     * @param context       current context
     * @param typeEnum      The enum card type
     */
    public static void setStamp(String cardType, ImageView stamp, Context context, CardTypeEnum typeEnum) {
        // This overload always uses the "_on" variant and shows no text.
        setStamp(cardType, stamp, null, context, typeEnum, true);
    }

    @SuppressWarnings("deprecation")
    public static void setStamp(String cardType, TextView creditCardText, Context context, CardTypeEnum typeEnum) {
        String name = String.format(FORMAT_CARDS_ON, cardType.toLowerCase(), typeEnum.getType());
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        if (id == 0) {
            name = String.format(FORMAT_CARDS_ON, "placeholder", typeEnum.getType());
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

        // The padding is in pixels and is not scaled by screen density.
        creditCardText.setCompoundDrawablePadding(15);
        // Uses the same name rule and placeholder fallback as the ImageView overload, always with
        // the "_on" variant.
        creditCardText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, id), null, null, null);
    }
}
