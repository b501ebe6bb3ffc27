/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which draws nothing
 * without the Google Play services app on a device; only the members the app calls.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Its view is the map surface: markers and the info window are views on it.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final ArrayList<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout surface = new LinearLayout(inflater.getContext());
        surface.setOrientation(LinearLayout.VERTICAL);
        map = new GoogleMap(surface);
        for (OnMapReadyCallback callback : pending) {
            getMapAsync(callback);
        }
        pending.clear();
        return surface;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }
}
