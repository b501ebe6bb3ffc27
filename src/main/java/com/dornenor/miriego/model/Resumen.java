/*
 * Holds four double totals, each with a getter and no setter, so instances get their values
 * through field access, such as a JSON mapper's.
 */
package com.dornenor.miriego.model;

public class Resumen {
    private double consumoTotal;
    private double superficieTotal;
    private double mediaConsumo;
    private double aguaConsumida;

    public double getConsumoTotal() {
        return consumoTotal;
    }

    public double getSuperficieTotal() {
        return superficieTotal;
    }

    public double getMediaConsumo() {
        return mediaConsumo;
    }

    public double getAguaConsumida() {
        return aguaConsumida;
    }
}
