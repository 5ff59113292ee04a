/*
 * Base activity that gives every screen a shared progress dialog, analytics reporting and custom
 * fonts, plus static helpers for on-demand feature tutorials. The lifecycle methods pair up:
 * onStart registers the local broadcast error handler and reports the start to Google Analytics,
 * and onStop closes the dialog, unregisters the handler and reports the stop. Each resume tells
 * the application which screen is in front. showProgress keeps the request it is given, so
 * cancelling the dialog cancels that call. The tutorial helpers read a query-parameter map from
 * the launching intent, match its featureId against the enum, reveal the matching child of an
 * overlay layout and close the overlay on tap.
 */
package com.dallevio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import br.com.buscape.MainPack.R;

import com.dallevio.CommonApplication;
import com.dallevio.CompshopApplication;
import com.dallevio.constant.Const;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ProgressDialogHandler;
import com.dallevio.ui.callback.ProgressDialogHandlerImpl;
import com.dallevio.util.SharedPreferencesUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseFragmentActivity extends AppCompatActivity implements ProgressDialogHandler {

    /**
     * Localizações para posicionar tutorial
     */
    public static int[]   ONDEMAND_TUTORIAL_TARGET_VIEW_POSITION = new int[2];

    private static SupportMenuItem searchMenu;

    /**
     * Created in onCreate on that thread's looper, so the runnables posted by showProgress run on
     * the UI thread; showProgress must not be called before onCreate.
     */
    private              Handler                        mHandler                   = null;
    /**
     * Only the latest request passed to showProgress is kept, so a later call replaces an earlier
     * one and only that one is cancelled from the dialog.
     */
    private              Call<?>                        mCurrentRequest            = null;
    ProgressDialogHandlerImpl mProgressDialogHandlerImpl = new ProgressDialogHandlerImpl();

    @Override
    public void onDialogCancelled() {
        // Stays null until showProgress has run, so cancelling the dialog before then does
        // nothing.
        if (mCurrentRequest != null) {
            mCurrentRequest.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mHandler = new Handler(Looper.myLooper());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the error handler only listens between start
        // and stop.
        mProgressDialogHandlerImpl.registerLocalBroadCastErrorHandler(this);

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the application's record follows whichever screen comes back to
        // the front.
        setCaller();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is closed whenever the activity leaves the screen, before the error handler
        // is unregistered.
        dismissProgressDialog();

        mProgressDialogHandlerImpl.unregisterLocalBroadCastErrorHandler(this);

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // The application is handed this activity before the framework's own teardown runs.
        CompshopApplication.instance.mustDie(this);
        super.onDestroy();
    }

    @Override
    public void showProgress(Call<?> request) {
        // The request is stored at once, but the dialog is shown later through the handler, so
        // callers on other threads can use this method.
        this.mCurrentRequest = request;
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialogHandlerImpl.showProgress(getActivityContext(), BaseFragmentActivity.this);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialogHandlerImpl != null) {
            mProgressDialogHandlerImpl.cancelProgressDialog();
        }
    }

    @Override
    public boolean isNotFinishing() {
        return !isFinishing();
    }

    @Override
    public boolean canManipulateNetworkAlertHandler() {
        // Subclasses opt in to network alerts by implementing NetworkAlertHandler, as
        // CameraSourceActivity does.
        return this instanceof NetworkAlertHandler;
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public NetworkAlertHandler getNetworkAlertHandler() {
        // Gives null for subclasses that don't implement NetworkAlertHandler.
        return (this instanceof NetworkAlertHandler) ? (NetworkAlertHandler) this : null;
    }

    @Override
    public ProgressDialogHandler getProgressDialogHandler() {
        return this;
    }

    /**
     * Provides name of the active activity to the application
     */
    public void setCaller() {
        ((CommonApplication) getApplication()).setCallerScreenForDialog(getClass().getCanonicalName());
    }

    /**
     * Funcao generica para pegar os querys parameteres de uma intent
     *
     * @param i Intent
     * @return Map<String, String> com queryParams, vazio caso não possua nenhum queryParameter,
     *     nunca nula
     */
    public static Map<String, String> getQueryParams(Intent i) {
        if (i != null) {
            Serializable params = i.getSerializableExtra(Const.QUERY_PARAMETER);
            // The serialised extra is returned as is when it is a Map, with an unchecked cast that
            // assumes string keys and values. A null intent, a missing extra or a value that is
            // not a Map all give a fresh empty map, so callers never get null.
            if (params != null && params instanceof Map) {
                return (Map<String, String>) params;
            }
        }
        return new HashMap<>();
    }

    /**
     * Links each featureId value from the query parameters to the id of its tutorial child view
     * inside the overlay layout.
     */
    public enum OnDemandFeatureTutorialEnum {
        BARCODE_SCAN("codigo_barras", R.id.tutorial_bar_code_scan),
        FAVORITES("favoritos", R.id.tutorial_favorite),
        PRICE_HISTORY("historico", R.id.tutorial_price_history);

        private String paramId;
        private int viewId;

        OnDemandFeatureTutorialEnum(String paramId, int viewId) {
            this.paramId = paramId;
            this.viewId = viewId;
        }

        public final String getParamId() {
            return paramId;
        }

        /**
         * Função que resgata id da View baseada em uma string
         *
         * @param paramId String com a featureId que qual a fluxo está vindo
         * @return a view ID atraves do featureId
         */
        public static int getTutorialViewId(String paramId) {
            OnDemandFeatureTutorialEnum[] f = values();
            // If no paramId matches, the result is 0. A null paramId matches nothing, because
            // equals is called on the enum's own string.
            int viewId = 0;
            for (OnDemandFeatureTutorialEnum feature : f) {
                if (feature.paramId.equals(paramId)) {
                    viewId = feature.viewId;
                    break;
                }
            }
            return viewId;
        }

        public static boolean hasFeatureParam(OnDemandFeatureTutorialEnum info, Intent intent) {
            // The containsKey check runs before get, so equals is only called on a key that is
            // present.
            return intent != null && getQueryParams(intent).containsKey("featureId") && (
                (String) getQueryParams(intent).get("featureId")).equals(info.paramId);
        }

    }

    /**
     * métodos comuns para as activities mostrarem/ocultarem os mesmos tutoriais
     *
     * verifica se a activity foi chamada com a featureId nos query params, remove o Extra e exibe a
     * tela de tutorial correspondente
     * @param activity elemento que pssa seu context
     * @param featureId string to compare on query params uri
     * @param lyt_tutorial layout contendo views do tutorial
     */
    public static void setOnDemandTutorial(final FragmentActivity activity, final String featureId, final ViewGroup lyt_tutorial) {
        // Without an overlay layout nothing happens, and no tap listener is set.
        if (lyt_tutorial != null) {
            Map<String, String> map = BaseFragmentActivity.getQueryParams(activity.getIntent());

            // getQueryParams never returns null, so the map check always passes; the featureId
            // must equal the caller's value exactly.
            if (map != null && map.containsKey("featureId") && map.get("featureId").equals(featureId)) {
                showTutorialView(activity, featureId, lyt_tutorial);
                // The extra is removed after the tutorial is shown, so a later call with the same
                // intent does not show it again.
                activity.getIntent().removeExtra(Const.QUERY_PARAMETER);
            } else if (!SharedPreferencesUtil.getBoolean("favoriteTutorial")
                && OnDemandFeatureTutorialEnum.FAVORITES.getParamId().equals(featureId)) {
                // Otherwise the favorites tutorial appears once: the stored flag is set right
                // after it is shown, so later calls fall through until that flag is cleared.
                showTutorialView(activity, featureId, lyt_tutorial);
                SharedPreferencesUtil.set("favoriteTutorial", true);
            }

            //Fecha o tutorial ao tocar na tela
            lyt_tutorial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fade-out starts and the view is hidden at once; clearing the listener
                    // means a second tap does nothing.
                    lyt_tutorial.startAnimation(
                        AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                    lyt_tutorial.setVisibility(View.GONE);
                    lyt_tutorial.setOnClickListener(null);
                }
            });
        }
    }

    private static void showTutorialView(final FragmentActivity activity, String paramId,
                                         ViewGroup lyt_tutorial) {
        // The overlay becomes visible even when no child matches, because the child lookup comes
        // after this.
        lyt_tutorial.setVisibility(View.VISIBLE);
        ViewGroup v = (ViewGroup) lyt_tutorial.findViewById(
            BaseFragmentActivity.OnDemandFeatureTutorialEnum.getTutorialViewId(paramId));
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            if (OnDemandFeatureTutorialEnum.PRICE_HISTORY.getParamId().equals(paramId)) {
                // This static array is shared by every activity and holds 0,0 until some code
                // writes a target position into it.
                v.setX(ONDEMAND_TUTORIAL_TARGET_VIEW_POSITION[0]);
                int position = ONDEMAND_TUTORIAL_TARGET_VIEW_POSITION[1];
                // The stored y is measured from the top of the screen, so the status bar height is
                // taken off. With a stored y of 600 and a bar of 50, the child is placed at 550.
                position -= getStatusBarHeight(activity);
                v.setY(position);
            }
        }
    }

    public static void hideTutorial(ViewGroup tutorial) {
        if (tutorial != null) {
            tutorial.setVisibility(View.GONE);
        }
    }

    protected static int getStatusBarHeight(FragmentActivity activity) {
        // The height is estimated as display height minus the measured height of root_view: 1920
        // minus 1870 gives 50. It is 0 when the layout has no root_view, and it only means
        // something once root_view has been measured.
        View rootView = activity.findViewById(R.id.root_view);

        if (rootView == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels - rootView.getMeasuredHeight();
    }
}
