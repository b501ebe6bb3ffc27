package com.dornenor.miriego.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.UnidadRiego;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class PedirRiegoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = formulario(getIntent().getStringExtra("nombreEquipo"));
        Spinner unidad = campo(form, "Unidad de riego", new Spinner(this));
        DatePicker dia = campo(form, "Día", new DatePicker(this));
        NumberPicker hora = campo(form, "Hora", numero(0, 23, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        NumberPicker horas = campo(form, "Duración (horas)", numero(1, 99, 1));
        ArrayList<UnidadRiego> unidades = new ArrayList<>();
        ArrayAdapter<String> nombres = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        unidad.setAdapter(nombres);
        Button solicitar = new Button(this);
        solicitar.setText("Solicitar");
        solicitar.setEnabled(false);
        solicitar.setOnClickListener(v -> Api.RaizApi.Normal.post(this).solicitarPeticion(MyPreferences.getToken(this),
                unidades.get(unidad.getSelectedItemPosition()).getIdUriego(), hora.getValue(), dia.getDayOfMonth(),
                dia.getMonth() + 1, dia.getYear(), horas.getValue()).enqueue(aviso("Petición enviada")));
        form.addView(solicitar);
        Api.RaizApi.Normal.post(this)
                .leerUdR(MyPreferences.getToken(this), getIntent().getLongExtra("hydrantId", 0))
                .enqueue(new LaravelCallback<ArrayList<UnidadRiego>>() {
                    @Override
                    public void onResponse(ApiCode code, Call<ArrayList<UnidadRiego>> call,
                                           Response<ArrayList<UnidadRiego>> response, Throwable t, String error) {
                        if (code == ApiCode.OK)
                            for (UnidadRiego u : response.body()) {
                                unidades.add(u);
                                nombres.add(u.getNombre());
                            }
                        solicitar.setEnabled(!unidades.isEmpty());
                    }
                });
    }

    private NumberPicker numero(int min, int max, int valor) {
        NumberPicker numero = new NumberPicker(this);
        numero.setMinValue(min);
        numero.setMaxValue(max);
        numero.setValue(valor);
        return numero;
    }
}
