/*
 * Shows flow readings for a hydrant over a time window: a header line with the window's start and
 * length, then a list filled from getCaudales. The window defaults to the last day, starting one
 * day before the current time. cargarCaudales can replace it either before or after the view
 * exists. descargar then writes the header and requests readings for that window with the stored
 * token and the hydrantId argument.
 */
package com.dornenor.miriego.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Counter;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class ConsultaFragment extends Fragment {

    private TextView desde;
    private ListView lista;
    private Calendar inicio;
    /**
     * Window length in days sent to the server; 1 unless cargarCaudales sets it.
     */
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
        view.addView(inflater.inflate(R.layout.list_content, view, false));
        lista = view.findViewById(R.id.lista);
        lista.setEmptyView(view.findViewById(R.id.vacio));
        // Keeps a window that cargarCaudales set before the view was created instead of
        // overwriting it with the default.
        if (inicio == null) {
            inicio = Calendar.getInstance();
            inicio.add(Calendar.DAY_OF_MONTH, -1);
        }
        descargar();
        return view;
    }

    /** Month 1-based, duration in days; shown once the view exists. */
    public void cargarCaudales(int hour, int day, int month, int year, int duration) {
        inicio = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 becomes index 2; seconds and milliseconds keep
        // the current time's values.
        inicio.set(year, month - 1, day, hour, 0);
        dias = duration;
        // Before onCreateView the list and header don't exist yet, and onCreateView will then
        // download using this window.
        if (lista != null)
            descargar();
    }

    private void descargar() {
        // Only the hour is shown, with :00, whatever minutes inicio holds, as in the default
        // window taken from the current time.
        desde.setText(String.format("Desde %1$td/%1$tm/%1$tY %1$tH:00 (%2$d día/s)", inicio, dias));
        // The month is sent 1-based, matching what cargarCaudales receives.
        Api.RaizApi.Normal.post(getActivity()).getCaudales(MyPreferences.getToken(getActivity()), getArguments().getLong("hydrantId"),
                inicio.get(Calendar.HOUR_OF_DAY), inicio.get(Calendar.DAY_OF_MONTH), inicio.get(Calendar.MONTH) + 1, inicio.get(Calendar.YEAR), dias).enqueue(new LaravelCallback<ArrayList<Counter>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<Counter>> call, Response<ArrayList<Counter>> response, Throwable t, String error) {
                // A failed call still installs an empty adapter, so the old rows go away and the
                // empty view shows.
                ArrayAdapter<String> filas = new ArrayAdapter<>(lista.getContext(), android.R.layout.simple_list_item_1);
                if (code == ApiCode.OK)
                    for (Counter caudal : response.body())
                        filas.add(caudal.getFecha() + "   " + caudal.getValor() + " m3/h");
                lista.setAdapter(filas);
            }
        });
    }
}
