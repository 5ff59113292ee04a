package com.dallevio.ui.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.SearchView;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchJobsTest.SystemSearch.class)
public class SearchJobsTest extends AppTestBase {

    @Test
    public void typedQueryShowsMatchingProducts() throws Exception {
        Activity home = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
        SearchView searchView = (SearchView) home.findViewById(R.id.sv_search_keyword);
        searchView.setQuery("geladeira", true);
        Activity searching = open(home, SearchableActivity.class);
        System.out.println("SEARCHING " + searching);
        Activity list = open(searching, ListProductOfferActivity.class);
        System.out.println("LIST " + list + "\n" + shown(list));
    }

    /**
     * The system's search service, which Robolectric leaves out: the searchable configuration of
     * the activity named by the screen's default_searchable meta-data.
     */
    @Implements(SearchManager.class)
    public static class SystemSearch {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager pm = context.getPackageManager();
            // the screen's own default_searchable, else the application's
            Bundle data = pm.getActivityInfo(component, PackageManager.GET_META_DATA).metaData;
            if (data == null || !data.containsKey("android.app.default_searchable")) {
                data = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            }
            String name = data.getString("android.app.default_searchable");
            ComponentName searchable = new ComponentName(context.getPackageName(), name);
            ActivityInfo info = pm.getActivityInfo(searchable, PackageManager.GET_META_DATA);
            Method read = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, XmlPullParser.class, ComponentName.class);
            read.setAccessible(true);
            return (SearchableInfo) read.invoke(null, context, info.loadXmlMetaData(pm, "android.app.searchable"), searchable);
        }
    }
}
