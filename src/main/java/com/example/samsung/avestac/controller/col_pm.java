/*
 * Activity that works out the average bird weight (PM) from a total weight and the number of birds
 * weighed, and shows it rounded to three decimals. onCreate binds the layout's two inputs, the
 * button and the result text. The button's listener does all the parsing and arithmetic on each
 * click. Any bad input ends in one Snackbar message, and the toolbar's up arrow goes back to the
 * main menu.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.samsung.avestac.R;

public class col_pm extends AppCompatActivity {

    private Button button_calcularPM;
    private TextView view_textResult;
    private EditText numero_pesoTotal;
    private EditText numero_avesPesadas;

    /**
     * MÉTODO INICIAL - view_pm ativada ao sua chamada
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pm);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Peso Médio");

        button_calcularPM = findViewById(R.id.button_calc_pm);
        numero_pesoTotal = findViewById(R.id.pm_pesoTotal);
        numero_avesPesadas = findViewById(R.id.pm_numeroAves);
        view_textResult = findViewById(R.id.text_resultpm);

        button_calcularPM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    /**
                     * PM = peso total das aves pesadas / número de aves pesadas
                     */
                    double pesoTotal = Double.parseDouble(numero_pesoTotal.getText().toString());
                    int avesPesadas = Integer.parseInt(numero_avesPesadas.getText().toString());
                    // A count of zero would not throw on its own, because a double divided by int
                    // 0 gives Infinity (or NaN for 0/0). This check sends zero and negative counts
                    // to the catch, just like an empty or unparsable field.
                    if (avesPesadas <= 0) {
                        throw new Exception();
                    }
                    // Multiplying by 1000, rounding and dividing by 1000.0 keeps three decimals:
                    // 25.5 Kg over 10 birds gives 2550 / 1000.0 = 2.55, shown as "PM: 2.55 Kg". A
                    // whole result such as 30 over 10 prints as 3.0.
                    view_textResult.setText("PM: " + Math.round(pesoTotal / avesPesadas * 1000) / 1000.0 + " Kg");

                } catch (Exception e) {
                    Snackbar.make(view, "Verifique os dados inseridos.", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }

    /**
     * Se a tool bar voltar foi selecionado inicia a tela menu
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(col_pm.this, col_mainmenu.class));
            // finishAffinity also closes the activities beneath this one in the task, so back from
            // the new menu does not return here. It exists only from API 16, hence the annotation.
            finishAffinity();
        }
        // Returning true for every item marks all items handled, not only home.
        return true;
    }
}
