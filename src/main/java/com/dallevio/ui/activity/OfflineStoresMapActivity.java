package com.dallevio.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.b.g;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Store;
import com.dallevio.util.MapUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.h;
import com.google.android.gms.maps.l;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.a_2;

import java.util.ArrayList;

/**
 * Shows the stores passed in the launching intent as numbered markers, plus a marker at the user's
 * saved position.
 */
public class OfflineStoresMapActivity extends BaseFragmentActivity implements l {

    public static final String STORES_NEAR_BY = "STORES_NEAR_BY";
    private Toolbar mToolbar;
    private ArrayList<Store> mStores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_stores_map);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtil.setToolbar(this, mToolbar);

        getDataFromIntent();
        loadFragmentMap();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();

        // Null when the extra is absent; addStoresInGoogleMaps then adds no store markers.
        mStores = intent.getParcelableArrayListExtra(STORES_NEAR_BY);
    }

    private void loadFragmentMap() {

        f supportMapFragment = f.a();
        d_2.b("getMapAsync must be called on the main thread.");
        // Deliver the callback now if the map exists, otherwise queue it until it is created
        h mapDelegate = supportMapFragment.a;
        if (mapDelegate.a != null) {
            mapDelegate.a.a(this);
        } else {
            mapDelegate.e.add(this);
        }

        // Replacing rather than adding leaves only this one fragment in content_frame.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.content_frame, supportMapFragment);
        ft.commit();
    }

    @Override
    public void onMapReady(c_2 map) {

        // Nothing is drawn, neither stores nor the user marker, unless both coordinates were
        // saved. They are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException.
        if (SharedPreferencesUtil.containsKey("LATITUDE") &&
                SharedPreferencesUtil.containsKey("LONGITUDE")) {

            LatLng myPosition = new LatLng(Double.parseDouble(SharedPreferencesUtil.getString("LATITUDE")),
                    Double.parseDouble(SharedPreferencesUtil.getString("LONGITUDE")));

            LatLngBounds bounds = LatLngBounds.a().a(myPosition).a();

            map.a(b_2.a(bounds.b()));

            map.a(new com.google.android.gms.maps.d_2() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });

            addStoresInGoogleMaps(map);

            int width;
            int height;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Drawable drawable = g.a(this, R.drawable.ic_map_mark_me1);
            // Sizes are in dp, scaled by densityDpi / 160. For example, at 320 dpi the icon is 60
            // x 80 px, and at 480 dpi it is 90 x 120 px.
            height = (int) (40 * (displayMetrics.densityDpi / 160.0f));
            width = (int) (30 * (displayMetrics.densityDpi / 160.0f));
            // A drawable draws nothing until it has bounds. The bitmap below has the same size, so
            // the icon fills it exactly.
            drawable.setBounds(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            a_2 iconMe = com.google.android.gms.maps.model.b_2.a(bitmap);

            MarkerOptions markerOpt = new MarkerOptions().a(myPosition);
            markerOpt.e_3 = iconMe;
            map.a(markerOpt);
        }
    }

    private void addStoresInGoogleMaps(c_2 map) {
        if (mStores != null && !mStores.isEmpty()) {
            for (int i = 0; i < mStores.size(); i++) {
                // Labels start at 1 and follow list order, so the first store shows "1".
                String index = String.valueOf(i + 1);
                Store store = mStores.get(i);
                MapUtil mapUtil = new MapUtil();
                MarkerOptions markerOptions = mapUtil.createMarkerWithText(
                        this,
                        new LatLng(store.getLatitude(), store.getLongitude()),
                        getResources(),
                        R.drawable.ic_map_mark,
                        store.getSeller().getName(),
                        index);

                map.a(markerOptions);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);

        return super.onOptionsItemSelected(item);
    }
}
