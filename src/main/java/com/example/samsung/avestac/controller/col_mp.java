/*
 * Loads weight goal data from an asset text file into AcessoDadosMP, fills the sex and breed
 * spinners from it, and lists the target weight per day for the chosen pair. There is no search
 * button: BuscarMP runs only from the spinners' selection callbacks, which also fire for the first
 * selection made when each spinner is laid out. It rebuilds the list shown by the adapter. The
 * home arrow returns to col_mainmenu.
 */
package com.example.samsung.avestac.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.AcessoDadosMP;
import com.example.samsung.avestac.model.ViewDadoList;
import com.example.samsung.avestac.model.ViewDadoListAdapter;
import com.example.samsung.avestac.model.dados_mp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class col_mp extends AppCompatActivity {

    private AcessoDadosMP dao_MP;
    private Spinner spinner_sexo;
    private Spinner spinner_raca;
    private ListView listaTela;
    /**
     * Backing list for adapterListaTela. BuscarMP clears and refills it in place.
     */
    private ArrayList<ViewDadoList> listaMP;
    private ArrayAdapter adapterListaTela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mp);

        //Definindo titulo na barra de ações.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("METAS DE PESO");

        spinner_sexo = findViewById(R.id.mp_spinnerSexo);
        spinner_raca = findViewById(R.id.mp_spinnerRaca);

        //Faz a leitura do arquivo .txt na pasta assets com os dados das metas de peso
        try {
            InputStream manipuladorArquivo = getAssets().open("json_MP.txt");
            BufferedReader bufferLeitura = new BufferedReader(new InputStreamReader(manipuladorArquivo));

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferLeitura.readLine()) != null) {
                // readLine drops line endings, so "\r\n" is added back before the full text goes
                // to AcessoDadosMP.
                builder.append(line + "\r\n");
            }
            bufferLeitura.close();
            manipuladorArquivo.close();

            // Assigned only when the asset was read without error. The adapters below read from it
            // directly.
            dao_MP = new AcessoDadosMP(builder.toString());

        } catch (Exception e) {
        }

        // Spinner choices come from the loaded data, so the pair later passed to GetDadosMPSelecao
        // is always one of the supplied values.
        ArrayAdapter arrayAdapterMP_Sexo = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dao_MP.getDadosMPsexos());
        spinner_sexo.setAdapter(arrayAdapterMP_Sexo);

        ArrayAdapter arrayAdapterMP_Raca = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dao_MP.getDadosMPracas());
        spinner_raca.setAdapter(arrayAdapterMP_Raca);

        //---- List View------
        listaMP = new ArrayList<ViewDadoList>();
        listaTela = findViewById(R.id.mp_listview);
        adapterListaTela = new ViewDadoListAdapter(this, listaMP);
        listaTela.setAdapter(adapterListaTela);

        spinner_raca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Failures are discarded without telling the user. Since BuscarMP clears the list
                // first, it may be left empty or partly built.
                try {
                    BuscarMP();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_sexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    BuscarMP();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //Função que busca a metas de peso.
    public void BuscarMP() {

        // Cleared first, so a pair with no data shows an empty list instead of the previous
        // results.
        listaMP.clear();
        String stringRaca = spinner_raca.getSelectedItem().toString();
        String stringSexo = spinner_sexo.getSelectedItem().toString();
        List<dados_mp> listagemDados = dao_MP.GetDadosMPSelecao(stringRaca, stringSexo);
        for (int i = 0; i < listagemDados.size(); i++) {
            // Each row reads the day, then the standard weight followed by " g". It starts with
            // the chick picture, which the age checks below may replace.
            ViewDadoList item = new ViewDadoList(0, "DIA " + listagemDados.get(i).getIdade() + ":  " + listagemDados.get(i).getPesoPadrao() + " g", R.drawable.img_frango_pintinho);
            // Same steps as the CA goals: under 7 days the chick, 7 to 24 the medium bird, 25 and
            // over the grown bird. For day 25 both checks pass and the last one wins.
            if (listagemDados.get(i).getIdade() >= 7) {
                item.setImagem(R.drawable.img_frango_medio);
            }

            if (listagemDados.get(i).getIdade() >= 25) {
                item.setImagem(R.drawable.img_frango);
            }

            listaMP.add(item);
        }

        // The list was refilled in place, so the adapter is told to redraw.
        adapterListaTela.notifyDataSetChanged();
    }

    //Trata o botão de voltar na barra de açoes para retornar ao menu de opções.
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, col_mainmenu.class));
            // Starts a fresh col_mainmenu and closes this task's other activities. True is
            // returned whichever item was chosen.
            finishAffinity();
        }
        return true;
    }
}
