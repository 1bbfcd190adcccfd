/*
 * Main menu. Reads the stored user id from the shared preferences file, wires six tiles to their
 * calculator and goal screens, and records the current date as the user's last use. The options
 * menu opens col_sobre or a web page, and the back key goes to MainActivity.
 */
package com.example.samsung.avestac.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.samsung.avestac.MainActivity;
import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.Inback_atualizarDataUso;
import com.example.samsung.avestac.model.Usuario;

import java.text.SimpleDateFormat;

public class col_mainmenu extends AppCompatActivity{

    /**
     * Name of the private preferences file. The "id_user" key read below has to be written to this
     * same file for the id to be found.
     */
    public static final String NOME_PREFERENCE = "INFO_APP";

    /**
     * Stays -1 when no id has been saved.
     */
    int id_usuario = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_main_new);

        //Busca parametros nas preferencias.
        SharedPreferences preferences = getSharedPreferences(NOME_PREFERENCE, Context.MODE_PRIVATE);
        id_usuario = preferences.getInt("id_user", -1);

        // A missing id only produces a toast. The screen still loads, and the date update below
        // still runs with -1.
        if (id_usuario == -1) {
            Toast.makeText(this, "Não foi possível realizar pesquisa.", Toast.LENGTH_LONG).show();
        }

        //CA ---------------------------
        LinearLayout ca = findViewById(R.id.menu_opcoes_avi_ca);
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_mainmenu.this, col_ca.class);
                startActivity(mudarTela);
            }
        });
        //PM ---------------------------
        LinearLayout pm = findViewById(R.id.menu_opcoes_avi_pm);
        pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_mainmenu.this, col_pm.class);
                startActivity(mudarTela);
            }
        });
        //IEP ---------------------------
        LinearLayout iep = findViewById(R.id.menu_opcoes_avi_iep);
        iep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_mainmenu.this, col_iep.class);
                startActivity(mudarTela);
            }
        });
        //CM ---------------------------
        LinearLayout cr = findViewById(R.id.menu_opcoes_avi_cr);
        cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_mainmenu.this, col_cm.class);
                startActivity(mudarTela);
            }
        });
        //Metas de CA ---------------------------
        LinearLayout mca = findViewById(R.id.menu_opcoes_avi_mca);
        mca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_mainmenu.this, col_mca.class);
                startActivity(mudarTela);
            }
        });
        //Metas de Peso ---------------------------
        LinearLayout mp = findViewById(R.id.menu_opcoes_avi_mp);
        mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mudarTela = new Intent(col_mainmenu.this, col_mp.class);
                startActivity(mudarTela);
            }
        });

        //Atualiza a data de utilização do usuário.
        Usuario user = new Usuario();
        user.setId(id_usuario);
        long data = System.currentTimeMillis();
        // The date is kept as text with a four-digit year first and slash separators. Because
        // every field has a fixed width, these strings sort in date order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String dataString = sdf.format(data);
        user.setUltima_utilizacao(dataString);
        // Built with the application context rather than this activity. It is handed a Usuario
        // that holds only the id and the formatted date.
        Inback_atualizarDataUso atualizarDataUso = new Inback_atualizarDataUso(getApplicationContext());
        atualizarDataUso.execute(user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflation errors are swallowed and true is still returned, so the menu is shown even if
        // it ends up empty.
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu, menu);
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case ends with a break after its braces, so a tap opens only one screen. Unmatched
        // items do nothing, and true is returned in every case.
        switch (item.getItemId()) {
            case R.id.action_sobre: {
                Intent mudarTela = new Intent(col_mainmenu.this, col_sobre.class);
                startActivity(mudarTela);
            }
            break;

            case R.id.action_contato: {
                // Opens the contact page in whichever app handles web links.
                Uri uriUrl = Uri.parse("http://aviario-portal.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(intent);
            }
            break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished by back; it stays in the stack
        // under the newly started MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
