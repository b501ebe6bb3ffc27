package com.dornenor.miriego.calendar;

import android.os.Bundle;

import com.dornenor.miriego.R;
import com.dornenor.miriego.activity.BaseActivity;
import com.dornenor.miriego.fragments.FragmentCalendar;

public class CalendarViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barra("Calendario").removeAllViews();
        if (savedInstanceState == null) {
            FragmentCalendar fragment = new FragmentCalendar();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.contenido, fragment).commit();
        }
    }
}
