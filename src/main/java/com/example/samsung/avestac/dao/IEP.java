package com.example.samsung.avestac.dao;

/**
 * Índice de eficiência produtiva (IEP) de um lote
 */
public class IEP {

    private int avesAlojadas;
    private int avesMortas;
    private double pesoMedio;
    private int idadeFrango;
    private double caFrango;

    public void setAvesAlojadas(int avesAlojadas) {
        this.avesAlojadas = avesAlojadas;
    }

    public void setAvesMortas(int avesMortas) {
        this.avesMortas = avesMortas;
    }

    public void setPesoMedio(double pesoMedio) {
        this.pesoMedio = pesoMedio;
    }

    public void setIdadeFrango(int idadeFrango) {
        this.idadeFrango = idadeFrango;
    }

    public void setCaFrango(double caFrango) {
        this.caFrango = caFrango;
    }

    /**
     * Fração das aves alojadas que sobreviveram (0 a 1)
     */
    public double calculaViabilidade() {
        return (avesAlojadas - avesMortas) / (double) avesAlojadas;
    }

    /**
     * IEP = viabilidade (%) x peso médio (Kg) / (idade (dias) x CA) x 100
     */
    public double calculaIep() {
        return calculaViabilidade() * 100.0 * pesoMedio / (idadeFrango * caFrango) * 100.0;
    }
}
