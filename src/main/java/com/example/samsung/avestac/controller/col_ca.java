/*
 * Screen that computes a feed conversion value (CA) from four typed numbers and lets the user
 * share it as an image. A click on the calculate button checks that every field is filled, parses
 * the values into a new ConversaoAlimentar, and shows its calculaCA() result cut to six characters
 * by mostrarTela. The share button is shown only after a successful calculation and is hidden
 * again after any error, so sharing works from the values of the last good click. Sharing first
 * checks storage write permission, then renders an image, stores it in the media store and opens a
 * send chooser.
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
import android.widget.TextView;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.ConversaoAlimentar;
import com.example.samsung.avestac.dao.ManipulacaoImagem;

import java.io.ByteArrayOutputStream;

public class col_ca extends AppCompatActivity {

    /**
     * Botões
     */
    private Button button_calcularCA;
    /**
     * Share button. It starts invisible, is shown only when a calculation succeeds, and is hidden
     * again after a failed one.
     */
    private Button compartilhar;
    /**
     * TextView
     */
    private TextView view_textResult;

    /**
     * EditText
     */
    private EditText numero_avesAlojadas;
    private EditText numero_avesMortas;
    private EditText numero_pesoMedio;
    private EditText numero_racaoConsumida;

    /**
     * DAO
     */
    private ConversaoAlimentar con_ca;

    /**
     * MÉTODO INICIAL - view_ca ativada ao sua chamada
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ca);

        /**
         * Id para o top da activity
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Conversão Alimentar");

        /**
         * Definição dos EditText, TextView e Button
         */
        button_calcularCA = findViewById(R.id.button_calc_ca);
        compartilhar=findViewById(R.id.compartilhar_ca);
        // Hidden at start because shareImage reads con_ca, and only a calculate click sets that
        // field.
        compartilhar.setVisibility(View.INVISIBLE);

        numero_avesAlojadas = findViewById(R.id.ca_num_avesalojadas);
        numero_avesMortas = findViewById(R.id.ca_num_avesmortas);
        numero_pesoMedio = findViewById(R.id.ca_pesomedio);
        numero_racaoConsumida = findViewById(R.id.ca_racaoconsumida);
        view_textResult = findViewById(R.id.text_resultca);

        /**
         * Listener para o botão de calcular
         */
        button_calcularCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                /**
                 * Animação de porcentagem do botão para selecionar ou não
                 */
                button_calcularCA.setAlpha(0f);
                // Fades the button from fully transparent back to opaque over 500 ms, as click
                // feedback.
                button_calcularCA.animate().alpha(1.0f).setDuration(500).start();
                // A new ConversaoAlimentar is built on every click, before validation, so no value
                // from an earlier calculation carries over into this one.
                try {
                    /**
                     * Instanciando nova DAO
                     */
                    con_ca = new ConversaoAlimentar();

                    /**
                     *  Verficação se os campos foram preenchidos
                     */
                    if (numero_avesAlojadas.getText().toString().length() <= 0 ||
                            numero_avesMortas.getText().toString().length() <= 0 ||
                            numero_pesoMedio.getText().toString().length() <= 0 ||
                            numero_racaoConsumida.getText().toString().length() <= 0)  {

                        // A bare exception sends empty fields to the same Snackbar as unparsable
                        // numbers. Text that is not a valid int or double fails in the parse calls
                        // below and ends there too.
                        throw new Exception();
                    }
                    /**
                     * Pegando os dados digitados
                     */
                    con_ca.setAvesAlojadas(Integer.parseInt(numero_avesAlojadas.getText().toString()));
                    con_ca.setAvesMortas(Integer.parseInt(numero_avesMortas.getText().toString()));
                    con_ca.setPesoMedio(Double.parseDouble(numero_pesoMedio.getText().toString()));
                    con_ca.setRacaoConsumida(Double.parseDouble(numero_racaoConsumida.getText().toString()));

                    /**
                     * Mostrar o resultado
                     */
                    view_textResult.setText("CA: " + mostrarTela(con_ca.calculaCA()+"", 6));
                    // This line is reached only when all four values parsed, so sharing becomes
                    // available only for a result that is on screen.
                    compartilhar.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    /**
                     * Exibir mensagem de ERRO
                     */
                    Snackbar.make(view, "Verifique os dados inseridos.", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    // Hiding the button again stops a share from using the unfilled con_ca created
                    // at the start of this click.
                    compartilhar.setVisibility(View.INVISIBLE);
                }
            }
        });

        compartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checarPermissao();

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
             * Cria um intencion da chamada de ca para menu
             */
            Intent in = new Intent(col_ca.this,col_mainmenu.class);
            startActivity(in);
            // finishAffinity closes this screen and those below it in the task, so Back from the
            // menu does not come back here.
            finishAffinity();
        }
        // Returns true for every item, which marks it handled even when it is not the home arrow.
        return true;
    }

    private void checarPermissao()
    {
        // Storage write permission is checked before the image is saved to the media store. If it
        // is missing, the answer to the request comes back in onRequestPermissionsResult under
        // request code 1.
        if (ContextCompat.checkSelfPermission(col_ca.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(col_ca.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else {
            shareImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for request code 1 goes on to sharing. A denial or an empty result does
        // nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        }
    }

    private void shareImage() {

        /**
         * Processando imagem para ser compartilhada
         */
        ManipulacaoImagem manipula = new ManipulacaoImagem();
        // The image text is the same six-character CA shown on screen, computed again from con_ca.
        Bitmap image = manipula.CriarImagem("Minha conversão alimentar:",
                mostrarTela(con_ca.calculaCA()+"", 6)+"",this);


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap among the device's images and returns its content URI as a
        // string. It returns null when saving fails, and in that case nothing is shared.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), image,"Titulo da Imagem",null);
        if (path == null) {
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

        // The chooser lists the apps that accept a JPEG sent with ACTION_SEND.
        startActivity(Intent.createChooser(shareIntent, "Selecione"));
    }

    /**
     * Retorna no máximo os primeiros caracteres de tela, até o tamanho indicado
     */
    private String mostrarTela(String tela, int tamanho)
    {
        // Copies at most tamanho characters. For example, "1.6666666666666667" with 6 gives
        // "1.6666", while a shorter text such as "1.75" comes back whole. The value is cut, not
        // rounded.
        String s = "";
        for(int i = 0 ; i< tamanho && i< tela.length(); i++)
        {
            s += tela.charAt(i);
        }
        return s;
    }
}
