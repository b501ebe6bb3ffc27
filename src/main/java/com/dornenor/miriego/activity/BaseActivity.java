package com.dornenor.miriego.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;

import retrofit2.Call;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    protected ViewGroup barra(String titulo) {
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titulo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return findViewById(R.id.contenido);
    }

    LinearLayout formulario(String titulo) {
        ViewGroup contenido = barra(titulo);
        contenido.removeAllViews();
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        contenido.addView(scroll);
        return form;
    }

    <V extends View> V campo(LinearLayout form, String etiqueta, V vista) {
        TextView texto = new TextView(this);
        texto.setText(etiqueta);
        form.addView(texto);
        form.addView(vista);
        return vista;
    }

    <T> LaravelCallback<T> aviso(String ok) {
        return new LaravelCallback<T>() {
            @Override
            public void onResponse(ApiCode code, Call<T> call, Response<T> response, Throwable t, String error) {
                Toast.makeText(BaseActivity.this, code == ApiCode.OK ? ok : error, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
