/*
 * Checks the weather screens against the test server: the station map, the station list and the
 * graph activity. On the map, each marker is an ImageView on the map fragment's view, tagged with
 * its Marker. Tapping one adds its info window as the next child, and tapping that window or the
 * list button starts another activity, which the test checks. The list test builds a
 * MeteoGraphActivity from the intent the list starts. The last test restarts the server with the
 * latitudes zeroed and checks that the stations load but no marker is added.
 */
package com.dornenor.miriego.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.R;
import com.dornenor.miriego.ServerTest;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.MeteoStation;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeteoTest extends ServerTest {

    @Test
    public void mapShowsStationsWithoutLocationPermissionAndOpensThem() throws Exception {
        MeteoMapActivity activity = Robolectric.buildActivity(MeteoMapActivity.class).setup().get();
        ViewGroup mapa = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.meteoMap).getView();
        // No location permission is granted here. Waiting for two children means both markers are
        // drawn, since the info window is added only after a tap.
        idleUntil(() -> mapa.getChildCount() == 2);
        ArrayList<ImageView> marcadores = MainActivityTest.find(mapa, ImageView.class, new ArrayList<>());
        Marker marker = (Marker) marcadores.get(0).getTag();
        assertEquals(42.41, marker.getPosition().latitude, 1e-9);
        assertEquals(-7.05, marker.getPosition().longitude, 1e-9);

        // Reads the same station from the server, so the expected rain value and date come from
        // its first sensor rather than fixed text.
        MeteoStation estacion = Api.RaizApi.Normal.post(context).getEstacionesHidrante(MyPreferences.getToken(context)).execute().body().get(0);
        marcadores.get(0).performClick();
        // Index 2 is the info window, after the two marker views.
        View info = mapa.getChildAt(2);
        assertEquals("Vilamartín", ((TextView) info.findViewById(R.id.txtNombreEstacionMeteo)).getText().toString());
        // The rain text is the first sensor's value followed by " l/m2".
        assertEquals(estacion.getSensors().get(0).getValue() + " l/m2", ((TextView) info.findViewById(R.id.textViewPrecipitacionesMeteo)).getText().toString());
        assertEquals(estacion.getSensors().get(0).getLastDate(), ((TextView) info.findViewById(R.id.textViewHaceMeteo)).getText().toString());
        info.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeteoGraphActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Vilamartín", ((MeteoStation) intent.getSerializableExtra("station")).getName());

        activity.findViewById(R.id.fab_list_meteo).performClick();
        assertEquals(MeteoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listOpensAStationWithItsReadingsOfTheLastDay() throws Exception {
        MeteoActivity activity = Robolectric.buildActivity(MeteoActivity.class).setup().get();
        ListView estaciones = activity.findViewById(R.id.lista);
        idleUntil(() -> estaciones.getAdapter() != null);
        assertEquals(2, estaciones.getAdapter().getCount());
        // Item 1 is the second station, whose graph is titled Xinzo.
        shadowOf(estaciones).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();

        MeteoGraphActivity grafica = Robolectric.buildActivity(MeteoGraphActivity.class, intent).setup().get();
        assertEquals("Xinzo", grafica.getSupportActionBar().getTitle());
        ListView lecturas = grafica.findViewById(R.id.lista);
        idleUntil(() -> lecturas.getAdapter() != null);
        // Four readings are expected for that station over the last day.
        assertEquals(4, lecturas.getAdapter().getCount());
    }

    @Test
    public void mapStaysOpenWhenNoStationHasAPosition() throws Exception {
        // Each "lat" value made of digits and dots becomes 0 in the seed, so no station has a
        // position.
        reiniciar("\"lat\":[0-9.]+", "\"lat\":0");
        MeteoMapActivity activity = Robolectric.buildActivity(MeteoMapActivity.class).setup().get();
        // mMeteos reaching two shows the stations have loaded. An empty map after that comes from
        // the zero positions, not from a reply still pending.
        idleUntil(() -> ReflectionHelpers.<List<?>>getField(activity, "mMeteos").size() == 2);
        // Zero children means no marker was added, and the activity can still be queried.
        assertEquals(0, ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.meteoMap).getView()).getChildCount());
    }
}
