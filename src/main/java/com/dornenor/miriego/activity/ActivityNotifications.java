package com.dornenor.miriego.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornenor.miriego.R;

public class ActivityNotifications extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barra("Notificaciones");
        ((TextView) findViewById(R.id.vacio)).setText("No hay notificaciones");
    }
}
