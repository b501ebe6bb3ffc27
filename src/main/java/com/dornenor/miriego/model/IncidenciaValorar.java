package com.dornenor.miriego.model;

/**
 * An incident that the user has not rated yet.
 */
public class IncidenciaValorar {
    private long idIncidencia;
    private String descripcion;

    public long getIdIncidencia() {
        return idIncidencia;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
