/*
 * Lists the manual valves of one hydrant in a RecyclerView and sends open or close manoeuvres for
 * them. onCreateView reads hydrantId and conectado, sets up the list and pull-to-refresh, and
 * downloads the valves through Api with the saved token. The public confirm methods show a dialog
 * and, on OK, post the manoeuvre. Each reply to that post shows a toast and downloads the valves
 * again, so the list reflects the new state. Replies are applied through runOnUiThread, and only
 * while the fragment still has an activity.
 */
package com.dornenor.miriego.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.Comunication.ApiCode;
import com.dornenor.miriego.Comunication.LaravelCallback;
import com.dornenor.miriego.Comunication.Respuestas.RespuestaColumnGeneral;
import com.dornenor.miriego.R;
import com.dornenor.miriego.adapters.ValvulaAdapter;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.model.Valvula;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentManual extends Fragment {


    private long hydrantId;
    private ValvulaAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the body of the latest successful valve download.
     */
    private ArrayList<Valvula> valvulas;
    LinearLayoutManager mLayoutManager;
    private RelativeLayout emptyView, noConnView;
    /**
     * Passed to the adapter when it is created.
     */
    private boolean conectado;
    private LinearLayout contenedorManual;

    public FragmentManual() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manual, container, false);
        findViews(view);
        getIntents();
        iniciarRecycler();
        descargaValvulas();


        return view;
    }

    private void getIntents() {
        if (getArguments() != null) {
            hydrantId = getArguments().getLong("hydrantId");
            conectado = getArguments().getBoolean("conectado");
        }
    }

    private void iniciarRecycler() {
        // Tells RecyclerView that item changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Pulling down reloads the valve list.
        mRefreshLayout.setOnRefreshListener(this::descargaValvulas);
    }

    private void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerViewManual);
        mRefreshLayout = view.findViewById(R.id.swiperManual);
        emptyView = view.findViewById(R.id.emptyMain);
        noConnView = view.findViewById(R.id.emptyConexion);
    }

    /**
     * Warns that no tertiary valve is open before opening this one. OK sends the same request as
     * confirmarManiobra, with the given prioridad.
     */
    public void confirmarManiobraSecure(int prioridad, Valvula valvulaEnviar) {  //secure value
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(Objects.requireNonNull(getActivity()).getResources().getString(R.string.abrir));
        alertDialog.setMessage("Va a abrir la válvula "
                + valvulaEnviar.getNombre() + ". No tiene abierta ninguna terciaria, ¿desea continuar?");
        alertDialog.setPositiveButton(android.R.string.ok,
                (dialog, which) -> EjecutarManiobraTAsincrono(prioridad, valvulaEnviar.getIdValvula()));
        alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
        });
        alertDialog.show();
    }

    /**
     * Warns that an opening sent to a tertiary valve has not run yet. OK sends the manoeuvre as
     * the other confirm methods do.
     */
    public void confirmarManiobraSecure2(int prioridad, Valvula valvulaEnviar) { //secure value 2
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(Objects.requireNonNull(getActivity()).getResources().getString(R.string.abrir));
        alertDialog.setMessage("Va a abrir la válvula "
                + valvulaEnviar.getNombre() + ". Ha mandado una maniobra de apertura a una terciaria pero todavía no se ha ejecutado, ¿desea continuar?");
        alertDialog.setPositiveButton(android.R.string.ok,
                (dialog, which) -> EjecutarManiobraTAsincrono(prioridad, valvulaEnviar.getIdValvula()));
        alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
        });
        alertDialog.show();
    }


    /**
     * prioridad 1 gives the open title and message, and any other value gives the close wording.
     * For example, 0 asks to close. Either way the value is sent unchanged.
     */
    public void confirmarManiobra(int prioridad, Valvula valvulaEnviar) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        if (prioridad == 1) {
            alertDialog.setTitle(Objects.requireNonNull(getActivity()).getResources().getString(R.string.abrir));
            alertDialog.setMessage("¿Desea abrir la válvula "
                    + valvulaEnviar.getNombre() + "?");
        } else {
            alertDialog.setTitle(Objects.requireNonNull(getActivity()).getResources().getString(R.string.cerrar));
            alertDialog.setMessage("¿Desea cerrar la válvula "
                    + valvulaEnviar.getNombre() + "?");
        }
        alertDialog.setPositiveButton(
                android.R.string.ok,
                (dialog, which) -> EjecutarManiobraTAsincrono(prioridad, valvulaEnviar.getIdValvula()));
        // Cancel only dismisses the dialog.
        alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // Do nothing.
        });
        alertDialog.show();
    }

    /**
     * Posts a manoeuvre for one valve of this hydrant with the saved token. Nothing is sent if the
     * fragment has no activity.
     */
    private void EjecutarManiobraTAsincrono(int prioridad, long idValvula) {
        if (getActivity() != null) {
            Api.RaizApi.Normal
                    .post(getActivity())
                    .maniobraManual(MyPreferences.getToken(Objects.requireNonNull(getActivity())), hydrantId, idValvula, prioridad)
                    .enqueue(new LaravelCallback<RespuestaColumnGeneral>() {
                        @Override
                        public void onResponse(ApiCode code, Call<RespuestaColumnGeneral> call,
                                               Response<RespuestaColumnGeneral> response, Throwable t, String raw) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    // Codes other than OK and FAIL show no toast, but the list is
                                    // still reloaded below.
                                    switch (code) {
                                        case OK:
                                            Toast.makeText(getContext(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.maniobraEnviada), Toast.LENGTH_SHORT).show();
                                            break;
                                        case FAIL:
                                            Toast.makeText(getContext(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.maniobraEnviadaError), Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                    // Reloading after every reply makes the list show the valve
                                    // state the server now reports.
                                    descargaValvulas();
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the valve list and switches among the list, emptyView and noConnView. requireNonNull
     * throws NullPointerException if the fragment has no activity when this starts.
     */
    private void descargaValvulas() {
        // The spinner is turned on here and turned off at the end of the reply handler.
        mRefreshLayout.setRefreshing(true);
        Api
                .RaizApi.Normal.post(getActivity())
                .getValvulas(MyPreferences.getToken(Objects.requireNonNull(getActivity())), hydrantId)
                .enqueue(new LaravelCallback<ArrayList<Valvula>>() {
                    @Override
                    public void onResponse(ApiCode code, Call<ArrayList<Valvula>> call,
                                           Response<ArrayList<Valvula>> response, Throwable t, String raw) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                switch (code) {
                                    case OK:
                                        // An OK reply without a body is shown the same way as a
                                        // failed connection.
                                        if (response == null || response.body() == null) {
                                            emptyView.setVisibility(View.GONE);
                                            noConnView.setVisibility(View.VISIBLE);
                                        } else {
                                            valvulas = response.body();
                                            // The adapter is created once, with this fragment and
                                            // the connection flag. Later downloads replace its
                                            // data through setData.
                                            if (mAdapter == null) {
                                                mAdapter = new ValvulaAdapter(valvulas, FragmentManual.this, conectado);
                                                mRecyclerView.setAdapter(mAdapter);
                                            } else {
                                                mAdapter.setData(valvulas);
                                            }

                                            // An empty list hides the RecyclerView and shows
                                            // emptyView. bringToFront raises the refresh layout in
                                            // its parent's drawing order.
                                            if (mAdapter.getItemCount() <= 0) {
                                                emptyView.setVisibility(View.VISIBLE);
                                                noConnView.setVisibility(View.GONE);
                                                mRecyclerView.setVisibility(View.GONE);
                                                mRefreshLayout.bringToFront();
                                            } else {
                                                emptyView.setVisibility(View.GONE);
                                                noConnView.setVisibility(View.GONE);
                                                mRecyclerView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        break;
                                    case FAIL:
                                        emptyView.setVisibility(View.GONE);
                                        noConnView.setVisibility(View.VISIBLE);
                                        break;
                                }
                                // Stops the spinner after OK, FAIL or any other code.
                                if (mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                });
    }

}
