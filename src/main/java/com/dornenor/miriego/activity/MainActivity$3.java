package com.dornenor.miriego.activity;

import android.view.View;
import android.widget.ImageView;

// SKELETON: to be written
public class MainActivity$3 {
    public static void _lambda$onResponse$0(ImageView a, ImageView b, ImageView c, ImageView d, ImageView e, int[] values, View view) {
    }
}
