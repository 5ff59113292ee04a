/*
 * Binds seller data from the model classes into existing views through static, stateless helpers:
 * a logo with a name fallback, an Ebit rating bar with an optional stamp, a list of tappable
 * contact items and a rating summary table. The contact path runs from setClickableInfos into two
 * inflateView overloads, and each added item logs an analytics event and runs its action when
 * clicked. The summary path runs from setSummary into buildRatingSummaryTable, which adds one row
 * per non-null section through setTableRow and setTableColumns. Callers must pass containers that
 * hold the view ids these methods look up.
 */
package com.dallevio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.ExecuteActionTypeEnum;
import com.dallevio.model.EbitRating;
import com.dallevio.model.Offer;
import com.dallevio.model.SellerRatingSummary;
import com.dallevio.model.SellerSummaryContent;
import com.dallevio.model.SellerSummaryOtherContent;
import com.dallevio.model.SellerSupport;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.tracker.GAUtil;

public class StoreUtil {

    /**
     * BindUtil.setImage does the first binding, then the code decides which of the two views stays
     * visible. With a fast connection, a non-empty imgSrc and a non-null name, the logo is shown
     * and the name hidden. With a fast connection and a null name, visibility stays as setImage
     * left it. In every other case, such as a slow connection, or imgSrc "" with name "Store", the
     * name text is shown and the logo hidden.
     */
    public static void setStoreLogo(Context c, ImageView logoView, String imgSrc, TextView nameView, String name) {
        BindUtil.setImage(logoView, imgSrc, c, nameView, name);

        if (ConnectivityUtil.isConnectedFast(c) && (!TextUtils.isEmpty(imgSrc) || name == null)) {
            if (!TextUtils.isEmpty(imgSrc) && name != null) {
                logoView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
            }
        } else {
            nameView.setText(name);
            logoView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rating bar is hidden when average is 0 or less, but it still receives the value. The
     * stamp view is optional. When one is given, it shows only if the cfg_show_ebit_stamp flag is
     * true and average is above 0, and an empty or null stampSize falls back to
     * BindUtil.SIZE_MEDIUM.
     */
    public static void setEbitInfo(Context c, int average, RatingBar ratingBar, int period, ImageView stampEbitIg, String stampSize) {
        ratingBar.setVisibility((average > 0) ? View.VISIBLE : View.GONE);
        ratingBar.setRating(average);
        if (stampEbitIg != null) {
            if (c.getResources().getBoolean(R.bool.cfg_show_ebit_stamp) && average > 0) {
                stampEbitIg.setVisibility(View.VISIBLE);
                EbitStampUtil.setStamp(period, stampEbitIg, c,
                        (TextUtils.isEmpty(stampSize)) ? BindUtil.SIZE_MEDIUM : stampSize);
            } else {
                stampEbitIg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes a null stamp size, so the stamp uses the medium size.
     */
    public static void setEbitInfo(Context c, int average, RatingBar ratingBar, int period, ImageView stampEbitIg) {
        setEbitInfo(c, average, ratingBar, period, stampEbitIg, null);
    }

    public static void setOCBStamp(boolean isOCBSeller, View view) {
        view.setVisibility((isOCBSeller) ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears earlier items first, so repeated calls don't stack duplicates. It then adds phone,
     * email and site items in that order, and each item is skipped when its value is empty. A null
     * support leaves the container untouched. support.getSite() is read without a check, so a
     * non-null support must carry a site.
     */
    public static void setClickableInfos(Activity a, LinearLayout container, SellerSupport support, Offer offer,
                                         String gaCategory) {
        if (support != null) {
            if (container.getChildCount() > 0)
                container.removeAllViews();

            inflateView(a, support.getPhone(), container, ExecuteActionTypeEnum.PHONE, offer, gaCategory);
            inflateView(a, support.getEmail(), container, ExecuteActionTypeEnum.EMAIL, offer, gaCategory);
            inflateView(a, support.getSite().getLabel(), support.getSite().getLink(), container, ExecuteActionTypeEnum.URL,
                    offer, gaCategory);
        }
    }

    private static void inflateView(Activity a, String value, LinearLayout container, ExecuteActionTypeEnum type,
                                    Offer offer, String gaCategory) {
        inflateView(a, value, null, container, type, offer, gaCategory);
    }

    /**
     * For the site item, value receives the site label and label receives the site link, so the
     * text shows the label while a click uses the link. For phone and email, label is null and a
     * click uses the shown value. The container is made visible when the first non-empty item
     * arrives, and it stays as it was when no item is added.
     */
    private static void inflateView(final Activity a, String value, String label, LinearLayout container,
                                    final ExecuteActionTypeEnum type,
                                    final Offer offer, final String gaCategory) {
        if (!TextUtils.isEmpty(value)) {
            if (container.getVisibility() == View.GONE)
                container.setVisibility(View.VISIBLE);

            final String labelClickable = value;
            final String link = label;

            View v = a.getLayoutInflater().inflate(R.layout.template_store_clickable_item_label, container, false);
            TextView tv = (TextView) v.findViewById(R.id.btn_clickable_item);
            // The text is the type's prefix string followed by the value inside a font tag that
            // carries the accent color as an integer.
            tv.setText(Html.fromHtml(a.getString(type.getLabelId()) + "<font color="
                    + a.getResources().getColor(R.color.accent) + ">" + value + "</font>"));
            // Marks the view selected, which TextView requires before it will scroll text in
            // marquee ellipsize mode.
            tv.setSelected(true);
            tv.setOnClickListener(new ViewOnClickListener() {

                @Override
                public void onClick() {
                    // Analytics is sent only with a non-empty category and a non-null offer, and
                    // each of the three types maps to a fixed action label. The action runs
                    // afterwards whether or not the event was sent.
                    if (!TextUtils.isEmpty(gaCategory) && offer != null) {
                        String labelAction = null;

                        if (ExecuteActionTypeEnum.PHONE.equals(type))
                            labelAction = "Ligar para Loja";
                        if (ExecuteActionTypeEnum.URL.equals(type))
                            labelAction = "Abrir Site da Loja";
                        if (ExecuteActionTypeEnum.EMAIL.equals(type))
                            labelAction = "Entrar em Contato SAC";

                        if (labelAction != null)
                            GAUtil.with(a).setEvent(gaCategory, labelAction, offer);
                    }
                    // Uses the link when it is present, so the site item opens the site link
                    // rather than its label.
                    type.execute(a, !TextUtils.isEmpty(link) ? link : labelClickable);
                }
            });
            container.addView(v);
        }
    }

    /**
     * Rebuilds the table from scratch. The header comes first with no divider, then positive
     * (green icon), neutral (untinted icon) and negative (red icon), each preceded by a divider.
     * Null sections are skipped, so a summary with only a header and a negative section gives a
     * header, a divider and a negative row.
     */
    public static void buildRatingSummaryTable(Activity a, TableLayout table, SellerRatingSummary content) {
        if (table.getChildCount() > 0)
            table.removeAllViews();

        SellerSummaryContent header = content.getHeader();
        SellerSummaryContent positive = content.getPositive();
        SellerSummaryContent neutral = content.getNeutral();
        SellerSummaryContent negative = content.getNegative();

        if (header != null) {
            setTableRow(a, table, true, header, 0);
        }
        if (positive != null) {
            setTableRow(a, table, positive, R.color.green);
        }
        if (neutral != null) {
            setTableRow(a, table, neutral, 0);
        }
        if (negative != null) {
            setTableRow(a, table, negative, R.color.red);
        }
    }

    private static void setTableRow(Activity a, TableLayout table, SellerSummaryContent content, int column1Color) {
        setTableRow(a, table, false, content, column1Color);
    }

    /**
     * A column1Color of 0 means no tint. The tint goes on the left compound drawable of the first
     * column, which the row layout must supply, and it is applied only when the label is
     * non-empty.
     */
    private static void setTableRow(Activity a, TableLayout table, boolean isHeader, SellerSummaryContent content,
                                    int column1Color) {
        if (!isHeader) {
            View divider = a.getLayoutInflater().inflate(R.layout.divider_default, table, false);
            table.addView(divider);
        }

        TableRow row = (TableRow) a.getLayoutInflater().inflate(R.layout.table_row_rating_summary, table, false);

        if (!TextUtils.isEmpty(content.getLabel())) {
            TextView tv1 = (TextView) row.findViewById(R.id.tv_column_01);
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(content.getLabel());
            if (column1Color > 0) {
                Drawable[] drawables = tv1.getCompoundDrawables();
                final Drawable valuesIconWrapped = drawables[0];
                // SRC_ATOP repaints the icon's opaque pixels in the given color and keeps its
                // shape.
                valuesIconWrapped.setColorFilter(a.getResources().getColor(column1Color), PorterDuff.Mode.SRC_ATOP);
                // Sets the filtered drawable back as the left compound drawable, at its intrinsic
                // bounds.
                tv1.setCompoundDrawablesWithIntrinsicBounds(valuesIconWrapped, null, null, null);
            }
        }

        setTableColumns(a, row, isHeader, content.getWeekValue(), content.getMonthValue(), content.getGeneralValue());

        table.addView(row);
    }

    /**
     * Adds one inflated TextView per value, in order, after the label column; here the values are
     * week, month and general. Header rows use a separate column layout.
     */
    private static void setTableColumns(Activity a, TableRow row, boolean isHeader, String... values) {
        int layoutId = (isHeader) ? R.layout.table_column_rating_summary_header
                : R.layout.table_column_rating_summary;

        for (String value : values) {
            TextView columnTextView = (TextView) a.getLayoutInflater().inflate(layoutId, row, false);
            columnTextView.setText(value);
            row.addView(columnTextView);
        }
    }

    /**
     * A null result hides the view. A total of 1 uses the singular string and any higher total
     * uses the plural one, each filled with the count as formatted by
     * FormatUtil.setThousandSeparator. A total of 0 or less hides the view. tv must not be null
     * when result is non-null.
     */
    public static void setTotalRatings(Context c, EbitRating result, TextView tv) {
        if (result == null) {
            if (tv != null)
                tv.setVisibility(View.GONE);
            return;
        }

        int totalRatings = result.getTotalRatings();
        String formatedValue = FormatUtil.setThousandSeparator(totalRatings);

        if (totalRatings > 0) {
            int stringId = (totalRatings == 1) ? R.string.comprou_avaliou : R.string.compraram_avaliaram;
            tv.setText(c.getString(stringId, formatedValue));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * A null result or container returns without changing visibility, while a result without a
     * summary hides the whole container. Otherwise the title, subtitle and table are filled. The
     * other-content block is made visible only when that part exists; when it is absent, the block
     * is left as it was.
     */
    public static void setSummary(Activity a, EbitRating result, ViewGroup container) {
        if (result == null || container == null)
            return;

        final SellerRatingSummary resultSummary = result.getSummary();

        if (resultSummary == null) {
            container.setVisibility(View.GONE);
            return;
        }

        LinearLayout containerSummaryOthers = ((LinearLayout) container.findViewById(R.id.container_other_content));
        TableLayout tableSummary = ((TableLayout) container.findViewById(R.id.table_rating_summary));
        TextView title = (TextView) container.findViewById(R.id.tv_title_rating_summary);
        TextView subtitle = (TextView) container.findViewById(R.id.tv_subtitle_rating_summary);
        TextView labelDeliver = (TextView) container.findViewById(R.id.tv_label_on_time_deliver);
        TextView percentageDeliver = (TextView) container.findViewById(R.id.tv_percentage_on_time_deliver);
        TextView labelBuyAgain = (TextView) container.findViewById(R.id.tv_label_buy_again);
        TextView percentageBuyAgain = (TextView) container.findViewById(R.id.tv_percentage_buy_again);

        title.setText(resultSummary.getTitle());
        subtitle.setText(resultSummary.getSubtitle());
        buildRatingSummaryTable(a, tableSummary, resultSummary);

        SellerSummaryOtherContent other = resultSummary.getOther();

        if (other != null) {
            containerSummaryOthers.setVisibility(View.VISIBLE);
            // The on-time and buy-again parts are read without checks, so other must carry both.
            // The percentages are set as bare integers.
            labelDeliver.setText(other.getOntimeDeliver().getLabel());
            labelBuyAgain.setText(other.getBuyAgain().getLabel());
            percentageDeliver.setText(Integer.toString(other.getOntimeDeliver().getPercentage()));
            percentageBuyAgain.setText(Integer.toString(other.getBuyAgain().getPercentage()));
        }
    }

}
