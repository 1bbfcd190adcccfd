package com.example.samsung.avestac.dao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Leitura das tabelas de raças (json dos assets): um registro por raça, sexo e idade
 */
abstract class AcessoDadosRacas {

    private JSONArray dados;

    AcessoDadosRacas(String json) throws JSONException {
        dados = new JSONArray(json);
    }

    /**
     * Valores distintos de um campo, na ordem do arquivo; com raca, só os registros dessa raça
     */
    List<String> distintos(String campo, String raca) {
        List<String> valores = new ArrayList<String>();
        for (int i = 0; i < dados.length(); i++) {
            JSONObject registro = dados.optJSONObject(i);
            String valor = registro.optString(campo);
            if ((raca == null || raca.equals(registro.optString("raca"))) && !valores.contains(valor)) {
                valores.add(valor);
            }
        }
        return valores;
    }

    /**
     * Registros da raça e do sexo escolhidos, na ordem do arquivo
     */
    List<JSONObject> selecao(String raca, String sexo) {
        List<JSONObject> registros = new ArrayList<JSONObject>();
        for (int i = 0; i < dados.length(); i++) {
            JSONObject registro = dados.optJSONObject(i);
            if (raca.equals(registro.optString("raca")) && sexo.equals(registro.optString("sexo"))) {
                registros.add(registro);
            }
        }
        return registros;
    }
}
