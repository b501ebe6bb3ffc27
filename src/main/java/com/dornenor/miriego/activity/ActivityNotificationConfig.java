package com.dornenor.miriego.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.RespuestaGetCnfAlarm;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityNotificationConfig extends BaseActivity {

    private static final String[] ETIQUETAS = {"Minutos hasta la alarma de presión", "Presión límite",
            "Alarma de presión (0/1)", "Alarma de cierre (0/1)", "Alarma de compuerta (0/1)", "Hora inicio",
            "Minuto inicio", "Hora fin", "Minuto fin", "Solo entre horas (0/1)"};
    private final EditText[] campos = new EditText[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = formulario("Alarmas de presión");
        long hydrantId = getIntent().getLongExtra("hydrantId", 0);
        for (int i = 0; i < 10; i++)
            campos[i] = campo(form, ETIQUETAS[i], new EditText(this));
        Button guardar = new Button(this);
        guardar.setText("Guardar");
        guardar.setOnClickListener(v -> Api.RaizApi.Normal.post(this)
                .setCnfAlarm(MyPreferences.getToken(this), String.valueOf(hydrantId), valor(0), valor(1), valor(2),
                        valor(3), valor(4), valor(5), valor(6), valor(7), valor(8), valor(9))
                .enqueue(aviso("Configuración guardada")));
        form.addView(guardar);
        Api.RaizApi.Normal.post(this).getCnfAlarm(MyPreferences.getToken(this), hydrantId)
                .enqueue(new LaravelCallback<RespuestaGetCnfAlarm>() {
                    @Override
                    public void onResponse(ApiCode code, Call<RespuestaGetCnfAlarm> call,
                                           Response<RespuestaGetCnfAlarm> response, Throwable t, String error) {
                        if (code == ApiCode.FAIL)
                            return;
                        RespuestaGetCnfAlarm a = response.body();
                        String[] valores = {a.tiempoParaAlarmaPresion, a.presionLimite, a.enviarAlarmaPresion,
                                a.enviarAlarmaCierre, a.enviarAlarmaCompuerta, a.horaIni, a.minIni, a.horaFin,
                                a.minFin, a.enviarEntreHoras};
                        for (int i = 0; i < 10; i++)
                            campos[i].setText(valores[i]);
                    }
                });
    }

    private String valor(int i) {
        return campos[i].getText().toString();
    }
}
