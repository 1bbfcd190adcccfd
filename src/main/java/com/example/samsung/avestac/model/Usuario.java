/*
 * Holds the survey registration data, with a getter and a setter for each field and no validation.
 * Inback_cadastrarUser posts every field, while Inback_atualizarDataUso reads only the id and the
 * last-use date. String fields left unset stay null and are left out of the post, whereas unset
 * numeric fields are sent as 0.
 */
package com.example.samsung.avestac.model;

/**
 * Usuário da pesquisa de cadastro, enviado ao servidor
 */
public class Usuario {

    /**
     * Stays 0 until Inback_cadastrarUser sets it from the number in the server's reply; the
     * date-update post then sends this value as the user's key.
     */
    private int id;
    private String nome;
    private String nome_do_meio;
    private String sobrenome;
    private int tipo_usuario_id;
    private String tipo_usuario_outro;
    /**
     * Stored as a long, so leading zeros and any non-digit characters cannot be kept; for example,
     * 0551199 is held and posted as 551199.
     */
    private long telefone;
    /**
     * Numeric fields from here to quantidade_filhos_ajudando cannot be null, so they are always
     * posted, as 0 when never set.
     */
    private int quantidade_aviarios;
    private int tempo_experiencia;
    private int medida_tempo_id;
    /**
     * Like the other String fields, a null value here removes the key from the form body instead
     * of sending it empty.
     */
    private String integradora;
    private int estado_civil_id;
    private int quantidade_filhos;
    private int quantidade_filhos_ajudando;
    /**
     * Latitude and longitude default to 0.0 and are posted through Double.toString, so the server
     * receives text such as -23.5.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as a String and posted unchanged, so the server receives whatever date format the
     * caller set.
     */
    private String ultima_utilizacao;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNome_do_meio() {
        return nome_do_meio;
    }

    public void setNome_do_meio(String nome_do_meio) {
        this.nome_do_meio = nome_do_meio;
    }

    public String getSobrenome() {
        return sobrenome;
    }

    public void setSobrenome(String sobrenome) {
        this.sobrenome = sobrenome;
    }

    public int getTipo_usuario_id() {
        return tipo_usuario_id;
    }

    public void setTipo_usuario_id(int tipo_usuario_id) {
        this.tipo_usuario_id = tipo_usuario_id;
    }

    public String getTipo_usuario_outro() {
        return tipo_usuario_outro;
    }

    public void setTipo_usuario_outro(String tipo_usuario_outro) {
        this.tipo_usuario_outro = tipo_usuario_outro;
    }

    public long getTelefone() {
        return telefone;
    }

    public void setTelefone(long telefone) {
        this.telefone = telefone;
    }

    public int getQuantidade_aviarios() {
        return quantidade_aviarios;
    }

    public void setQuantidade_aviarios(int quantidade_aviarios) {
        this.quantidade_aviarios = quantidade_aviarios;
    }

    public int getTempo_experiencia() {
        return tempo_experiencia;
    }

    public void setTempo_experiencia(int tempo_experiencia) {
        this.tempo_experiencia = tempo_experiencia;
    }

    public int getMedida_tempo_id() {
        return medida_tempo_id;
    }

    public void setMedida_tempo_id(int medida_tempo_id) {
        this.medida_tempo_id = medida_tempo_id;
    }

    public String getIntegradora() {
        return integradora;
    }

    public void setIntegradora(String integradora) {
        this.integradora = integradora;
    }

    public int getEstado_civil_id() {
        return estado_civil_id;
    }

    public void setEstado_civil_id(int estado_civil_id) {
        this.estado_civil_id = estado_civil_id;
    }

    public int getQuantidade_filhos() {
        return quantidade_filhos;
    }

    public void setQuantidade_filhos(int quantidade_filhos) {
        this.quantidade_filhos = quantidade_filhos;
    }

    public int getQuantidade_filhos_ajudando() {
        return quantidade_filhos_ajudando;
    }

    public void setQuantidade_filhos_ajudando(int quantidade_filhos_ajudando) {
        this.quantidade_filhos_ajudando = quantidade_filhos_ajudando;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUltima_utilizacao() {
        return ultima_utilizacao;
    }

    public void setUltima_utilizacao(String ultima_utilizacao) {
        this.ultima_utilizacao = ultima_utilizacao;
    }
}
