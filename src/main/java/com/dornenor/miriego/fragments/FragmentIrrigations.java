/*
 * Shows one hydrant's irrigations as a paged expandable list and a summary banner above it. Pages
 * of ItemIrrigationParent groups come from DownloadListadoPpalAsync and the banner figures come
 * from DownloadResumenHidranteAsync. onCreateView reads the arguments, wires pull-to-refresh and
 * requests page 0. Each fresh reply appends to irrigationParents, then cargarLista picks the group
 * dated nearest today and reinstalls the scroll, child-click and button listeners. Scrolling to
 * the last row fetches the next page while the flags parar and comunicando allow it, and a refresh
 * resets paging to an empty list.
 */
package com.dornenor.miriego.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornenor.miriego.Downloads.DownloadListadoPpalAsync;
import com.dornenor.miriego.Downloads.DownloadResumenHidranteAsync;
import com.dornenor.miriego.Listeners.OnRiegoSelectEnd;
import com.dornenor.miriego.R;
import com.dornenor.miriego.activity.PedirRiegoActivity;
import com.dornenor.miriego.adapters.RiegosAdapter;
import com.dornenor.miriego.app.EndPoints;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.ItemIrrigationParent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class FragmentIrrigations extends Fragment {

    private long hydrantId;
    /**
     * pageNumber is the zero-based page to request next. index is reset to 0 by rechargeData, and
     * when it is non-zero a first page selects that group instead of finalIndex.
     */
    private int pageNumber = 0, index = 0, consumo, cuota;
    /**
     * parar turns true once a page comes back empty and stops scroll paging until a refresh.
     * comunicando is true from ejecutar until the reply arrives. conectado and gsm come from the
     * arguments.
     */
    private boolean parar = false, comunicando = false, gsm, conectado;
    /**
     * finalIndex is recomputed by every cargarLista call and read when a first page selects its
     * group.
     */
    private int finalIndex = 0, mPrevTotalItemCount;
    private float superficie;
    private RiegosAdapter riegosAdapter;
    private ExpandableListView mRiegosListView;
    private TextView txtAcum, txtArea, txtAverage, txtPercent, txt_decor_percent;
    private SwipeRefreshLayout mSwiper;
    private DownloadListadoPpalAsync descarga;
    private String nombreEquipo;
    private OnRiegoSelectEnd onRiegoSelectEnd;
    /**
     * Accumulates every downloaded page in order. The adapter built for page 0 wraps this same
     * list, so later pages only need notifyDataSetChanged.
     */
    private ArrayList<ItemIrrigationParent> irrigationParents = new ArrayList<>();
    private FloatingActionButton btnMasRiegos;
    private boolean isFirstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_program_danube, container, false);
        findViews(view);
        getIntents();
        setListeners();
        // The request button shows when EndPoints.isGuma() is true, or when EndPoints.isXinzo() is
        // true and the stored user is an admin; otherwise it is GONE.
        btnMasRiegos.setVisibility((EndPoints.isGuma() || (EndPoints.isXinzo() && MyPreferences.getUser(getContext()).getAdmin())) ? View.VISIBLE : View.GONE);
        // Runs after getIntents because the request uses hydrantId and pageNumber.
        descargarRiegosHidrante();


        return view;
    }

    private void setListeners() {
        // Pull-to-refresh restarts paging from the first page.
        mSwiper.setOnRefreshListener(this::rechargeData);
    }

    private void getIntents() {
        if (getArguments() != null) {
            // Missing keys fall back to the Bundle defaults of 0, false or null.
            hydrantId = getArguments().getLong("hydrantId");
            nombreEquipo = getArguments().getString("nombreEquipo");
            superficie = getArguments().getFloat("superficie");
            consumo = getArguments().getInt("consumo");
            cuota = getArguments().getInt("cuota");
            conectado = getArguments().getBoolean("conectado");
            gsm = getArguments().getBoolean("esGsm");
        }
    }

    private void findViews(View view) {
        mSwiper = view.findViewById(R.id.swiperProgramsDanube);
        btnMasRiegos = view.findViewById(R.id.floating_pedir_riego);
        txtAcum = view.findViewById(R.id.txt_acum);
        txtArea = view.findViewById(R.id.txt_area);
        txtAverage = view.findViewById(R.id.txt_average);
        txtPercent = view.findViewById(R.id.txt_percent);
        mRiegosListView = view.findViewById(R.id.el_irrigationDanube);
        txt_decor_percent = view.findViewById(R.id.txt_decor_percent);

    }

    /**
     * Finds the group whose date is nearest today and sets the list and button listeners. It runs
     * after each reply, so the listeners are replaced each time.
     */
    public void cargarLista() {
        ArrayList<String> dates = new ArrayList<>();
        for (int i=0;i<irrigationParents.size();i++) {
            dates.add(irrigationParents.get(i).getFechaParse());
        }
        Calendar hoy = Calendar.getInstance();
        Calendar strDate = Calendar.getInstance();


        // Dates are read as dd/MM/yyyy at midnight. An entry dated today therefore gives a
        // positive time and counts as past. Unparseable entries are logged and skipped by the
        // catch.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        long time = 0;
        //Idea de búsqueda en la lista (Se sigue la fecha más cercana a la fecha actual)

        long diferenciaMejorArriba = Long.MIN_VALUE;
        // finalIndex follows whichever running best improved last. For groups dated 2 days ago, 5
        // days ahead and 1 day ago, the picks are 0, then 1 (future), then 2, so the result is 2.
        long diferenciaMejorAbajo = Long.MAX_VALUE;
        finalIndex = 0;
        for (int i = 0; i < dates.size(); i++) {
            try {
                strDate.setTime(sdf.parse(dates.get(i)));
                time = hoy.getTimeInMillis() - strDate.getTimeInMillis();
                Log.e("TIME", String.valueOf(time));
                // Among future dates, the one closest to today wins.
                if (time < 0) {
                    if (diferenciaMejorArriba < time) {
                        finalIndex = i;
                        diferenciaMejorArriba = time;
                    }
                } else {
                    if (diferenciaMejorAbajo > time) {
                        finalIndex = i;
                        diferenciaMejorAbajo = time;
                    }
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        }

        mRiegosListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Paging is blocked after an empty page and while a request is in flight, so one
                // scroll burst triggers one download.
                if (!parar && !comunicando) {
                    // The expandable list counts expanded children in totalItemCount, so this
                    // fires when the very last visible row is on screen.
                    if (mRiegosListView.getLastVisiblePosition() == totalItemCount - 1) {
                        pageNumber++;
                        refreshContent();
                        return;
                    }
                }
            }
        });

        //Seleccion del elemento
        mRiegosListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) -> {
            try {
                // Rebuilds the child's start time from its parsed parts and adds the duration in
                // hours to get its end time.
                int hora = irrigationParents.get(groupPosition).getIrrigationChildren().get(childPosition).getParsedHourInit();
                int dia = irrigationParents.get(groupPosition).getIrrigationChildren().get(childPosition).getParsedDayInit();
                int mes = irrigationParents.get(groupPosition).getIrrigationChildren().get(childPosition).getParsedMonthInit();
                int year = irrigationParents.get(groupPosition).getIrrigationChildren().get(childPosition).getParsedYearInit();
                int duracion = irrigationParents.get(groupPosition).getIrrigationChildren().get(childPosition).getDuration();
                Log.e("TODOS LOS VALORES", " " + hora + " " + dia + " " + mes + " " + year);
                // Parts are not zero-padded, for example 3/5/yyyy 7:00. A lenient SimpleDateFormat
                // still parses them against dd/MM/yyyy HH:mm.
                String fecha = dia + "/" + mes + "/" + year + " " + hora + ":00";
                Log.e("FECHAOBTENER", fecha);

                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Date date = formatter.parse(fecha);
                // 3600L keeps the multiplication in long. For example, a duration of 3 adds
                // 10,800,000 ms.
                Date finalDate = new Date(date.getTime() + duracion * 3600L * 1000);
                Log.e("FECHAFIN", finalDate.toString());
                // Only irrigations whose end time has passed are reported. Clicks on running or
                // future ones do nothing.
                if (finalDate.getTime() < System.currentTimeMillis()) {
                    Calendar calendario = Calendar.getInstance();
                    calendario.setTime(date);
                    // Reports the start moved back one hour. Calendar rolls the day, month and
                    // year as needed, so a start at hour 0 becomes hour 23 of the previous day.
                    calendario.add(Calendar.HOUR_OF_DAY,-1);
                    // Calendar.MONTH is zero-based, hence the +1. The last argument is always 1,
                    // and nothing is reported when no listener is set.
                    if (onRiegoSelectEnd != null)
                        onRiegoSelectEnd.onEnd(hydrantId, calendario.get(Calendar.HOUR_OF_DAY), calendario.get(Calendar.DAY_OF_MONTH), calendario.get(Calendar.MONTH) + 1, calendario.get(Calendar.YEAR), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the click unconsumed.
            return false;
        });

        btnMasRiegos.setOnClickListener(view -> {
            // With neither a live connection nor GSM, a non-cancelable alert is shown instead of
            // opening PedirRiegoActivity.
            if (!conectado && !gsm) {
                new AlertDialog.Builder(Objects.requireNonNull(getContext())).setCancelable(false).setTitle("Atención").setMessage("Equipo no conectado. No es posible realizar peticiones.").setPositiveButton(R.string.aceptar, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).show();
            } else {
                Intent i = new Intent(getContext(), PedirRiegoActivity.class);
                i.putExtra("nombreEquipo", nombreEquipo);
                i.putExtra("hydrantId", hydrantId);
                startActivity(i);
            }
        });
    }
    /**
     * Downloads the hydrant summary and fills the four banner views when it arrives. The
     * consumption values are rendered through Html so that m3 shows a superscript 3.
     */
    private void mostrarMarquesina(){
        DownloadResumenHidranteAsync descargaHidrante = new DownloadResumenHidranteAsync(getContext(), this.hydrantId);
        descargaHidrante.setOnDownloadResumenAsynsEnd(resumen -> {
            if (getContext() != null && getActivity() != null) {
                txtAcum.setText(Html.fromHtml(resumen.getConsumoTotal() + " m<sup><small>3</small></sup>"));
            }

            txtArea.setText(resumen.getSuperficieTotal() + " ha");
            txtAverage.setText(Html.fromHtml(resumen.getMediaConsumo() + " m<sup><small>3</small></sup>/ha"));
            txtPercent.setText(resumen.getAguaConsumida() + " %");
            txt_decor_percent.setText("Agua consumida");
        });
        descargaHidrante.ejecutar();
    }

    private void refreshContent() {
        descargarRiegosHidrante();

    }

    /**
     * Resets paging and gives irrigationParents a new empty list. The old adapter keeps its list
     * until the page-0 reply builds a new adapter.
     */
    public void rechargeData() {
        pageNumber = 0;
        index = 0;
        parar = false;
        irrigationParents = new ArrayList<>();
        refreshContent();
    }

    //CONSULTA DESCARGA DE RIEGOS DE UN HIDRANTE EN CONCRETO
    public void descargarRiegosHidrante() {
        // Nothing is requested while the fragment is detached.
        if(getContext() != null) {
                descarga = new DownloadListadoPpalAsync(getContext(), hydrantId, pageNumber);
                // peticion captures this request so the callback can tell whether a later call has
                // replaced descarga.
                DownloadListadoPpalAsync peticion = descarga;
                descarga.setOnDescargaListadoPpalAsynsEnd(listaItemsRiego -> {
                    // The reply to a request that a refresh has replaced is dropped.
                    if (peticion != descarga) {
                        return;
                    }
                    // Clears the in-flight flag so scrolling can page again.
                    comunicando = false;

                    if (getContext() != null && getActivity() != null) {
                        if (listaItemsRiego != null && listaItemsRiego.size() > 0) {


                            // Page 0 builds a new adapter on the accumulated list. Later pages
                            // reuse it and notify it of the appended groups.
                            irrigationParents.addAll(listaItemsRiego);
                            if (pageNumber == 0) {
                                riegosAdapter = new RiegosAdapter(getActivity(), irrigationParents);
                                mRiegosListView.setAdapter(riegosAdapter);
                            } else {
                                riegosAdapter.notifyDataSetChanged();
                            }
                            mSwiper.setRefreshing(false);
                            // This recomputes finalIndex before the group selection below.
                            cargarLista();
                            // Only a first page selects; later pages keep the user's place.
                            if (pageNumber == 0) {
                                if (index == 0) {
                                    //Select Aquel mas cercano a la fecha mas cercana =)
                                    mRiegosListView.setSelectedGroup(finalIndex);
                                } else {
                                    mRiegosListView.setSelectedGroup(index);
                                }
                            }
                            if (isFirstTime) {
                                isFirstTime = false;
                            }

                            // The banner is reloaded after every non-empty page.
                            mostrarMarquesina();
                        }else{
                            // An empty or null page marks the end of the data.
                            parar = true;
                            // A first page without any (a refresh) shows the emptied list.
                            if (pageNumber == 0) {
                                riegosAdapter = new RiegosAdapter(getActivity(), irrigationParents);
                                mRiegosListView.setAdapter(riegosAdapter);
                            }
                            mSwiper.setRefreshing(false);
                        }
                    }
                    // Runs for every non-stale reply, including empty pages, so the listeners
                    // exist even when no rows arrived.
                    cargarLista();
                });
                descarga.ejecutar();
                // Marks a request as in flight, which blocks scroll paging until the reply.
                comunicando = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A null listener means clicks on finished irrigations are ignored.
     */
    public void setOnRiegoSelectEnd(OnRiegoSelectEnd onRiegoSelectEnd) {
        this.onRiegoSelectEnd = onRiegoSelectEnd;
    }


}
