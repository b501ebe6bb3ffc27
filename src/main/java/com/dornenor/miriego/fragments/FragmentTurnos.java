/*
 * Shows the hydrant's irrigation shifts, one line per shift with the day and then the start and
 * end hours. They come from getTurnosRiego with the stored token, the hydrantId argument and the
 * fixed language code "es".
 */
package com.dornenor.miriego.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.TurnoRiego;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentTurnos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_content, container, false);
        ListView lista = view.findViewById(R.id.lista);
        lista.setEmptyView(view.findViewById(R.id.vacio));
        Api.RaizApi.Normal.post(getActivity())
                .getTurnosRiego(MyPreferences.getToken(getActivity()), getArguments().getLong("hydrantId"), "es").enqueue(new LaravelCallback<ArrayList<TurnoRiego>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<TurnoRiego>> call, Response<ArrayList<TurnoRiego>> response, Throwable t, String error) {
                // Built in the callback, so a failed call still replaces the list with an empty
                // adapter and the empty view shows.
                ArrayAdapter<String> filas = new ArrayAdapter<>(lista.getContext(), android.R.layout.simple_list_item_1);
                if (code == ApiCode.OK)
                    for (TurnoRiego turno : response.body())
                        filas.add(turno.getDia() + "   " + turno.getHoraInicio() + "–" + turno.getHoraFin());
                lista.setAdapter(filas);
            }
        });
        return view;
    }
}
