/*
 * Posts a user's id and last-use date to the "atualizarDataUso" route on a background thread,
 * reusing Inback_cadastrarUser.enviar and ignoring the server's reply.
 */
package com.example.samsung.avestac.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.example.samsung.avestac.model.Usuario;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Envia ao servidor da pesquisa a data da última utilização do app pelo usuário
 */
public class Inback_atualizarDataUso extends AsyncTask<Usuario, Void, Void> {

    private Context context;

    public Inback_atualizarDataUso(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Usuario... usuarios) {
        Map<String, Object> campos = new LinkedHashMap<String, Object>();
        // Only the first Usuario passed to execute is sent; any others are ignored.
        campos.put("id", usuarios[0].getId());
        campos.put("ultima_utilizacao", usuarios[0].getUltima_utilizacao());
        // Any exception from the post is caught and dropped, so the task ends the same way whether
        // or not the server received the date.
        try {
            Inback_cadastrarUser.enviar(context, "atualizarDataUso", campos);
        } catch (Exception e) {
        }
        return null;
    }
}
