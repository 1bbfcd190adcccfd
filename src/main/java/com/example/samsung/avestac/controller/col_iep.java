/*
 * Reads flock figures typed by the user into an IEP object, then shows its viability as text and
 * on a progress bar, followed by the computed IEP. A share button appears only after a full
 * calculation succeeds. Tapping it checks the write-storage permission and asks for it if needed.
 * It then has ManipulacaoImagem draw the result into a bitmap, stores that in the media store and
 * opens a chooser to send it. mostrarTela cuts each number to six characters for display.
 */
package com.example.samsung.avestac.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.IEP;
import com.example.samsung.avestac.dao.ManipulacaoImagem;

import java.io.ByteArrayOutputStream;

public class col_iep extends AppCompatActivity {

    /**
     * A new instance is made on every calculate tap. shareImage reads the latest one, and it can
     * only be reached while the share button is visible.
     */
    private IEP calculo_iep;
    private EditText num_avesAlojadas;
    private EditText num_avesMortas;
    private TextView str_viabilidade;
    private ProgressBar progress_viabilidade;
    private EditText num_pesoMedio;
    private EditText num_diasAve;
    private EditText num_CA;
    private Button cal_iep;
    private TextView result;
    private Button compartilhar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_iep);

        //Definindo titulo na barra de ações.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("IEP");

        //Mapeamento dos items da tela de IEP.

        num_avesAlojadas = findViewById(R.id.iep_num_alojadas);
        num_avesMortas = findViewById(R.id.iep_num_mortas);
        str_viabilidade = findViewById(R.id.iep_textViabilidade);
        progress_viabilidade = findViewById(R.id.iep_progressBar);

        num_pesoMedio = findViewById(R.id.iep_num_pesomedio);
        num_diasAve = findViewById(R.id.iep_num_diasave);
        num_CA = findViewById(R.id.iep_num_ca);

        cal_iep = findViewById(R.id.button_calc_iep);
        result = findViewById(R.id.text_result_iep);

        // Viability is shown as a percentage, so the bar runs from 0 to 100.
        progress_viabilidade.setMax(100);
        compartilhar = findViewById(R.id.compartilhar_iep);
        // Kept hidden until a calculation succeeds, so sharing never starts without an IEP to
        // draw.
        compartilhar.setVisibility(View.INVISIBLE);

        cal_iep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reset first, so that if any later parse throws, the previous result does not
                    // stay on screen.
                    result.setText("0.00" + " IEP");
                    calculo_iep = new IEP();

                    calculo_iep.setAvesAlojadas(Integer.parseInt(num_avesAlojadas.getText().toString()));
                    calculo_iep.setAvesMortas(Integer.parseInt(num_avesMortas.getText().toString()));

                    // Viability is shown as soon as the two bird counts are set, before the other
                    // fields are parsed. A bad weight, age or CA entry still leaves the new
                    // viability visible while the result stays at "0.00 IEP".
                    str_viabilidade.setText("Viabilidade: " + mostrarTela(calculo_iep.calculaViabilidade() * 100.0 + "", 6) + " %");
                    // The cast truncates, so a viability of 97.8 percent moves the bar to 97.
                    progress_viabilidade.setProgress((int) (calculo_iep.calculaViabilidade() * 100.0));

                    calculo_iep.setPesoMedio(Double.parseDouble(num_pesoMedio.getText().toString()));
                    calculo_iep.setIdadeFrango(Integer.parseInt(num_diasAve.getText().toString()));
                    calculo_iep.setCaFrango(Double.parseDouble(num_CA.getText().toString()));

                    result.setText(mostrarTela(calculo_iep.calculaIep() + "", 6) + " IEP");

                    compartilhar.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // Any parse failure, such as an empty or non-numeric field, ends up here. The
                    // share button is hidden again so a half-filled calculation cannot be shared.
                    Snackbar.make(v, "Verifique os dados inseridos. ", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    compartilhar.setVisibility(View.INVISIBLE);
                }

            }
        });

        //Compartilhar imagem com dados calculados.

        compartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checarPermissao();
            }
        });
    }

    //Trata o botão (seta) de voltar para o menu de opções.
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, col_mainmenu.class));
            // finishAffinity closes this activity and the ones below it in the task, leaving the
            // newly started menu as the only screen. True is returned for every item, home or not.
            finishAffinity();
        }
        return true;
    }

    //Metodos para compartilhar imagem com dados calculados com outros aplicativos externos.
    private void checarPermissao() {
        // Without the grant, the request goes out with code 1 and sharing resumes in
        // onRequestPermissionsResult. With the grant, the image is shared at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1);
        } else {
            shareImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for request code 1 goes on to share. A denial, or an empty result such as a
        // cancelled dialog, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        }
    }

    private void shareImage() {
        // The picture carries the same six-character IEP string that is shown on screen.
        Bitmap image = new ManipulacaoImagem().CriarImagem("Meu IEP:", (mostrarTela(calculo_iep.calculaIep() + "", 6)) + "", this);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns a content URI string for the stored picture, or null if it cannot be
        // saved. That URI is what the chooser passes to the receiving app.
        String path = MediaStore.Images.Media.insertImage(
                getContentResolver(),
                image,
                "Titulo da Imagem",
                null);
        if (path == null) {
            return;
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, "Compartilhar com"));
    }

    //Função que exibe apenas os primeiros caracteres de uma string informada.
    private String mostrarTela(String frase, int maiorCaracter) {
        // Copies characters one at a time until maiorCaracter are taken or the string runs out.
        // With 6, "123.456789" becomes "123.45" (cut, not rounded) and "97.5" stays whole.
        String subString = "";
        for (int i = 0; i < maiorCaracter; i++) {
            if (i < frase.length()) {
                subString += frase.charAt(i);
            } else break;
        }

        return subString;
    }
}
