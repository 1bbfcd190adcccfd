/*
 * Screen that estimates a flock's accumulated feed consumption from table data read from the
 * json_CM.txt asset. onCreate loads the whole asset into AcessoDadosCM, then fills the breed, sex
 * and age spinners from it. The breed listener reloads the ages whenever the breed changes. The
 * calculate button looks up the record for the chosen breed, sex and age, multiplies its
 * accumulated consumption by the number of birds, and also shows that record's ideal CA.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.AcessoDadosCM;
import com.example.samsung.avestac.model.dados_cm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class col_cm extends AppCompatActivity {
    /**
     * Botões
     */
    private Button calc_cm;

    /**
     * TextView
     */
    private TextView result;
    private TextView result_ca;

    /**
     * EditText
     */
    private EditText input_numeroAlojados;

    /**
     * Spinners
     */
    private Spinner spinner_raca;
    private Spinner spinner_idade;
    private Spinner spinner_sexo;

    /**
     * Holds the parsed consumption table. All three spinners and the calculation read from it.
     */
    private AcessoDadosCM dao_AcessoDadosCM;

    /**
     * MÉTODO INICIAL - view_cm ativada ao sua chamada
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_cm);

        /**
         * Id para o top da activity
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("CONSUMO DE RAÇÃO");

        /**
         * ABRE O JSON PARA SER PASSADO PARA DAO
         **/
        try {
            String linha = "";
            // Reads the asset line by line into one string, adding \r\n after each line, and gives
            // the whole text to AcessoDadosCM.
            InputStream input = getAssets().open("json_CM.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder sb = new StringBuilder();

            while((linha = reader.readLine()) != null)
                sb.append(linha + "\r\n");

            reader.close();
            input.close();

            dao_AcessoDadosCM = new AcessoDadosCM(sb.toString());
        }
        catch (Exception e)
        {

        }

        /**
         * Define spinner para conter todas as raças cadastradas
         */
        spinner_raca = findViewById(R.id.cm_sppinerRaca);
        // The breed list is loaded first because the age list below depends on the breed selected
        // by default.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (col_cm.this, android.R.layout.simple_spinner_dropdown_item,dao_AcessoDadosCM.getDadosCMracas());
        spinner_raca.setAdapter(adapter);

        spinner_sexo = findViewById(R.id.cm_sppinerSexo);
        ArrayAdapter<String> adapterSexo = new ArrayAdapter<String>
                (col_cm.this, android.R.layout.simple_spinner_dropdown_item,dao_AcessoDadosCM.getDadosCMsexos());
        spinner_sexo.setAdapter(adapterSexo);

        spinner_idade = findViewById(R.id.cm_sppinerIdade);
        ArrayAdapter<String> adapterIdade = new ArrayAdapter<String>
                (col_cm.this, android.R.layout.simple_spinner_dropdown_item,
                        dao_AcessoDadosCM.getDadosCMidadesPorRaca(spinner_raca.getSelectedItem().toString()));
        // Ages start as those of the breed shown first. The breed listener replaces them when the
        // breed changes.
        spinner_idade.setAdapter(adapterIdade);

        calc_cm = findViewById(R.id.button_calc_cm);
        result = findViewById(R.id.text_resultcm);
        input_numeroAlojados = findViewById(R.id.cm_numeroAves);
        result_ca = findViewById(R.id.text_resultcm_ca);

        //Ao alterar a raça, atualiza as idades disponíveis
        spinner_raca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ArrayAdapter<String> adapterIdade;
                 // Rebuilds the age adapter from the newly selected breed, so only ages listed for
                 // it are offered. Setting a new adapter moves the age choice back to the first
                 // entry.
                 String raca = spinner_raca.getSelectedItem().toString();

                 adapterIdade = new ArrayAdapter<String>
                        (col_cm.this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,
                                dao_AcessoDadosCM.getDadosCMidadesPorRaca(raca));
                spinner_idade.setAdapter(adapterIdade);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        calc_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                /**
                 * Animação de porcentagem do botão para selecionar ou não
                 */
                calc_cm.setAlpha(0f);
                calc_cm.animate().alpha(1.0f).setDuration(500).start();

                /**
                 *  Definir para ao clicar os cálculos serem resetados
                 */
                result.setText("0.00" + " Kg");
                result_ca.setText("0.00");

                try {
                    String raca = spinner_raca.getSelectedItem().toString();
                    String sexo = spinner_sexo.getSelectedItem().toString();
                    // The age entry is parsed as an int and turned back into text for the lookup,
                    // so an entry that is not a whole number ends in the error Snackbar.
                    int idade = Integer.parseInt(spinner_idade.getSelectedItem().toString());

                    List<dados_cm> data = dao_AcessoDadosCM.GetDadosCMselected(raca,sexo,""+ idade);

                    // When no record matches, the method returns quietly with the zeroed results
                    // and no message.
                    if(data.size() == 0)
                        return;

                    // Only the first matching record is used.
                    dados_cm dado = data.get(0);

                    int numeroAves = Integer.parseInt(input_numeroAlojados.getText().toString());

                    // The record's accumulated consumption is divided by 1000 and multiplied by
                    // the bird count. For example, 4500 with 20000 birds gives 4.5 × 20000 =
                    // 90000.0 Kg.
                    double consumo_em_kg = (dado.getConsumoAcumulado()/1000.0) * numeroAves;
                    result.setText(""+consumo_em_kg + " Kg");
                    // Shows the record's ideal CA exactly as stored, with no change for the flock
                    // size.
                    result_ca.setText(""+dado.getCaIdeal());

                }
                catch (Exception e)
                {
                    Snackbar.make(view, "Verifique os dados inseridos.", Snackbar.LENGTH_LONG)
                            .setAction("Action",null).show();
                }
            }
        });
    }

    /**
     * Identifica se a toolbar voltar foi selecionada
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * Se a tool bar voltar foi selecionado inicia a tela menu
         */
        if (item.getItemId()== android.R.id.home)
        {
            /**
             * Cria um intencion da chamada de cm para menu
             */
            Intent in = new Intent(col_cm.this,col_mainmenu.class);
            startActivity(in);
            // Finishes this screen together with those below it in the task, so going back from
            // the menu does not reopen it.
            finishAffinity();
        }

        // Every item is reported as handled, not only the home arrow.
        return true;
    }

}
