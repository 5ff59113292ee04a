/*
 * Shows the stores passed in through the intent as numbered markers on a map, plus one marker for
 * the user's saved position. onCreate sets up the toolbar, reads the store list into mStores, and
 * then adds a MapFragment whose getMapAsync hands the map back through onMapReady. onMapReady
 * draws anything only when both coordinate keys exist in shared preferences. In that case it
 * centers the camera on that position, adds the store markers from mStores, and then adds a scaled
 * user-position marker. mStores must therefore be read before the map becomes ready.
 */
package com.dallevio.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Store;
import com.dallevio.util.MapUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class OfflineStoresMapActivity extends BaseFragmentActivity implements OnMapReadyCallback {

    /**
     * Intent extra key under which callers put an ArrayList of Store parcelables.
     */
    public static final String STORES_NEAR_BY = "STORES_NEAR_BY";
    private Toolbar mToolbar;
    /**
     * Stays null when the extra is missing; addStoresInGoogleMaps then adds no store markers.
     */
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

        mStores = intent.getParcelableArrayListExtra(STORES_NEAR_BY);
    }

    private void loadFragmentMap() {

        MapFragment supportMapFragment = MapFragment.newInstance();
        // The callback is registered before the fragment is attached; the map arrives later in
        // onMapReady, after getDataFromIntent has already filled mStores.
        supportMapFragment.getMapAsync(this);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Replaces whatever fragment content_frame holds; the commit runs asynchronously.
        ft.replace(R.id.content_frame, supportMapFragment);
        ft.commit();
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // When either coordinate is missing, nothing is drawn, including the store markers, and
        // the camera stays at its default.
        if (SharedPreferencesUtil.containsKey("LATITUDE") &&
                SharedPreferencesUtil.containsKey("LONGITUDE")) {

            // Coordinates are stored as strings, so each one is parsed; a value that isn't numeric
            // makes parseDouble throw NumberFormatException.
            LatLng myPosition = new LatLng(Double.parseDouble(SharedPreferencesUtil.getString("LATITUDE")),
                    Double.parseDouble(SharedPreferencesUtil.getString("LONGITUDE")));

            // Bounds built from one point have that point as their center, so the camera moves to
            // myPosition and keeps its current zoom.
            LatLngBounds bounds = LatLngBounds.builder().include(myPosition).build();

            map.moveCamera(CameraUpdateFactory.newLatLng(bounds.getCenter()));

            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });

            addStoresInGoogleMaps(map);

            int width;
            int height;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_map_mark_me1);
            // Converts dp to px with densityDpi / 160; at 480 dpi, the height is 40 * 3 = 120 px
            // and the width is 30 * 3 = 90 px.
            height = (int) (40 * (displayMetrics.densityDpi / 160.0f));
            width = (int) (30 * (displayMetrics.densityDpi / 160.0f));
            drawable.setBounds(0, 0, width, height);
            // The drawable is rendered into an ARGB bitmap of that size because
            // BitmapDescriptorFactory.fromBitmap takes a Bitmap, not a Drawable.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            BitmapDescriptor iconMe = BitmapDescriptorFactory.fromBitmap(bitmap);

            MarkerOptions markerOpt = new MarkerOptions().position(myPosition);
            markerOpt.icon(iconMe);
            // Added after the store markers, so the user marker is the last one placed.
            map.addMarker(markerOpt);
        }
    }

    private void addStoresInGoogleMaps(GoogleMap map) {
        if (mStores != null && !mStores.isEmpty()) {
            for (int i = 0; i < mStores.size(); i++) {
                // Labels are one-based, so the first store in the list shows "1".
                String index = String.valueOf(i + 1);
                Store store = mStores.get(i);
                MapUtil mapUtil = new MapUtil();
                // Each marker shows the store's seller name and its index text on the ic_map_mark
                // background.
                MarkerOptions markerOptions = mapUtil.createMarkerWithText(
                        this,
                        new LatLng(store.getLatitude(), store.getLongitude()),
                        getResources(),
                        R.drawable.ic_map_mark,
                        store.getSeller().getName(),
                        index);

                map.addMarker(markerOptions);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);

        return super.onOptionsItemSelected(item);
    }
}
