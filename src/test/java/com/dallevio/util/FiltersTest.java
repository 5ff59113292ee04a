/*
 * Builds filter sets from JSON with Gson and checks three things: the URL FiltersUrlBuilder makes
 * from the selected items, how FiltersUtil shows a group's labels in the menu, and how clearing
 * the free-text query empties its views and drops it from the URL. Each test parses its own copy
 * of the shared fixture, so unchecking items in one test cannot change another.
 */
package com.dallevio.util;

import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.FilterItems;
import com.dallevio.model.Filters;
import com.dallevio.util.builder.FiltersUrlBuilder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The search filters: the URL the chosen filters give, and what the filter menu shows and clears.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * In this fixture, brands b1 and b3 are selected and b2 is not. The min price of 500 is above
     * the max of 100, and the query text is stored percent-encoded.
     */
    private static final String FILTERS = "{\"link\":\"http://localhost/search?q=tv\","
            + "\"list\":[{\"label\":\"Marca\",\"items\":[{\"id\":\"b1\",\"label\":\"Alfa\",\"selected\":true},"
            + "{\"id\":\"b2\",\"label\":\"Beta\"},{\"id\":\"b3\",\"label\":\"Gama\",\"selected\":true}]}],"
            + "\"reputation\":{\"items\":[{\"id\":\"\",\"selected\":true},{\"id\":\"rep=4\",\"selected\":true}]},"
            + "\"store\":{\"items\":[{\"id\":\"store=9\",\"selected\":true},{\"id\":\"store=7\"}]},"
            + "\"priceRange\":{\"priceMin\":{\"id\":\"min=\",\"price\":{\"integerPart\":500}},"
            + "\"priceMax\":{\"id\":\"max=\",\"price\":{\"integerPart\":100}}},"
            + "\"query\":{\"id\":\"kw=\",\"text\":\"tela%20plana\"}}";

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * A new Gson per call gives each caller an independent Filters tree, free for a test to
     * mutate.
     */
    private static Filters filters(String json) {
        return new Gson().fromJson(json, Filters.class);
    }

    /**
     * Worked example: the selected brand ids join with commas and go straight onto the link,
     * "q=tv" then "b1,b3". Only the selected rep and store ids follow. 500 and 100 come out as
     * min=100 and max=500, and "tela%20plana" is decoded to "tela plana", then form-encoded to
     * "tela+plana".
     */
    @Test
    public void urlCarriesEverySelectedFilter() {
        // A min above the max goes out swapped; the typed text is decoded, then encoded once.
        assertEquals("http://localhost/search?q=tvb1,b3&rep=4&store=9&min=100&max=500&kw=tela+plana",
                new FiltersUrlBuilder(filters(FILTERS)).buildURL());

        // A max with no price is left out, as is an empty list, so only min=100 follows the link.
        assertEquals("http://localhost/search?q=tv&min=100",
                new FiltersUrlBuilder(filters("{\"link\":\"http://localhost/search?q=tv\",\"list\":[],"
                        + "\"priceRange\":{\"priceMin\":{\"id\":\"min=\",\"price\":{\"integerPart\":100}},"
                        + "\"priceMax\":{\"id\":\"max=\"}}}")).buildURL());
    }

    /**
     * With some items selected, the view lists only their labels, comma-separated, in green. With
     * none selected, it lists every label as a preview in the light color.
     */
    @Test
    public void menuShowsSelectedLabelsOrAPreview() {
        Filters filters = filters(FILTERS);
        TextView values = new TextView(context);
        TextView title = new TextView(context);

        FiltersUtil.setSelectedValues(context, values, title, filters.getList().get(0).getItems());
        assertEquals("Alfa, Gama", values.getText().toString());
        assertEquals(context.getResources().getColor(R.color.green), values.getCurrentTextColor());

        // unCheckAll takes the whole list of groups and clears the selected flag of every item in
        // it.
        FiltersUtil.unCheckAll(filters.getList());
        for (FilterItems item : filters.getList().get(0).getItems()) {
            assertFalse(item.isSelected());
        }
        FiltersUtil.setSelectedValues(context, values, title, filters.getList().get(0).getItems());
        // Nothing is selected now, so all three labels show in item order as a preview.
        assertEquals("Alfa, Beta, Gama", values.getText().toString());
        assertEquals(context.getResources().getColor(R.color.color_light), values.getCurrentTextColor());
    }

    @Test
    public void clearingTheQueryEmptiesItsViews() {
        Filters filters = filters(FILTERS);
        LinearLayout root = new LinearLayout(context);
        TextView values = new TextView(context);
        // setQuerySelectedValues finds its views under root by these ids, so a view without the
        // matching id would not be filled.
        values.setId(R.id.tv_filter_selected_values);
        EditText query = new EditText(context);
        query.setId(R.id.et_query);
        root.addView(values);
        root.addView(query);

        FiltersUtil.setQuerySelectedValues(root, filters.getQuery());
        // The edit text gets the stored text as it is, still percent-encoded. Decoding happens
        // only when the URL is built.
        assertEquals("tela%20plana", query.getText().toString());

        // After unCheckQuery, both views read empty and the kw= parameter is gone from the URL,
        // while every other selection stays unchanged.
        FiltersUtil.unCheckQuery(filters.getQuery());
        FiltersUtil.setQuerySelectedValues(root, filters.getQuery());
        assertEquals("", query.getText().toString());
        assertEquals("", values.getText().toString());
        assertEquals("http://localhost/search?q=tvb1,b3&rep=4&store=9&min=100&max=500",
                new FiltersUrlBuilder(filters).buildURL());
    }
}
