/*
 * Pairs an Offer with a shipping Question and reads shipping data only from the question's first
 * option. getShippingOption yields null when there is no question or no option, and each public
 * reader turns that into a default: null value, empty price text, false, or zero days.
 */
package com.dallevio.model.cpa;

import android.content.Context;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Offer;

public class ShippingOffer {

	private Offer offer;
	private Question question;

	public Offer getOffer() {
		return offer;
	}

	public void setOffer(Offer offer) {
		this.offer = offer;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}


    public String getShippingOptionValue(){
        Option shippingOption = getShippingOption();
        return shippingOption == null ? null : shippingOption.getValue();
    }

    private Option getShippingOption() {
        return question == null
                || question.getOptions() == null
                || question.getOptions().size() == 0 ? null : (Option) getQuestion().getOptions().get(0);
    }

    /**
     * Shows the localized free label when the option is free, otherwise the formatted price if its
     * parsed value is above zero. When that leaves empty text, the shipping type is used; e.g. a
     * non-free option priced "0.00" shows its shipping type.
     */
    public String getFormattedPrice(Context context){
        String formattedPrice = null;
        Option shippingOption = getShippingOption();
        if (shippingOption == null) {
            formattedPrice = "";
        } else {
            if (shippingOption.isFreeShipping()) {
                formattedPrice = context.getString(R.string.gratis);
            } else {
                if (shippingOption.getPrice() != null && parseDouble(shippingOption) > 0) {
                    formattedPrice = shippingOption.getPrice().getFormattedValue();
                }
            }
            if(TextUtils.isEmpty(formattedPrice)){
                formattedPrice = shippingOption.getShippingType();
            }
        }

        return formattedPrice;
    }

    /**
     * Any parse failure, including a null or non-numeric value, gives 0.0, which getFormattedPrice
     * treats as no usable price.
     */
    protected double parseDouble(Option shippingOption) {
        double value = 0.0;
        try {
            value = Double.parseDouble(shippingOption.getPrice().getValue());
        } catch (Exception e) {
            // Return 0 when the price can't be parsed.
        }
        return value;
    }

    public boolean isFreeShipping(){
        return question != null
                && question.getOptions() != null
                && question.getOptions().size() != 0
                && (getQuestion().getOptions().get(0)).isFreeShipping();
    }

    /**
     * Returns the max of the first option's DaysToDeliver, or 0 when there is no question, no
     * option or no delivery data.
     */
    public int getDaysToDeliver(){
        if(question ==null) return 0;

        return question != null
                && question.getOptions() != null
                && question.getOptions().size() != 0
                ? ((getQuestion().getOptions().get(0)).getDaysToDeliver() == null
                ? 0
                : (getQuestion().getOptions().get(0)).getDaysToDeliver().getMax()
        )
                : 0;
    }

}
