package com.dornenor.miriego.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ListaFragment<T> extends Fragment {

    ListView lista;

    abstract void descargar();

    abstract String fila(T item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_content, container, false);
        lista = view.findViewById(R.id.lista);
        lista.setEmptyView(view.findViewById(R.id.vacio));
        descargar();
        return view;
    }

    void mostrar(Call<ArrayList<T>> peticion) {
        peticion.enqueue(new LaravelCallback<ArrayList<T>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<T>> call, Response<ArrayList<T>> response,
                                   Throwable t, String error) {
                ArrayList<String> filas = new ArrayList<>();
                if (code == ApiCode.OK)
                    for (T item : response.body())
                        filas.add(fila(item));
                lista.setAdapter(new ArrayAdapter<>(lista.getContext(), android.R.layout.simple_list_item_1, filas));
            }
        });
    }
}
