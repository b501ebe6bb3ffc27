/*
 * Supplies the hydrant pages to a ViewPager from PAGINAS, building each with its own copy of the
 * shared arguments bundle. Every fragment the pager creates or restores is cached by position, and
 * the Riegos page gets a listener that calls Consulta's cargarCaudales and then onRiegosChange.
 */
package com.dornenor.miriego.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dornenor.miriego.fragments.ConsultaFragment;
import com.dornenor.miriego.fragments.FragmentCalendar;
import com.dornenor.miriego.fragments.FragmentIrrigations;
import com.dornenor.miriego.fragments.FragmentManual;
import com.dornenor.miriego.fragments.FragmentTurnos;

/**
 * The hydrant's pages. A finished irrigation picked on Riegos loads its window in Consulta and
 * turns to that page.
 */
public class HidranteViewPagerAdapter extends FragmentPagerAdapter {
    public interface OnRiegosChange {
        void onChange(int page);
    }

    /**
     * Order matters: index 1 must be ConsultaFragment and index 2 FragmentIrrigations, because
     * getFragmentProgamDanube and the selection listener cast by index.
     */
    private static final Class<?>[] PAGINAS = {FragmentCalendar.class, ConsultaFragment.class,
            FragmentIrrigations.class, FragmentTurnos.class, FragmentManual.class};
    private final Context context;
    private final CharSequence[] titles;
    private final Bundle args = new Bundle();
    /**
     * Sized to titles, while getItem indexes PAGINAS by the same positions, so titles may have at
     * most five entries.
     */
    private final Fragment[] fragments;
    private OnRiegosChange onRiegosChange;

    public HidranteViewPagerAdapter(Context context, CharSequence[] titles, FragmentManager fm, long hydrantId,
                                    float superficie, int consumo, int cuota, String nombreEquipo, boolean conectado, boolean gsm) {
        super(fm);
        this.context = context;
        this.titles = titles;
        fragments = new Fragment[titles.length];
        args.putLong("hydrantId", hydrantId);
        args.putFloat("superficie", superficie);
        args.putInt("consumo", consumo);
        args.putInt("cuota", cuota);
        args.putString("nombreEquipo", nombreEquipo);
        args.putBoolean("conectado", conectado);
        args.putBoolean("esGsm", gsm);
    }

    public void setOnRiegosChange(OnRiegosChange onRiegosChange) {
        this.onRiegosChange = onRiegosChange;
    }

    /**
     * null until the pager has instantiated position 2.
     */
    public FragmentIrrigations getFragmentProgamDanube() {
        return (FragmentIrrigations) fragments[2];
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh copy for each fragment, so no two pages share or change one bundle.
        return Fragment.instantiate(context, PAGINAS[position].getName(), new Bundle(args));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns a fragment the FragmentManager already holds, as after
        // recreation, and calls getItem only otherwise, so caching here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        if (fragment instanceof FragmentIrrigations) {
            ((FragmentIrrigations) fragment).setOnRiegoSelectEnd((hydrantId, hour, day, month, year, duration) -> {
                ((ConsultaFragment) fragments[1]).cargarCaudales(hour, day, month, year, duration);
                // Both setOnRiegosChange and the Consulta page at position 1 must be in place
                // before an irrigation is picked.
                onRiegosChange.onChange(1);
            });
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
