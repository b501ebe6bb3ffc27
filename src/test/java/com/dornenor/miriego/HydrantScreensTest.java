/*
 * Drives the hydrant screens under Robolectric against the local test server. Fragments are hosted
 * in a bare AppCompatActivity with hydrantId 1, and activities are built with the same extra. Each
 * check waits with idleUntil for the asynchronous calls before it reads rows, header text, form
 * fields or toasts. Where needed, saved data is read back through the Api to prove it reached the
 * server.
 */
package com.dornenor.miriego;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.activity.ActivityNotificationConfig;
import com.dornenor.miriego.activity.ActivityNotifications;
import com.dornenor.miriego.activity.PedirRiegoActivity;
import com.dornenor.miriego.calendar.CalendarViewActivity;
import com.dornenor.miriego.fragments.ConsultaFragment;
import com.dornenor.miriego.fragments.FragmentTurnos;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.RespuestaGetCnfAlarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HydrantScreensTest extends ServerTest {

    /**
     * commitNow attaches the fragment synchronously, so its view exists and its first request has
     * started when this returns.
     */
    private static <F extends Fragment> F hospedar(F fragment) {
        fragment.setArguments(new Intent().putExtra("hydrantId", 1L).getExtras());
        Robolectric.setupActivity(AppCompatActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Waits until the list has an adapter other than antes, which the fragments install only in
     * their response callbacks, then copies the rows; pass the current adapter to wait for a fresh
     * download.
     */
    private static List<Object> filas(ListView lista, Object antes) throws InterruptedException {
        idleUntil(() -> lista.getAdapter() != antes);
        List<Object> filas = new ArrayList<>();
        for (int i = 0; i < lista.getCount(); i++)
            filas.add(lista.getItemAtPosition(i));
        return filas;
    }

    private static <A extends Activity> A abrir(Class<A> clase) {
        return Robolectric.buildActivity(clase, new Intent().putExtra("hydrantId", 1L)).setup().get();
    }

    /**
     * Finds the first view showing texto and adds its parent's children to hijos in layout order,
     * so tests can pick form fields by index.
     */
    private static View boton(Activity activity, String texto, List<View> hijos) {
        ArrayList<View> vistas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        ViewGroup form = (ViewGroup) vistas.get(0).getParent();
        for (int i = 0; i < form.getChildCount(); i++)
            hijos.add(form.getChildAt(i));
        return vistas.get(0);
    }

    /**
     * mostrados is the total number of toasts expected so far, so a test's second toast passes 2.
     */
    private static String toast(int mostrados) throws InterruptedException {
        idleUntil(() -> ShadowToast.shownToastCount() == mostrados);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The header is the first child of the LinearLayout that ConsultaFragment builds.
     */
    private static String desde(ConsultaFragment consulta) {
        return ((TextView) ((ViewGroup) consulta.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void consultaShowsLastDayThenAnIrrigationsWindow() throws Exception {
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        ConsultaFragment consulta = hospedar(new ConsultaFragment());
        // The default window starts yesterday at the current hour and lasts one day.
        assertEquals(String.format("Desde %1$td/%1$tm/%1$tY %1$tH:00 (1 día/s)", ayer), desde(consulta));
        ListView lista = consulta.getView().findViewById(R.id.lista);
        // Waits for the first download before the window changes.
        filas(lista, null);
        // Yesterday's 09:00-11:00 irrigation, handed on as the pager does
        int d = ayer.get(Calendar.DAY_OF_MONTH), m = ayer.get(Calendar.MONTH) + 1, y = ayer.get(Calendar.YEAR);
        consulta.cargarCaudales(8, d, m, y, 1);
        String dia = String.format("%1$td/%1$tm/%1$tY", ayer), ventana = "Desde " + dia + " 08:00 (1 día/s)";
        assertEquals(ventana, desde(consulta));
        // A one-day window from 08:00 yields the server's two readings, at 09:00 and 10:00;
        // passing the current adapter makes filas wait for the new one.
        assertEquals(Arrays.asList(dia + " 09:00   36.0 m3/h", dia + " 10:00   36.0 m3/h"), filas(lista, lista.getAdapter()));
        // A fresh fragment given a window before it has a view must keep that window instead of
        // the default.
        consulta = new ConsultaFragment();
        consulta.cargarCaudales(8, d, m, y, 1);
        assertEquals(ventana, desde(hospedar(consulta)));
    }

    @Test
    public void calendarDaysAndShiftsShow() throws Exception {
        TreeSet<String> esperados = new TreeSet<>();
        LocalDate hoy = LocalDate.now();
        // Only offsets that stay in the current month are expected, since FragmentCalendar asks
        // for this month alone; within one month the TreeSet's string order matches date order.
        for (int dias : new int[]{-10, -6, -3, -1, 2, 5, 9, 14})
            if (hoy.plusDays(dias).getMonth() == hoy.getMonth())
                esperados.add(hoy.plusDays(dias).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        assertEquals(new ArrayList<>(esperados), filas(abrir(CalendarViewActivity.class).findViewById(R.id.lista), null));
        assertEquals(Arrays.asList("Lunes   08:00–12:00", "Jueves   18:00–22:00"),
                filas(hospedar(new FragmentTurnos()).getView().findViewById(R.id.lista), null));
    }

    @Test
    public void alarmSettingsLoadAndSavedValuesComeBack() throws Exception {
        List<View> form = new ArrayList<>();
        View guardar = boton(abrir(ActivityNotificationConfig.class), "Guardar", form);
        // Indexes are positions among the Guardar button's siblings in the form layout.
        EditText presion = (EditText) form.get(3), horaIni = (EditText) form.get(11);
        // Waits until the loaded settings fill the pressure field.
        idleUntil(() -> presion.length() > 0);
        assertEquals("2.5", presion.getText().toString());
        presion.setText("3.1");
        horaIni.setText("23");
        guardar.performClick();
        assertEquals("Configuración guardada", toast(1));
        // Reads the settings straight from the server to prove the save reached it.
        RespuestaGetCnfAlarm alarma = Api.RaizApi.Normal.post(context).getCnfAlarm(MyPreferences.getToken(context), 1).execute().body();
        assertEquals(Arrays.asList("3.1", "23"), Arrays.asList(alarma.presionLimite, alarma.horaIni));
    }

    @Test
    public void requestedIrrigationIsSentAndShowsInTheMonth() throws Exception {
        List<View> form = new ArrayList<>();
        View solicitar = boton(abrir(PedirRiegoActivity.class), "Solicitar", form);
        // Waits until Solicitar becomes enabled before using the form.
        idleUntil(solicitar::isEnabled);
        // Sets today in the date picker and 23 in the number picker at index 5.
        LocalDate hoy = LocalDate.now();
        ((DatePicker) form.get(3)).updateDate(hoy.getYear(), hoy.getMonthValue() - 1, hoy.getDayOfMonth());
        ((NumberPicker) form.get(5)).setValue(23);
        // No irrigation exists today before the request, so the later true shows that the request
        // created one.
        assertFalse(riegaHoy());
        solicitar.performClick();
        assertEquals("Petición enviada", toast(1));
        assertTrue(riegaHoy());
        // Clearing the user makes getToken return null, so the next request is refused and the
        // server's message shows as the second toast.
        MyPreferences.setUser(context, null);
        solicitar.performClick();
        assertEquals("Token no válido", toast(2));
    }

    /**
     * Asks getRiegoMes synchronously for this month and checks whether today's day number is in
     * the reply.
     */
    private boolean riegaHoy() throws Exception {
        LocalDate hoy = LocalDate.now();
        return Api.RaizApi.Normal.post(context).getRiegoMes(MyPreferences.getToken(context), 1, hoy.getMonthValue(), hoy.getYear())
                .execute().body().contains(hoy.getDayOfMonth());
    }

    @Test
    public void notificationsShowTheEmptyState() {
        // Checks the empty view's text right after the activity is set up.
        assertEquals("No hay notificaciones", ((TextView) abrir(ActivityNotifications.class).findViewById(R.id.vacio)).getText().toString());
    }
}
