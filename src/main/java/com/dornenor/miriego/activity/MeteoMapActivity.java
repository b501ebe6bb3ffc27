/*
 * Shows weather stations as markers on a hybrid Google Map. onCreate sets up the toolbar and a
 * list button, then asks for the map asynchronously. onMapReady sets up the location layer, an
 * info window and an info window click handler, then fetches the stations with the saved token.
 * Each marker's title holds a JSON string of the station name, the first sensor's value and its
 * date. The info window parses that string to fill its views, and the click handler matches the
 * name against mMeteos to open MeteoGraphActivity. Once stations are placed, the camera fits their
 * bounds.
 */
package com.dornenor.miriego.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.R;
import com.dornenor.miriego.app.EndPoints;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Hydrant;
import com.dornenor.miriego.model.MeteoStation;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MeteoMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    public static final String TAG = "METEO";

    public GoogleMap mMap;
    public Activity actividad;
    public static boolean actividadAbierta = false;

    public ArrayList<Hydrant> mHydrants;

    private Toolbar toolbar;

    private Bundle parametros;
    private RecyclerView.LayoutManager mLayoutManager;

    private ImageView imgList;
    /**
     * Starts empty so the info window click handler can loop over it before the station request
     * answers; each response replaces it.
     */
    private ArrayList<MeteoStation> mMeteos = new ArrayList<>();
    private SwipeRefreshLayout mSwiper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MeteoActivity.actividadAbierta = true;
        // onMapReady checks this reference before it installs the info window adapter and click
        // handler.
        actividad = this;
        setContentView(R.layout.activity_meteo_map);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mLayoutManager = new LinearLayoutManager(this);

        mActionBar.setTitle("Meteorología (Mapa)");

        imgList = findViewById(R.id.fab_list_meteo);
        // The list button shows only when EndPoints reports map stations enabled; GONE also frees
        // its layout space.
        imgList.setVisibility(EndPoints.isMapMetStationsEnabled() ? View.VISIBLE : View.GONE);
        imgList.setOnClickListener(view -> startActivity(new Intent(MeteoMapActivity.this, MeteoActivity.class)));
        //Instanciar el mapa
        SupportMapFragment suppMapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.meteoMap);
        // mMap stays null until the map calls onMapReady.
        suppMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Only the my-location layer needs fine or coarse location; the info window, click
        // handler and station request below are set up either way.
        if (ActivityCompat.checkSelfPermission(MeteoMapActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MeteoMapActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // The info window adapter inflates its layout through the activity reference, so
        // both that reference and the map must be set.
        if (actividad != null && mMap != null) {
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoContents(Marker marker) {

                    // A new view is inflated each time a window is shown; because getInfoWindow
                    // returns null, this content is drawn inside the map's default window frame.
                    View v = Objects.requireNonNull(actividad).getLayoutInflater().inflate(R.layout.
                            custom_meteo_map_info_contents, null);

                    Gson gson = new Gson();
                    // The title is not display text but the JSON object built when the marker was
                    // added, with the keys title, precipitation and datetime.
                    final JsonElement element = gson.fromJson (marker.getTitle(), JsonElement.class);
                    JsonObject jsonObj = element.getAsJsonObject();

                    TextView tvTitle = v.findViewById(R.id.txtNombreEstacionMeteo);
                    tvTitle.setText(jsonObj.get("title").getAsString());

                    TextView tvPrecipitations = v.findViewById(R.id.textViewPrecipitacionesMeteo);
                    tvPrecipitations.setText(jsonObj.get("precipitation").getAsString());

                    TextView tvLastUpdate = v.findViewById(R.id.textViewHaceMeteo);
                    tvLastUpdate.setText(jsonObj.get("datetime").getAsString());

                    return v;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }
            });
            mMap.setOnInfoWindowClickListener(marker -> {
                Intent intent = new Intent(MeteoMapActivity.this, MeteoGraphActivity.class);

                Gson gson = new Gson();
                final JsonElement element = gson.fromJson (marker.getTitle(), JsonElement.class);
                JsonObject jsonObj = element.getAsJsonObject();

                // There is no break, so if two stations share a name the last one wins; with no
                // match, nothing opens.
                MeteoStation meteo = null;
                for (MeteoStation aux : mMeteos) {
                    if (aux.getName().equals(jsonObj.get("title").getAsString())) {
                        meteo = aux;
                    }
                }
                if (meteo != null) {
                    // The whole station goes to the graph screen under the key "station".
                    intent.putExtra("station", meteo);
                    startActivity(intent);
                }

            });
        }
        // getMyLocation returns null when the location layer is off or no fix is known yet, so the
        // zoom to level 16 only happens with a known position.
        Location location = googleMap.getMyLocation();
        if (location != null) {

            // Position
            LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 16));
        }
        // The request is asynchronous, so mMeteos stays empty until the response arrives.
        Api.RaizApi.Normal.post(MeteoMapActivity.this).getEstacionesHidrante(MyPreferences.getToken(MeteoMapActivity.this)).enqueue(new LaravelCallback<ArrayList<MeteoStation>>() {
            @Override
            public void onResponse(ApiCode code, Call<ArrayList<MeteoStation>> call, Response<ArrayList<MeteoStation>> response, Throwable t, String error) {
                // Reset first so a failed or empty response leaves an empty list rather than old
                // stations; markers already on the map are not cleared here.
                mMeteos = new ArrayList<>();

                if (code == ApiCode.OK && response != null && response.body() != null){
                    mMeteos = response.body();
                    if (mMeteos.size() > 0) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        boolean conPosicion = false;
                        for (MeteoStation meteo : mMeteos) {
                            // A latitude of exactly 0 counts as no position, so such a station
                            // gets no marker and cannot be reached through the info window click.
                            if (meteo.getPosition().getLat() != 0) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("title", meteo.getName());
                                // Only the first sensor is read; a value of 3.2 becomes "3.2
                                // l/m2".
                                jsonObject.addProperty("precipitation", meteo.getSensors().get(0).getValue() + " l/m2");
                                jsonObject.addProperty("datetime", meteo.getSensors().get(0).getLastDate());
                                MarkerOptions markerOptions = new MarkerOptions().
                                        position(new LatLng(meteo.getPosition().getLat(),meteo.getPosition().getLng())).
                                        title(jsonObject.toString()).
                                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_meteo));

                                mMap.addMarker(markerOptions);
                                // Each placed marker widens the bounds, so the final camera shows
                                // all of them.
                                builder.include(markerOptions.getPosition());
                                conPosicion = true;
                            }
                        }
                        // With no station placed there are no bounds to show, and the camera stays.
                        if (!conPosicion) {
                            return;
                        }
                        LatLngBounds bounds = builder.build();
                        // Padding is a tenth of the screen width on each side, for example 108 px
                        // on a 1080 px wide screen.
                        int padding = (int)(getResources().getDisplayMetrics().widthPixels * 0.1);

                        int width = getResources().getDisplayMetrics().widthPixels;
                        int height = getResources().getDisplayMetrics().heightPixels;

                        // Passing explicit width and height sizes the bounds to the whole display
                        // rather than to the map view, and this overload works even before the map
                        // has been laid out.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width,
                                height, padding);
                        mMap.animateCamera(cu);
                    }
                }
            }

        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes this screen; the event is still passed to the superclass, whose
            // result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
