package com.dornenor.miriego.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dornenor.miriego.fragments.FragmentManual;
import com.dornenor.miriego.model.Valvula;

import java.util.ArrayList;

// SKELETON: to be written
public class ValvulaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ValvulaAdapter(ArrayList<Valvula> valvulas, FragmentManual fragment, boolean conectado) {
    }

    public void setData(ArrayList<Valvula> valvulas) {
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new View(p.getContext())) { }; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
    @Override public int getItemCount() { return 0; }
}
