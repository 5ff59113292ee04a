/*
 * Turns a Filters object into a URL: its link followed by a parameter suffix. The suffix is built
 * from comma-joined ids of selected filter items, then '&' segments for selected reputation and
 * store items, the price range and the search text. The builder field is state shared by
 * appendParametersToURL, which fills it, and buildURL, which reads it.
 */
package com.dallevio.util.builder;

import android.text.TextUtils;

import com.dallevio.model.FilterItems;
import com.dallevio.model.FilterQuery;
import com.dallevio.model.FilterSpec;
import com.dallevio.model.Filters;
import com.dallevio.model.PriceRange;
import com.dallevio.model.PriceRangeItem;
import com.dallevio.util.Util;

public class FiltersUrlBuilder
{
	private final Filters filters;
	/**
	 * Holds the parameter suffix that appendParametersToURL builds and buildURL appends to the
	 * link.
	 */
	private final StringBuilder builder = new StringBuilder();

	public FiltersUrlBuilder( Filters filters )
	{
		super();
		this.filters = filters;
	}

	public String buildURL()
	{
		if ( filters == null )
			return "";
		// Parameters are added only when a link exists. Otherwise the link is returned on its own,
		// or "" when null.
		if ( !TextUtils.isEmpty( filters.getLink() ) )
			appendParametersToURL();

		return ( filters.getLink() == null ? "" : filters.getLink() ) + builder.toString();
	}

	private void appendParametersToURL()
	{
		if ( filters.getList() != null )
		{
			for ( FilterSpec filterSpecItem : filters.getList() )
			{
				for ( FilterItems item : filterSpecItem.getItems() )
				{
					if ( item.isSelected() )
					{
						// The first selected id gets no leading comma; later ones, across all
						// FilterSpec groups, are comma-separated.
						if (!TextUtils.isEmpty(builder))
						{
							builder.append(',');
						}
						builder.append(item.getId());
					}
				}
			}
			if ( filters.getReputation() != null )
			{
				for ( FilterItems item : filters.getReputation().getItems() )
				{
					// Reputation items also need a non-empty id, while store items only need to be
					// selected.
					if ( item.isSelected() && !TextUtils.isEmpty( item.getId() ) )
						builder.append('&').append(item.getId());
				}
			}
			if ( filters.getStore() != null )
			{
				for ( FilterItems item : filters.getStore().getItems() )
				{
					if ( item.isSelected() )
						builder.append('&').append(item.getId());
				}
			}
			PriceRange priceRange = filters.getPriceRange();
			if ( priceRange != null )
			{
				PriceRangeItem priceMin = priceRange.getPriceMin();
				PriceRangeItem priceMax = priceRange.getPriceMax();
				// A missing item or price counts as 0, and 0 means that bound is not written.
				int min = priceMin != null && priceMin.getPrice() != null ? priceMin.getPrice().getIntegerPart() : 0;
				int max = priceMax != null && priceMax.getPrice() != null ? priceMax.getPrice().getIntegerPart() : 0;
				// When max is below min, the two values are swapped in the URL.
				if ( min > 0 )
				{
					// Example: min 500 and max 100 write "&" + min id + "100" and then "&" + max
					// id + "500".
					if ( ( max > 0 ) && ( max < min ) )
					{
						builder.append('&').append(priceMin.getId()).append(priceMax.getPrice().getIntegerPart());
					}
					else
					{
						builder.append('&').append(priceMin.getId()).append(priceMin.getPrice().getIntegerPart());
					}
				}
				if ( max > 0 )
				{
					if ( ( min > 0 ) && ( max < min ) )
					{
						builder.append('&').append(priceMax.getId()).append(priceMin.getPrice().getIntegerPart());
					}
					else
					{
						builder.append('&').append(priceMax.getId()).append(priceMax.getPrice().getIntegerPart());
					}
				}
			}

			// The text is passed through Util.decodeUTF8 and then Util.encodeUTF8 before it is
			// appended right after the query id.
			FilterQuery query = filters.getQuery();
			if ( query != null && !TextUtils.isEmpty( query.getText() ) )
				builder.append('&').append(query.getId())
						.append(Util.encodeUTF8(Util.decodeUTF8(query.getText())));

		}
	}
}
