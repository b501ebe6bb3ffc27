/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which draws nothing
 * without the Google Play services app on a device; only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLng;

/**
 * Where the camera is to go: a point and zoom, or bounds with the view's size and padding.
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
