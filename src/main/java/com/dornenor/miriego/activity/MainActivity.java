package com.dornenor.miriego.activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written
public class MainActivity extends AppCompatActivity {
}
