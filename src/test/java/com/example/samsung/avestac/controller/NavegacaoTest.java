/*
 * Robolectric tests of screen-to-screen navigation. The test clicks controls on the user-choice
 * screen and on the main menu, and reads each started intent. abertaPor checks each target class
 * and also creates the target screen, so a crash while it starts fails the test as well. Intents
 * are consumed in order, so every click has to be matched by exactly one abertaPor or
 * getNextStartedActivity call.
 */
package com.example.samsung.avestac.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.example.samsung.avestac.MainActivity;
import com.example.samsung.avestac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavegacaoTest {

    /** A próxima tela aberta por activity; ela sobe com os seus recursos */
    private static Intent abertaPor(Activity activity, Class<? extends Activity> esperada) {
        Intent aberta = shadowOf(activity).getNextStartedActivity();
        assertEquals(esperada.getName(), aberta.getComponent().getClassName());
        // Creating the target from the real intent catches setup crashes that a class-name check
        // alone would miss.
        Robolectric.buildActivity(esperada, aberta).setup();
        return aberta;
    }

    @Test
    public void escolhaDoUsuarioPulaOuIniciaAPesquisa() {
        col_escolhaUser activity = Robolectric.setupActivity(col_escolhaUser.class);

        activity.findViewById(R.id.layout_pularpesquisa).performClick();
        abertaPor(activity, col_mainmenu.class);

        ((Spinner) activity.findViewById(R.id.sppiner_usuario)).setSelection(2);
        // Spinner position 2 reaches the registration screen as type 3.
        activity.findViewById(R.id.button_iniciarpesquisa).performClick();
        assertEquals(3, abertaPor(activity, col_cadastroUser.class).getIntExtra("id_tipo_usuario", 0));
    }

    @Test
    public void menuAbreCadaOpcaoSobreContatoEVolta() {
        col_mainmenu activity = Robolectric.setupActivity(col_mainmenu.class);

        // Pairs with telas by index, so both arrays must keep the same order.
        int[] opcoes = {R.id.menu_opcoes_avi_ca, R.id.menu_opcoes_avi_pm, R.id.menu_opcoes_avi_iep,
                R.id.menu_opcoes_avi_cr, R.id.menu_opcoes_avi_mca, R.id.menu_opcoes_avi_mp};
        Class<?>[] telas = {col_ca.class, col_pm.class, col_iep.class, col_cm.class, col_mca.class, col_mp.class};
        for (int i = 0; i < opcoes.length; i++) {
            activity.findViewById(opcoes[i]).performClick();
            abertaPor(activity, telas[i].asSubclass(Activity.class));
        }

        shadowOf(activity).clickMenuItem(R.id.action_sobre);
        abertaPor(activity, col_sobre.class);

        shadowOf(activity).clickMenuItem(R.id.action_contato);
        // Contact opens the browser view of the portal rather than an app screen.
        Intent contato = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contato.getAction());
        assertEquals("http://aviario-portal.example/", contato.getDataString());

        // Back from the menu starts MainActivity instead of just closing.
        activity.onBackPressed();
        abertaPor(activity, MainActivity.class);
    }
}
