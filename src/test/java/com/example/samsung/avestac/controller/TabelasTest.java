/*
 * Robolectric tests of the breed tables, using the raw tables that come with the app. They cover
 * the accumulated feed screen, the CA and weight target lists, and the table readers fed inline
 * JSON. Each spinner choice is followed by idling the main looper, because the screens fill
 * dependent spinners and lists from their selection listeners. The DAO test pins down the reading
 * rules: distinct values in file order, duplicates dropped, and selections kept in file order
 * rather than sorted.
 */
package com.example.samsung.avestac.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.AcessoDadosCM;
import com.example.samsung.avestac.dao.AcessoDadosMP;
import com.example.samsung.avestac.model.dados_mp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabelasTest {

    /** Escolhe a posição no spinner e deixa o seu listener rodar */
    private static void escolher(Spinner spinner, int posicao) {
        spinner.setSelection(posicao);
        // The selection listener is posted rather than called, so without idling the next spinner
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texto da linha da lista, como o adaptador a monta */
    private static String linha(ListView lista, int posicao) {
        // Builds the row with no view to reuse, the same way the ListView would, and reads its
        // text.
        return ((TextView) lista.getAdapter().getView(posicao, null, lista).findViewById(R.id.item_texto)).getText().toString();
    }

    @Test
    public void consumoDeRacaoDoLotePorRacaSexoEIdade() {
        col_cm activity = Robolectric.setupActivity(col_cm.class);
        escolher((Spinner) activity.findViewById(R.id.cm_sppinerRaca), 1);
        escolher((Spinner) activity.findViewById(R.id.cm_sppinerSexo), 0);
        Spinner idade = activity.findViewById(R.id.cm_sppinerIdade);
        // The age spinner is filled only after a breed and sex are chosen, and position 5 holds
        // "42" for this pair.
        escolher(idade, 5);
        assertEquals("42", idade.getSelectedItem());

        ((TextView) activity.findViewById(R.id.cm_numeroAves)).setText("1000");
        activity.findViewById(R.id.button_calc_cm).performClick();
        // 1000 birds giving 5072.0 Kg means 5.072 Kg per bird for this breed, sex and age.
        assertEquals("5072.0 Kg", ((TextView) activity.findViewById(R.id.text_resultcm)).getText().toString());
        assertEquals("1.65", ((TextView) activity.findViewById(R.id.text_resultcm_ca)).getText().toString());

        ((TextView) activity.findViewById(R.id.cm_numeroAves)).setText("");
        // Emptying the bird count must warn instead of showing a result.
        activity.findViewById(R.id.button_calc_cm).performClick();
        assertEquals("Verifique os dados inseridos.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void metasDeCaPorRacaESexo() {
        col_mca activity = Robolectric.setupActivity(col_mca.class);
        escolher((Spinner) activity.findViewById(R.id.mca_spinnerRaca), 1);
        escolher((Spinner) activity.findViewById(R.id.mca_spinnerSexo), 1);
        // This screen lists targets only after the search button is pressed.
        activity.findViewById(R.id.button_busca_mca).performClick();

        ListView lista = activity.findViewById(R.id.mca_listview);
        assertEquals(7, lista.getAdapter().getCount());
        // The row text has two spaces after the colon.
        assertEquals("DIA 7:  0.88", linha(lista, 0));
        assertEquals("DIA 49:  1.85", linha(lista, 6));
    }

    @Test
    public void metasDePesoAtualizamAoMudarRacaOuSexo() {
        col_mp activity = Robolectric.setupActivity(col_mp.class);
        // Unlike the CA targets, the weight list refreshes on each spinner change, with no button.
        escolher((Spinner) activity.findViewById(R.id.mp_spinnerRaca), 1);
        escolher((Spinner) activity.findViewById(R.id.mp_spinnerSexo), 2);

        ListView lista = activity.findViewById(R.id.mp_listview);
        assertEquals(8, lista.getAdapter().getCount());
        // The list starts at day 0, the chick's weight, and row 6 is day 42.
        assertEquals("DIA 0:  42 g", linha(lista, 0));
        assertEquals("DIA 42:  2878 g", linha(lista, 6));
    }

    @Test
    public void daoFiltraRacaESexoNaOrdemDoArquivo() throws Exception {
        // Four records: A/Macho appears twice, at ages 14 and then 7, and the age 7 also appears
        // for A/Femea.
        String json = "[{\"raca\":\"A\",\"sexo\":\"Macho\",\"idade\":14,\"peso_padrao\":500},"
                + "{\"raca\":\"B\",\"sexo\":\"Macho\",\"idade\":21,\"peso_padrao\":900},"
                + "{\"raca\":\"A\",\"sexo\":\"Femea\",\"idade\":7,\"peso_padrao\":180},"
                + "{\"raca\":\"A\",\"sexo\":\"Macho\",\"idade\":7,\"peso_padrao\":200}]";
        AcessoDadosMP mp = new AcessoDadosMP(json);
        // Breeds come out in order of first appearance, each once.
        assertEquals(Arrays.asList("A", "B"), mp.getDadosMPracas());
        assertEquals(Arrays.asList("Macho", "Femea"), mp.getDadosMPsexos());
        List<dados_mp> selecao = mp.GetDadosMPSelecao("A", "Macho");
        assertEquals(2, selecao.size());
        // The selection keeps file order, so age 14 comes before age 7.
        assertEquals(14, selecao.get(0).getIdade());
        assertEquals(200, selecao.get(1).getPesoPadrao());

        // Ages for breed A are read as text, and the second age 7 is dropped as a duplicate.
        assertEquals(Arrays.asList("14", "7"), new AcessoDadosCM(json).getDadosCMidadesPorRaca("A"));
    }
}
