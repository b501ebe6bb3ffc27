package com.dornenor.miriego.model;

/**
 * One hydrant of getHidrantesSiguiente's reply; conectado and tienePresion come as "True" or
 * "False", esGSM as 0 or 1.
 */
public class Hydrant {
    private long idHidrante;
    private String hidrante;
    private String conectado;
    private String tienePresion;
    private int esGSM;

    public long getIdHidrante() {
        return idHidrante;
    }

    public String getHidrante() {
        return hidrante;
    }

    public boolean isConectado() {
        return "True".equalsIgnoreCase(conectado);
    }

    public boolean isTienePresion() {
        return "True".equalsIgnoreCase(tienePresion);
    }

    public boolean isEsGSM() {
        return esGSM == 1;
    }
}
