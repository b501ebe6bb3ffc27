package com.dornenor.miriego.fragments;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.TurnoRiego;

public class FragmentTurnos extends ListaFragment<TurnoRiego> {

    @Override
    void descargar() {
        mostrar(Api.RaizApi.Normal.post(getContext())
                .getTurnosRiego(MyPreferences.getToken(getContext()), getArguments().getLong("hydrantId"), "es"));
    }

    @Override
    String fila(TurnoRiego turno) {
        return turno.getDia() + "   " + turno.getHoraInicio() + "–" + turno.getHoraFin();
    }
}
