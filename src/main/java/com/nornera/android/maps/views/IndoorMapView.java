package com.nornera.android.maps.views;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.nornera.android.R;
import com.nornera.android.exception.RetailMapImageInvalidException;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.listeners.LocationListener;
import com.nornera.android.log.LogHelper;
import com.nornera.android.maps.MapViewLoadListener;
import com.nornera.android.maps.MapManager;
import com.nornera.android.models.Location;
import com.nornera.android.models.MapImage;
import com.nornera.android.models.Retail;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;
import com.nornera.android.private_.Graph;
import com.nornera.android.private_.GraphNode;
import com.nornera.android.private_.DebugLogger;
import com.nornera.android.resources.ui.views.InteractiveView;
import com.nornera.android.resources.ui.views.MapImageView;

import java.util.List;

/**
 * Map view that stacks layers over the floor image: the map, the route, the close route control,
 * the user marker and the store balloon. It moves between the EMPTY, LOADED, NAVIGATING and
 * GOAL_IS_REACHED states.
 */
public class IndoorMapView extends InteractiveView {

    /* Tag used when validating the thread that changes the map data */
    private static final String MAIN_THREAD_VALIDATION_TAG = "IndoorMapView data change error";

    /* Defines how good is the FPS */
    private static final long PERIOD_FOR_60_FPS = 1000L / 60L; // 60FPS

    /* The last time the user location has been received */
    private long mLastValidUserLocationReceivedTimestamp;

    /* Indoor map view logger tag */
    static final String TAG = LogHelper.getTag(IndoorMapView.class);

    /* Main component of the map */
    private MapManager mManager;

    /* Map settings */
    private Options mOptions;

    /* The last selected retail map */
    private RetailMap mRetailMap;

    /* Current map state */
    private MapState mState;

    /* Callback to get what store has been clicked in the map */
    private OnStoreClickListener mStoresListener;

    /* The currently selected store */
    private Store mClickedStore;

    /* The low layer representation of the map */
    private MapImageView mMapImageView;

    /* The low layer representation of the route */
    private RouteView mRouteView;

    /* The low layer representation of the close route */
    private CloseRouteView mCloseRouteView;

    /* The low layer representation of the user position */
    private UserPositionView mUserPositionView;

    /* The low layer representation of the store balloon */
    private BalloonView mBalloonView;

    /* The current set balloon layout */
    private int mBalloonLayoutResId;

    /* The current set different floors error */
    private int mDifferentFloorsErrorStringId;

    /* The current set route not available error */
    private int mRouteNotAvailableErrorStringId;

    /* The current set close route layout */
    private int mCloseRouteLayoutResId;

    /* The current set close route position */
    private int mCloseRouteGravity;
    private int mCloseRouteXOffset;
    private int mCloseRouteYOffset;

    /* The route colour set before the route view exists */
    private Integer mRouteColor;

    /* Detect if the map should be centralized on user position */
    private boolean mIsTrackUserEnabled;
    private boolean locationEnabled;

    private LocationListener mInternalLocationListener;

    LocationListener mLocationListener;

    public IndoorMapView(Context context) {
        super(context);
        init(context);
    }

    public IndoorMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndoorMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        // initialize the view only in non editor mode
        if (!isInEditMode()) {
        	
            // use a software layer for rendering
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // HONEYCOMB is the first release with setLayerType. Below it the call is skipped.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // set the default values
            setBalloonLayoutResId(R.layout.ilm_balloon);
            setCloseRouteLayout(R.layout.ilm_close_route);
            setDifferentFloorsErrorStringId(R.string.ilm_error_different_floors);
            setRouteNotAvailableErrorStringId(R.string.ilm_error_graph_not_found);

            // set the default options for the map behavior
            mOptions = Options.defaultOptions();

            // set the initial state of the map
            mState = MapState.EMPTY;

            // initialize the manager and its resources
            mManager = new MapManager(this);

            // initialize the needed views
            mMapImageView = new MapImageView(context);
            
            // initialized close route gravity
            mCloseRouteGravity = Gravity.FILL_VERTICAL;

            // Each fix updates this view before it is forwarded. Both callbacks call
            // mLocationListener without a null check, so it must be assigned before location
            // updates reach this listener.
            mInternalLocationListener = new LocationListener() {
                @Override
                public void onLocationReceived(Location location) {
                    setUserLocation(location);
                    mLocationListener.onLocationReceived(location);
                }

                @Override
                public void onLocationError(LocationError locationError) {
                    mLocationListener.onLocationError(locationError);
                }
            };

            // add the map view
            addView(mMapImageView);
        }
    }

    public void setOptions(Options options) {
        // you can only modify the options before loading a map
        if (mState != MapState.EMPTY) {
            throw new UnsupportedOperationException("You can not change the map options after loading it");
        } else {
            mOptions = options;
        }
    }

    public void setRetail(Retail retail) {
        setRetail(retail, null);
    }

    public void setRetail(Retail retail, MapViewLoadListener listener) {

        // check the method caller
        DebugLogger.checkMainThread(MAIN_THREAD_VALIDATION_TAG);

        // re-initialize all resources
        mManager.loadRetail(retail, listener);
    }

    /**
     * Builds a Retail that carries only the id, and the manager loads it.
     */
    public void setRetailById(String retailId, MapViewLoadListener listener) {
        Retail retail = new Retail();
        retail.setId(retailId);

        mManager.loadRetail(retail, listener);
    }

    public void setRetailMap(RetailMap retailMap) {
        mManager.setRetailMap(retailMap);
    }

    public void setNextFloor() {
        // check the method caller
        DebugLogger.checkMainThread(MAIN_THREAD_VALIDATION_TAG);

        mManager.nextFloor();
    }

    public void setPreviousFloor() {
        // check the method caller
        DebugLogger.checkMainThread(MAIN_THREAD_VALIDATION_TAG);

        mManager.previousFloor();
    }

    public boolean hasNextFloor() {
        return mManager.hasNextFloor();
    }

    public boolean hasPreviousFloor() {
        return mManager.hasPreviousFloor();
    }

    public boolean isRetailLoaded() {
        return mManager.isRetailLoaded();
    }

    public boolean hasRetailMapLoaded() {
        // mRetailMap is assigned only at the end of a successful loadRetailMap, and clear resets
        // it.
        return (mRetailMap != null);
    }

    public void loadRetailMap(RetailMap retailMap, MapImage imageResource) throws RetailMapImageInvalidException {

        // hide the map while initializing
        setVisibility(View.INVISIBLE);

        // get the current state in order to preserve it between the new map
        // loading
        MapState currentState = mState;
        // Reloading a floor keeps NAVIGATING or GOAL_IS_REACHED. A first load moves EMPTY to
        // LOADED, and after that setOptions throws.
        if (mState == MapState.EMPTY) {
            currentState = MapState.LOADED;
        }

        // remove the current map
        unattachChildren();
        // The previous bitmap is recycled before the new map is decoded. After that the old
        // drawable can no longer be drawn.
        if (mMapImageView.getMapDrawable() != null) {
            mMapImageView.recycleMap();
        }

        // process the new map
        if (retailMap != null && imageResource != null) {
            mMapImageView.loadMap(retailMap, imageResource);
        } else {
            throw new RetailMapImageInvalidException("The RetailMap either does not possess a " +
                    "bitmap or it is recycled");
        }
        addView(mMapImageView);

        // add the route layer (if it necessary)
        if (mOptions.routeEnabled) {
            if (mRouteView == null) {
                mRouteView = new RouteView(getContext());
                if (mRouteColor != null) {
                    mRouteView.setRouteColor(mRouteColor);
                }
            }
            mRouteView.loadMap(retailMap, imageResource);
            addView(mRouteView);

            // after add the route view bring the close route to front
            if (mCloseRouteView != null) {
                // unattachChildren never detaches mCloseRouteView, so it stays attached across
                // floor loads. The route layer is added again above it, so it has to be raised to
                // stay visible.
                bringChildToFront(mCloseRouteView);
            }
        }

        // add the balloon layer (only if it necessary)
        if (mOptions.userInteractionEnabled) {
            // when navigating you can enable the user interaction to show the
            // balloon
            if (mClickedStore != null && mClickedStore.getRetailMapId()
                    .equals(retailMap.getId())) {
                addView(mBalloonView);
            }
        }

        // add the user position layer (only if necessary or not
        // re-initialize)
        if (mOptions.userPositionEnabled) {
            if (mUserPositionView == null) {
                mUserPositionView = new UserPositionView(getContext());
            }
            Location userPosition = mUserPositionView.getUserPosition(); // get the last user position
            if (userPosition != null) {
                // The last known user marker is shown only when its floor equals the loaded floor.
                if (userPosition.getFloor()
                        .intValue() == retailMap.getFloor()) {
                    addView(mUserPositionView);
                }
            }
        }

        // configure the current center view
        setCenterView(mMapImageView);
        centralize(mMapImageView, false);

        // show the map
        setVisibility(View.VISIBLE);

        // disable track user position
        mIsTrackUserEnabled = false;

        // re-assign the current state (or if is empty put as loaded)
        mState = currentState;

        // store the reference of the current retail map
        mRetailMap = retailMap;

        // invalidate the view
        invalidate();
    }

    public void setOnMapViewLoadListener(MapViewLoadListener callback) {
        mManager.setLoadListener(callback);
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        mStoresListener = listener;
    }

    /**
     * mCloseRouteView is deliberately left attached, and only its visibility changes.
     */
    private void unattachChildren() {
        // reset the center view reference
        setCenterView(null);

        // remove the map component
        if ((mMapImageView != null) && (mMapImageView.getParent() != null)) {
            removeView(mMapImageView);
        }

        // remove the user position component
        if ((mUserPositionView != null) && (mUserPositionView.getParent() != null)) {
            removeView(mUserPositionView);
        }

        // remove the route path component
        if ((mRouteView != null) && (mRouteView.getParent() != null)) {
            removeView(mRouteView);
        }

        // remove the balloon component
        if ((mBalloonView != null) && (mBalloonView.getParent() != null)) {
            removeView(mBalloonView);
        }
    }

    /**
     * The manager is cleared first and the layers detached next. The bitmap is recycled only after
     * the image view has left the hierarchy, and mRetailMap and the state are reset.
     */
    public void clear() {
        // remove the logic part
        mManager.clear();

        // remove the view part
        unattachChildren();

        // finally remove the bitmap
        if ((mMapImageView != null) && (mMapImageView.getMapDrawable() != null)) {
            mMapImageView.recycleMap();
        }

        mRetailMap = null;
        mState = MapState.EMPTY;
    }

    public void setUserLocation(Location userLocation) {
        // ignore locations the manager does not accept
        if (mManager.isValidLocation(userLocation)) {
            // limits the location reception to 60FPS
            long currentTimestamp = SystemClock.elapsedRealtime();
            // Throttles accepted locations. PERIOD_FOR_60_FPS is 1000 / 60 in integer math, so 16
            // ms. If the last accepted fix was at 1000 ms, a fix at 1016 ms is dropped and one at
            // 1017 ms is accepted. The timestamp starts at 0 and elapsedRealtime counts from boot,
            // so the first valid fix normally passes.
            if (currentTimestamp > mLastValidUserLocationReceivedTimestamp + PERIOD_FOR_60_FPS) {
                mLastValidUserLocationReceivedTimestamp = currentTimestamp;

                boolean sameFloor;

                // hide or show the user based on floors
                if (mOptions.userPositionEnabled) {
                    // if the current user position view is not set create the
                    // resource
                    if (mUserPositionView == null) {
                        mUserPositionView = new UserPositionView(getContext());
                    }

                    // hide or show the user position
                    sameFloor = ((userLocation != null) && (mRetailMap != null) && (userLocation
                            .getFloor()
                            .intValue() == mRetailMap.getFloor()));

                    // hide or show the user position based on floors
                    if (mUserPositionView.getParent() == null) {
                        if (sameFloor) {
                            addView(mUserPositionView);
                        }
                    } else if (!sameFloor) {
                        removeView(mUserPositionView);
                    }

                    // configure the user position view
                    mUserPositionView.setUserPosition(userLocation);
                }

                // show the view if user is navigating
                if (mOptions.routeEnabled) {
                    // Goal detection runs only while a route is active. It needs mRouteView, which
                    // exists once a route has been traced with routeEnabled.
                    if ((userLocation != null) && (mState == MapState.NAVIGATING ||
                            mState == MapState.GOAL_IS_REACHED)) {
                        // calculate distance to final point
                        int distance = mRouteView.distanceToGoal(userLocation.getPoint(), mManager.getRetailMapByFloor(
                                userLocation.getFloor().intValue()));

                        // A distance from 1 to 5 counts as arriving, and anything above 5 resumes
                        // navigation. A distance of 0 or below leaves the state and the close
                        // route view unchanged.
                        if (distance > 0 && distance <= 5) {
                            onGoalIsReached();
                        } else if (distance > 5) {
                            if (mCloseRouteView != null) {
                                mCloseRouteView.setGoalReached(false);
                            }
                            mState = MapState.NAVIGATING;
                        }

                        // if track user is enable, focus on use position
                        if (mIsTrackUserEnabled) {
                            // Following the user is switched off by onScroll and by loadRetailMap.
                            centralize(mUserPositionView, false);
                        }
                    }
                }

                // finally redraw the components based on layout listener to
                // guarantee the proportion between the map and the components
                invalidate();
            }
        }
    }

    public void focusOnUserPosition() {
        centralize(mUserPositionView, false);
    }

    @Override
    public void onLongPress(PointF clickOnCanvasLocation) {

    }

    @Override
    public void onPointClick(PointF clickOnCanvasLocation) {

        // get the result
        if (mOptions.isUserInteractionEnabled()) {
            // EMPTY ignores taps. In every state with a map, a tap on empty space closes the
            // balloon.
            switch (mState) {
                case EMPTY:
                    // nothing to do
                    break;
                case LOADED:
                case NAVIGATING:
                case GOAL_IS_REACHED:
                    Store store = mMapImageView.findStoreAt(clickOnCanvasLocation);
                    if (store != null) {
                        onStoreSelected(store);
                    } else {
                        dismissBalloon();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the balloon on the store location after user taps on the store
     */
    public void onStoreSelected(Store store) {
        // not the same store and it belongs to the current retail map
        if (!store.equals(mClickedStore) && (mRetailMap != null) && mRetailMap.getId()
                .equals(store.getRetailMapId())) {
            if (mStoresListener != null) {
                mStoresListener.onStoreClick(store);
            }
            showBalloonOnStore(store);
        }
    }

    /**
     * Shows the balloon on the store location
     */
    private void showBalloonOnStore(final Store store) {
        // A layout id of 0 disables balloons completely, and then mClickedStore is not updated.
        if (mBalloonLayoutResId != 0) {

            // hide the balloon when exists
            dismissBalloon();

            // the balloon layout
            mBalloonView = new BalloonView(getContext(), store, mBalloonLayoutResId);

            // add the balloon view
            mBalloonView.setOnTraceRouteClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTraceRouteClick(store);
                }
            });

            // put it back on the map
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(mBalloonView, layoutParams);

            // focus on the balloon
            centralize(mBalloonView, true);

            // keep the reference of the clicked store
            mClickedStore = store;
        }
    }

    /**
     * Called when user clicks on the trace route button inside balloon
     */
    final void onTraceRouteClick(Store store) {
        final Location userPosition = mUserPositionView.getUserPosition();
        // floor reference available?
        if (mRouteView != null && mRouteView.hasGraph() && userPosition != null) {
            // same floor as user
            if (userPosition.getFloor().intValue() == mRetailMap.getFloor()) {

                // hide the balloon
                dismissBalloon();

                // init the navigation to final point
                if (traceRouteFromUser(store) == 1) {
                    onGoalIsReached();
                } else {
                    // show the highlight store
                    showHighlightStore(store);

                    // show the user interface to stop the navigation
                    showCloseRouteView();

                    // centralize the view into the current route
                    centralize(mRouteView, true);

                    // enable focus in user while navigating
                    mIsTrackUserEnabled = true;

                    // change the state to navigating
                    mState = MapState.NAVIGATING;
                }
            } else {
                // trace map on a floor that the user have no position
                RetailMap userLocationMap = mManager.findRetailMapForFloor(userPosition.getFloor().intValue());
                // A null result means no message appears. The balloon stays open with nothing
                // shown.
                if (userLocationMap != null) {
                    if (mDifferentFloorsErrorStringId != 0) {
                        String string = getContext().getString(mDifferentFloorsErrorStringId);
                        mBalloonView.showMessage(String.format(string, userLocationMap.getName(),
                                mRetailMap.getName()));
                    }
                }
            }
        } else {
            if (mRouteNotAvailableErrorStringId != 0) {
                String string = getContext().getString(mRouteNotAvailableErrorStringId);
                // The message is shown for 3000 ms. A string id of 0 suppresses it.
                mBalloonView.showTimedMessage(string, 3000L);
            }
        }
    }

    private void onGoalIsReached() {
        // Running this more than once only changes the state the first time. Repeated fixes near
        // the goal do not re-trigger the close route view.
        if (mState != MapState.GOAL_IS_REACHED) {
            // show message final has been reached
            if (mCloseRouteView != null) {
                mCloseRouteView.setGoalReached(true);
            }
            mState = MapState.GOAL_IS_REACHED;
        }
    }

    private void dismissBalloon() {
        // hide the balloon
        removeView(mBalloonView);
        // Clearing mClickedStore lets the same store be selected again after dismissal.
        mBalloonView = null;
        mClickedStore = null;
    }

    /**
     * Shows the close route layout that enable user to 'stop navigating'
     */
    private void showCloseRouteView() {
        // A layout id of 0 disables the close route UI. Navigation still starts without a way to
        // stop it from the map.
        if (mCloseRouteLayoutResId != 0) {
            // lazy initialization of close route view
            if (mCloseRouteView == null) {
                // The view is created once. Gravity and offsets are captured here, so
                // setCloseRouteGravity after the first route has no effect on it.
                mCloseRouteView = new CloseRouteView(getContext(), mCloseRouteLayoutResId,
                        mCloseRouteGravity, mCloseRouteXOffset, mCloseRouteYOffset);
                mCloseRouteView.setOnCloseClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseRouteButtonClick();
                    }
                });
                addView(mCloseRouteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, mCloseRouteGravity));
            }

            // set the close route view as incomplete and make it visible
            mCloseRouteView.setGoalReached(false);
            // The view is reused for every route and reset here to "not reached".
            mCloseRouteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when user clicks on the close route button from Close route view
     */
    final void onCloseRouteButtonClick() {
        // dismiss the draw path view
        mRouteView.clearRoute();

        // hide the close route view
        mCloseRouteView.setVisibility(GONE);

        //dismiss the highlight store
        dismissHighlightStore();

        // revert the state to only loaded
        mState = MapState.LOADED;
    }

    /**
     * Shows the highlight rule to the target store
     *
     * @param store the target store
     */
    private void showHighlightStore(Store store) {
        mMapImageView.highlightPoint(store.getPoint());
    }

    private void dismissHighlightStore() {
        mMapImageView.clearHighlight();
    }

    /**
     * Set the track user position enable property
     *
     * @param isTrackUserEnabled if true centralize the map on user position
     */
    public void setTrackUserEnabled(boolean isTrackUserEnabled) {
        mIsTrackUserEnabled = isTrackUserEnabled;
        // Enabling tracking centres on the user at once. Later valid fixes keep it centred while a
        // route is active.
        if (mIsTrackUserEnabled) {
            focusOnUserPosition();
        }
    }

    /**
     * Indicates if the user is being tracked
     *
     * @return true the user points of view is being followed
     */
    public boolean isTrackUserEnabled() {
        return mIsTrackUserEnabled;
    }

    /**
     * Trace the route between the user position and the given store.
     *
     * @return trace route status, -1 if there is no route view
     */
    public int traceRouteFromUser(Store store) {

        // Returns -1 when no route was ever created, which happens when routeEnabled is false or
        // no map has been loaded. Otherwise the user position must already be known, because it is
        // read without a null check.
        if (mRouteView == null) {
            return -1;
        }

        PointF point = mUserPositionView.getUserPosition().getPoint();
        com.nornera.android.models.RetailMap poiMap = mManager.getRetailMapByFloor(mUserPositionView.getUserPosition()
                .getFloor()
                .intValue());

        // The start map comes from the user's floor and the end map from the store's retail map
        // id, so the start and end can lie on different floors.
        return mRouteView.traceRoute(point, poiMap, store.getPoint(), mManager.getRetailMapById(store.getRetailMapId()));
    }

    /**
     * Trace the route path between two given points. It make the connection between P1Map -> P2Map and also you can
     * trace a route between points that are in the same map.
     *
     * @param p1    first point
     * @param p1Map the map which the first point is located
     * @param p2    second point
     * @param p2Map the map which the second point is located
     * @return trace route status, -1 if there is no route view
     */
    public int traceRoute(PointF p1, com.nornera.android.models.RetailMap p1Map, PointF p2, RetailMap p2Map) {

        if (mRouteView == null) {
            return -1;
        }

        return mRouteView.traceRoute(p1, p1Map, p2, p2Map);
    }

    /**
     * Setter for user position resources.
     *
     * @param navigationPin      the drawable resource for the user position pin
     * @param navigationArrowPin the drawable resource for the user navigation arrow pin
     * @param userShadowColor    the color of the user position shadow
     */
    public void setUserResources(int navigationPin, int navigationArrowPin,
                                 int userShadowColor) {
        // mUserPositionView is created here when it does not exist yet.
        if (mUserPositionView == null) {
            mUserPositionView = new UserPositionView(getContext());
        }
        mUserPositionView.setUserNavigationPin(navigationPin);
        mUserPositionView.setUserNavigationArrowPin(navigationArrowPin);
        mUserPositionView.setUserShadowColor(userShadowColor);
    }

    /**
     * Defines the close route gravity and offset.
     *
     * @param closeRouteGravity the gravity that will be applied. You should pass a combination of {@link android.view.Gravity#LEFT}, {@link android.view.Gravity#RIGHT},
     * {@link android.view.Gravity#START} and {@link android.view.Gravity#END} in combination with
     * {@link android.view.Gravity#TOP} and {@link android.view.Gravity#BOTTOM}. The default value is {@link android.view.Gravity#FILL_VERTICAL}.
     * @param xOffset           the offset on x axis
     * @param yOffset           the offset on y axis
     */
    public void setCloseRouteGravity(int closeRouteGravity, int xOffset, int yOffset) {
        // These values are read only when the close route view is first created.
        mCloseRouteGravity = closeRouteGravity;
        mCloseRouteXOffset = xOffset;
        mCloseRouteYOffset = yOffset;
    }

    /**
     * Define the stores color.
     *
     * @param color the color
     */
    public void setStoreColor(int color) {
        mMapImageView.setStoresColor(color);
    }

    /**
     * Define the stores highlight color.
     *
     * @param color the color
     */
    public void setHighlightColor(int color) {
        mMapImageView.setHighlightColor(color);
    }

    /**
     * Define the text color.
     *
     * @param color the color
     */
    public void setTextColor(int color) {
        mMapImageView.setTextColor(color);
    }

    /**
     * Define the route color.
     *
     * @param color the color
     */
    public void setRouteColor(int color) {
        // The colour is kept for a route view that a later map load creates.
        mRouteColor = color;
        if (mRouteView != null) {
            mRouteView.setRouteColor(color);
        }
    }

    /**
     * Define the hall color.
     *
     * @param color the color
     */
    public void setHallColor(int color) {
        mMapImageView.setHallColor(color);
    }

    /**
     * Setter for the balloon layout. The default balloon layout is R.layout.ilm_balloon.
     *
     * @param layoutId the balloon layout id
     */
    public void setBalloonLayoutResId(int layoutId) {
        mBalloonLayoutResId = layoutId;
    }

    /**
     * Setter for the different floors error string id. The default value is R.string.ilm_error_different_floors.
     * The message is shown in the balloon when the user is on a different floor.
     *
     * @param stringId the string resource error
     */
    public void setDifferentFloorsErrorStringId(int stringId) {
        mDifferentFloorsErrorStringId = stringId;
    }

    /**
     * Setter for the route not available error string id. The default value is R.string.ilm_error_graph_not_found.
     * The message is shown in the balloon when no route is available.
     *
     * @param stringId the string resource error
     */
    public void setRouteNotAvailableErrorStringId(int stringId) {
        mRouteNotAvailableErrorStringId = stringId;
    }

    /**
     * Setter for the close route layout. The default value is R.layout.ilm_close_route.
     *
     * @param layoutId the close route layout id
     */
    public void setCloseRouteLayout(int layoutId) {
        mCloseRouteLayoutResId = layoutId;
    }

    /**
     * Associate stores with the map in order to enable proper functionalities of balloon and routing.
     *
     * @param stores the complete list of stores that belong to current {@link com.nornera.android.models.Retail}
     */
    public void setStores(List<Store> stores) {
        mMapImageView.setStores(stores);
    }

    /**
     * Associate graph with the map in order to enable routing. Has no effect while there is no route view.
     *
     * @param graph the graph that contains all {@link com.nornera.android.models.Retail} {@link
     *              com.nornera.android.models.RetailMap}
     */
    public void setGraph(Graph<GraphNode> graph) {
        // mRouteView is created only by loadRetailMap when routeEnabled is set. A graph passed
        // before the first load is dropped.
        if (mRouteView != null) {
            mRouteView.setGraph(graph);
        }
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        // disable constant centralization on user
        mIsTrackUserEnabled = false;
    }

    public Options getOptions() {
        return mOptions;
    }

    public static class Options {

        boolean userInteractionEnabled;

        private boolean zoomEnabled;

        private boolean translationEnabled;

        /**
         * There is no setter, so this value can only come from defaultOptions or from code in this
         * package.
         */
        boolean userPositionEnabled;

        boolean routeEnabled;

        public boolean isUserInteractionEnabled() {
            return userInteractionEnabled;
        }

        public void setUserInteractionEnabled(boolean userInteractionEnabled) {
            this.userInteractionEnabled = userInteractionEnabled;
        }

        public boolean isZoomEnabled() {
            return zoomEnabled;
        }

        public void setZoomEnabled(boolean zoomEnabled) {
            this.zoomEnabled = zoomEnabled;
        }

        public boolean isTranslationEnabled() {
            return translationEnabled;
        }

        public void setTranslationEnabled(boolean translationEnabled) {
            this.translationEnabled = translationEnabled;
        }

        public boolean isRouteEnabled() {
            return routeEnabled;
        }

        public void setRouteEnabled(boolean routeEnabled) {
            this.routeEnabled = routeEnabled;
        }

        /**
         * Every feature starts enabled.
         */
        public static Options defaultOptions() {
            Options options = new Options();
            options.userInteractionEnabled = true;
            options.zoomEnabled = true;
            options.translationEnabled = true;
            options.routeEnabled = true;
            options.userPositionEnabled = true;
            return options;
        }

    }
}
