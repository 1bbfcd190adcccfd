/*
 * Robolectric tests of the registration screen col_cadastroUser and of the main menu's calls to
 * the survey server. They run against an in-memory ServidorPesquisa, which is started before each
 * test and stopped after it. Each test fills fields and clicks. It then polls until the app has
 * written id_user to the shared preferences the menu also reads, and checks what the server stored
 * and which screen was opened. The server's usuarios map and that preference file are the state
 * that ties the app's work to the assertions.
 */
package com.example.samsung.avestac.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.samsung.avestac.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import servidor.ServidorPesquisa;

@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

    /**
     * A new server per test restarts its ids at 1, which is why the tests look the user up under
     * "1".
     */
    private ServidorPesquisa servidor;

    @Before
    public void iniciarServidor() throws Exception {
        // The same port is reopened as a silent socket in the timeout test, so the app is expected
        // to reach it here.
        servidor = new ServidorPesquisa(8085);
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    private static SharedPreferences preferencias() {
        // Same preference name and mode as col_mainmenu, so the test sees exactly what the app
        // saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences(col_mainmenu.NOME_PREFERENCE, Context.MODE_PRIVATE);
    }

    /** Deixa a tarefa em segundo plano e o looper principal rodarem até a condição valer */
    private static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s. Each round idles the main looper so callbacks
        // posted there can run. If the condition never holds it returns quietly, and the
        // assertions that follow then fail.
        for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * With comLocalizacao, the location permission is granted and a last known GPS fix of -24.95,
     * -53.46 is planted, so the screen has coordinates at once. The type travels as the
     * "id_tipo_usuario" extra.
     */
    private static col_cadastroUser abrirCadastro(int tipo, boolean comLocalizacao) {
        if (comLocalizacao) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location local = new Location(LocationManager.GPS_PROVIDER);
            local.setLatitude(-24.95);
            local.setLongitude(-53.46);
            LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, local);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), col_cadastroUser.class).putExtra("id_tipo_usuario", tipo);
        return Robolectric.buildActivity(col_cadastroUser.class, intent).setup().get();
    }

    /**
     * Pairs fields and values by index, so valores needs at least as many entries as campos.
     */
    private static void digitar(Activity activity, int[] campos, String... valores) {
        for (int i = 0; i < campos.length; i++) {
            ((TextView) activity.findViewById(campos[i])).setText(valores[i]);
        }
    }

    /**
     * Order matters: name, phone, aviaries, years of experience, integrator, children and children
     * who help must line up with the values passed to digitar.
     */
    private static final int[] CAMPOS_AVICULTOR = {R.id.cad_nome_completo, R.id.cad_telefone, R.id.cad_qtde_aviarios,
            R.id.cad_tempo_exp, R.id.cad_integradora, R.id.cad_qtde_filhos, R.id.cad_qtde_filhos_ajudam};

    /**
     * Consumes the next started intent; if nothing was started, the call on null fails the test.
     */
    private static void abriuMenu(Activity activity) {
        assertEquals(col_mainmenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avicultorCadastradoNoServidorGuardaIdEAbreMenu() throws Exception {
        // Type 1 uses the avicultor form with its own field ids and cad button.
        col_cadastroUser activity = abrirCadastro(1, true);
        digitar(activity, CAMPOS_AVICULTOR, "João da Silva", "45999990000", "3", "10", "Coamo", "2", "1");
        activity.findViewById(R.id.button_cadastrar).performClick();
        esperar(() -> preferencias().contains("id_user"));

        assertEquals(1, servidor.usuarios.size());
        Map<String, String> enviado = servidor.usuarios.get("1");
        // "João da Silva" is sent split in three parts, and the middle part keeps its leading
        // space (" da").
        assertEquals("João", enviado.get("nome"));
        assertEquals(" da", enviado.get("nome_do_meio"));
        assertEquals("Silva", enviado.get("sobrenome"));
        assertEquals("Coamo", enviado.get("integradora"));
        assertEquals("45999990000", enviado.get("telefone"));
        // The planted latitude arrives as text, proving the location from abrirCadastro was used.
        assertEquals("-24.95", enviado.get("latitude"));
        // The default 0 tells a missing key from the id 1 the server returned.
        assertEquals(1, preferencias().getInt("id_user", 0));
        abriuMenu(activity);
    }

    @Test
    public void estudanteCadastradoComProfissaoPreenchida() throws Exception {
        // Type 3 opens the other-user form, with the profession already filled and locked.
        col_cadastroUser activity = abrirCadastro(3, true);
        TextView profissao = activity.findViewById(R.id.other_cad_other_profissao);
        assertEquals("ESTUDANTE", profissao.getText().toString());
        assertFalse(profissao.isEnabled());

        digitar(activity, new int[]{R.id.other_cad_nome_completo, R.id.other_cad_telefone}, "Ana Souza", "4533334444");
        activity.findViewById(R.id.other_button_cadastrar).performClick();
        esperar(() -> preferencias().contains("id_user"));

        // The locked profession is still sent, together with the type as text.
        assertEquals("ESTUDANTE", servidor.usuarios.get("1").get("tipo_usuario_outro"));
        assertEquals("3", servidor.usuarios.get("1").get("tipo_usuario_id"));
        assertEquals(1, preferencias().getInt("id_user", 0));
        abriuMenu(activity);
    }

    @Test
    public void semPermissaoPedeSemLocalizacaoEsperaOGpsCampoVazioNadaEnvia() throws Exception {
        col_cadastroUser activity = abrirCadastro(1, false);
        activity.findViewById(R.id.button_cadastrar).performClick();
        // Without the permission, the first click only asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.button_cadastrar).performClick();
        // With permission but no known fix, the button is disabled while the screen waits for GPS.
        assertFalse(activity.findViewById(R.id.button_cadastrar).isEnabled());
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A fresh Location with no coordinates set is enough to end the wait; idling lets the
        // update be handled.
        shadowOf(gps).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        // All fields were left empty, so validation stops at the first check, the name.
        assertEquals("Insira o nome completo.", ((TextView) activity.findViewById(R.id.cadastro_text_erro)).getText().toString());

        activity = abrirCadastro(1, true);
        // The phone is the only empty field, so this run isolates the phone check.
        digitar(activity, CAMPOS_AVICULTOR, "João da Silva", "", "3", "10", "Coamo", "2", "1");
        activity.findViewById(R.id.button_cadastrar).performClick();
        assertEquals("Insira o telefone.", ((TextView) activity.findViewById(R.id.cadastro_text_erro)).getText().toString());
        // A validation error leaves the button enabled so the user can retry.
        assertTrue(activity.findViewById(R.id.button_cadastrar).isEnabled());
        // None of the three clicks reached the server.
        assertTrue(servidor.usuarios.isEmpty());
    }

    @Test
    public void servidorMudoNaoTravaATelaEFalhaGuardaMenosUmEMenuAvisa() throws Exception {
        // The stub is stopped so that port 8085 is free for the socket below.
        servidor.parar();
        col_cadastroUser activity = abrirCadastro(4, true);
        digitar(activity, new int[]{R.id.other_cad_nome_completo, R.id.other_cad_telefone}, "Rui Lima", "4533334444");
        // The socket accepts the connection but never reads or answers, and closing it at the end
        // of the block drops the pending connection, so the app's request fails.
        try (ServerSocket mudo = new ServerSocket(8085)) { // aceita a conexão e não responde
            long inicio = System.currentTimeMillis();
            activity.findViewById(R.id.other_button_cadastrar).performClick();
            // The click has to return in under 2 s, so the network call must not block the main
            // thread.
            assertTrue(System.currentTimeMillis() - inicio < 2000);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.cad_propgressBarOther).getVisibility());
        }
        esperar(() -> preferencias().contains("id_user"));

        // -1, not the default 0, is what the app stores after a failed registration.
        assertEquals(-1, preferencias().getInt("id_user", 0));
        abriuMenu(activity);
        // Opening the menu with id -1 makes it show the failure toast.
        Robolectric.setupActivity(col_mainmenu.class);
        assertEquals("Não foi possível realizar pesquisa.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuEnviaDataDeUsoDoUsuarioCadastrado() throws Exception {
        final Map<String, String> usuario = new HashMap<String, String>();
        // The test keeps its own reference to the map, and the server updates that same map in
        // place, so the wait below can see the new key.
        servidor.usuarios.put("7", usuario);
        preferencias().edit().putInt("id_user", 7).commit();

        Robolectric.setupActivity(col_mainmenu.class);
        esperar(() -> usuario.containsKey("ultima_utilizacao"));
        // The date the menu sends is today's in yyyy/MM/dd form.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis()), usuario.get("ultima_utilizacao"));
    }
}
