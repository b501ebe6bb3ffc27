/*
 * Builds an irrigation request form in code: irrigation unit, day, start hour and duration in
 * hours, inside a scroll view that replaces the layout's content. The unit list comes from leerUdR
 * for the hydrantId extra, and the Solicitar button stays disabled until at least one unit has
 * loaded. A tap sends solicitarPeticion with the selected unit's id and the picked values, then
 * shows a toast with the outcome.
 */
package com.dornenor.miriego.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaColumnGeneral;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.UnidadRiego;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class PedirRiegoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("nombreEquipo"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        ViewGroup contenido = findViewById(R.id.contenido);
        contenido.removeAllViews();
        contenido.addView(scroll);
        // campo adds a label and then the view to the form in call order, so these lines set the
        // form's order.
        Spinner unidad = campo(form, "Unidad de riego", new Spinner(this));
        DatePicker dia = campo(form, "Día", new DatePicker(this));
        // Starts at the current hour, within 0 to 23.
        NumberPicker hora = campo(form, "Hora", numero(0, 23, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        NumberPicker horas = campo(form, "Duración (horas)", numero(1, 99, 1));
        // unidades and the spinner's adapter are filled together in the same order, so the spinner
        // position indexes unidades.
        ArrayList<UnidadRiego> unidades = new ArrayList<>();
        ArrayAdapter<String> nombres = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        unidad.setAdapter(nombres);
        Button solicitar = new Button(this);
        solicitar.setText("Solicitar");
        // Stays off until units have loaded, so a click can never read a selected position from an
        // empty list.
        solicitar.setEnabled(false);
        // Values are read at click time; DatePicker months start at 0, hence the +1, so a picked
        // June goes as 6.
        solicitar.setOnClickListener(v -> Api.RaizApi.Normal.post(this).solicitarPeticion(MyPreferences.getToken(this), unidades.get(unidad.getSelectedItemPosition()).getIdUriego(),
                hora.getValue(), dia.getDayOfMonth(), dia.getMonth() + 1, dia.getYear(), horas.getValue()).enqueue(new LaravelCallback<RespuestaColumnGeneral>() {
            @Override
            public void onResponse(ApiCode code, Call<RespuestaColumnGeneral> call, Response<RespuestaColumnGeneral> response, Throwable t, String error) {
                // On failure the toast shows LaravelCallback's error text.
                Toast.makeText(PedirRiegoActivity.this, code == ApiCode.OK ? "Petición enviada" : error, Toast.LENGTH_SHORT).show();
            }
        }));
        form.addView(solicitar);
        // Without the extra the id is 0, and the request still goes out.
        Api.RaizApi.Normal.post(this).leerUdR(MyPreferences.getToken(this), getIntent().getLongExtra("hydrantId", 0)).enqueue(new LaravelCallback<ArrayList<UnidadRiego>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<UnidadRiego>> call, Response<ArrayList<UnidadRiego>> response, Throwable t, String error) {
                // Only an OK reply adds units, but the button state is updated on any reply.
                if (code == ApiCode.OK)
                    for (UnidadRiego u : response.body()) {
                        unidades.add(u);
                        nombres.add(u.getNombre());
                    }
                solicitar.setEnabled(!unidades.isEmpty());
            }
        });
    }

    /**
     * Generic so the caller gets the view back with its own type, ready to read later.
     */
    private <V extends View> V campo(LinearLayout form, String etiqueta, V vista) {
        TextView texto = new TextView(this);
        texto.setText(etiqueta);
        form.addView(texto);
        form.addView(vista);
        return vista;
    }

    private NumberPicker numero(int min, int max, int valor) {
        NumberPicker numero = new NumberPicker(this);
        numero.setMinValue(min);
        numero.setMaxValue(max);
        numero.setValue(valor);
        return numero;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
