/*
 * Lists the days of the current month on which the hydrant has irrigation. It asks getRiegoMes for
 * today's month and year with the stored token and the hydrantId argument. Each returned day
 * number is shown as a dd/MM/yyyy date in a plain list, and the layout's empty view shows when
 * nothing comes back.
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

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentCalendar extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_content, container, false);
        ListView lista = view.findViewById(R.id.lista);
        lista.setEmptyView(view.findViewById(R.id.vacio));
        Calendar hoy = Calendar.getInstance();
        // The month is sent 1-based, since Calendar.MONTH counts from 0.
        Api.RaizApi.Normal.post(getActivity()).getRiegoMes(MyPreferences.getToken(getActivity()), getArguments().getLong("hydrantId"), hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)).enqueue(new LaravelCallback<ArrayList<Integer>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<Integer>> call, Response<ArrayList<Integer>> response, Throwable t, String error) {
                // Built in the callback, so a failed call leaves an empty adapter and the empty
                // view shows.
                ArrayAdapter<String> filas = new ArrayAdapter<>(lista.getContext(), android.R.layout.simple_list_item_1);
                if (code == ApiCode.OK)
                    for (Integer dia : response.body())
                        filas.add(String.format("%02d/%2$tm/%2$tY", dia, hoy));
                lista.setAdapter(filas);
            }
        });
        return view;
    }
}
