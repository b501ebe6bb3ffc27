/*
 * Holds an irrigation unit's id and name, read through getters only.
 */
package com.dornenor.miriego.model;

public class UnidadRiego {
    private long idUriego;
    private String nombre;

    public long getIdUriego() {
        return idUriego;
    }

    public String getNombre() {
        return nombre;
    }
}
