package com.dornenor.miriego.model;

/**
 * A valve of a hydrant: whether it is a tertiary, whether it is open, and whether an opening was
 * sent to it that has not been executed yet.
 */
public class Valvula {
    private long idValvula;
    private String nombre;
    private boolean terciaria;
    private boolean abierta;
    private boolean pendiente;

    public long getIdValvula() {
        return idValvula;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isTerciaria() {
        return terciaria;
    }

    public boolean isAbierta() {
        return abierta;
    }

    public boolean isPendiente() {
        return pendiente;
    }
}
