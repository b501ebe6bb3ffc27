/*
 * Builds a ten-field form in code for one hydrant's alarm settings, fills it from getCnfAlarm and
 * sends it back with setCnfAlarm. Field i is labelled ETIQUETAS[i], filled from the i-th reply
 * value and sent as the i-th value argument, so these three orders must stay the same. Every value
 * travels as a string exactly as typed, and nothing is checked on the device.
 */
package com.dornenor.miriego.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaColumnGeneral;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.RespuestaGetCnfAlarm;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityNotificationConfig extends AppCompatActivity {

    /**
     * Ten labels, one per field; the length must match campos and the loop bounds of ten.
     */
    private static final String[] ETIQUETAS = {"Minutos hasta la alarma de presión", "Presión límite",
            "Alarma de presión (0/1)", "Alarma de cierre (0/1)", "Alarma de compuerta (0/1)", "Hora inicio",
            "Minuto inicio", "Hora fin", "Minuto fin", "Solo entre horas (0/1)"};
    private final EditText[] campos = new EditText[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Alarmas de presión");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        // The layout's own content is removed and replaced by the scrolling form.
        ViewGroup contenido = findViewById(R.id.contenido);
        contenido.removeAllViews();
        contenido.addView(scroll);
        // Without a hydrantId extra the id is 0, and both calls still go out with it.
        long hydrantId = getIntent().getLongExtra("hydrantId", 0);
        for (int i = 0; i < 10; i++) {
            TextView etiqueta = new TextView(this);
            etiqueta.setText(ETIQUETAS[i]);
            form.addView(etiqueta);
            form.addView(campos[i] = new EditText(this));
        }
        Button guardar = new Button(this);
        guardar.setText("Guardar");
        // Reads all ten fields at click time, so whatever the user typed over the loaded values is
        // sent; the id goes as text here, while the load passes it as a number.
        guardar.setOnClickListener(v -> Api.RaizApi.Normal.post(this).setCnfAlarm(MyPreferences.getToken(this), String.valueOf(hydrantId),
                valor(0), valor(1), valor(2), valor(3), valor(4), valor(5), valor(6), valor(7), valor(8), valor(9)).enqueue(new LaravelCallback<RespuestaColumnGeneral>() {
            @Override
            public void onResponse(ApiCode code, Call<RespuestaColumnGeneral> call, Response<RespuestaColumnGeneral> response, Throwable t, String error) {
                // On failure the toast shows LaravelCallback's error text, which is either the
                // error body or the exception message.
                Toast.makeText(ActivityNotificationConfig.this, code == ApiCode.OK ? "Configuración guardada" : error, Toast.LENGTH_SHORT).show();
            }
        }));
        form.addView(guardar);
        // Started only after the form exists, so the reply always finds the fields to fill; until
        // it arrives the fields are empty, and Guardar would send empty strings.
        Api.RaizApi.Normal.post(this).getCnfAlarm(MyPreferences.getToken(this), hydrantId).enqueue(new LaravelCallback<RespuestaGetCnfAlarm>() {
            @Override
            public void onResponse(ApiCode code, Call<RespuestaGetCnfAlarm> call, Response<RespuestaGetCnfAlarm> response, Throwable t, String error) {
                // A failed load leaves every field empty.
                if (code == ApiCode.FAIL)
                    return;
                RespuestaGetCnfAlarm a = response.body();
                String[] valores = {a.tiempoParaAlarmaPresion, a.presionLimite, a.enviarAlarmaPresion, a.enviarAlarmaCierre, a.enviarAlarmaCompuerta, a.horaIni, a.minIni, a.horaFin, a.minFin, a.enviarEntreHoras};
                for (int i = 0; i < 10; i++)
                    campos[i].setText(valores[i]);
            }
        });
    }

    private String valor(int i) {
        return campos[i].getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
