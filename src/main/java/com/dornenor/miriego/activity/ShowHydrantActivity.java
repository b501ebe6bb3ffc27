/*
 * Shows one hydrant in a five-tab pager: Calendario, Consulta, Riegos, Turnos and Manual. Intent
 * extras supply the hydrant's id, name and figures, which go to the pager adapter. Page changes
 * update pageSelected and rebuild the options menu, so menu items show or hide by tab. Menu
 * actions open the calendar, notification list or notification settings for hydrantId, or a dialog
 * that saves a grouping choice and reloads a fragment.
 */
package com.dornenor.miriego.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenor.miriego.R;
import com.dornenor.miriego.adapters.HidranteViewPagerAdapter;
import com.dornenor.miriego.calendar.CalendarViewActivity;
import com.dornenor.miriego.fragments.ConsultaFragment;
import com.dornenor.miriego.helpers.MyPreferences;
import com.dornenor.miriego.helpers.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class ShowHydrantActivity extends AppCompatActivity implements
        ConsultaFragment.OnFragmentInteractionListener {
    public long hydrantId;
    public ViewPager pager;
    public boolean conectado = false, gsm = false, presion = false;
    public HidranteViewPagerAdapter adapter;
    public int contratado = 0;
    /**
     * pageSelected is the index of the current pager page, starting at 0 (Calendario), and it
     * controls which menu items are visible.
     */
    private int consumo, cuota, pageSelected = 0;
    private Calendar calInicio;
    private ActionBar mActionBar;
    private String nombreEquipo;
    private ArrayList<String> abiertasManual;
    private float superficie;
    private SlidingTabLayout tabs;
    private TextView estado_incidencia_text;
    private LinearLayout contenedor_incidencia;
    private boolean tranductorPresion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_hydrant);
        instanciarToolbar();
        findViews();
        // Runs after instanciarToolbar because it sets the title through mActionBar, and before
        // iniciarElementos because the adapter is built from the fields it fills.
        getIntents();
        iniciarFechas();
        iniciarElementos();
    }

    private void instanciarToolbar() {
        Toolbar mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hydrant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_calendar:
                intent = new Intent(ShowHydrantActivity.this, CalendarViewActivity.class);
                intent.putExtra("hydrantId", hydrantId);
                startActivity(intent);
                break;
            case R.id.action_groupBy:
                int filter = MyPreferences.getFilter(ShowHydrantActivity.this);
                // The saved filter index preselects a list item; nothing is stored until OK is
                // pressed.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(R.array.groupBy, filter, null)
                        .setPositiveButton(android.R.string.ok, (di, i) -> {
                            di.dismiss();
                            // The item click listener is null, so the choice is read from the list
                            // here; if nothing is checked this returns -1 and that is stored.
                            int selectedPosition = ((AlertDialog) di).getListView().getCheckedItemPosition();
                            MyPreferences.setOrderBy(ShowHydrantActivity.this, selectedPosition);
                            // After saving, the fragment from getFragmentProgamDanube reloads its
                            // data.
                            adapter.getFragmentProgamDanube().rechargeData();
                        })
                        .setNegativeButton(android.R.string.cancel, (di, i) -> di.dismiss())
                        .show();
                break;
            case R.id.action_notification_list:
                intent = new Intent(this, ActivityNotifications.class);
                intent.putExtra("hydrantId", hydrantId);
                intent.putExtra("filtered", 1001);
                startActivity(intent);
                break;
            case R.id.action_notification_config:
                // Settings open only when the extras said the hydrant has a pressure transducer;
                // otherwise a non-cancelable notice is shown.
                if(tranductorPresion){
                    intent = new Intent(this, ActivityNotificationConfig.class);
                    intent.putExtra("hydrantId", hydrantId);
                    startActivity(intent);
                }else{
                    final String mensaje = "El hidrante seleccionado no tiene transductor de presión";
                    new AlertDialog.Builder(this).setCancelable(false).setTitle("Atención").setMessage(mensaje).setPositiveButton(R.string.aceptar, (dialog, which) -> dialog.dismiss()).show();
                }
                break;
            default:
                break;
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Index 2 is the Riegos tab, the only page that shows the grouping option.
        if (pageSelected == 2) {
            menu.findItem(R.id.action_groupBy).setVisible(true);
        } else {
            menu.findItem(R.id.action_groupBy).setVisible(false);
        }
        // The calendar action shows on every tab except the first.
        if (pageSelected > 0) {
            menu.findItem(R.id.action_calendar).setVisible(true);
        } else {
            menu.findItem(R.id.action_calendar).setVisible(false);
        }

        return true;
    }

    // Recoge la información pasada por parámetros
    private void getIntents() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, every field keeps its default: hydrantId 0, numbers 0, flags false, no
        // title and a null abiertasManual.
        if (bundle != null) {
            // Any missing key reads as 0, false or null, depending on its type.
            contratado = bundle.getInt("contratado");
            hydrantId = bundle.getLong("hydrantId");
            nombreEquipo = bundle.getString("HydrantName");
            superficie = bundle.getFloat("superficie");
            consumo = bundle.getInt("consumo");
            cuota = bundle.getInt("cuota");
            mActionBar.setTitle(nombreEquipo);

            abiertasManual = bundle.getStringArrayList("abiertasManual");
            conectado = bundle.getBoolean("conectado");
            gsm = bundle.getBoolean("esGsm");
            tranductorPresion = bundle.getBoolean("tranductorPresion");
        }
    }

    private void findViews() {
        pager = findViewById(R.id.pagerTarjeta);
        tabs = findViewById(R.id.tabsTarjeta);
        contenedor_incidencia = findViewById(R.id.contenedor_incidencia);
        estado_incidencia_text = findViewById(R.id.estado_incidencia_text);
    }

    public void iniciarElementos() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                Log.v("AVISO3", "Página: " + i);
                pageSelected = i;
                // Rebuilding the menu runs onPrepareOptionsMenu, so item visibility follows the
                // new page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabs.setDistributeEvenly(false);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The indicator and the divider use the same color on every tab.
                return getResources().getColor(R.color.tabsScrollColor);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        CharSequence Titles[] = {"Calendario", "Consulta", "Riegos", "Turnos", "Manual"};
        // Creamos nuestro objeto ViewPagerAdapter y se lo enviamos al ViewPager

        adapter = new HidranteViewPagerAdapter(this, Titles, getSupportFragmentManager(),
                hydrantId, this.superficie, this.consumo, this.cuota, nombreEquipo, conectado, gsm);
        // Lets the adapter switch tabs by index through the pager.
        adapter.setOnRiegosChange(this.pager::setCurrentItem);
        // With five pages and a limit of 4, every page stays within range of the current one, so
        // once created no page fragment is destroyed when switching tabs.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);
        // When presion is set, the pager opens on Consulta (index 1) once, and the flag is then
        // cleared.
        if (presion) {
            pager.setCurrentItem(1);
            presion = false;
        }
        // Asociamos el ViewPager a la clase SlidingTabLayout para crear las pestañas
        tabs.setViewPager(pager);
    }

    public void iniciarFechas() {
        // calInicio becomes this moment minus one day, so noon on the 10th becomes noon on the
        // 9th, and on the 1st it rolls back into the previous month.
        calInicio = Calendar.getInstance();
        calInicio.add(Calendar.DAY_OF_MONTH, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
