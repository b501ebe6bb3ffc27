/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which draws nothing
 * without the Google Play services app on a device; only the members the app calls.
 */
package com.google.android.gms.maps;

/**
 * The stand-in draws no controls, so the settings are only kept.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean mapToolbarEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
