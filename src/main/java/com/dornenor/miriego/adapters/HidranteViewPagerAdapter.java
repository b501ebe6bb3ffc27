package com.dornenor.miriego.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dornenor.miriego.fragments.FragmentIrrigations;

// SKELETON: to be written
public class HidranteViewPagerAdapter extends FragmentPagerAdapter {
    public interface OnRiegosChange {
        void onChange(int page);
    }

    public HidranteViewPagerAdapter(Context context, CharSequence[] titles, FragmentManager fm, long hydrantId,
                                    float superficie, int consumo, int cuota, String nombreEquipo, boolean conectado, boolean gsm) {
        super(fm);
    }

    public void setOnRiegosChange(OnRiegosChange onRiegosChange) {
    }

    public FragmentIrrigations getFragmentProgamDanube() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return 0;
    }
}
