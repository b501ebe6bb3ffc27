package com.dornenor.miriego.calendar;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written
public class CalendarViewActivity extends AppCompatActivity {
}
