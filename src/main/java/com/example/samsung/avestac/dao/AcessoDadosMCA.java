/*
 * Lists the distinct sexes and breeds in the CA-target JSON array. For a chosen breed and sex, it
 * turns each matching record into a dados_mca of age and ideal CA, kept in file order.
 */
package com.example.samsung.avestac.dao;

import com.example.samsung.avestac.model.dados_mca;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Metas de CA por raça, sexo e idade (json_mca.txt)
 */
public class AcessoDadosMCA extends AcessoDadosRacas {

    public AcessoDadosMCA(String json) throws JSONException {
        super(json);
    }

    public List<String> getDadosMCAsexos() {
        return distintos("sexo", null);
    }

    public List<String> getDadosMCAracas() {
        return distintos("raca", null);
    }

    public List<dados_mca> GetDadosMCASelecao(String raca, String sexo) {
        List<dados_mca> lista = new ArrayList<dados_mca>();
        for (JSONObject registro : selecao(raca, sexo)) {
            // A missing or non-numeric field becomes 0 for idade through optInt or NaN for
            // ca_ideal through optDouble, so a bad record still yields an entry instead of an
            // error.
            lista.add(new dados_mca(registro.optInt("idade"), registro.optDouble("ca_ideal")));
        }
        return lista;
    }
}
