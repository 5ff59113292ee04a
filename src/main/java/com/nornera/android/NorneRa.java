package com.nornera.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.nornera.android.ads.core.AdsCategoriesService;
import com.nornera.android.ads.notification.NotificationAdRequest;
import com.nornera.android.ads.notification.NotificationAdResponse;
import com.nornera.android.ads.notification.NotificationIntentHandler;
import com.nornera.android.core.communication.Request;
import com.nornera.android.core.communication.listeners.CategoriesRequestListener;
import com.nornera.android.core.communication.listeners.ImageRequestListener;
import com.nornera.android.core.communication.listeners.RetailMapImageRequestListener;
import com.nornera.android.core.communication.listeners.RetailMapsRequestListener;
import com.nornera.android.core.communication.listeners.RetailsRequestListener;
import com.nornera.android.core.communication.listeners.StoresRequestListener;
import com.nornera.android.core.permissions.PermissionsListener;
import com.nornera.android.core.permissions.PermissionsManager;
import com.nornera.android.exception.NorneRaAPIException;
import com.nornera.android.location.listeners.LocationListener;
import com.nornera.android.models.Category;
import com.nornera.android.models.Retail;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.RetailMapImage;
import com.nornera.android.models.Store;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.LocationController;
import com.nornera.android.private_.LocationCriteria;
import com.nornera.android.private_.MapsLocationCriteria;
import com.nornera.android.private_.ModuleEnabler;
import com.nornera.android.private_.RetailService;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;
import java.util.Locale;

/**
 * Use this class to access the functionalities of SDK. The initialization of the SDK is required for the first use
 * of its features.
 * Most of the functions in this class take a corresponding listener that will be notified with the request results,
 * and some of them return a {@link Request} object for the request operation.
 */
public final class NorneRa
{
    /**
     * Static-only entry point. The private constructor keeps it from being instantiated.
     */
    private NorneRa()
    {}

    /**
     * Should be called before any usage of the SDK features.
     *
     * @param context
     * @param options
     */
    public static void init(Context context, NorneRaOptions options)
    {
        // Only the application context is passed on, so an activity given here is not retained
        // through this call. The context must not be null.
        ModuleEnabler.initialize(context.getApplicationContext(), options, FeatureModule.SDK);
    }

    /**
     * Enables or disables the notification handler on the hosting activity.
     * You can check the state by calling {@link NorneRa#isNotificationAdEnabled}.
     *
     * @param activity
     * @param forward
     */
    public static void setNotificationAdEnabled(Activity activity, boolean forward)
    {
        NotificationIntentHandler.setEnabled(activity, forward);
    }

    /**
     * Sets the ad request used for notification ads.
     *
     * @param context
     * @param request
     */
    public static void setNotificationAdRequest(Context context, NotificationAdRequest request)
    {
        NotificationIntentHandler.setNotificationAdRequest(context, request);
    }

    /**
     * Allows to inspect the notification state.
     *
     * @param context
     * @return if the notification ad is enabled
     */
    public static boolean isNotificationAdEnabled(Context context)
    {
        return NotificationIntentHandler.isEnabled(context);
    }

    /**
     * Request to receive the ads categories available.
     *
     * @param context
     * @param locale   Locale of the categories names
     * @param listener {@link com.nornera.android.core.communication.listeners.CategoriesRequestListener}
     */
    public static void requestAdsCategories(Context context, Locale locale, final CategoriesRequestListener listener)
    {
        // The listener is wrapped so that both the result and the error are posted through
        // TaskExecutor instead of being called directly from the loader's callback.
        AdsCategoriesService.requestCategories(context, locale, new CategoriesCallback(listener));
    }

    /**
     * Request to the available retails
     *
     * @param context
     * @param listener {@link com.nornera.android.core.communication.listeners.RetailsRequestListener}
     */
    public static void requestRetails(Context context, final RetailsRequestListener listener)
    {
        // Wrapped in the same way as the categories request. Unlike the image, map and store
        // calls, this one returns no Request.
        RetailService.requestRetails(context, new RetailsCallback(listener));
    }

    /**
     * Request to the retail image.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that you wish the image
     * @param listener   {@link com.nornera.android.core.communication.listeners.ImageRequestListener}
     */
    public static Request requestRetailImage(Context context, String retailId, final ImageRequestListener listener)
    {
        // Cache use defaults to true. Call the four-argument overload with isCacheToUse false to
        // change that.
        return requestRetailImage(context, retailId, true, listener);
    }

    /**
     * Request to the retail image.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that you wish the image
     * @param isCacheToUse
     * @param listener   {@link com.nornera.android.core.communication.listeners.ImageRequestListener}
     */
    public static Request requestRetailImage(Context context, String retailId, boolean isCacheToUse, final ImageRequestListener listener)
    {
        // The Request from RetailService is returned as is. The listener is wrapped so delivery
        // goes through TaskExecutor.
        return RetailService.requestRetailImage(context, retailId, isCacheToUse, new RetailImageCallback(listener));
    }

    /**
     * Request to the retail thumb of image.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that you wish the image
     * @param listener   {@link com.nornera.android.core.communication.listeners.ImageRequestListener}
     */
    public static Request requestRetailImageThumbNail(Context context, String retailId, final ImageRequestListener listener)
    {
        // The method name is spelled ThumbNail, but it forwards to requestRetailImageThumbnail
        // with cache use on. Both names are public, so renaming either one changes the API.
        return requestRetailImageThumbnail(context, retailId, true, listener);
    }

    /**
     * Request to the retail thumb of image.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that you wish the image
     * @param isCacheToUse
     * @param listener   {@link com.nornera.android.core.communication.listeners.ImageRequestListener}
     */
    public static Request requestRetailImageThumbnail(Context context, String retailId, boolean isCacheToUse, final ImageRequestListener listener)
    {
        // Same delivery path as requestRetailImage, through a RetailThumbnailCallback wrapper.
        return RetailService.requestRetailImageThumbnail(context, retailId, isCacheToUse, new RetailThumbnailCallback(listener));
    }

    /**
     * Request to the available maps of a retail.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that you wish the maps list
     * @param listener   {@link com.nornera.android.core.communication.listeners.RetailMapsRequestListener}
     */
    public static Request requestMaps(Context context, String retailId, final RetailMapsRequestListener listener)
            throws NorneRaAPIException
    {
        // This is the only request here whose signature declares NorneRaAPIException.
        return RetailService.requestMaps(context, retailId, new RetailMapsCallback(listener));
    }

    /**
     * Request to the map image.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that the map belongs
     * @param mapId      The id of the map to fetch
     * @param listener   {@link com.nornera.android.core.communication.listeners.RetailMapImageRequestListener}
     */
    public static Request requestMapImage(Context context, String retailId, String mapId, final RetailMapImageRequestListener listener)
    {
        // Cache use defaults to true, as in the retail image overloads.
        return requestMapImage(context, retailId, mapId, true, listener);
    }

    /**
     * Request to the map image.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that the map belongs
     * @param mapId      The id of the map to fetch
     * @param isCacheToUse
     * @param listener   {@link com.nornera.android.core.communication.listeners.RetailMapImageRequestListener}
     */
    public static Request requestMapImage(Context context, String retailId, String mapId, boolean isCacheToUse, final RetailMapImageRequestListener listener)
    {
        // The MapImageCallback wrapper posts success through MapImageSuccessRunnable and posts errors through
        // an inline runnable.
        return RetailService.requestMapImage(context, retailId, mapId, isCacheToUse, new MapImageCallback(listener));
    }

    /**
     * Request to the available stores of a retail.
     *
     * @param context    Context to perform request
     * @param retailId   The id of the retail that you wish the stores list
     * @param locale
     * @param listener   {@link com.nornera.android.core.communication.listeners.StoresRequestListener}
     */
    public static Request requestStores(Context context, String retailId, Locale locale, final StoresRequestListener listener)
    {
        // The locale is handed to RetailService unchanged.
        return RetailService.requestStores(context, retailId, locale, new StoresCallback(listener));
    }

    /**
     * Starts maps location updates.
     * The result is returned to the {@link com.nornera.android.location.listeners.LocationListener}
     *
     * @param context
     * @param listener
     */
    public static void requestMapsLocationUpdates(Context context, LocationListener listener)
    {
        // Each call builds a new MapsLocationCriteria. Removal takes only the listener, so the
        // same listener object must later be passed to removeMapsLocationUpdates.
        LocationController.requestLocationUpdates(context, listener, new MapsLocationCriteria());
    }

    /**
     * Removes a previously maps location request.
     *
     * @param context
     * @param listener
     */
    public static void removeMapsLocationUpdates(Context context, LocationListener listener)
    {
        // The subscription is identified by the listener alone; no criteria are passed.
        LocationController.removeLocationUpdates(context, listener);
    }

    /**
     * Makes a single maps location request.
     *
     * @param context
     * @param listener
     */
    public static void requestMapsLocation(Context context, LocationListener listener)
    {
        // Asks for one fix with maps criteria. requestLocation uses plain LocationCriteria
        // instead.
        LocationController.requestSingleLocation(context, listener, new MapsLocationCriteria());
    }

    /**
     * Makes a single location request.
     *
     * @param context
     * @param listener
     */
    public static void requestLocation(Context context, LocationListener listener)
    {
        // Asks for one fix with plain LocationCriteria.
        LocationController.requestSingleLocation(context, listener, new LocationCriteria());
    }

    /**
     * Prompt the user for location permission
     *
     * @param activity to receive the result of the permission prompt.
     * @param alwaysAsk to instruct the sdk to always ask for the permission or only the first time.
     */
    public static void requestLocationPermission(Activity activity, boolean alwaysAsk)
    {
        LocationController.requestLocationPermission(activity, alwaysAsk);
    }

    /**
     * Prompt the user for coarse location permission
     *
     * @param activity to receive the result of the permission prompt.
     * @param alwaysAsk to instruct the sdk to always ask for the permission or only the first time.
     */
    public static void requestCoarseLocationPermission(Activity activity, boolean alwaysAsk)
    {
        requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, alwaysAsk, null);
    }

    /**
     * Prompt the user for runtime permissions
     *
     * @param activity to receive the result of the permission prompt.
     * @param permissions the permissions requested
     * @param alwaysAsk to instruct the sdk to always ask for the permissions or only the first time.
     * @param listener callback with the result of the prompt.
     */
    public static void requestPermissions(Activity activity, String[] permissions, boolean alwaysAsk, PermissionsListener listener)
    {
        // Goes through the shared PermissionsManager instance. The listener receives the outcome
        // of the prompt.
        PermissionsManager.getInstance().requestPermissions(activity, permissions, alwaysAsk, listener);
    }

    /**
     * Returns a matched {@link NotificationAdResponse} to the notification
     *
     * @param context
     * @param notificationId  The notification identifier that contains the ad
     * @return {@link NotificationAdResponse}
     */
    public static NotificationAdResponse getNotificationById(Context context, String notificationId)
    {
        // Looked up on the handler instance obtained for this context.
        return NotificationIntentHandler.getInstance(context).getNotification(notificationId);
    }

    /**
     * Show the notification ads view
     *
     * @param context
     * @param notificationId
     */
    public static void showNotificationById(Context context, String notificationId)
    {
        // Uses the same handler instance lookup as getNotificationById.
        NotificationIntentHandler.getInstance(context).showNotification(notificationId);
    }

    /**
     * Discards the notification ads with the given id
     *
     * @param context
     * @param notificationId
     * @return
     */
    public static boolean discardNotificationById(Context context, String notificationId)
    {
        // Returns whatever the handler reports for the discard.
        return NotificationIntentHandler.getInstance(context).discardNotification(notificationId);
    }

    /**
     * Adapts LoadCallback to CategoriesRequestListener. Each outcome is re-posted through TaskExecutor
     * rather than delivered inside the loader's own call.
     */
    static final class CategoriesCallback implements LoadCallback < List < Category > >
    {
        CategoriesCallback(CategoriesRequestListener categoriesrequestlistener)
        {
            listener = categoriesrequestlistener;
        }

        @Override
        public final void onSuccess(final List < Category > categories)
        {
            // Posting instead of calling directly moves delivery to the thread TaskExecutor runs its
            // tasks on.
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onRequestFinished(categories);
                }

            });
        }

        @Override
        public final void onError(final NorneRaException e)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(e);
                }

            });
        }

        final CategoriesRequestListener listener;
    }

    /**
     * Adapts LoadCallback to RetailsRequestListener. Success and error both reach the listener only
     * through TaskExecutor.
     */
    static final class RetailsCallback implements LoadCallback < List < Retail > >
    {
        RetailsCallback(RetailsRequestListener retailsrequestlistener)
        {
            listener = retailsrequestlistener;
        }

        @Override
        public final void onSuccess(final List < Retail > retails)
        {
            // The list is captured as final so the posted runnable can deliver it later.
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onRequestFinished(retails);
                }

            });
        }

        @Override
        public final void onError(final NorneRaException e)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(e);
                }

            });
        }

        final RetailsRequestListener listener;
    }

    /**
     * Adapts LoadCallback to ImageRequestListener for full retail images. Both outcomes are posted
     * through TaskExecutor.
     */
    static final class RetailImageCallback implements LoadCallback < Bitmap >
    {
        RetailImageCallback(ImageRequestListener imagerequestlistener)
        {
            listener = imagerequestlistener;
        }

        @Override
        public final void onSuccess(final Bitmap bitmap)
        {
            // The bitmap is captured as final and handed over when the runnable runs.
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onRequestImageFinished(bitmap);
                }

            });
        }

        @Override
        public final void onError(final NorneRaException exception)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(exception);
                }

            });
        }

        final ImageRequestListener listener;
    }

    /**
     * Adapts LoadCallback to ImageRequestListener for retail thumbnails. Both outcomes are posted
     * through TaskExecutor.
     */
    static final class RetailThumbnailCallback implements LoadCallback < Bitmap >
    {
        RetailThumbnailCallback(ImageRequestListener imagerequestlistener)
        {
            listener = imagerequestlistener;
        }

        @Override
        public final void onSuccess(final Bitmap bitmap)
        {
            // The bitmap is captured as final and handed over when the runnable runs.
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onRequestImageFinished(bitmap);
                }

            });
        }

        @Override
        public final void onError(final NorneRaException e)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(e);
                }

            });
        }

        final ImageRequestListener listener;
    }

    /**
     * Adapts LoadCallback to RetailMapsRequestListener. Success and error both reach the listener only
     * through TaskExecutor.
     */
    static final class RetailMapsCallback implements LoadCallback < List < RetailMap > >
    {
        RetailMapsCallback(RetailMapsRequestListener retailmapsrequestlistener)
        {
            listener = retailmapsrequestlistener;
        }

        @Override
        public final void onSuccess(final List < RetailMap > retailMaps)
        {
            // The map list is captured as final so the posted runnable can deliver it later.
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onRequestFinished(retailMaps);
                }

            });
        }

        @Override
        public final void onError(final NorneRaException e)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(e);
                }

            });
        }

        final RetailMapsRequestListener listener;
    }

    /**
     * Adapts LoadCallback to RetailMapImageRequestListener. Success uses the named runnable
     * MapImageSuccessRunnable and errors use an inline one, but both go through TaskExecutor.
     */
    static final class MapImageCallback implements LoadCallback < RetailMapImage >
    {
        MapImageCallback(RetailMapImageRequestListener retailmapimagerequestlistener)
        {
            listener = retailmapimagerequestlistener;
        }

        @Override
        public final void onSuccess(final RetailMapImage response)
        {
            // Passes this callback rather than the listener, so the runnable reaches the listener
            // through this object's field.
            TaskExecutor.post(new MapImageSuccessRunnable(this, response));
        }

        @Override
        public final void onError(final NorneRaException mediaException)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(mediaException);
                }

            });
        }

        final RetailMapImageRequestListener listener;

        /**
         * Success runnable for MapImageCallback. It reads the listener through the callback when it runs, not
         * when it is built.
         */
        static class MapImageSuccessRunnable implements Runnable {
            final  MapImageCallback callback;
            final  RetailMapImage response;

            MapImageSuccessRunnable(MapImageCallback callback, RetailMapImage response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                // Runs on whatever thread TaskExecutor uses for posted tasks.
                callback.listener.onRequestFinished(response);
                return;
            }
        }
    }

    /**
     * Adapts LoadCallback to StoresRequestListener. Success and error both reach the listener only
     * through TaskExecutor.
     */
    static final class StoresCallback implements LoadCallback < List < Store > >
    {
        StoresCallback(StoresRequestListener storesrequestlistener)
        {
            listener = storesrequestlistener;
        }

        @Override
        public final void onSuccess(final List < Store > stores)
        {
            // The store list is captured as final so the posted runnable can deliver it later.
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onRequestFinished(stores);
                }

            });
        }

        @Override
        public final void onError(final NorneRaException e)
        {
            TaskExecutor.post(new Runnable()
            {

                public void run()
                {
                    listener.onError(e);
                }

            });
        }

        final StoresRequestListener listener;
    }

}
