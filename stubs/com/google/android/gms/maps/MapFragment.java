// Stand-in for the Google Maps renderer (Play Services maps): a framework fragment whose plain view holds a stand-in GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final MapHolder mapHolder = new MapHolder();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapHolder.createView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapHolder.getMapAsync(callback);
    }
}
