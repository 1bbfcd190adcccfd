/*
 * Stand-in (substituto) do servidor da pesquisa de cadastro do Avestac, que não se pode ter aqui.
 * Guarda os usuários em memória e escreve cada mudança numa linha.
 *   POST /cadastrar         campos do usuário (form-urlencoded) -> o id novo
 *   POST /atualizarDataUso  id, ultima_utilizacao               -> 200, ou 404 se o id não existe
 * Iniciar: java stubs/pesquisa/servidor/ServidorPesquisa.java [porta]
 * (porta padrão 8085, a de url_servidor em src/main/res/values/strings.xml)
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServidorPesquisa {

    /** Usuários cadastrados, pelo id */
    public final Map<String, Map<String, String>> usuarios = new LinkedHashMap<>();

    private final HttpServer http;
    private int proximoId = 1;

    public ServidorPesquisa(int porta) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        http.createContext("/cadastrar", this::cadastrar);
        http.createContext("/atualizarDataUso", this::atualizarDataUso);
        http.start();
    }

    public void parar() {
        http.stop(0);
    }

    private synchronized void cadastrar(HttpExchange troca) throws IOException {
        Map<String, String> campos = lerCampos(troca);
        String id = String.valueOf(proximoId++);
        usuarios.put(id, campos);
        System.out.println("cadastrado " + id + ": " + campos);
        responder(troca, 200, id);
    }

    private synchronized void atualizarDataUso(HttpExchange troca) throws IOException {
        Map<String, String> campos = lerCampos(troca);
        Map<String, String> usuario = usuarios.get(campos.get("id"));
        if (usuario == null) {
            responder(troca, 404, "usuario desconhecido");
            return;
        }
        usuario.put("ultima_utilizacao", campos.get("ultima_utilizacao"));
        System.out.println("usuario " + campos.get("id") + " usou em " + campos.get("ultima_utilizacao"));
        responder(troca, 200, "ok");
    }

    private static Map<String, String> lerCampos(HttpExchange troca) throws IOException {
        Map<String, String> campos = new LinkedHashMap<>();
        String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String par : corpo.split("&")) {
            String[] chaveValor = par.split("=", 2);
            if (chaveValor.length == 2) {
                campos.put(chaveValor[0], URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8));
            }
        }
        return campos;
    }

    private static void responder(HttpExchange troca, int codigo, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        troca.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        new ServidorPesquisa(porta);
        System.out.println("Servidor da pesquisa em http://localhost:" + porta + "/");
    }
}
