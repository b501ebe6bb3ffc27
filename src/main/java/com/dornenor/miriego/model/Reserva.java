/*
 * Carries a reading's date text and numeric value, shaped like Counter.
 */
package com.dornenor.miriego.model;

/**
 * One reading of leerPubliometros.
 */
public class Reserva {
    private String fecha;
    private double valor;

    public String getFecha() {
        return fecha;
    }

    public double getValor() {
        return valor;
    }
}
