package com.dornenor.miriego.model;

import java.util.ArrayList;

/**
 * One day of getListadoRiegos' reply: its date in dd/MM/yyyy and the irrigations that start on it.
 */
public class ItemIrrigationParent {
    private String fecha;
    private ArrayList<IrrigationChildv2> riegos;

    public String getFechaParse() {
        return fecha;
    }

    public ArrayList<IrrigationChildv2> getIrrigationChildren() {
        return riegos;
    }
}
