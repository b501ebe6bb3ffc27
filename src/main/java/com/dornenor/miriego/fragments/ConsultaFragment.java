package com.dornenor.miriego.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;

// SKELETON: to be written
public class ConsultaFragment extends Fragment {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void cargarCaudales(int hour, int day, int month, int year, int duration) {
    }
}
