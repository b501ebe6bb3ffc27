/*
 * Reads the station from the intent, asks leerPubliometros for readings starting one day before
 * now, and lists each reading as its date and its value in l/m2. The start point is sent split
 * into hour, day, month and year arguments.
 */
package com.dornenor.miriego.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.MeteoStation;
import com.dornenor.miriego.model.Reserva;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The readings of the last day of the station handed on as extra "station".
 */
public class MeteoGraphActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The extra is required, because the title and the request both read from station.
        MeteoStation station = (MeteoStation) getIntent().getSerializableExtra("station");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(station.getName());
        ListView lista = findViewById(R.id.lista);
        lista.setEmptyView(findViewById(R.id.vacio));
        // Calendar.add rolls over month and year: at 09:00 on 1 March it gives 09:00 on the last
        // day of February, sent as hour 9, that day and month 2.
        Calendar inicio = Calendar.getInstance();
        inicio.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months start at 0, hence the +1 so January goes as 1; the hour keeps the
        // current time of day.
        Api.RaizApi.Normal.post(this)
                .leerPubliometros(MyPreferences.getToken(this), station.getId(), inicio.get(Calendar.HOUR_OF_DAY),
                        inicio.get(Calendar.DAY_OF_MONTH), inicio.get(Calendar.MONTH) + 1, inicio.get(Calendar.YEAR), 1)
                .enqueue(new LaravelCallback<ArrayList<Reserva>>() {
                    @Override
                    public void onResponse(ApiCode code, Call<ArrayList<Reserva>> call, Response<ArrayList<Reserva>> response, Throwable t, String error) {
                        // A failed reply or a null body leaves the list empty.
                        if (code == ApiCode.OK && response.body() != null) {
                            ArrayList<String> lecturas = new ArrayList<>();
                            for (Reserva reserva : response.body()) {
                                // Three spaces separate the date from the value in each row.
                                lecturas.add(reserva.getFecha() + "   " + reserva.getValor() + " l/m2");
                            }
                            lista.setAdapter(new ArrayAdapter<>(MeteoGraphActivity.this, android.R.layout.simple_list_item_1, lecturas));
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
