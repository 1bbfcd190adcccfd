package com.example.samsung.avestac.model;

/**
 * Consumo de ração de uma raça, sexo e idade (json_CM.txt)
 */
public class dados_cm {

    private double consumoAcumulado;
    private double caIdeal;

    public dados_cm(double consumoAcumulado, double caIdeal) {
        this.consumoAcumulado = consumoAcumulado;
        this.caIdeal = caIdeal;
    }

    /**
     * Consumo acumulado por ave, em gramas
     */
    public double getConsumoAcumulado() {
        return consumoAcumulado;
    }

    public double getCaIdeal() {
        return caIdeal;
    }
}
