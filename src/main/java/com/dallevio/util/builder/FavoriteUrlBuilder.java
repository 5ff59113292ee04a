/*
 * Joins favorites as "prodId:priceOf" pairs separated by commas, such as "10:99,11:5".
 */
package com.dallevio.util.builder;

import android.text.TextUtils;

import com.dallevio.model.Favorite;

import java.util.List;

public class FavoriteUrlBuilder
{
	public static String build( List<Favorite> favorites )
	{
		final StringBuilder builder = new StringBuilder();
		for ( Favorite favorite : favorites )
		{
			// A comma goes in only once the builder holds text, so there is none before the first
			// pair.
			if ( !TextUtils.isEmpty( builder ) )
			{
				builder.append(',');
			}
			builder.append(favorite.getProdId())
					.append(':')
					.append(favorite.getPriceOf());
		}
		return builder.toString();
	}
}
