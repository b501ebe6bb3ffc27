/*
 * Loads the user's weather stations with getEstacionesHidrante and fills the list with their names
 * once the reply arrives. The station objects stay in the click listener's closure, and a tap
 * passes the chosen one whole to MeteoGraphActivity as a serializable extra.
 */
package com.dornenor.miriego.activity;

import android.content.Intent;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The weather stations as a list; a tap opens the station's readings.
 */
public class MeteoActivity extends AppCompatActivity {

    public static boolean actividadAbierta = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Meteorología");
        ListView lista = findViewById(R.id.lista);
        lista.setEmptyView(findViewById(R.id.vacio));
        // Until the reply arrives, or if it fails, the list stays empty and shows the empty view.
        Api.RaizApi.Normal.post(this).getEstacionesHidrante(MyPreferences.getToken(this)).enqueue(new LaravelCallback<ArrayList<MeteoStation>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<MeteoStation>> call, Response<ArrayList<MeteoStation>> response, Throwable t, String error) {
                // Needs both an OK code and a body; a null body is treated like a failure.
                if (code == ApiCode.OK && response.body() != null) {
                    ArrayList<MeteoStation> estaciones = response.body();
                    ArrayList<String> nombres = new ArrayList<>();
                    for (MeteoStation estacion : estaciones) {
                        nombres.add(estacion.getName());
                    }
                    lista.setAdapter(new ArrayAdapter<>(MeteoActivity.this, android.R.layout.simple_list_item_1, nombres));
                    // Set only after a successful load, so positions always line up with
                    // estaciones, since the names were added in its order.
                    lista.setOnItemClickListener((parent, view, position, id) -> startActivity(
                            new Intent(MeteoActivity.this, MeteoGraphActivity.class).putExtra("station", estaciones.get(position))));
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
