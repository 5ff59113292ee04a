/*
 * Each call builds and reports one event on the spot; no state is kept between calls. The
 * conversion is reported with the given context, and remarketing with its application context.
 */
package com.dallevio.util.tracker;

import android.content.Context;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Favorite;
import com.dallevio.model.Product;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.ads.conversiontracking.AdWordsRemarketingReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends AdWords conversion and remarketing events using the conversion id
 * from the 'adwords_conversion_id' string resource.
 */
public class AdwordsUtil
{

	public static void conversion( String actionType, Context context )
	{
		String id = context.getString( R.string.adwords_conversion_id );
		// Each conversion is reported with the fixed value "0" and the given action type.
		new AdWordsConversionReporter( context, id, actionType, "0" ).report();
	}

	public static void remarketing( String actionType, Context context, Favorite favorite )
	{
		if ( favorite != null )
		{
			// Carries action type, category, price and product id; a null favorite sends nothing.
			Map<String, Object> map = new HashMap<>();
			map.put( "action_type", actionType );
			map.put( "product_category", favorite.getCategoryName() );
			map.put( "value", favorite.getPriceOf() );
			map.put( "product_id", favorite.getProdId() );

			AdWordsRemarketingReporter.reportWithConversionId( context.getApplicationContext(), context.getString( R.string.adwords_conversion_id ), map );
		}
	}

	public static void remarketing( String actionType, Context context, Product product )
	{
		if ( product != null )
		{
			Map<String, Object> map = new HashMap<>();
			map.put( "action_type", actionType );
			map.put( "product_category", product.getCategoryName() );
			map.put( "value", product.getPriceOf() );
			// Unlike the Favorite overload, the product id comes from getId rather than getProdId.
			map.put( "product_id", product.getId() );
			AdWordsRemarketingReporter.reportWithConversionId( context.getApplicationContext(), context.getString( R.string.adwords_conversion_id ), map );
		}
	}

}
