/*
 * Robolectric tests of the CA, PM and IEP calculator screens. Each test types into the fields,
 * clicks the screen's button and compares the exact text shown, so these expectations pin down the
 * formulas and how results are cut to a given number of decimals. The CA tests also cover the
 * share button: it is shown only after a valid result, and it needs storage permission before it
 * offers an image.
 */
package com.example.samsung.avestac.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samsung.avestac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculadorasTest {

    /** Digita os valores nos campos, na ordem dada */
    private static void digitar(Activity activity, int[] campos, String... valores) {
        for (int i = 0; i < campos.length; i++) {
            ((TextView) activity.findViewById(campos[i])).setText(valores[i]);
        }
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** col_ca com 1000 aves alojadas, 40 mortas, 2.5 Kg de peso médio e 4000 Kg de ração, já calculada */
    private static col_ca caCalculada() {
        // One known-good CA state, shared by the three CA tests.
        col_ca activity = Robolectric.setupActivity(col_ca.class);
        digitar(activity, new int[]{R.id.ca_num_avesalojadas, R.id.ca_num_avesmortas, R.id.ca_pesomedio,
                R.id.ca_racaoconsumida}, "1000", "40", "2.5", "4000");
        activity.findViewById(R.id.button_calc_ca).performClick();
        return activity;
    }

    @Test
    public void caRacaoPeloPesoDasAvesQueRestaram() {
        col_ca activity = caCalculada();

        // 4000 Kg of feed over (1000 − 40) × 2.5 = 2400 Kg of birds gives 1.66666…. The expected
        // "1.6666" shows the value is cut to four places, not rounded.
        assertEquals("CA: 1.6666", texto(activity, R.id.text_resultca));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.compartilhar_ca).getVisibility());
    }

    @Test
    public void caComCampoVazioAvisaEEscondeCompartilhar() {
        col_ca activity = caCalculada();
        // Clearing a field after a valid result must both warn and hide the share button again.
        digitar(activity, new int[]{R.id.ca_num_avesmortas}, "");
        activity.findViewById(R.id.button_calc_ca).performClick();

        assertEquals("Verifique os dados inseridos.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.compartilhar_ca).getVisibility());
    }

    @Test
    public void compartilharPedePermissaoDepoisAbreEscolhaComImagem() {
        col_ca activity = caCalculada();

        activity.findViewById(R.id.compartilhar_ca).performClick();
        // Without WRITE_EXTERNAL_STORAGE, the first click only asks for it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, the same click goes on to share.
        activity.findViewById(R.id.compartilhar_ca).performClick();
        Intent escolha = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // The send intent wrapped in the chooser carries a stream Uri, the image being shared.
        assertNotNull(envio.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pmPesoTotalPeloNumeroDeAves() {
        col_pm activity = Robolectric.setupActivity(col_pm.class);
        digitar(activity, new int[]{R.id.pm_pesoTotal, R.id.pm_numeroAves}, "25.5", "10");
        activity.findViewById(R.id.button_calc_pm).performClick();

        // 25.5 / 10 = 2.55, kept to three decimals by col_pm.
        assertEquals("PM: 2.55 Kg", texto(activity, R.id.text_resultpm));
    }

    @Test
    public void iepComViabilidade() {
        col_iep activity = Robolectric.setupActivity(col_iep.class);
        digitar(activity, new int[]{R.id.iep_num_alojadas, R.id.iep_num_mortas, R.id.iep_num_pesomedio,
                R.id.iep_num_diasave, R.id.iep_num_ca}, "1000", "40", "2.8", "42", "1.65");
        activity.findViewById(R.id.button_calc_iep).performClick();

        // Viability is (1000 − 40) / 1000 = 96 %, also drawn as progress 96.
        assertEquals("Viabilidade: 96.0 %", texto(activity, R.id.iep_textViabilidade));
        assertEquals(96, ((ProgressBar) activity.findViewById(R.id.iep_progressBar)).getProgress());
        // 96 × 2.8 / (42 × 1.65) × 100 = 268.8 / 69.3 × 100 = 387.878…. The expected "387.87"
        // shows the IEP is cut to two places, not rounded.
        assertEquals("387.87 IEP", texto(activity, R.id.text_result_iep));
    }
}
