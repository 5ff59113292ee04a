// Stand-in for the Google Maps renderer (Play Services maps): a support fragment whose plain view holds a stand-in GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final MapHolder mapHolder = new MapHolder();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapHolder.createView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapHolder.getMapAsync(callback);
    }
}
