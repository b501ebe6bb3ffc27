/*
 * Checks the Api client against the local test server. A valve query with the stored token
 * succeeds and sends the token as a Bearer header. A wrong token yields FAIL with 401 and the
 * server's message, and a stopped server yields FAIL with no response. A second test checks that
 * switchboard calls are built as POSTs against that service's own base URL.
 */
package com.dornenor.miriego.Comunication;

import com.dornenor.miriego.ServerTest;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Valvula;

import org.junit.Test;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ApiTest extends ServerTest {

    private ApiCode code;
    private Response<ArrayList<Valvula>> response;
    private String error;

    private void getValvulas(String token) throws InterruptedException {
        // Resetting code lets idleUntil wait for this call's callback rather than stop at the
        // previous call's result.
        code = null;
        Api.RaizApi.Normal.post(context).getValvulas(token, 1).enqueue(new LaravelCallback<ArrayList<Valvula>>() {
            @Override
            public void onResponse(ApiCode c, Call<ArrayList<Valvula>> call, Response<ArrayList<Valvula>> r, Throwable t, String e) {
                code = c;
                response = r;
                error = e;
            }
        });
        idleUntil(() -> code != null);
    }

    @Test
    public void postSendsFieldsAndTokenAndReportsEachOutcome() throws Exception {
        String token = MyPreferences.getToken(context);
        getValvulas(token);
        assertEquals(ApiCode.OK, code);
        assertEquals(3, response.body().size());
        assertEquals(11, response.body().get(0).getIdValvula());
        assertEquals("Bearer " + token, response.raw().request().header("Authorization"));

        getValvulas("otro");
        assertEquals(ApiCode.FAIL, code);
        assertEquals(401, response.code());
        assertEquals("Token no válido", error);

        server.stop();
        getValvulas(token);
        assertEquals(ApiCode.FAIL, code);
        // With the server stopped there is no HTTP response at all, so the callback receives none.
        assertNull(response);
    }

    @Test
    public void centralitaCallsGoToTheirOwnBaseUrl() {
        Call<?> call = Api.RaizCentralita.Normal.post(context).insertarPeticionLLamada("Ana", "600000000", "Comunidad", "Avería", "");
        assertEquals("https://centralita-api.example/index.php/insertar_peticion_llamada_mirirego", call.request().url().toString());
        assertEquals("POST", call.request().method());
    }
}
