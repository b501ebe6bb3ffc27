package com.dornenor.miriego.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Counter;

import java.util.Calendar;

public class ConsultaFragment extends ListaFragment<Counter> {

    private TextView desde;
    private Calendar inicio;
    private int dias = 1;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        desde = new TextView(getContext());
        view.addView(desde);
        if (inicio == null) {
            inicio = Calendar.getInstance();
            inicio.add(Calendar.DAY_OF_MONTH, -1);
        }
        view.addView(super.onCreateView(inflater, view, savedInstanceState));
        return view;
    }

    /** Month 1-based, duration in days; shown once the view exists. */
    public void cargarCaudales(int hour, int day, int month, int year, int duration) {
        inicio = Calendar.getInstance();
        inicio.set(year, month - 1, day, hour, 0);
        dias = duration;
        if (lista != null)
            descargar();
    }

    @Override
    void descargar() {
        desde.setText(String.format("Desde %1$td/%1$tm/%1$tY %1$tH:00 (%2$d día/s)", inicio, dias));
        mostrar(Api.RaizApi.Normal.post(getContext()).getCaudales(MyPreferences.getToken(getContext()),
                getArguments().getLong("hydrantId"), inicio.get(Calendar.HOUR_OF_DAY), inicio.get(Calendar.DAY_OF_MONTH),
                inicio.get(Calendar.MONTH) + 1, inicio.get(Calendar.YEAR), dias));
    }

    @Override
    String fila(Counter caudal) {
        return caudal.getFecha() + "   " + caudal.getValor() + " m3/h";
    }
}
