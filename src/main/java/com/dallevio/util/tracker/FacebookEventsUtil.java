/*
 * Sends Facebook App Events for wishlist adds, searches, product and offer events, product-page
 * views and purchase-flow steps. Public methods check their inputs, fill a Bundle with named
 * parameters and pass it to the private setEvent, which creates a logger for each event.
 * Purchase-flow methods instead go through logPurchaseFlowOfferEvent, which logs directly.
 * Exceptions are caught and sent to Crashlytics only in setEvent, so the purchase-flow path is not
 * guarded.
 */
package com.dallevio.util.tracker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevio.model.Favorite;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.util.Util;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class FacebookEventsUtil
{
	private static String EVENT_PARAM_PRODUCT_NAME = "Nome do produto";
	private static String EVENT_PARAM_CATEGORY_NAME = "Nome da categoria";
	private static String EVENT_PARAM_OFFER_NAME = "Nome da oferta";
	public static String SCAN = "Scan";
	public static String SHARE = "Share";
	public static String PRICE_HISTORY = "Price History";
	public static String ALL_ADDRESSES = "Ver todos os enderecos";
	public static int MAX_OFFERS = 5;
	public static String CONTENT_TYPE_PRUDUCT = "product";

	private static void setEvent( Context context, String eventName, Bundle params )
	{
		setEvent( context, eventName, null, params );
	}

	/**
	 * Does nothing when params is null or eventName is empty. A null or zero value logs the event
	 * without a value, so a 0.0 price is never sent as 0.
	 */
	private static void setEvent( Context context, String eventName, Double value, Bundle params )
	{
		if ( params != null && !TextUtils.isEmpty( eventName ) )
		{
			try
			{
				AppEventsLogger logger = AppEventsLogger.newLogger( context );
				if ( value != null && value != 0 )
					logger.logEvent( eventName, value, params );
				else
					logger.logEvent( eventName, params );
			}
			catch ( Exception e )
			{
				Crashlytics.getInstance().core.logException( e );
			}
		}

	}

	/**
	 * Requires a non-empty category. The value is Util.safeParseDouble of the favorite's price
	 * string, and a null or 0 result logs without a value.
	 */
	public static void setWishlistEvent( Context context, Favorite favorite )
	{
		if ( favorite != null && !TextUtils.isEmpty( favorite.getCategoryName() ) )
		{
			Bundle params = new Bundle();
			params.putString( EVENT_PARAM_PRODUCT_NAME, favorite.getLabel() );
			if ( !TextUtils.isEmpty( favorite.getCategoryName() ) )
				params.putString( EVENT_PARAM_CATEGORY_NAME, favorite.getCategoryName() );

			setEvent( context, "fb_mobile_add_to_wishlist", Util.safeParseDouble( favorite.getPriceOf() ), params );
		}

	}

	public static void setSearchEvent( Context context, SearchResponse searchResponse )
	{
		if ( searchResponse != null && !TextUtils.isEmpty( searchResponse.getSearchedWord() ) )
		{
			Bundle params = new Bundle();
			params.putString( "fb_search_string", searchResponse.getSearchedWord() );
			setEvent( context, "fb_mobile_search", params );
		}
	}

	/**
	 * productName, when non-empty, is stored under the category-name key.
	 */
	public static void setProductEvent( Context context, Product product, String productName, String eventName )
	{
		if ( product != null && product.getPriceOf() != null && !TextUtils.isEmpty( eventName ) )
		{
			Bundle params = new Bundle();
			params.putString( EVENT_PARAM_PRODUCT_NAME, product.getName() );
			if ( !TextUtils.isEmpty( productName ) )
				params.putString( EVENT_PARAM_CATEGORY_NAME, productName );

			setEvent( context, eventName, product.getPriceOf().getDoubleValue(), params );
		}
	}

	public static void setOfferEvent( Context context, Offer offer, String eventName )
	{
		if ( offer != null && offer.getPrice() != null && !TextUtils.isEmpty( eventName ) )
		{
			Bundle params = new Bundle();
			params.putString( EVENT_PARAM_OFFER_NAME, offer.getName() );
			if ( !TextUtils.isEmpty( offer.getCategoryName() ) )
				params.putString( EVENT_PARAM_CATEGORY_NAME, offer.getCategoryName() );

			setEvent( context, eventName, offer.getPrice().getDoubleValue(), params );
		}
	}

	private static void logPurchaseFlowOfferEvent( Context contex, Offer offer )
	{
		logPurchaseFlowOfferEvent( contex, offer, "" );
	}

	/**
	 * An empty eventName sends a purchase; otherwise the named event is logged with the offer
	 * price as its value.
	 */
	private static void logPurchaseFlowOfferEvent( Context context, Offer offer, String eventName )
	{
		if ( offer != null )
		{
			Bundle params = new Bundle();
			params.putString( "fb_currency", offer.getPrice().getCurrencyCode() );
			params.putString( "fb_content_type", CONTENT_TYPE_PRUDUCT );
			params.putString( "fb_content_id", String.valueOf( offer.getId() ) );
			AppEventsLogger logger = AppEventsLogger.newLogger( context );
			// The purchase amount is the price times 100, so 12.5 is logged as 1250 in the offer's
			// currency.
			if ( !TextUtils.isEmpty( eventName ) )
				logger.logEvent( eventName, offer.getPrice().getDoubleValue(), params );
			else
				logger.logPurchase( new BigDecimal( offer.getPrice().getDoubleValue() * 100 ), Currency.getInstance( offer.getPrice().getCurrencyCode() ), params );
		}
	}

	/**
	 * Sends one content-view event for a product page, with the currency taken from the first
	 * offer.
	 */
	public static void logPUView( final Context context, List<Offer> offers )
	{
		if ( offers == null || offers.isEmpty() )
			return;
		Bundle params = new Bundle();
		List<String> offerIds = new ArrayList<>();
		for ( Offer offer : offers )
		{
			offerIds.add( String.valueOf( offer.getId() ) );
			// Stops after MAX_OFFERS ids, so a list of 8 offers sends only the first 5.
			if ( offerIds.size() == MAX_OFFERS )
				break;
		}

		params.putString( "fb_currency", offers.get( 0 ).getPrice().getCurrencyCode() );
		params.putString( "fb_content_type", CONTENT_TYPE_PRUDUCT );
		// Given ids 1 and 2, with "','" as the separator, this builds the form "['1','2']".
		params.putString( "fb_content_id", "['" + Util.joinList( offerIds, "','" ) + "']" );
		setEvent( context, "fb_mobile_content_view", params );
	}

	public static void logOfferView( Context context, Offer offer )
	{
		logPurchaseFlowOfferEvent( context, offer, "fb_mobile_content_view" );
	}

	public static void logAddToCart( Context context, Offer offer )
	{
		logPurchaseFlowOfferEvent( context, offer, "fb_mobile_add_to_cart" );
	}

	public static void logInitCheckout( Context context, Offer offer )
	{
		logPurchaseFlowOfferEvent( context, offer, "fb_mobile_initiated_checkout" );
	}

	public static void logPurchase( Context context, Offer offer )
	{
		logPurchaseFlowOfferEvent( context, offer );
	}

}
