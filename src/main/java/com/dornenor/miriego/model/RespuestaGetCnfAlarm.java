package com.dornenor.miriego.model;

/**
 * The pressure-alarm settings of getCnfAlarm, under the keys that setCnfAlarm sends.
 */
public class RespuestaGetCnfAlarm {
    public String tiempoParaAlarmaPresion;
    public String presionLimite;
    public String enviarAlarmaPresion;
    public String enviarAlarmaCierre;
    public String enviarAlarmaCompuerta;
    public String horaIni;
    public String minIni;
    public String horaFin;
    public String minFin;
    public String enviarEntreHoras;
}
