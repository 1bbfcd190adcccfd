/*
 * Lists the distinct sexes and breeds in the weight-target JSON array. For a chosen breed and sex,
 * it turns each matching record into a dados_mp of age and standard weight, kept in file order.
 */
package com.example.samsung.avestac.dao;

import com.example.samsung.avestac.model.dados_mp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Metas de peso por raça, sexo e idade (json_MP.txt)
 */
public class AcessoDadosMP extends AcessoDadosRacas {

    public AcessoDadosMP(String json) throws JSONException {
        super(json);
    }

    public List<String> getDadosMPsexos() {
        return distintos("sexo", null);
    }

    public List<String> getDadosMPracas() {
        return distintos("raca", null);
    }

    public List<dados_mp> GetDadosMPSelecao(String raca, String sexo) {
        List<dados_mp> lista = new ArrayList<dados_mp>();
        for (JSONObject registro : selecao(raca, sexo)) {
            // optInt truncates a decimal weight, so 2450.7 becomes 2450, and gives 0 when
            // peso_padrao is missing or not numeric.
            lista.add(new dados_mp(registro.optInt("idade"), registro.optInt("peso_padrao")));
        }
        return lista;
    }
}
