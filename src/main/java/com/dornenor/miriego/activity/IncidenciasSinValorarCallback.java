/*
 * Builds a dialog in code for one incident, with five star views. The rating lives in a
 * one-element array shared by the stars' click listener and the accept button, which posts it with
 * guardarValoracion. marcarEstrellas turns a tapped star into that rating and redraws the row.
 */
package com.dornenor.miriego.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.IncidenciaValorar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * MainActivity's reply to incidenciasSinValorar: asks a rating of one to five stars for the first
 * unrated incident and sends it.
 */
public class IncidenciasSinValorarCallback extends LaravelCallback<ArrayList<IncidenciaValorar>> {

    /**
     * Used as the Context for every view, for the dialog and for the save call.
     */
    private final MainActivity activity;

    public IncidenciasSinValorarCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCode code, Call<ArrayList<IncidenciaValorar>> call, Response<ArrayList<IncidenciaValorar>> response, Throwable t, String error) {
        // A failed call, a null body or an empty list shows nothing; on a network failure response
        // is null, but the first test stops before it is read.
        if (code != ApiCode.OK || response.body() == null || response.body().isEmpty()) {
            return;
        }
        // Incidents after the first are not shown here.
        IncidenciaValorar incidencia = response.body().get(0);
        TextView texto = new TextView(activity);
        texto.setText(incidencia.getDescripcion());
        LinearLayout estrellas = new LinearLayout(activity);
        ImageView[] images = new ImageView[5];
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(activity);
            images[i].setImageResource(R.drawable.star);
            estrellas.addView(images[i]);
        }
        // An array so the lambdas can change the value; it stays 0 until a star is tapped.
        int[] values = {0};
        MainImagesClickListener listener = new MainImagesClickListener(images[0], images[1], images[2], images[3], images[4], values);
        for (ImageView image : images) {
            image.setOnClickListener(listener);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        layout.addView(texto);
        layout.addView(estrellas);
        // Accepting without tapping a star sends a rating of 0.
        new AlertDialog.Builder(activity)
                .setTitle("Valore la resolución de la incidencia")
                .setView(layout)
                .setPositiveButton(R.string.aceptar, (dialog, which) -> Api.RaizApi.Normal.post(activity)
                        .guardarValoracion(MyPreferences.getToken(activity), incidencia.getIdIncidencia(), values[0])
                        .enqueue(new LaravelCallback<Integer>() {
                            @Override
                            public void onResponse(ApiCode code, Call<Integer> call, Response<Integer> response, Throwable t, String error) {
                                Toast.makeText(activity, code == ApiCode.OK ? "Valoración enviada" : "No se pudo enviar la valoración", Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }

    /**
     * Sets the rating to the place (1 to 5) of the clicked star and shows the stars up to it as on.
     */
    public static void marcarEstrellas(ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, int[] values, View view) {
        ImageView[] images = {firstImage, secondImage, thirdImage, fourthImage, fifthImage};
        for (int i = 0; i < images.length; i++) {
            // Views are compared by identity; a view that is none of the five leaves the rating as
            // it was, but the stars are still redrawn from it.
            if (images[i] == view) {
                values[0] = i + 1;
            }
        }
        // Example: tapping the third star sets values[0] to 3, so indexes 0 to 2 become selected
        // and 3 and 4 are cleared; with a rating of 0 no star is selected.
        for (int i = 0; i < images.length; i++) {
            images[i].setSelected(i < values[0]);
        }
    }
}
