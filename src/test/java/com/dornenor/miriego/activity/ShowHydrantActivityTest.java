/*
 * Exercises ShowHydrantActivity through the test server: its tabs and menu, the irrigation list,
 * the request button and the manual valve page. abrir builds the activity from an intent with the
 * hydrant id, name and three flags (connected, GSM, pressure transducer), so each test picks
 * hydrant 1, 2 or 3 with the flags it needs. Dates are compared as dd/MM/yyyy text relative to
 * today, made by dia. Some tests restart the server on edited seed data through reiniciar. One
 * test stops the server to bring up the no-connection view, then starts it again.
 */
package com.dornenor.miriego.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.R;
import com.dornenor.miriego.ServerTest;
import com.dornenor.miriego.calendar.CalendarViewActivity;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.ItemIrrigationParent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShowHydrantActivityTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns.
     */
    private ShowHydrantActivity abrir(long id, String nombre, boolean conectado, boolean gsm, boolean presion) {
        Intent intent = new Intent(context, ShowHydrantActivity.class).putExtra("hydrantId", id).putExtra("HydrantName", nombre)
                .putExtra("conectado", conectado).putExtra("esGsm", gsm).putExtra("tranductorPresion", presion);
        return Robolectric.buildActivity(ShowHydrantActivity.class, intent).setup().get();
    }

    /**
     * Today plus dias days, with negative values going back, in the default time zone. For
     * example, -1 gives yesterday, and Calendar.add carries over month and year ends.
     */
    private static String dia(int dias) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dias);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /**
     * The date text of group i, as the adapter's parent item formats it.
     */
    private static String grupo(ExpandableListView list, int i) {
        return ((ItemIrrigationParent) list.getExpandableListAdapter().getGroup(i)).getFechaParse();
    }

    /**
     * Reads the platform message view that an AlertDialog with a plain message uses.
     */
    private static String mensaje(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pestanasMenuYAcciones() throws Exception {
        ShowHydrantActivity a = abrir(1, "H-101", true, false, true);
        assertEquals("H-101", a.getSupportActionBar().getTitle());
        // The tab strip's first child holds one view per tab: five here, with Manual last.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabsTarjeta)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("Manual", ((TextView) tabs.getChildAt(4)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        Menu menu = ((Toolbar) a.findViewById(R.id.tool_bar)).getMenu();
        // Clicks pages 0, 2 and 3. Group-by must show only on page 2, and the calendar item on
        // every page but 0.
        int[] paginas = {0, 2, 3};
        for (int pagina : paginas) {
            tabs.getChildAt(pagina).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(pagina, a.pager.getCurrentItem());
            assertTrue(tabs.getChildAt(pagina).isSelected());
            assertEquals(pagina == 2, menu.findItem(R.id.action_groupBy).isVisible());
            assertEquals(pagina > 0, menu.findItem(R.id.action_calendar).isVisible());
        }
        // The two arrays pair by index. Each menu item must start its activity with hydrant id 1.
        Class<?>[] abiertas = {CalendarViewActivity.class, ActivityNotifications.class, ActivityNotificationConfig.class};
        int[] items = {R.id.action_calendar, R.id.action_notification_list, R.id.action_notification_config};
        for (int i = 0; i < 3; i++) {
            shadowOf(a).clickMenuItem(items[i]);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(abiertas[i].getName(), intent.getComponent().getClassName());
            assertEquals(1L, intent.getLongExtra("hydrantId", 0));
        }

        // Hydrant 2 has no pressure transducer, so notification config shows a dialog instead of
        // starting anything.
        ShowHydrantActivity b = abrir(2, "H-102", true, false, false);
        shadowOf(b).clickMenuItem(R.id.action_notification_config);
        assertEquals("El hidrante seleccionado no tiene transductor de presión", mensaje((AlertDialog) ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void riegos() throws Exception {
        ShowHydrantActivity a = abrir(1, "H-101", true, false, true);
        ExpandableListView list = a.findViewById(R.id.el_irrigationDanube);
        // The closest day is selected, which scrolls the list to its end and so loads the next page.
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 8);
        // After the second page, the first group is ten days back and the selected one is two days
        // ahead.
        assertEquals(dia(-10), grupo(list, 0));
        assertEquals(dia(2), grupo(list, list.getSelectedItemPosition()));
        // The area text and the consumption label come from hydrant 1's details.
        assertEquals("4.2 ha", ((TextView) a.findViewById(R.id.txt_area)).getText().toString());
        assertEquals("Agua consumida", ((TextView) a.findViewById(R.id.txt_decor_percent)).getText().toString());

        // Hydrant 1 is connected, so the button starts PedirRiegoActivity with its name under
        // nombreEquipo.
        a.findViewById(R.id.floating_pedir_riego).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PedirRiegoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("H-101", intent.getStringExtra("nombreEquipo"));
        assertEquals(1L, intent.getLongExtra("hydrantId", 0));

        // A tap on an irrigation still to come stays; on a finished one (yesterday) it turns to Consulta.
        a.pager.setCurrentItem(2);
        // For each date, finds its group, expands it and taps its first child. The search throws
        // if the date is missing. performItemClick takes a position in the flat expanded list, so
        // the group and child are packed and converted first.
        for (int dias : new int[]{2, -1}) {
            int g = 0;
            while (!grupo(list, g).equals(dia(dias))) g++;
            list.expandGroup(g);
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)), 0);
            assertEquals(dias > 0 ? 2 : 1, a.pager.getCurrentItem());
        }
        // Consulta shows that irrigation's window, from an hour before its start: its two hours of flow.
        ListView caudales = a.pager.getChildAt(1).findViewById(R.id.lista);
        idleUntil(() -> caudales.getAdapter() != null && caudales.getAdapter().getCount() == 2);
        // First row format: date and time, three spaces, then the flow with one decimal and its
        // unit.
        assertEquals(dia(-1) + " 09:00   36.0 m3/h", caudales.getAdapter().getItem(0));

        // Returns to the irrigation page so the group-by item is visible before it is clicked.
        a.pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        shadowOf(a).clickMenuItem(R.id.action_groupBy);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Option 0 is checked at first; picking option 1 and confirming stores filter 1.
        assertTrue(dialog.getListView().isItemChecked(0));
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MyPreferences.getFilter(context));
        // With filter 1 the first group becomes fourteen days ahead, and the selection moves to
        // yesterday.
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 8 && grupo(list, 0).equals(dia(14)));
        assertEquals(dia(-1), grupo(list, list.getSelectedItemPosition()));
    }

    @Test
    public void riegosSiguientePaginaYRefrescoVacio() throws Exception {
        // Every irrigation still to come: the first day is the closest, and the list shows its top.
        reiniciar("\"dias\":-", "\"dias\":");
        // The reiniciar just above drops the minus after each "dias": in the seed, so -10 becomes
        // 10 and no irrigation is in the past.
        ShowHydrantActivity a = abrir(1, "H-101", true, false, true);
        ExpandableListView list = a.findViewById(R.id.el_irrigationDanube);
        // The first page gives five groups, and the next page brings the count to eight.
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals(0, list.getSelectedItemPosition());
        // The user goes to the last day, which loads the next page without moving the list.
        list.setSelectedGroup(4);
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 8);
        // The selection stays on group 4 after the load, so the appended page does not move the
        // list.
        assertEquals(4, list.getSelectedItemPosition());

        // A refresh that finds no irrigation leaves none shown and stops the spinner.
        reiniciar("\"riegos\":\\[\\{\"dias\":-10[^\\]]*\\]", "\"riegos\":[]");
        // reiniciar always edits the original seed, so the earlier sign change is gone. This regex
        // empties the riegos array that begins with the dias -10 entry, up to its first closing
        // bracket.
        SwipeRefreshLayout swiper = a.findViewById(R.id.swiperProgramsDanube);
        // Runs the layout's refresh listener as a pull would.
        refrescar(swiper);
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        // The spinner must stop even when the reply holds no irrigation.
        assertFalse(swiper.isRefreshing());
    }

    @Test
    public void pedirRiegoSinConexion() {
        // Hydrant 3 with neither connection nor GSM gets a dialog and no activity. With GSM set,
        // the same hydrant starts PedirRiegoActivity.
        ShowHydrantActivity a = abrir(3, "H-103", false, false, false);
        a.findViewById(R.id.floating_pedir_riego).performClick();
        assertEquals("Equipo no conectado. No es posible realizar peticiones.", mensaje((AlertDialog) ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(a).getNextStartedActivity());
        ShowHydrantActivity gsm = abrir(3, "H-103", false, true, false);
        gsm.findViewById(R.id.floating_pedir_riego).performClick();
        assertEquals(PedirRiegoActivity.class.getName(), shadowOf(gsm).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a text view in the row at fila. Rows are RecyclerView children, so only rows that have
     * been laid out can be read.
     */
    private static String texto(RecyclerView valvulas, int fila, int id) {
        return ((TextView) valvulas.getChildAt(fila).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's open button and returns the confirm dialog's message without answering it.
     */
    private static String abrirValvula(RecyclerView valvulas, int fila) {
        valvulas.getChildAt(fila).findViewById(R.id.btn_abrir).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void manual() throws Exception {
        RecyclerView valvulas = abrir(1, "H-101", true, false, true).findViewById(R.id.recyclerViewManual);
        // Hydrant 1 has three rows: row 0 is the tertiary valve and row 1 is Goteo viña.
        idleUntil(() -> valvulas.getChildCount() == 3);
        assertEquals("Goteo viña", texto(valvulas, 1, R.id.txt_nombre_valvula));
        assertEquals("Cerrada", texto(valvulas, 1, R.id.txt_estado_valvula));
        // With no tertiary open, opening another valve shows a warning. After the tertiary is
        // opened through row 0, the same tap only asks to confirm.
        assertEquals("Va a abrir la válvula Goteo viña. No tiene abierta ninguna terciaria, ¿desea continuar?", abrirValvula(valvulas, 1));
        valvulas.getChildAt(1).findViewById(R.id.btn_cerrar).performClick();
        assertEquals("¿Desea cerrar la válvula Goteo viña?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("¿Desea abrir la válvula Terciaria?", abrirValvula(valvulas, 0));
        // Confirming sends the opening. The row then shows Abierta, and the server reports the
        // first valve open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> texto(valvulas, 0, R.id.txt_estado_valvula).equals("Abierta"));
        assertEquals("Maniobra enviada", ShadowToast.getTextOfLatestToast());
        assertTrue(Api.RaizApi.Normal.post(context).getValvulas(MyPreferences.getToken(context), 1).execute().body().get(0).isAbierta());
        assertEquals("¿Desea abrir la válvula Goteo viña?", abrirValvula(valvulas, 1));

        // Hydrant 2 has an opening sent to a tertiary that has not run yet, which brings up the
        // other warning.
        RecyclerView pendiente = abrir(2, "H-102", true, false, false).findViewById(R.id.recyclerViewManual);
        idleUntil(() -> pendiente.getChildCount() == 2);
        assertEquals("Va a abrir la válvula Maíz. Ha mandado una maniobra de apertura a una terciaria pero todavía no se ha ejecutado, ¿desea continuar?", abrirValvula(pendiente, 1));

        // For hydrant 3, which is not connected, both buttons on row 1 are disabled.
        RecyclerView sinConexion = abrir(3, "H-103", false, false, false).findViewById(R.id.recyclerViewManual);
        idleUntil(() -> sinConexion.getChildCount() == 2);
        assertFalse(sinConexion.getChildAt(1).findViewById(R.id.btn_abrir).isEnabled());
        assertFalse(sinConexion.getChildAt(1).findViewById(R.id.btn_cerrar).isEnabled());
    }

    @Test
    public void manualTrasUnFalloDeConexion() throws Exception {
        // Stopping the server first makes the activity's first valve request fail, so the
        // no-connection view shows. startServer then starts it on a new port, sets that port and
        // logs in again.
        server.stop();
        ShowHydrantActivity a = abrir(1, "H-101", true, false, true);
        View sinConexion = a.findViewById(R.id.emptyConexion);
        idleUntil(() -> sinConexion.getVisibility() == View.VISIBLE);
        startServer();
        RecyclerView valvulas = a.findViewById(R.id.recyclerViewManual);
        // A pull on the manual page reloads the valves and must hide the connection error.
        refrescar(a.findViewById(R.id.swiperManual));
        idleUntil(() -> valvulas.getChildCount() == 3);
        assertEquals(View.GONE, sinConexion.getVisibility());
    }
}
