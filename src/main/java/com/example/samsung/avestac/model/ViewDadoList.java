package com.example.samsung.avestac.model;

/**
 * Linha das listas de metas: texto e imagem da fase do frango
 */
public class ViewDadoList {

    private int id;
    private String texto;
    private int imagem;

    public ViewDadoList(int id, String texto, int imagem) {
        this.id = id;
        this.texto = texto;
        this.imagem = imagem;
    }

    public String getTexto() {
        return texto;
    }

    public int getImagem() {
        return imagem;
    }

    public void setImagem(int imagem) {
        this.imagem = imagem;
    }
}
