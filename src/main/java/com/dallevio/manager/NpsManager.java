/*
 * Decides when to show the NPS bottom-sheet survey. Server settings from an Nps object are stored
 * in SharedPreferencesUtil, while NpsDao keeps one Inquiry per app version, whose PU and offer
 * goal counts addNpsGoal raises. showAlert opens the dialog only when the feature is active for
 * this version, a goal is reached, the version is unrated, and neither the hold window nor the
 * quarantine window is running. Showing the dialog starts the hold window; saveInquiryData starts
 * quarantine and timestamps the inquiry.
 */
package com.dallevio.manager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.model.Inquiry;
import com.dallevio.model.Nps;
import com.dallevio.storage.NpsDao;
import com.dallevio.ui.dialog.NpsBottomSheetDialog;
import com.dallevio.util.SharedPreferencesUtil;
import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

public class NpsManager {

    public static String GA_EVENT_CATEGORY_NPS = "NPS";
    public static int PROMOTERS_SCORE = 8;

    /**
     * Default window lengths in days, used when the stored setting is zero or less.
     */
    private static final int HOLD_TIME = 40;
    private static final int QUARANTINE_TIME = 60;

    /**
     * Thresholds checked by reachGoalByInquiry, alone or in combination.
     */
    private static final int MARK_VALUE_OFFER = 8;
    private static final int MARK_VALUE_PU = 10;
    private static final int MARK_VALUE_OFFER_COMBINATION = 4;
    private static final int MARK_VALUE_PU_COMBINATION = 5;

    /**
     * A null Nps keeps the previously stored settings, so the last configuration stays in effect.
     */
    public static void initNPS(Nps nps) {
        if (nps != null) {
            SharedPreferencesUtil.set("npsActive", nps.getActive());
            SharedPreferencesUtil.set("npsMinVersion", nps.getMinVersion());
            SharedPreferencesUtil.set("npsQuarantineTime", nps.getQuarantineTime());
            SharedPreferencesUtil.set("npsHoldingTime", nps.getHoldTime());
        }
    }

    public static void showAlert(final FragmentActivity fragmentActivity, Nps nps) {
        initNPS(nps);
        // The first two checks read only preferences; wasRated and reachTheGoal each open their
        // own NpsDao query for the current app version.
        if (!isQuarantined() && !isWaiting() && !wasRated(fragmentActivity) && hasActiveStatus(
                fragmentActivity) && reachTheGoal(fragmentActivity)) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. Posting defers the dialog until the current message finishes.
            Handler handle = new Handler();

            handle.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NpsBottomSheetDialog npsDialog = new NpsBottomSheetDialog();
                        npsDialog.show(fragmentActivity.getSupportFragmentManager(),
                                npsDialog.getTag());
                        // The hold date is recorded only if show did not throw, which starts the
                        // isWaiting window.
                        SharedPreferencesUtil
                                .set("npsHoldDate", Calendar.getInstance().getTimeInMillis());
                    } catch (Exception e) {
                        Crashlytics.getInstance().core.logException(e);
                    }
                }
            });

        }
    }

    private static boolean hasActiveStatus(Context context) {
        // The version from getAppVersionDevice is 449, so a stored minimum of 450 keeps the survey
        // off even when npsActive is true.
        return SharedPreferencesUtil.getBoolean("npsActive") &&
                getAppVersionDevice() >= SharedPreferencesUtil.getLong("npsMinVersion");

    }

    public static void addNpsGoal(Context ctx, String type) {
        // Goals keep counting until the version has both reached a goal and been rated, and stop
        // while quarantined.
        if (hasActiveStatus(ctx)
                && (!reachTheGoal(ctx) || !wasRated(ctx)) && !isQuarantined()) {
            NpsDao npsDao = new NpsDao(ctx);

            Inquiry inquiry = npsDao.findInquiryByVersion(getAppVersionDevice());

            // The first goal for a version creates and inserts its Inquiry tagged with that
            // version; later goals update it.
            if (inquiry == null) {
                inquiry = new Inquiry();
                addGoalByType(type, inquiry);
                inquiry.setAppVersion(getAppVersionDevice());
                npsDao.insert(inquiry);
            } else {
                addGoalByType(type, inquiry);
                npsDao.update(inquiry);
            }

            npsDao.closeConnection();
        }
    }

    private static boolean reachTheGoal(Context ctx) {
        boolean reachTheGoal = false;
        if (ctx == null) {
            Crashlytics.getInstance().core.log("Context is null");
        } else {
            NpsDao npsDao = new NpsDao(ctx);

            Inquiry inquiry = npsDao.findInquiryByVersion(getAppVersionDevice());

            npsDao.closeConnection();

            if (inquiry != null && reachGoalByInquiry(inquiry)) {
                reachTheGoal = true;
            }
        }

        return reachTheGoal;
    }

    private static boolean wasRated(Context ctx) {
        boolean wasRated = false;
        if (ctx == null) {
            Crashlytics.getInstance().core.log("Context is null");
        } else {
            NpsDao npsDao = new NpsDao(ctx);

            Inquiry inquiry = npsDao.findInquiryByVersion(getAppVersionDevice());

            npsDao.closeConnection();

            if (inquiry != null && inquiry.getDate() != null) {
                wasRated = true;
            }
        }

        return wasRated;
    }

    private static boolean reachGoalByInquiry(Inquiry inquiry) {
        // Either count can pass alone, or both together at lower levels: PU 5 with offer 4 passes,
        // PU 9 with offer 3 fails, offer 8 passes alone.
        return inquiry.getGoalPu() >= MARK_VALUE_PU
                || inquiry.getGoalOffer() >= MARK_VALUE_OFFER
                || ((inquiry.getGoalPu() >= MARK_VALUE_PU_COMBINATION)
                && (inquiry.getGoalOffer() >= MARK_VALUE_OFFER_COMBINATION));
    }

    public static long getAppVersionDevice() {
        long appVersionNumber = 0;
        try {
            String appVersionNumberStr = "4.4.9";
            // Dots and whitespace are removed before parsing, so "4.4.9" becomes 449.
            appVersionNumberStr = appVersionNumberStr.replaceAll("\\s|\\.", "");
            appVersionNumber = Long.parseLong(appVersionNumberStr);
        } catch (NumberFormatException nfe) {
            // a non-numeric version name yields 0
        }
        return appVersionNumber;
    }

    private static void addGoalByType(String type, Inquiry inquiry) {
        // Any type other than the PU type counts as an offer goal; type must be non-null.
        if (type.equals(FlowActivityDetectorEnum.PU.getType())) {
            inquiry.setGoalPu(inquiry.getGoalPu() + 1);
        } else {
            inquiry.setGoalOffer(inquiry.getGoalOffer() + 1);
        }
    }

    public static void saveInquiryData(Context ctx) {
        if (ctx == null) {
            Crashlytics.getInstance().core.log("Context is null");
        } else {
            Calendar cal = Calendar.getInstance();
            // Quarantine starts from now even when no inquiry exists for this version.
            SharedPreferencesUtil.set("npsQuarantineDate", cal.getTimeInMillis());

            NpsDao npsDao = new NpsDao(ctx);

            Inquiry inquiry = npsDao.findInquiryByVersion(getAppVersionDevice());

            if (inquiry != null) {
                inquiry.setTimestamp(cal.getTimeInMillis());
                npsDao.update(inquiry);
                npsDao.closeConnection();
            }
        }
    }

    private static boolean isWaiting() {

        long holdDate = SharedPreferencesUtil.getLong("npsHoldDate");
        int holdTime = SharedPreferencesUtil.getInt("npsHoldingTime");

        // A hold date of 0 means never shown, so never waiting. Example: shown 10 days ago with no
        // stored hold time gives 10 < 40, so still waiting.
        long HOLDING_DAYS = HOLD_TIME;
        if (holdTime > 0) {
            HOLDING_DAYS = holdTime;
        }

        return holdDate > 0 && calculateDateDifferenceInDays(holdDate, Calendar.getInstance()
                .getTimeInMillis()) < HOLDING_DAYS;
    }

    private static boolean isQuarantined() {

        long quarantineDate = SharedPreferencesUtil.getLong("npsQuarantineDate");
        int quarantineTime = SharedPreferencesUtil.getInt("npsQuarantineTime");

        // Same rule as isWaiting with a 60-day default; a quarantine date of 0 means
        // saveInquiryData never ran.
        long QUARANTINE_DAYS = QUARANTINE_TIME;
        if (quarantineTime > 0) {
            QUARANTINE_DAYS = quarantineTime;
        }

        return quarantineDate > 0
                && calculateDateDifferenceInDays(quarantineDate, Calendar.getInstance()
                .getTimeInMillis()) < QUARANTINE_DAYS;
    }

    private static int calculateDateDifferenceInDays(long mNextDate, long mCurrentDate) {
        // Milliseconds divided by one day's 86,400,000 and truncated toward zero, so 2.9 days
        // gives 2.
        return (int) ((mCurrentDate - mNextDate) / 86400000);
    }


}
