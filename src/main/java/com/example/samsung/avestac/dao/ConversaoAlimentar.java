/*
 * Collects a flock's four inputs through setters and divides feed consumed by the total live
 * weight of the surviving birds; the fields default to 0 until set.
 */
package com.example.samsung.avestac.dao;

/**
 * Conversão alimentar (CA) de um lote: ração consumida / peso vivo das aves que restaram
 */
public class ConversaoAlimentar {

    private int avesAlojadas;
    private int avesMortas;
    private double pesoMedio;
    private double racaoConsumida;

    public void setAvesAlojadas(int avesAlojadas) {
        this.avesAlojadas = avesAlojadas;
    }

    public void setAvesMortas(int avesMortas) {
        this.avesMortas = avesMortas;
    }

    public void setPesoMedio(double pesoMedio) {
        this.pesoMedio = pesoMedio;
    }

    public void setRacaoConsumida(double racaoConsumida) {
        this.racaoConsumida = racaoConsumida;
    }

    public double calculaCA() {
        // Example: 10000 housed and 200 dead at 2.5 average weight give 9800 × 2.5 = 24500, and
        // 49000 feed gives CA 2.0. If every bird died or the weight is 0, the double division
        // yields Infinity or NaN rather than throwing.
        return racaoConsumida / ((avesAlojadas - avesMortas) * pesoMedio);
    }
}
