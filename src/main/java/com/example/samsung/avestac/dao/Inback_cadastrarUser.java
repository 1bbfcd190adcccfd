/*
 * Registers a Usuario on the survey server as an AsyncTask. onPreExecute shows the progress bar,
 * and doInBackground copies the user's fields into an ordered map and posts them to the
 * "cadastrar" route. onPostExecute hides the bar and passes the result to the screen's
 * FinalExecute. The reply body is read as the new user's id. The static enviar helper builds the
 * form body, performs the HTTP POST, and is shared with Inback_atualizarDataUso.
 */
package com.example.samsung.avestac.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.controller.col_cadastroUser;
import com.example.samsung.avestac.model.Usuario;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Envia o cadastro do usuário ao servidor da pesquisa em segundo plano
 */
public class Inback_cadastrarUser extends AsyncTask<Usuario, Void, Usuario> {

    private Context context;
    private ProgressBar progressBar;
    /**
     * Screen that receives the registered user, or null, on the main thread when the task ends.
     */
    private col_cadastroUser tela;

    public Inback_cadastrarUser(Context context, ProgressBar progressBar, col_cadastroUser tela) {
        this.context = context;
        this.progressBar = progressBar;
        this.tela = tela;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground starts, so the bar is visible during the
        // whole request.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Devolve o usuário com o id dado pelo servidor, ou null se o cadastro falhar
     */
    @Override
    protected Usuario doInBackground(Usuario... usuarios) {
        Usuario u = usuarios[0];
        // LinkedHashMap keeps insertion order, so the form body lists the fields in exactly this
        // order, starting with nome=...&nome_do_meio=....
        Map<String, Object> campos = new LinkedHashMap<String, Object>();
        campos.put("nome", u.getNome());
        campos.put("nome_do_meio", u.getNome_do_meio());
        campos.put("sobrenome", u.getSobrenome());
        campos.put("tipo_usuario_id", u.getTipo_usuario_id());
        campos.put("tipo_usuario_outro", u.getTipo_usuario_outro());
        campos.put("telefone", u.getTelefone());
        campos.put("quantidade_aviarios", u.getQuantidade_aviarios());
        campos.put("tempo_experiencia", u.getTempo_experiencia());
        campos.put("medida_tempo_id", u.getMedida_tempo_id());
        campos.put("integradora", u.getIntegradora());
        campos.put("estado_civil_id", u.getEstado_civil_id());
        campos.put("quantidade_filhos", u.getQuantidade_filhos());
        campos.put("quantidade_filhos_ajudando", u.getQuantidade_filhos_ajudando());
        campos.put("latitude", u.getLatitude());
        campos.put("longitude", u.getLongitude());
        campos.put("ultima_utilizacao", u.getUltima_utilizacao());
        try {
            // The reply is trimmed before parsing, so " 42 " gives id 42. A non-numeric reply
            // throws NumberFormatException, and the catch treats it like a network error by
            // returning null.
            u.setId(Integer.parseInt(enviar(context, "cadastrar", campos).trim()));
            return u;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Usuario u) {
        // The bar is hidden before FinalExecute so it disappears whether registration succeeded or
        // u is null.
        progressBar.setVisibility(View.INVISIBLE);
        tela.FinalExecute(u);
    }

    /**
     * POST dos campos (form-urlencoded) na rota do servidor; devolve a resposta
     */
    static String enviar(Context context, String rota, Map<String, Object> campos) throws IOException {
        // Fields with null values are skipped, so an unset nome_do_meio sends no key at all. Keys
        // go in as written and values are form-encoded in UTF-8, so "João Silva" becomes
        // Jo%C3%A3o+Silva.
        StringBuilder corpo = new StringBuilder();
        for (Map.Entry<String, Object> campo : campos.entrySet()) {
            if (campo.getValue() == null) {
                continue;
            }
            // The '&' is added only before the second and later pairs, so the body never starts
            // with one.
            if (corpo.length() > 0) {
                corpo.append('&');
            }
            corpo.append(campo.getKey()).append('=').append(URLEncoder.encode(campo.getValue().toString(), "UTF-8"));
        }

        // The route is appended directly to the url_servidor string resource, so that resource
        // must already end with any separator the route needs.
        URL url = new URL(context.getString(R.string.url_servidor) + rota);
        HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
        try {
            conexao.setRequestMethod("POST");
            conexao.setDoOutput(true);
            // Connecting and reading each give up after 5000 ms with a SocketTimeoutException,
            // which is an IOException and reaches the caller.
            conexao.setConnectTimeout(5000);
            conexao.setReadTimeout(5000);
            conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream saida = conexao.getOutputStream();
            saida.write(corpo.toString().getBytes("UTF-8"));
            saida.close();

            // getInputStream throws an IOException when the server answers with an HTTP error
            // status, so the caller receives no error body.
            BufferedReader leitor = new BufferedReader(new InputStreamReader(conexao.getInputStream(), "UTF-8"));
            StringBuilder resposta = new StringBuilder();
            String linha;
            // readLine drops line breaks and the lines are joined without separators, so a
            // multi-line reply collapses into one string.
            while ((linha = leitor.readLine()) != null) {
                resposta.append(linha);
            }
            leitor.close();
            return resposta.toString();
        } finally {
            // Disconnecting in finally releases the connection both on success and when any step
            // above throws.
            conexao.disconnect();
        }
    }
}
