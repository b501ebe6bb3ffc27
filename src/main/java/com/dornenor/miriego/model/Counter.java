/*
 * Carries a reading's date text and value, which ConsultaFragment lists in m3/h.
 */
package com.dornenor.miriego.model;

/**
 * One flow reading of getCaudales.
 */
public class Counter {
    private String fecha;
    private double valor;

    public String getFecha() {
        return fecha;
    }

    public double getValor() {
        return valor;
    }
}
