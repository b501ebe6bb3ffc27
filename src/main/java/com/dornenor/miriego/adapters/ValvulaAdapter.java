/*
 * Lists a hydrant's valves in a RecyclerView, each row showing a name, a state label and open and
 * close buttons. The buttons are enabled from the conectado flag fixed at construction. Clicks go
 * back to FragmentManual as maneuver confirmations, 0 for closing and 1 for opening, and the
 * opening dialog is chosen from the state of the tertiary valves in the list.
 */
package com.dornenor.miriego.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dornenor.miriego.R;
import com.dornenor.miriego.fragments.FragmentManual;
import com.dornenor.miriego.model.Valvula;

import java.util.ArrayList;

/**
 * The hydrant's valves with open/close buttons, usable only when the hydrant is connected.
 */
public class ValvulaAdapter extends RecyclerView.Adapter<ValvulaAdapter.Holder> {
    private ArrayList<Valvula> valvulas;
    private final FragmentManual fragment;
    /**
     * Fixed for the adapter's life; setData swaps the valves but not this flag.
     */
    private final boolean conectado;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nombre, estado;
        final Button abrir, cerrar;

        Holder(View view) {
            super(view);
            nombre = view.findViewById(R.id.txt_nombre_valvula);
            estado = view.findViewById(R.id.txt_estado_valvula);
            abrir = view.findViewById(R.id.btn_abrir);
            cerrar = view.findViewById(R.id.btn_cerrar);
        }
    }

    public ValvulaAdapter(ArrayList<Valvula> valvulas, FragmentManual fragment, boolean conectado) {
        this.valvulas = valvulas;
        this.fragment = fragment;
        this.conectado = conectado;
    }

    /**
     * Replaces the list reference and redraws all rows; abrir scans this same field, so later
     * clicks see the new list.
     */
    public void setData(ArrayList<Valvula> valvulas) {
        this.valvulas = valvulas;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int type) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_valvula, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Valvula valvula = valvulas.get(position);
        holder.nombre.setText(valvula.getNombre());
        // Pendiente is checked first, so a valve flagged both pending and open shows "Apertura
        // pendiente".
        holder.estado.setText(valvula.isPendiente() ? "Apertura pendiente" : valvula.isAbierta() ? "Abierta" : "Cerrada");
        holder.abrir.setEnabled(conectado);
        holder.cerrar.setEnabled(conectado);
        // Listeners are set on every bind, so a recycled row drops the handlers of the valve it
        // showed before.
        holder.abrir.setOnClickListener(v -> abrir(valvula));
        holder.cerrar.setOnClickListener(v -> fragment.confirmarManiobra(0, valvula));
    }

    /**
     * Scans the whole list for any tertiary valve that is open or pending, then picks a dialog. A
     * tertiary valve, or any valve while a tertiary is open and none is pending, gets
     * confirmarManiobra. A pending tertiary gives confirmarManiobraSecure2, and no open tertiary
     * gives confirmarManiobraSecure. Example: opening a non-tertiary valve with one tertiary open
     * and none pending reaches the last branch.
     */
    private void abrir(Valvula valvula) {
        boolean abierta = false, pendiente = false;
        for (Valvula v : valvulas) {
            abierta |= v.isTerciaria() && v.isAbierta();
            pendiente |= v.isTerciaria() && v.isPendiente();
        }
        if (valvula.isTerciaria()) {
            fragment.confirmarManiobra(1, valvula);
        } else if (pendiente) {
            fragment.confirmarManiobraSecure2(1, valvula);
        } else if (!abierta) {
            fragment.confirmarManiobraSecure(1, valvula);
        } else {
            fragment.confirmarManiobra(1, valvula);
        }
    }

    @Override
    public int getItemCount() {
        return valvulas.size();
    }
}
