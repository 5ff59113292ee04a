package com.dallevio.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dallevio.constant.Const;
import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.FlowObserverPool;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.callback.FlowObserver;

import java.util.HashMap;

public class FlowUtil {
    public static final String SEARCH_RESULT = "FLOW_SEARCH_RESULT";
    public static final String FLOW_DETECTOR_ENUM = "FLOW_DETECTOR_ENUM";

    /**
     * A null result maps to the NO_RESULTS screen. A type with no detector yields null, which
     * means no navigation at all.
     */
    private static Intent getNextIntent(Context context, BwsDetailedBase result, int flag, HashMap<String, String> queryParameters) {
        Intent intent = null;
        if (result != null) {
            FlowActivityDetectorEnum detector = FlowActivityDetectorEnum.getDetector(result.getType());
            if (detector != null) {
                intent = detector.getIntent(context);

                // Zero or negative flags add nothing to the intent.
                if (flag > 0) {
                    intent.addFlags(flag);
                }

                // Query parameters are attached only when non-empty.
                if (queryParameters != null && !queryParameters.isEmpty()) {
                    intent.putExtra(Const.QUERY_PARAMETER, queryParameters);
                }
                // These keys are read back by getSearchResult and getDetectorEnum.
                intent.putExtra(SEARCH_RESULT, result);
                intent.putExtra(FLOW_DETECTOR_ENUM, detector);
            }
        } else {
            // The no-results intent carries no flags, parameters or extras.
            intent = FlowActivityDetectorEnum.NO_RESULTS.getIntent(context);
        }
        return intent;
    }

    public static void next(Context context, BwsDetailedBase result) {
        next(context, result, 0, null);
    }

    /**
     * Irá notificar todos os Observers, caso o Intent seja diferente
     * de nulo. Caso seja nulo, não fará nada.
     */
    public static void next(Context context, BwsDetailedBase result, int flag, HashMap<String, String> queryParameters) {
        Intent intent = getNextIntent(context, result, flag, queryParameters);
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /**
     * Irá notificar todos os Observers, caso o Intent seja diferente
     * de nulo. Caso seja nulo, não fará nada.
     */
    public static void nextForResult(FragmentActivity activity, BwsDetailedBase result, int requestCode) {
        Intent intent = getNextIntent(activity, result, 0, null);
        // Observers can veto the start. The activity is launched only when notifyWillStartActivity
        // returns true.
        if (intent != null && FlowObserverPool.notifyWillStartActivity(intent)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Notifica Observers e caso aceite o Intent, ele será iniciado.
     */
    private static void startActivity(Context context, Intent intent) {
        if (FlowObserverPool.notifyWillStartActivity(intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * Registra um Observer para ele ser notificado toda vez que o fluxo for iniciar uma Activity.
     */
    public static void registerObserver(FlowObserver observer) {
        FlowObserverPool.register(observer);
    }

    /**
     * Removerá o Observer para deixar de ser notificado.
     */
    public static void unregisterObserver(FlowObserver observer) {
        FlowObserverPool.unregister(observer);
    }

    /**
     * Recupera o {@link BwsDetailedBase} existente no intent
     */
    public static BwsDetailedBase getSearchResult(Intent intent) {
        // Returns null when the extra is absent, as it is for the no-results intent.
        return intent.getParcelableExtra(FlowUtil.SEARCH_RESULT);
    }

    public static FlowActivityDetectorEnum getDetectorEnum(Intent intent) {
        return intent.getParcelableExtra(FlowUtil.FLOW_DETECTOR_ENUM);
    }

    /**
     * Atualiza o {@link SearchResponse} existente no intent
     */
    public static void setSearchResult(Intent intent, SearchResponse searchResult) {
        // This overwrites the same key, so getSearchResult then returns this response.
        intent.putExtra(FlowUtil.SEARCH_RESULT, searchResult);
    }

}
