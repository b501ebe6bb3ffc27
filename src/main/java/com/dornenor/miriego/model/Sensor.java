/*
 * Holds a sensor's latest value and its date as text, read through getters.
 */
package com.dornenor.miriego.model;

import java.io.Serializable;

public class Sensor implements Serializable {
    private String valor;
    private String ultFecha;

    public String getValue() {
        return valor;
    }

    public String getLastDate() {
        return ultFecha;
    }
}
