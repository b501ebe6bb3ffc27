/*
 * Builds a new Retrofit client on every factory call and returns a proxy for one ApiMethods
 * interface. communicate assembles an OkHttp client with 60-second read and write timeouts, a
 * token interceptor, a LoggerInterceptor and, only when EndPoints.isMocksEnabled() is true, a
 * FakeInterceptor. It then adds a Gson converter and the base URL. The nested Normal classes
 * choose that URL and the Token value, and nothing is cached or shared between calls.
 */
package com.dornenor.miriego.Comunication;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornenor.miriego.app.EndPoints;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    private enum Type {GET, POST};

    private enum Token {
        NORMAL,
        CENTRALITA
    }

    private static Retrofit communicate(Context c, Type type, String url, Token token) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        //Si se define un tiempo a los timeout, cuando haya problemas de comunicación se devuelve el error transcurrido ese tiempo
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);

        // The token interceptor is an application interceptor, so it runs once per call, before
        // any retry or redirect, unlike the network interceptors added below.
        switch (token) {
            case NORMAL:
                httpClient.addInterceptor(new AccessTokenInterceptorNormal(c));
                break;
            case CENTRALITA:
                httpClient.addInterceptor(new AccessTokenInterceptorNormal(c));
                break;
        }

        // Network interceptors run in the order they are added, so the logger wraps
        // FakeInterceptor and sees whatever it returns.
        httpClient.networkInterceptors().add(new LoggerInterceptor());

        if (EndPoints.isMocksEnabled()) {
            //interceptor para el modo de respuestas simuladas
            httpClient.networkInterceptors().add(new FakeInterceptor());
        }
        // The pattern applies to java.util.Date fields in both directions, as a four-digit year,
        // month and day followed by 24-hour time with seconds; a JSON date in any other shape
        // makes Gson throw while parsing.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // retrofit basico
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
    }

    public static class RaizApi {

        public static class Normal {

            public static ApiMethods.Raiz.Normal.Get get(Context c) {

                return communicate(c, Type.GET, EndPoints.getBaseUrl(), Token.NORMAL).create(ApiMethods.Raiz.Normal.Get.class);
            }

            public static ApiMethods.Raiz.Normal.Post post(Context c) {

                return communicate(c, Type.POST, EndPoints.getBaseUrl(), Token.NORMAL).create(ApiMethods.Raiz.Normal.Post.class);
            }
        }
    }

    public static class RaizCentralita {

        public static class Normal {

            public static ApiMethods.Raiz.Centralita.Get get(Context c) {

                // Retrofit requires the base URL to end in a slash; here that keeps index.php as a
                // path segment, so relative endpoint paths are appended after it.
                return communicate(c, Type.GET, "https://centralita-api.example/index.php/", Token.NORMAL).create(ApiMethods.Raiz.Centralita.Get.class);
            }

            public static ApiMethods.Raiz.Centralita.Post post(Context c) {

                return communicate(c, Type.POST, "https://centralita-api.example/index.php/", Token.CENTRALITA).create(ApiMethods.Raiz.Centralita.Post.class);
            }
        }
    }
}
