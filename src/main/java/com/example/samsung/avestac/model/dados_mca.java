package com.example.samsung.avestac.model;

/**
 * Meta de CA de uma raça e sexo em uma idade (json_mca.txt)
 */
public class dados_mca {

    private int idade;
    private double caIdeal;

    public dados_mca(int idade, double caIdeal) {
        this.idade = idade;
        this.caIdeal = caIdeal;
    }

    public int getIdade() {
        return idade;
    }

    public double getCaIdeal() {
        return caIdeal;
    }
}
