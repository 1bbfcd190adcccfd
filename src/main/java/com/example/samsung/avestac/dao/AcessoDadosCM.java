/*
 * Serves the feed-consumption screen from one JSON array held by the superclass. It lists the
 * distinct breeds and sexes and the ages found for one breed. For a chosen breed, sex and age, it
 * turns each matching record into a dados_cm of accumulated consumption and ideal CA.
 */
package com.example.samsung.avestac.dao;

import com.example.samsung.avestac.model.dados_cm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Consumo de ração por raça, sexo e idade (json_CM.txt)
 */
public class AcessoDadosCM extends AcessoDadosRacas {

    public AcessoDadosCM(String json) throws JSONException {
        super(json);
    }

    public List<String> getDadosCMracas() {
        return distintos("raca", null);
    }

    public List<String> getDadosCMsexos() {
        return distintos("sexo", null);
    }

    public List<String> getDadosCMidadesPorRaca(String raca) {
        return distintos("idade", raca);
    }

    public List<dados_cm> GetDadosCMselected(String raca, String sexo, String idade) {
        List<dados_cm> lista = new ArrayList<dados_cm>();
        for (JSONObject registro : selecao(raca, sexo)) {
            // Age is matched as text, so "7" and "07" are different ages; a null idade throws
            // NullPointerException once any record of that breed and sex is reached.
            if (idade.equals(registro.optString("idade"))) {
                lista.add(new dados_cm(registro.optDouble("consumo_acumulado"), registro.optDouble("ca_ideal")));
            }
        }
        return lista;
    }
}
