/*
 * Queues tracking events as BpTrackerJob tasks on the application's job manager. Callers get an
 * instance from with(context) and call sendEvent on it. Every job carries the static screen name,
 * so setScreenName must run before sendEvent for the event to name the current screen. That name
 * is shared by all instances and threads. Any failure while queuing is logged to Crashlytics and
 * not thrown, so callers are never interrupted by tracking.
 */
package com.dallevio.util.tracker;

import android.content.Context;
import android.os.Bundle;

import com.dallevio.CommonApplication;
import com.dallevio.service.BpTrackerJob;
import com.crashlytics.android.Crashlytics;

public class BpTrackerUtil
{
	public static class Extralogs
	{
		public static class Values
		{
			public static final String PU_TAB_DETAILS = "PU_TAB_DETAILS";
			public static final String PU_SHARE = "PU_SHARE";
			public static final String PU_TAB_LOCAL_SHOPS = "PU_TAB_LOCAL_SHOPS";
			public static final String PU_CALC_FREIGHT = "PU_CALC_FREIGHT";
			public static final String PU_PRICE_HISTORY = "PU_PRICE_HISTORY";
			public static final String PU_ZOOM_PHOTO = "PU_ZOOM_PHOTO";
			public static final String PU_TAB_REVIEWS = "PU_TAB_REVIEWS";
			public static final String PU_TAB_PRICE = "PU_TAB_PRICE";
			public static final String INSTALL = "INSTALL";
			public static final String UPDATE = "UPDATE";
			public static final String EDIT_FAVORITE = "EDIT_FAVORITE";
			public static final String ADD_FAVORITE = "ADD_FAVORITE";
			public static final String DEL_FAVORITE = "DEL_FAVORITE";
			public static final String CALL_NEARBY_STORE = "CALL_NEARBY_STORE";
		}
		public static class Fields
		{
			public static final String PU = "elpu";
			public static final String PAGE = "elpg";
			public static final String OFFER_ID = "it";
			public static final String EBIT_ID = "ebit";
			public static final String SHOP_ID = "lj";
			public static final String SHARE_URL = "elshareurl";
			public static final String TYPE_ID = "tp";
			public static final String CALL = "elcl";
			public static final String TOTAL_REVIEWS = "elrvw";
			public static final String TOTAL_EXPERT_REVIEWS = "elrvwsp";
			public static final String PRICE = "prc";
			public static final String RESULT_SIZE = "elre";
			public static final String ZIP_CODE = "elzip";
			public static final String CONTAINER = "cnt_ant";
		}
	}

	/**
	 * Top-level aliases of the Extralogs.Values strings, so callers can write
	 * BpTrackerUtil.INSTALL.
	 */
	public static final String PU_TAB_DETAILS = Extralogs.Values.PU_TAB_DETAILS;
	public static final String PU_SHARE = Extralogs.Values.PU_SHARE;
	public static final String PU_TAB_LOCAL_SHOPS = Extralogs.Values.PU_TAB_LOCAL_SHOPS;
	public static final String PU_CALC_FREIGHT = Extralogs.Values.PU_CALC_FREIGHT;
	public static final String PU_PRICE_HISTORY = Extralogs.Values.PU_PRICE_HISTORY;
	public static final String PU_ZOOM_PHOTO = Extralogs.Values.PU_ZOOM_PHOTO;
	public static final String PU_TAB_REVIEWS = Extralogs.Values.PU_TAB_REVIEWS;
	public static final String PU_TAB_PRICE = Extralogs.Values.PU_TAB_PRICE;
	public static final String INSTALL = Extralogs.Values.INSTALL;
	public static final String UPDATE = Extralogs.Values.UPDATE;
	/**
	 * This one and REMOVE_ITEM_FAVORITES have their own values, which differ from EDIT_FAVORITE
	 * and DEL_FAVORITE.
	 */
	public static final String EDIT_ITEM_FAVORITES = "EDIT_ITEM_FAVORITES";
	public static final String ADD_FAVORITE = Extralogs.Values.ADD_FAVORITE;
	public static final String DEL_FAVORITE = Extralogs.Values.DEL_FAVORITE;
	public static final String REMOVE_ITEM_FAVORITES = "REMOVE_ITEM_FAVORITES";
	public static final String CALL_NEARBY_STORE = Extralogs.Values.CALL_NEARBY_STORE;

	/**
	 * Static, so the last value set applies to every event from every instance until it is
	 * changed; it is null until first set.
	 */
	private static String screenName;
	private Context mContext;

	private BpTrackerUtil( Context context )
	{
		this.mContext = context;

	}

	public static void setScreenName( String screenName )
	{
		BpTrackerUtil.screenName = screenName;
	}

	/**
	 * Each call makes a new instance; a null context throws at once rather than failing later in
	 * sendEvent.
	 */
	public static BpTrackerUtil with( Context context )
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context must not be null." );

		return new BpTrackerUtil( context );
	}

	/**
	 * The job is added in the background, so this returns before the event is processed.
	 */
	public void sendEvent( String event, Bundle bundle )
	{
		try
		{
			// The cast throws when the application context is not a CommonApplication; the catch
			// below logs that case.
			CommonApplication app = (CommonApplication) mContext.getApplicationContext();
			app.getJobManager().addJobInBackground(new BpTrackerJob(event, screenName, bundle));
		}
		catch ( Exception e )
		{
			Crashlytics.getInstance().core.logException( e );
		}
	}

}
