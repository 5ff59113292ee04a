/*
 * Shows the first item of a home container as a banner image, optionally with a days/hours/minutes
 * countdown laid over it. onBind cancels any running timer and records the end offset. It then
 * either loads the countdown banner image or shows the plain banner. When the countdown image
 * loads, setCountdown schedules an end notification, styles the text views and starts a
 * CounterClass that rewrites the digits every minute; when that timer finishes it falls back to
 * showBannerDefault. Home background colour changes are posted through BusUtil as
 * BannerBackgroundColorEvent, and a click opens bannerLink after logging a GA event.
 */
package com.dallevio.ui.viewholder.init;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.CompshopApplication;
import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.Banner;
import com.dallevio.model.CountDown;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.service.CountDownReceiver;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BusUtil;
import com.dallevio.util.ScheduleUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.concurrent.TimeUnit;

public class BannerViewHolder extends ContainerViewHolder {

    private ImageView imgBanner;
    private LinearLayout containerCountDown;
    TextView tvLabelDays;
    TextView tvLabelHours;
    TextView tvLabelMinutes;
    TextView tvValueDays;
    TextView tvlValueHours;
    TextView tvValueMinutes;
    private TextView tvLabelCountDown;
    /**
     * Plain banner of the bound item, used by showBannerDefault when there is no countdown or the
     * countdown has ended.
     */
    private Banner banner;
    CountDown countdown;
    /**
     * Link opened on click, taken from the countdown banner in onBind or from the plain banner in
     * showBannerDefault; an empty value makes clicks do nothing.
     */
    String bannerLink;
    /**
     * Milliseconds from bind time to the countdown end, computed once in onBind; zero or negative
     * means the countdown is already over.
     */
    private long timeToEnd = 0;
    /**
     * Running timer for the current bind; it is cancelled before being replaced so a recycled
     * holder never keeps ticking an older countdown.
     */
    private CounterClass counterClass;

    /**
     * First item of the bound container; clicks are ignored while it is null.
     */
    InitItem item;

    public BannerViewHolder(View itemView) {
        super(itemView);
        imgBanner = (ImageView) itemView.findViewById(R.id.img_banner);
        containerCountDown = (LinearLayout) itemView.findViewById(R.id.container_countdown);
        tvLabelDays = (TextView) itemView.findViewById(R.id.tv_label_days_to);
        tvLabelHours = (TextView) itemView.findViewById(R.id.tv_label_hours_to);
        tvLabelMinutes = (TextView) itemView.findViewById(R.id.tv_label_minutes_to);
        tvValueDays = (TextView) itemView.findViewById(R.id.tv_days_to);
        tvlValueHours = (TextView) itemView.findViewById(R.id.tv_hours_to);
        tvValueMinutes = (TextView) itemView.findViewById(R.id.tv_minutes_to);
        tvLabelCountDown = (TextView) itemView.findViewById(R.id.tv_label_countdown);

        this.itemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                Context view = BannerViewHolder.this.itemView.getContext();
                // All three must hold: a context, a bound item and a non-empty link.
                if (view != null && item != null && !TextUtils.isEmpty(bannerLink)) {
                    GAUtil.with(view).setEvent("Home", "Acessar Banner", item.tagToGa);
                    // Set before navigation so the opened screen can read the origin from this
                    // static dimension.
                    GAUtil.gaCustomDimensionHomeOrigin = "Banner";

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(bannerLink));
                    ClickToOpenManager.next(intent, view);
                }
            }
        });
    }

    @Override
    public void onBind(final InitContainer container) {
        Context context = itemView.getContext();
        // Holders are recycled, so a timer left over from an earlier container must stop before
        // rebinding.
        if (counterClass != null) {
            counterClass.cancel();
            counterClass = null;
        }

        List<InitItem> items = container.getItems();
        // Only the first item is shown; for a null or empty list the view keeps whatever the
        // previous bind left in it.
        item = items != null && !items.isEmpty() ? items.get(0) : null;
        if (item != null) {
            // Hidden until setCountdown decides, so a stale countdown is not visible while the new
            // image loads.
            containerCountDown.setVisibility(View.GONE);
            banner = item.banner;
            countdown = item.countdown;

            if (countdown != null) {
                Banner bannerCounDown = countdown.getBanner();
                Calendar cal = Calendar.getInstance();
                cal.setTimeZone(new SimpleTimeZone(15, "GMT-03:00"));
                // For example, an end time two hours after now gives 7,200,000 ms.
                timeToEnd = countdown.getTo() - cal.getTimeInMillis();

                // Without a countdown banner nothing is loaded, and the plain banner is not used
                // as a fallback here.
                if (bannerCounDown != null) {
                    bannerLink = bannerCounDown.getLink();
                    String bannerUrl = bannerCounDown.getThumbnail();
                    // With an empty thumbnail neither the image nor the countdown starts.
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        imgBanner.setContentDescription(item.tagToGa);

                        // The countdown is started only once the banner image has loaded
                        Picasso.with(context).load(bannerUrl)
                                .into(imgBanner, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // Reads the field when the load succeeds, so it uses
                                        // whatever countdown the holder holds at that moment.
                                        setCountdown(BannerViewHolder.this.countdown);
                                    }
                                    @Override
                                    public void onError() {}
                                });

                        // The impression is logged as soon as the load is requested, without
                        // waiting for it to succeed.
                        setGaEventOnViewAds(context);
                    }
                }
            } else if (banner != null) {
                showBannerDefault();
            }
        }
    }

    private void setGaEventOnViewAds(Context context) {
        // The static flag limits the impression event to the first banner shown while the flag
        // stays false; every later call skips it.
        if (!CompshopApplication.isShownHomeBanner) {
            GAUtil.with(context).setEvent("Home", "Exibir Banner (impressão)", item.tagToGa);
            CompshopApplication.isShownHomeBanner = true;
        }
    }

    final void setCountdown(CountDown countDown) {
        Context context = itemView.getContext();
        // A countdown without a positive end time is treated as absent.
        if (countDown != null && countDown.getTo() > 0) {
            // An end already passed at bind time shows the plain banner instead of a countdown.
            if (timeToEnd <= 0) {
                showBannerDefault();
            } else {
                // A one-shot notification carrying the countdown message is scheduled for the end
                // time.
                ScheduleUtil.scheduleOnce(context, countDown.getNotificationMessage(), countDown.getTo(), CountDownReceiver.class);
                formatTextViews();
                if (counterClass != null) {
                    counterClass.cancel();
                }
                // A one-minute interval fits a display that stops at minutes.
                counterClass = new CounterClass(timeToEnd, 1000 * 60);
                counterClass.start();
                containerCountDown.setVisibility(View.VISIBLE);
            }
        } else {
            // The banner image stays loaded; only the overlay is hidden, and the home background
            // is reset to transparent.
            containerCountDown.setVisibility(View.GONE);
            BusUtil.post(new BannerBackgroundColorEvent(ContextCompat.getColor(context, android.R.color.transparent)));
        }
    }

    class CounterClass extends CountDownTimer {

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remainder into units: 90,061,000 ms gives 1 day, then 3,661,000 ms left
            // gives 1 hour, then 61,000 ms gives 1 minute; the seconds are dropped.
            int days = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
            // The long literals keep the product in long arithmetic.
            millisUntilFinished -= days * 24L * 60L * 60L * 1000L;
            long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
            millisUntilFinished -= hours * 60 * 60 * 1000;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);

            setCountDownValues(tvLabelDays, R.plurals.plurals_days, tvValueDays, days);
            setCountDownValues(tvLabelHours, R.plurals.plurals_hours, tvlValueHours, (int) hours);
            setCountDownValues(tvLabelMinutes, R.plurals.plurals_minutes, tvValueMinutes, (int) minutes);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the view switches to the plain banner.
            showBannerDefault();
        }
    }

    /**
     * Needs item to have been set by onBind, because it reads item.tagToGa.
     */
    final void showBannerDefault() {
        Context context = itemView.getContext();
        containerCountDown.setVisibility(View.GONE);
        BusUtil.post(new BannerBackgroundColorEvent(ContextCompat.getColor(context, android.R.color.transparent)));

        if (banner != null) {
            // An empty thumbnail is turned into null before it is passed to Picasso.
            String bannerUrl = !TextUtils.isEmpty(banner.getThumbnail()) ? banner.getThumbnail() : null;

            bannerLink = banner.getLink();

            imgBanner.setContentDescription(item.tagToGa);

            Picasso.with(context).load(bannerUrl).into(imgBanner, null);

            setGaEventOnViewAds(context);
        }
    }

    /**
     * Reads the countdown field, so it must be non-null; setCountdown calls it only after checking
     * its argument.
     */
    private void formatTextViews() {
        setCountDownFontColor(countdown.getFontColor(), tvLabelDays, tvLabelHours, tvLabelMinutes,
                tvValueDays, tvlValueHours, tvValueMinutes, tvLabelCountDown);

        // Labels get the given size and values twice it; for example, 12 gives labels of 12 and
        // digits of 24.
        if (countdown.getFontSize() > 0) {
            int time = countdown.getFontSize();
            setCountDownFontSize(time, tvLabelDays, tvLabelHours, tvLabelMinutes, tvLabelCountDown);

            setCountDownFontSize((time * 2), tvValueDays, tvlValueHours, tvValueMinutes);
        }

        // Colour strings must be in a form Color.parseColor accepts, such as #RRGGBB; any other
        // value throws IllegalArgumentException.
        if (!TextUtils.isEmpty(countdown.getBackgroundColor())) {
            containerCountDown.setBackgroundColor(Color.parseColor(countdown.getBackgroundColor()));
        }

        // The home background colour is posted on the bus for other subscribers to apply.
        if (!TextUtils.isEmpty(countdown.getHomeBackgroundColor())) {
            BusUtil.post(new BannerBackgroundColorEvent(Color.parseColor(countdown.getHomeBackgroundColor())));
        }
    }

    /**
     * TextView.setTextSize(float) interprets the value in sp units.
     */
    private void setCountDownFontSize(final int dpiSize, final TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextSize(dpiSize);
        }
    }

    private void setCountDownFontColor(final String hexaColor, final TextView... textViews) {
        // A null or empty colour leaves the views' current colours as they are.
        if (hexaColor != null && !hexaColor.isEmpty()) {
            int color = Color.parseColor(hexaColor);
            for (TextView textView : textViews) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * The label uses the plural form for the quantity and the value is zero-padded to two digits;
     * for example, 5 shows as "05".
     */
    final void setCountDownValues(final TextView label, final int resourceId, final TextView value, int time) {
        DecimalFormat formatter = new DecimalFormat("00");

        label.setText(itemView.getContext().getResources().getQuantityString(resourceId, time));
        value.setText(formatter.format(time));
    }

    /**
     * Event posted on BusUtil with a colour int; transparent signals that the countdown no longer
     * colours the home background.
     */
    public class BannerBackgroundColorEvent {

        private int color;

        public BannerBackgroundColorEvent(int color) {
            this.color = color;
        }

        public int getColor() {
            return this.color;
        }
    }
}
