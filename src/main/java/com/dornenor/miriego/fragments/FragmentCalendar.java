package com.dornenor.miriego.fragments;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.helpers.MyPreferences;

import java.util.Calendar;

public class FragmentCalendar extends ListaFragment<Integer> {

    private final Calendar hoy = Calendar.getInstance();

    @Override
    void descargar() {
        mostrar(Api.RaizApi.Normal.post(getContext()).getRiegoMes(MyPreferences.getToken(getContext()),
                getArguments().getLong("hydrantId"), hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)));
    }

    @Override
    String fila(Integer dia) {
        return String.format("%02d/%2$tm/%2$tY", dia, hoy);
    }
}
