/*
 * Fills a shipping section: a header line with the chosen option's price or free-shipping text and
 * delivery time, and a RadioGroup with one button per shipping option. loadShippingOptions
 * rebuilds the buttons. For a selected option it also fills the postal-code field, refreshes the
 * header through fillShippingTextHeader and sends an analytics event. The isOcb flag changes only
 * the header placeholder and the analytics category.
 */
package com.dallevio.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.util.tracker.GAUtil;

import java.util.List;

public class ShippingUtil {


    public static void fillShippingTextHeader(Context context, ShippingItem shippingItem, TextView shippingTextView, boolean isOcb) {
        String value;
        // With no option chosen, the header shows the label_frete string followed by " - " for
        // OCB, or by the informe_cep string otherwise.
        if (shippingItem == null) {
            String dashSeparator = " - ";
            if (isOcb) {
                TextViewUtil.setValueWithDifferentColor(context, shippingTextView, R.string.label_frete, dashSeparator, R.color.color_light);
            } else {
                TextViewUtil.setValueWithDifferentColor(context, shippingTextView, R.string.label_frete, R.string.informe_cep, R.color.color_light);
            }
        } else {
            value = shippingItem.getDaysToDeliver().getLabel();
            // Free shipping joins the frete and gratis strings with a trailing ": ". Paid shipping
            // appends the formatted price and a line break to label_frete, so the delivery label
            // follows on the next line.
            String text = shippingItem.isFreeShipping() ? context.getString(R.string.frete) + " " + context.getString(R.string.gratis) + ": " :
                    context.getString(R.string.label_frete) + shippingItem.getPrice().getFormattedValue() + "\n";
            TextViewUtil.setValueWithDifferentColor(context, shippingTextView, text, value, R.color.color_light);
        }
    }

    public static void loadShippingOptions(Context context, List<ShippingItem> shippingOptions, ViewGroup linearLayoutShipping, TextView shippingTextView, EditText editTextShipping, RadioGroup radioGroupShipping) {
        loadShippingOptions(context, shippingOptions, linearLayoutShipping, shippingTextView, editTextShipping, radioGroupShipping, false);
    }

    public static void loadShippingOptions(Context context, List<ShippingItem> shippingOptions, ViewGroup linearLayoutShipping, TextView shippingTextView, EditText editTextShipping, RadioGroup radioGroupShipping, boolean isOcb) {
        // A null container makes the whole call a no-op.
        if (linearLayoutShipping != null) {
            if (shippingOptions != null && !shippingOptions.isEmpty()) {
                // Old buttons are removed so that repeated loads do not stack duplicate options.
                if (radioGroupShipping.getChildCount() > 0) {
                    radioGroupShipping.removeAllViews();
                }
                linearLayoutShipping.setVisibility(View.VISIBLE);
                for (int i = 0; i < shippingOptions.size(); i++) {
                    final ShippingItem item = shippingOptions.get(i);
                    RadioButton radioButton = (RadioButton) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                            inflate(R.layout.row_dialog_send_offer_email, null);
                    // The button id is the option's list index, so the group's checked id maps
                    // back to shippingOptions.
                    radioButton.setId(i);

                    String itemDaysToDeliver = item.getDaysToDeliver().getLabel();
                    // Free options show the gratis string and the delivery label in color_light on
                    // one line. Paid ones show the description and price, then the delivery label
                    // in a separate paragraph.
                    CharSequence itemDescription = item.isFreeShipping()
                            ? Html.fromHtml(context.getString(R.string.gratis) + " <font color=" + ContextCompat.getColor(context, R.color.color_light) + "> - " + itemDaysToDeliver + "</font>")
                            : Html.fromHtml(item.getDescription() + " - " + item.getPrice().getFormattedValue() + "<p><font color=" + ContextCompat.getColor(context, R.color.color_light) + ">" + itemDaysToDeliver + "</font></p>");
                    radioButton.setText(itemDescription);
                    // If several items are selected, each one rewrites the postal-code field and
                    // the header, so the last selected item wins.
                    if (item.isSelected()) {

                        radioButton.setChecked(true);

                        if (!TextUtils.isEmpty(editTextShipping.getText()))
                            editTextShipping.setText("");
                        editTextShipping.setText(item.getPostalCode());
                        fillShippingTextHeader(context, item, shippingTextView, isOcb);


                        GAUtil.with(context).setEvent(isOcb ? GAUtil.GA_EVENT_CATEGORY_OCB : GAUtil.GA_EVENT_CATEGORY_OFFER,
                                "Selecionar Opção de Frete", item.getDaysToDeliver().getLabel(), item.getPrice().getDoubleValue());

                    }
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    radioGroupShipping.addView(radioButton);
                }

            } else {
                // With no options, the list is hidden and the header is reset to its placeholder.
                linearLayoutShipping.setVisibility(View.GONE);
                fillShippingTextHeader(context, null, shippingTextView, isOcb);
            }
        }

    }

    /**
     * Returns the postal code of the first selected option that has a non-empty code, or "" when
     * none qualifies or the list is null.
     */
    public static String getPostalCodeSelectedShipping(List<ShippingItem> shippingOptions) {
        String postalCode = "";
        if (shippingOptions != null) {
            for (ShippingItem shippingItem : shippingOptions) {
                if (shippingItem.isSelected() && !TextUtils.isEmpty(shippingItem.getPostalCode())) {
                    postalCode = shippingItem.getPostalCode();
                    break;
                }
            }
        }
        return postalCode;
    }


}
