/*
 * Drives MainActivity against the test server that ServerTest starts and logs into. The login test
 * clears the stored user so the activity asks for credentials. It checks that a wrong password
 * brings a new error dialog, then logs in and checks the hydrant list and the extras sent when one
 * is opened. The rating test keeps the base class's login, taps stars, submits, and asks the
 * server whether any incident is still unrated. Every dialog is read as the latest one shown, so
 * each step sees whatever dialog the step before left.
 */
package com.dornenor.miriego.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.R;
import com.dornenor.miriego.ServerTest;
import com.dornenor.miriego.helpers.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    /**
     * Depth-first walk that adds every view of the given type to found, parent before children and
     * children in index order, and returns found so a caller can pass a new list inline. Callers
     * index the result, such as the first and second EditText or the star images, so they rely on
     * this order.
     */
    static <T extends View> ArrayList<T> find(View view, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Returns null when no dialog has been shown yet, and throws ClassCastException if the latest
     * dialog is not the support AlertDialog.
     */
    private static AlertDialog dialogo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the first two text fields in the dialog's tree, in find's order, as user and password,
     * then presses the positive button.
     */
    private static void entrar(String user, String pass) {
        ArrayList<EditText> campos = find(dialogo().getWindow().getDecorView(), EditText.class, new ArrayList<>());
        campos.get(0).setText(user);
        campos.get(1).setText(pass);
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logsInListsHydrantsAndOpensOne() throws Exception {
        MyPreferences.setUser(context, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog primero = dialogo();
        entrar("agricultor", "mala");
        // A wrong password makes the activity show a new dialog, so an instance other than primero
        // means the reply has been handled.
        idleUntil(() -> dialogo() != primero);
        assertTrue(dialogo().isShowing());
        assertEquals("Usuario o contraseña incorrectos", ((TextView) dialogo().findViewById(android.R.id.message)).getText().toString());

        entrar("agricultor", "riego2026");
        ListView lista = activity.findViewById(R.id.lista);
        // The adapter is set only once the hydrant reply has run on the main looper.
        idleUntil(() -> lista.getAdapter() != null);
        assertEquals(3, lista.getAdapter().getCount());
        // A second login with the same credentials must give the same token the activity stored.
        assertEquals(MyPreferences.getToken(context), Api.RaizApi.Normal.post(context).checkLogin("agricultor", "riego2026").execute().body().getToken());

        // The first row is expected to be hydrant 1, H-101, with a pressure transducer.
        shadowOf(lista).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowHydrantActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("hydrantId", 0));
        assertEquals("H-101", intent.getStringExtra("HydrantName"));
        assertTrue(intent.getBooleanExtra("tranductorPresion", false));
    }

    @Test
    public void ratingTakesTheLastTappedStarAndIsSent() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The user from ServerTest stays logged in here, so the first dialog shown is the rating
        // one.
        idleUntil(() -> dialogo() != null);
        ArrayList<ImageView> estrellas = find(dialogo().getWindow().getDecorView(), ImageView.class, new ArrayList<>());
        // Keeps only images that take clicks, so indices 0 to 4 below are the stars.
        estrellas.removeIf(image -> !image.hasOnClickListeners());
        // Tapping the third and then the first star must leave only the first selected: the rating
        // is the last tap, not the highest.
        estrellas.get(2).performClick();
        estrellas.get(0).performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 0, estrellas.get(i).isSelected());
        }
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Valoración enviada", ShadowToast.getTextOfLatestToast());
        // Once the toast shows, the server lists no unrated incidents for this token, so the
        // rating reached it.
        assertTrue(Api.RaizApi.Normal.post(context).incidenciasSinValorar(MyPreferences.getToken(context)).execute().body().isEmpty());
    }
}
