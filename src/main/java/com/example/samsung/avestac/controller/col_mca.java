/*
 * Loads CA goal data from an asset text file into AcessoDadosMCA, fills the sex and breed spinners
 * from it, and lists the matching goals by day. BuscarMCA runs whenever either spinner changes and
 * when the search button is tapped. It rebuilds a list of ViewDadoList rows that the list view's
 * adapter displays. The home arrow returns to col_mainmenu.
 */
package com.example.samsung.avestac.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.AcessoDadosMCA;
import com.example.samsung.avestac.model.ViewDadoList;
import com.example.samsung.avestac.model.ViewDadoListAdapter;
import com.example.samsung.avestac.model.dados_mca;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class col_mca extends AppCompatActivity {

    private AcessoDadosMCA dao_MCA;
    private Spinner spinner_sexo;
    private Spinner spinner_raca;
    private ListView listaTela;
    private Button btn_buscarMCA;
    /**
     * Backing list for adapterListaTela. BuscarMCA clears and refills it in place; it is never
     * replaced.
     */
    private ArrayList<ViewDadoList> listaMCA;
    private ArrayAdapter adapterListaTela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mca);

        //Definindo titulo na barra de ações.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("METAS DE CA");

        //Mapenando itens de tela
        spinner_sexo = findViewById(R.id.mca_spinnerSexo);
        spinner_raca = findViewById(R.id.mca_spinnerRaca);
        btn_buscarMCA = findViewById(R.id.button_busca_mca);

        //Faz a leitura do arquivo .txt na pasta assets que contem todos os dados para COnsultas da MCA
        try {
            InputStream manipuladorArquivo = getAssets().open("json_mca.txt");
            BufferedReader bufferLeitura = new BufferedReader(new InputStreamReader(manipuladorArquivo));

            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line endings, so "\r\n" is added back. The whole file reaches
            // AcessoDadosMCA as one string.
            while ((line = bufferLeitura.readLine()) != null) {
                builder.append(line + "\r\n");
            }
            bufferLeitura.close();
            manipuladorArquivo.close();

            // dao_MCA is assigned only if the file opened and was read in full. The spinner setup
            // below uses it directly.
            dao_MCA = new AcessoDadosMCA(builder.toString());
        } catch (Exception e) {
        }

        //Define opções dos spinners de preenchimento da consulta
        ArrayAdapter arrayAdapterMCA_Sexo = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dao_MCA.getDadosMCAsexos());
        spinner_sexo.setAdapter(arrayAdapterMCA_Sexo);

        ArrayAdapter arrayAdapterMCA_Raca = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dao_MCA.getDadosMCAracas());
        spinner_raca.setAdapter(arrayAdapterMCA_Raca);

        //Cria adptador e  define adptador para o lisview com listagem de resultados.
        listaMCA = new ArrayList<ViewDadoList>();
        listaTela = findViewById(R.id.mca_listview);
        adapterListaTela = new ViewDadoListAdapter(this, listaMCA);
        listaTela.setAdapter(adapterListaTela);

        spinner_sexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Searches triggered by a selection swallow exceptions silently, unlike the
                // button, which reports them with a Snackbar.
                try {
                    BuscarMCA();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_raca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    BuscarMCA();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Preenchendo a lista de MCA no listView de acordo com os filtros preenchidos no spinner.
        btn_buscarMCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Animação de clique.
                btn_buscarMCA.setAlpha(0f);
                btn_buscarMCA.animate().alpha(1f).setDuration(500).start();
                try {
                    BuscarMCA();
                } catch (Exception e) {
                    Snackbar.make(v, "Verifique os dados inseridos.", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }

    //Função que busca a MCA
    public void BuscarMCA() {

        // Clearing first means a search with no match shows an empty list instead of the previous
        // results.
        listaMCA.clear();
        // If a spinner has nothing selected, getSelectedItem returns null and toString throws.
        // Each caller catches this.
        String stringRaca = spinner_raca.getSelectedItem().toString();
        String stringSexo = spinner_sexo.getSelectedItem().toString();
        List<dados_mca> listagemDados = dao_MCA.GetDadosMCASelecao(stringRaca, stringSexo);
        for (int i = 0; i < listagemDados.size(); i++) {
            ViewDadoList item = new ViewDadoList(0, "DIA " + listagemDados.get(i).getIdade() + ":  " + listagemDados.get(i).getCaIdeal(), R.drawable.img_frango_pintinho);
            // The picture steps with age: a chick under 7 days, the medium bird from 7 to 24, and
            // the grown bird from 25 on. Day 30, for example, passes both checks, and the second
            // check overrides the first.
            if (listagemDados.get(i).getIdade() >= 7) {
                item.setImagem(R.drawable.img_frango_medio);
            }

            if (listagemDados.get(i).getIdade() >= 25) {
                item.setImagem(R.drawable.img_frango);
            }

            listaMCA.add(item);
        }

        // The list was changed in place, so the adapter has to be told to redraw.
        adapterListaTela.notifyDataSetChanged();
    }

    //Trata o botão (seta) de voltar para o menu de opções.
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts a fresh col_mainmenu and closes this task's other activities. True is returned
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, col_mainmenu.class));
            finishAffinity();
        }
        return true;
    }
}
