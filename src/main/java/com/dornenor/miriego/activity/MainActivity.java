/*
 * Shows a list of hydrant names, and a tap opens ShowHydrantActivity for the hydrant at that
 * position. At start it either opens a login dialog, which comes back until checkLogin returns a
 * user with a token, or goes straight to cargarDatos when a token is stored. cargarDatos starts
 * the hydrant load and the unrated-incidents check side by side, and their replies arrive in no
 * fixed order.
 */
package com.dornenor.miriego.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Hydrant;
import com.dornenor.miriego.model.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The start: asks user and password while none is stored, then lists the user's hydrants and asks
 * for the incidents still to be rated.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Item id of the only menu entry, added in onCreateOptionsMenu.
     */
    private static final int MENU_METEO = 1;

    private ListView lista;
    /**
     * Replaced whole by each hydrant reply; list taps index into it, which works because the
     * adapter's names are built from the same list in the same order.
     */
    private ArrayList<Hydrant> hidrantes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mis hidrantes");
        lista = findViewById(R.id.lista);
        lista.setEmptyView(findViewById(R.id.vacio));
        lista.setOnItemClickListener((parent, view, position, id) -> abrirHidrante(hidrantes.get(position)));
        if (MyPreferences.getToken(this) == null) {
            pedirLogin(null);
        } else {
            cargarDatos();
        }
    }

    /**
     * mensaje is null on first start and holds an error text when the dialog is shown again.
     */
    private void pedirLogin(String mensaje) {
        EditText user = new EditText(this);
        user.setHint("Usuario");
        EditText pass = new EditText(this);
        pass.setHint("Contraseña");
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(user);
        layout.addView(pass);
        // Not cancelable, so the only way out is the positive button, which leads back here until
        // a login succeeds.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Iniciar sesión")
                .setMessage(mensaje)
                .setView(layout)
                .setPositiveButton(R.string.aceptar, (dialog, which) -> login(user.getText().toString(), pass.getText().toString()))
                .show();
    }

    private void login(String user, String pass) {
        // Empty fields are caught on the device, and the dialog reopens with a prompt and no
        // network call.
        if (user.isEmpty() || pass.isEmpty()) {
            pedirLogin("Introduzca usuario y contraseña");
        } else {
            Api.RaizApi.Normal.post(this).checkLogin(user, pass).enqueue(new LoginCallback());
        }
    }

    /**
     * Reads the token from MyPreferences again, so after a login it picks up the one LoginCallback
     * has just stored.
     */
    private void cargarDatos() {
        String token = MyPreferences.getToken(this);
        Api.RaizApi.Normal.post(this).getHydrantsSiguiente(token, null).enqueue(new HidrantesCallback());
        Api.RaizApi.Normal.post(this).incidenciasSinValorar(token).enqueue(new IncidenciasSinValorarCallback(this));
    }

    /**
     * The receiving activity reads these extras by key, so the key strings, spelled exactly as
     * here, must match the ones it reads.
     */
    private void abrirHidrante(Hydrant hydrant) {
        Intent intent = new Intent(this, ShowHydrantActivity.class);
        intent.putExtra("hydrantId", hydrant.getIdHidrante());
        intent.putExtra("HydrantName", hydrant.getHidrante());
        intent.putExtra("conectado", hydrant.isConectado());
        intent.putExtra("esGsm", hydrant.isEsGSM());
        intent.putExtra("tranductorPresion", hydrant.isTienePresion());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_METEO, Menu.NONE, "Meteorología");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_METEO) {
            startActivity(new Intent(this, MeteoMapActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private class LoginCallback extends LaravelCallback<User> {
        @Override
        public void onResponse(ApiCode code, Call<User> call, Response<User> response, Throwable t, String error) {
            // Success needs a body with a non-null token; an OK reply without one counts as a bad
            // login.
            if (code == ApiCode.OK && response.body() != null && response.body().getToken() != null) {
                // Stored before cargarDatos, which reads the token back from MyPreferences.
                MyPreferences.setUser(MainActivity.this, response.body());
                cargarDatos();
            } else {
                // A null response means the call got no reply, so a connection message is shown;
                // any reply, including an OK one without a token, is treated as wrong credentials.
                pedirLogin(response == null ? "No se pudo conectar con el servidor" : "Usuario o contraseña incorrectos");
            }
        }
    }

    private class HidrantesCallback extends LaravelCallback<ArrayList<Hydrant>> {
        @Override
        public void onResponse(ApiCode code, Call<ArrayList<Hydrant>> call, Response<ArrayList<Hydrant>> response, Throwable t, String error) {
            // A failed load keeps the list and adapter as they were, and no message is shown.
            if (code == ApiCode.OK && response.body() != null) {
                // Assigned before the adapter is set, so taps on the new rows index this list.
                hidrantes = response.body();
                ArrayList<String> nombres = new ArrayList<>();
                for (Hydrant hydrant : hidrantes) {
                    nombres.add(hydrant.getHidrante());
                }
                lista.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, nombres));
            }
        }
    }
}
