package com.dornenor.miriego.fragments;

import android.support.v4.app.Fragment;

// SKELETON: to be written
public class FragmentCalendar extends Fragment {
}
