/*
 * Implements an OkHttp interceptor that Api adds to the network chain when mocks are enabled.
 * intercept hands the incoming request to chain.proceed unchanged and returns the response that
 * comes back, so replies are whatever the rest of the chain produces. The class also holds string
 * constants of JSON text whose names echo ApiMethods paths such as getNumHidrantes,
 * getHidrantesSiguiente and getChild.
 */
package com.dornenor.miriego.Comunication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class FakeInterceptor implements Interceptor {

    /**
     * Simple class name for use as a log tag; it is taken from the class itself, so it follows a
     * rename.
     */
    private static final String TAG = FakeInterceptor.class.getSimpleName();

    /**
     * A single JSON object with a numeric id, a numeric age and a text name; the next constant has
     * the same keys and the same id value.
     */
    private static final String TEACHER_ID_1 = "{\"id\":1,\"age\":28,\"name\":\"John Sample\"}";
    private static final String TEACHER_ID_2 = "{\"id\":1,\"age\":16,\"name\":\"Peter Sample\"}";
    /**
     * A one-key JSON object with NUMHIDRANTES set to 10, named after the getNumHidrantes path.
     */
    private static final String getNumHidrantesResponse = "{\"NUMHIDRANTES\":10}";
    /**
     * A JSON array of four hydrant objects built by concatenating literals, which the compiler
     * folds into one constant string with no runtime cost. Each object has an empty irrigations
     * array, one sensor entry, and the same status, date and counter values. The objects differ in
     * idHidrante (1, 6, 6, 7) and in hidrante (1, 101, 102, 103).
     */
    private static final String getHidrantesSiguienteResponse = "[" +
            "{" +
                "\"irrigations\":[]," +
                "\"sensores\":[" +
                    "{" +
                        "\"idSensor\": 1," +
                        "\"nombre\": \"TR1\"," +
                        "\"tipo\": 1," +
                        "\"valor\": \"-2.5\"," +
                        "\"ultFecha\": \"21/06/2021 13:15\"" +
                    "}" +
                "]," +
                "\"idHidrante\":1,\"hidrante\":\"1\",\"sector\":\"IV\",\"conectado\":\"True\",\"tienePresion\":\"True\"," +
                "\"estadoComunicacion\":2,\"posicion\":{\"latitud\":\"0\",\"longitud\":\"0\"}," +
                "\"fechaUltComunicacion\":\"22/09/2021 10:00\"," +
                "\"idCiclo\":0,\"idEFActual\":0," +
                "\"etapa\":\"<n>\"," +
                "\"codImagen\":3," +
                "\"CadenaRiegoSemana\":\"jVsDlMx\"," +
                "\"EstadoContador\":0," +
                "\"FechaContador\":\"11/09/2021 18:00:53\"," +
                "\"estadoActuacion\":0,\"esGSM\":0,\"acumulado\":100" +
            "}, " +
            "{" +
                "\"irrigations\":[]," +
                "\"sensores\":[" +
                    "{" +
                        "\"idSensor\": 1," +
                        "\"nombre\": \"TR1\"," +
                        "\"tipo\": 1," +
                        "\"valor\": \"-2.5\"," +
                        "\"ultFecha\": \"21/06/2021 13:15\"" +
                    "}" +
                "]," +
                "\"idHidrante\":6,\"hidrante\":\"101\",\"sector\":\"IV\",\"conectado\":\"True\",\"tienePresion\":\"True\"," +
                "\"estadoComunicacion\":2,\"posicion\":{\"latitud\":\"0\",\"longitud\":\"0\"}," +
                "\"fechaUltComunicacion\":\"22/09/2021 10:00\"," +
                "\"idCiclo\":0,\"idEFActual\":0," +
                "\"etapa\":\"<n>\"," +
                "\"codImagen\":3," +
                "\"CadenaRiegoSemana\":\"jVsDlMx\"," +
                "\"EstadoContador\":0," +
                "\"FechaContador\":\"11/09/2021 18:00:53\"," +
                "\"estadoActuacion\":0,\"esGSM\":0,\"acumulado\":100" +
            "}," +
            "{" +
                "\"irrigations\":[]," +
                "\"sensores\":[" +
                    "{" +
                        "\"idSensor\": 1," +
                        "\"nombre\": \"TR1\"," +
                        "\"tipo\": 1," +
                        "\"valor\": \"-2.5\"," +
                        "\"ultFecha\": \"21/06/2021 13:15\"" +
                    "}" +
                "]," +
                "\"idHidrante\":6,\"hidrante\":\"102\",\"sector\":\"IV\",\"conectado\":\"True\",\"tienePresion\":\"True\"," +
                "\"estadoComunicacion\":2,\"posicion\":{\"latitud\":\"0\",\"longitud\":\"0\"}," +
                "\"fechaUltComunicacion\":\"22/09/2021 10:00\"," +
                "\"idCiclo\":0,\"idEFActual\":0," +
                "\"etapa\":\"<n>\"," +
                "\"codImagen\":3," +
                "\"CadenaRiegoSemana\":\"jVsDlMx\"," +
                "\"EstadoContador\":0," +
                "\"FechaContador\":\"11/09/2021 18:00:53\"," +
                "\"estadoActuacion\":0,\"esGSM\":0,\"acumulado\":100" +
            "}," +
            "{" +
                "\"irrigations\":[]," +
                "\"sensores\":[" +
                    "{" +
                        "\"idSensor\": 1," +
                        "\"nombre\": \"TR1\"," +
                        "\"tipo\": 1," +
                        "\"valor\": \"-2.5\"," +
                        "\"ultFecha\": \"21/06/2021 13:15\"" +
                    "}" +
                "]," +
                "\"idHidrante\":7,\"hidrante\":\"103\",\"sector\":\"IV\",\"conectado\":\"True\",\"tienePresion\":\"True\"," +
                "\"estadoComunicacion\":2,\"posicion\":{\"latitud\":\"0\",\"longitud\":\"0\"}," +
                "\"fechaUltComunicacion\":\"22/09/2021 10:00\"," +
                "\"idCiclo\":0,\"idEFActual\":0," +
                "\"etapa\":\"<n>\"," +
                "\"codImagen\":3," +
                "\"CadenaRiegoSemana\":\"jVsDlMx\"," +
                "\"EstadoContador\":0," +
                "\"FechaContador\":\"11/09/2021 18:00:53\"," +
                "\"estadoActuacion\":0,\"esGSM\":0,\"acumulado\":100" +
            "}" +
            "]";


    /**
     * A JSON array of three objects with the capitalised keys Nombre, Apellido and Token, named
     * after the getChild path.
     */
    private static final String getChildResponse = "[" +
            "{" +
                "\"Nombre\":\"USUARIO UNO\"," +
                "\"Apellido\":\"APELLIDO UNO\"," +
                "\"Token\":\"TOKEN_PLACEHOLDER_1\"" +
            "},{" +
                "\"Nombre\":\"USUARIO DOS\"," +
                "\"Apellido\":\"APELLIDO DOS\"," +
                "\"Token\":\"TOKEN_PLACEHOLDER_2\"" +
            "},{" +
                "\"Nombre\":\"USUARIO TRES\"," +
                "\"Apellido\":\"APELLIDO TRES\"," +
                "\"Token\":\"TOKEN_PLACEHOLDER_3\"" +
            "}" +
    "]";

    // Deja pasar la petición sin modificarla
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Because Api registers this as a network interceptor, OkHttp requires exactly one proceed
        // call per intercept and requires the request to keep its host and port; passing it
        // through unchanged meets both rules.
        return chain.proceed(chain.request());
    }
}
