package com.dornenor.miriego.model;

/**
 * One irrigation shift of getTurnosRiego: its day and its hours.
 */
public class TurnoRiego {
    private String dia;
    private String horaInicio;
    private String horaFin;

    public String getDia() {
        return dia;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public String getHoraFin() {
        return horaFin;
    }
}
