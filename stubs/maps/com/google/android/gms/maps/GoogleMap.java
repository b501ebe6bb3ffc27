/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which draws nothing
 * without the Google Play services app on a device; only the members the app calls.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Markers are tappable views on the fragment's surface; tapping one shows its info window there,
 * and tapping the info window calls the OnInfoWindowClickListener. There is no device location.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final ViewGroup surface;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private View infoWindow;
    private CameraUpdate camera;

    GoogleMap(ViewGroup surface) {
        this.surface = surface;
    }

    /** The surface has no tiles, so every map type looks the same. */
    public void setMapType(int type) {
    }

    /** There is no device location to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public Location getMyLocation() {
        return null;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        ImageView view = new ImageView(surface.getContext());
        view.setImageResource(options.getIcon().resourceId);
        view.setTag(marker);
        view.setOnClickListener(v -> showInfoWindow(marker));
        surface.addView(view);
        return marker;
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            surface.removeView(infoWindow);
        }
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null && infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            TextView title = new TextView(surface.getContext());
            title.setText(marker.getTitle());
            view = title;
        }
        view.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindow = view;
        surface.addView(view);
    }
}
