/*
 * Shows a spinner of user types and offers two ways on: skipping straight to col_mainmenu, or
 * opening col_cadastroUser with the chosen type passed as an extra. The spinner position is turned
 * into a one-based id before it is sent.
 */
package com.example.samsung.avestac.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.samsung.avestac.R;

public class col_escolhaUser extends AppCompatActivity {

    private Spinner spinner_tipo_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_selecao_user);

        spinner_tipo_user = findViewById(R.id.sppiner_usuario);
        // The order of these items fixes the ids sent onward, because the id is taken from the
        // position.
        String[] items = new String[]{"AVICULTOR", "GRANJEIRO", "ESTUDANTE", "TÉCNICO VETERINÁRIO", "OUTROS"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.sppiner_item, items);
        spinner_tipo_user.setAdapter(adapter);

        LinearLayout pularAcionado = findViewById(R.id.layout_pularpesquisa);
        pularAcionado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping opens the menu without passing any user type.
                Intent mudarTela = new Intent(col_escolhaUser.this, col_mainmenu.class);
                startActivity(mudarTela);
            }
        });

        Button btn_iniciarPesquisa = findViewById(R.id.button_iniciarpesquisa);
        btn_iniciarPesquisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_escolhaUser.this, col_cadastroUser.class);
                // Positions start at 0, so the first item sends id 1 and the fifth, "OUTROS",
                // sends 5.
                int posicao = spinner_tipo_user.getSelectedItemPosition() + 1;
                mudarTela.putExtra("id_tipo_usuario", posicao);
                startActivity(mudarTela);
            }
        });

    }
}
