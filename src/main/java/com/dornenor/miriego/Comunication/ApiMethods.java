/*
 * Declares the Retrofit service contracts that Api turns into proxies: Raiz.Normal.Post for the
 * main base URL and Raiz.Centralita.Post for the Centralita base URL. Every method is a POST with
 * a form-encoded body and an Accept header asking for JSON. Each @Field becomes one key=value
 * pair, in declaration order, and the Gson converter parses the reply into the Call's type
 * parameter. Paths are relative, so they resolve against whichever base URL Api passes in. A
 * returned Call runs once, through execute or enqueue, and must be cloned to run again.
 */
package com.dornenor.miriego.Comunication;

import com.dornenor.miriego.Comunication.Respuestas.RespuestaCambiarPass;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaColumnGeneral;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaInsertarPeticionLlamada;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaNumEquipos;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaSolicitarPeticionDescripcion;
import com.dornenor.miriego.model.Counter;
import com.dornenor.miriego.model.Hydrant;
import com.dornenor.miriego.model.IncidenciaValorar;
import com.dornenor.miriego.model.IrrigationChildv2;
import com.dornenor.miriego.model.ItemIrrigationParent;
import com.dornenor.miriego.model.MeteoStation;
import com.dornenor.miriego.model.MotivoIncidencia;
import com.dornenor.miriego.model.PermisosHidrante;
import com.dornenor.miriego.model.Reserva;
import com.dornenor.miriego.model.RespuestaGetCnfAlarm;
import com.dornenor.miriego.model.RespuestaGetTelefono;
import com.dornenor.miriego.model.RespuestaRegistroCliente;
import com.dornenor.miriego.model.Resumen;
import com.dornenor.miriego.model.Transductor;
import com.dornenor.miriego.model.TurnoRiego;
import com.dornenor.miriego.model.UnidadRiego;
import com.dornenor.miriego.model.User;
import com.dornenor.miriego.model.UserData;
import com.dornenor.miriego.model.Valvula;
import com.dornenor.miriego.model.generalcalendar.AllIrrigationHydrantDay;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiMethods {

    String HEADER_ACCEPT = "Accept: application/json";

    /**
     * Nested interfaces are implicitly public and static, so Api can reach them as
     * ApiMethods.Raiz.Normal.Post without an instance.
     */
    interface Raiz {
        interface Normal {
            interface Post {
                /**
                 * Sends user and pass as form fields. Retrofit URL-encodes each value, so a
                 * password a&b travels as a%26b and cannot split the body. The reply is mapped
                 * onto User by field name.
                 */
                @POST("login")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<User> checkLogin(
                        @Field("user") String user,
                        @Field("pass") String pass
                );
                /**
                 * The only form key here is the single letter a. Gson expects a JSON array and
                 * builds one UserData per element, so an empty array yields an empty list.
                 */
                @POST("getChild")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<UserData>> getChild(
                        @Field("a") String value
                );
                /**
                 * Most Normal endpoints identify the session with a userToken field; Retrofit
                 * skips a null String field instead of sending it as an empty value.
                 */
                @POST("getResumenConsumo")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<Resumen> getResumenConsumo(
                        @Field("userToken") String userToken
                );
                @POST("getHidrantesSiguiente")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Hydrant>> getHydrantsSiguiente(
                        @Field("userToken") String userToken,
                        @Field("filtro") String filtro
                );
                /**
                 * Takes the same two fields as getHidrantesSiguiente, so one filtro value can be
                 * sent to both calls.
                 */
                @POST("getNumHidrantes")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaNumEquipos> getNumHidrantes(
                        @Field("userToken") String userToken,
                        @Field("filtro") String filtro
                );
                /**
                 * Unlike the other hydrant lists, this one also sends idUltimo, a long written as
                 * decimal text, so 42 becomes idUltimo=42 in the body.
                 */
                @POST("getHidrantesSinRiego")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Hydrant>> getHydrantsSinRiego(
                        @Field("userToken") String userToken,
                        @Field("filtro") String filtro,
                        @Field("idUltimo") long idUltimo
                );
                /**
                 * Same two fields as getHidrantesSiguiente and no idUltimo; the returned array is
                 * also parsed into Hydrant objects.
                 */
                @POST("getHidrantesRiegoActual")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Hydrant>> getHidrantesRiegoActual(
                        @Field("userToken") String userToken,
                        @Field("filtro") String filtro
                );
                /**
                 * Returns the same Resumen type as getResumenConsumo, with an extra idHidrante
                 * field sent as decimal text.
                 */
                @POST("getResumenConsumosHidrante")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<Resumen> getResumenConsumosHidrante(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante
                );
                /**
                 * idioma is a String passed on unchanged apart from URL-encoding; the reply is an
                 * array of TurnoRiego.
                 */
                @POST("getTurnosRiego")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<TurnoRiego>> getTurnosRiego(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante,
                        @Field("idioma") String idioma
                );
                /**
                 * The four fields go out in the order userToken, idHidrante, numPage, orden, so
                 * idHidrante 6, numPage 0 and orden 1 give ...&idHidrante=6&numPage=0&orden=1.
                 */
                @POST("getListadoRiegos")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<ItemIrrigationParent>> getListadoRiegos(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante,
                        @Field("numPage") int numPage,
                        @Field("orden") int orden
                );
                /**
                 * Form keys are sent exactly as written, so this call sends Month and Year
                 * capitalised while solicitarPeticion uses lower case; the reply is a JSON array
                 * of integers.
                 */
                @POST("getRiegoMes")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Integer>> getRiegoMes(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante,
                        @Field("Month") int Month,
                        @Field("Year") int Year
                );
                /**
                 * The Java parameter is idHidrante but the key sent is HydrantId; only the
                 * annotation string reaches the server.
                 */
                @POST("getRiegosDia")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<IrrigationChildv2>> getRiegosDia(
                        @Field("userToken") String userToken,
                        @Field("HydrantId") long idHidrante,
                        @Field("Day") int Day,
                        @Field("Month") int Month,
                        @Field("Year") int Year
                );
                /**
                 * Same Day, Month and Year fields as getRiegosDia, without a hydrant id; each
                 * array element becomes one AllIrrigationHydrantDay.
                 */
                @POST("getRiegosDiaTodos")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<AllIrrigationHydrantDay>> getRiegosDiaTodos(
                        @Field("userToken") String userToken,
                        @Field("Day") int Day,
                        @Field("Month") int Month,
                        @Field("Year") int Year
                );
                /**
                 * Month-level counterpart of getRiegosDiaTodos, returning a JSON array of integers
                 * like getRiegoMes.
                 */
                @POST("getRiegosMesTodos")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Integer>> getRiegosMesTodos(
                        @Field("userToken") String userToken,
                        @Field("Month") int Month,
                        @Field("Year") int Year
                );
                /**
                 * The start time is split into hour, day, month and year fields plus duration.
                 * Each is an int sent as decimal text, so hour 7 and duration 60 appear as hour=7
                 * and duration=60. The reply is a RespuestaColumnGeneral.
                 */
                @POST("solicitarPeticion")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaColumnGeneral> solicitarPeticion(
                        @Field("userToken") String userToken,
                        @Field("idUriego") long idUriego,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration
                );
                /**
                 * Both ids are longs sent as decimal text; ordertype is an int code passed through
                 * as it is.
                 */
                @POST("maniobraManual")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaColumnGeneral> maniobraManual(
                        @Field("userToken") String userToken,
                        @Field("hydrantId") long hydrantId,
                        @Field("valveid") long valveid,
                        @Field("ordertype") int ordertype
                );
                /**
                 * Every alarm setting, including hours, minutes and flags, is typed String, so
                 * callers choose the formatting. Any argument left null is dropped from the body
                 * instead of being sent.
                 */
                @POST("setCnfAlarm")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaColumnGeneral> setCnfAlarm(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") String idHidrante,
                        @Field("tiempoParaAlarmaPresion") String tiempoParaAlarmaPresion,
                        @Field("presionLimite") String presionLimite,
                        @Field("enviarAlarmaPresion") String enviarAlarmaPresion,
                        @Field("enviarAlarmaCierre") String enviarAlarmaCierre,
                        @Field("enviarAlarmaCompuerta") String enviarAlarmaCompuerta,
                        @Field("horaIni") String horaIni,
                        @Field("minIni") String minIni,
                        @Field("horaFin") String horaFin,
                        @Field("minFin") String minFin,
                        @Field("enviarEntreHoras") String enviarEntreHoras
                );
                /**
                 * Here the hydrant id is a long under the key HydrantId, whereas setCnfAlarm sends
                 * it as a String under idHidrante.
                 */
                @POST("getCnfAlarm")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaGetCnfAlarm> getCnfAlarm(
                        @Field("userToken") String userToken,
                        @Field("HydrantId") long HydrantId
                );
                /**
                 * getCaudales, getConsumos and getPresiones send the same seven fields and differ
                 * only in path and in the element type of the returned array.
                 */
                @POST("getCaudales")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Counter>> getCaudales(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration
                );
                /**
                 * Returns Reserva elements, the same element type as leerPubliometros.
                 */
                @POST("getConsumos")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Reserva>> getConsumos(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration
                );
                /**
                 * Keys here are capitalised and named differently (StationId, HourInit, DayInit,
                 * MonthInit, YearInit, Duration), and the id sent is a station id, not a hydrant
                 * id.
                 */
                @POST("leerPubliometros")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Reserva>> leerPubliometros(
                        @Field("userToken") String userToken,
                        @Field("StationId") long StationId,
                        @Field("HourInit") int hourInit,
                        @Field("DayInit") int dayInit,
                        @Field("MonthInit") int monthInit,
                        @Field("YearInit") int yearInit,
                        @Field("Duration") int duration
                );
                @POST("getEstacionesHidrante")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<MeteoStation>> getEstacionesHidrante(
                        @Field("userToken") String userToken
                );
                /**
                 * continuarConcesion and detenerConcesion take idUriego as an int, while
                 * solicitarPeticion and its variants take a long; both are sent as plain decimal
                 * text.
                 */
                @POST("continuarConcesion")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaColumnGeneral> continuarConcesion(
                        @Field("userToken") String userToken,
                        @Field("idUriego") int idUriego
                );
                @POST("detenerConcesion")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaColumnGeneral> detenerConcesion(
                        @Field("userToken") String userToken,
                        @Field("idUriego") int idUriego
                );
                @POST("leerUdR")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<UnidadRiego>> leerUdR(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante
                );
                /**
                 * This group of incident endpoints sends the session under the key token instead
                 * of userToken.
                 */
                @POST("getTelefonos")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaGetTelefono> getTelefonos(
                        @Field("token") String token
                );
                @POST("motivosIncidencia")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<MotivoIncidencia>> motivosIncidencia(
                        @Field("token") String token
                );
                /**
                 * The reply must be a bare JSON number such as 5, which Gson reads as an Integer.
                 * comentarios is URL-encoded, so spaces and accented letters are encoded inside
                 * the form body.
                 */
                @POST("crearIncidencia")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<Integer> crearIncidencia(
                        @Field("token") String token,
                        @Field("idHidrante") long idHidrante,
                        @Field("idMotivoIncidencia") long idMotivoIncidencia,
                        @Field("comentarios") String comentarios
                );
                @POST("incidenciasSinValorar")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<IncidenciaValorar>> incidenciasSinValorar(
                        @Field("token") String token
                );
                /**
                 * valor is an int, and the reply is a bare JSON number, as in crearIncidencia.
                 */
                @POST("guardarValoracion")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<Integer> guardarValoracion(
                        @Field("token") String token,
                        @Field("idIncidencia") long idIncidencia,
                        @Field("valor") int valor
                );
                /**
                 * This method and the next two take identical fields and return the same type;
                 * only the path differs.
                 */
                @POST("solicitarPeticionDescripcion")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaSolicitarPeticionDescripcion> solicitarPeticionDescripcion(
                        @Field("userToken") String userToken,
                        @Field("idUriego") long idUriego,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration,
                        @Field("idioma") String idioma
                );
                /**
                 * The Java name lacks Con, but the request goes to solicitarPeticionConResultado,
                 * as written in the annotation.
                 */
                @POST("solicitarPeticionConResultado")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaSolicitarPeticionDescripcion> solicitarPeticionResultado(
                        @Field("userToken") String userToken,
                        @Field("idUriego") long idUriego,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration,
                        @Field("idioma") String idioma
                );
                /**
                 * Same fields as solicitarPeticionResultado, posted to the Forzado path.
                 */
                @POST("solicitarPeticionConResultadoForzado")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaSolicitarPeticionDescripcion> solicitarPeticionResultadoForzado(
                        @Field("userToken") String userToken,
                        @Field("idUriego") long idUriego,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration,
                        @Field("idioma") String idioma
                );
                /**
                 * All four fields are Strings, including numVersion, so the caller decides how the
                 * version is formatted.
                 */
                @POST("registroCliente")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaRegistroCliente> registroCliente(
                        @Field("userToken") String userToken,
                        @Field("idDispositivo") String idDispositivo,
                        @Field("codigo") String codigo,
                        @Field("numVersion") String numVersion
                );
                @POST("getPresiones")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Transductor>> getPresiones(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante,
                        @Field("hour") int hour,
                        @Field("day") int day,
                        @Field("month") int month,
                        @Field("year") int year,
                        @Field("duration") int duration
                );
                /**
                 * Shares the two-field shape of leerUdR and getPermisosHidrante, differing only in
                 * path and element type.
                 */
                @POST("getValvulas")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<Valvula>> getValvulas(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante
                );
                /**
                 * oldPass and pass travel in the form body, not in the URL, so they do not appear
                 * in the request line.
                 */
                @POST("changePassword")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaCambiarPass> changePassword(
                        @Field("userToken") String userToken,
                        @Field("oldPass") String oldPass,
                        @Field("pass") String pass
                );
                /**
                 * Returns an array rather than one object, so an empty JSON array gives an empty
                 * list, not null.
                 */
                @POST("getPermisosHidrante")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<ArrayList<PermisosHidrante>> getPermisosHidrante(
                        @Field("userToken") String userToken,
                        @Field("idHidrante") long idHidrante
                );
                /**
                 * Returns a bare JSON integer for one hydrant, using the token key like the other
                 * incident calls.
                 */
                @POST("estadoIncidencia")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<Integer> estadoIncidencia(
                        @Field("token") String token,
                        @Field("idHidrante") long idHidrante
                );
                /**
                 * lat and lon are Strings, so the caller fixes their decimal format; a null
                 * coordinate is left out of the body.
                 */
                @POST("controlVersionPosicion")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaColumnGeneral> controlVersionPosicion(
                        @Field("userToken") String userToken,
                        @Field("lat") String lat,
                        @Field("lon") String lon,
                        @Field("version") String version
                );
            }

            /**
             * Declares no endpoints, so a proxy created from it offers no calls.
             */
            public interface Get {
            }
        }
        /**
         * Used with the Centralita base URL chosen in Api; neither endpoint here sends a token or
         * userToken field.
         */
        interface Centralita {
            interface Post {
                /**
                 * Sends contact details as five String fields; a null telefono2 is omitted rather
                 * than sent empty.
                 */
                @POST("insertar_peticion_llamada_mirirego")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<RespuestaInsertarPeticionLlamada> insertarPeticionLLamada(
                        @Field("nombre") String nombre,
                        @Field("telefono") String telefono,
                        @Field("comunidad") String comunidad,
                        @Field("motivo") String motivo,
                        @Field("telefono2") String telefono2
                );
                /**
                 * Call<Void> means the body is discarded on success, so only the status code tells
                 * the caller whether the request succeeded.
                 */
                @POST("borrar_peticion_llamada_mirirego")
                @FormUrlEncoded
                @Headers({
                        HEADER_ACCEPT
                })
                Call<Void> borrarPeticionLLamada(
                        @Field("idRegistro") long idRegistro
                );
            }

            public interface Get {
            }
        }
    }
}
