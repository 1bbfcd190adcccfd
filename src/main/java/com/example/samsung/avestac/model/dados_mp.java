package com.example.samsung.avestac.model;

/**
 * Meta de peso de uma raça e sexo em uma idade (json_MP.txt)
 */
public class dados_mp {

    private int idade;
    private int pesoPadrao;

    public dados_mp(int idade, int pesoPadrao) {
        this.idade = idade;
        this.pesoPadrao = pesoPadrao;
    }

    public int getIdade() {
        return idade;
    }

    /**
     * Peso padrão por ave, em gramas
     */
    public int getPesoPadrao() {
        return pesoPadrao;
    }
}
