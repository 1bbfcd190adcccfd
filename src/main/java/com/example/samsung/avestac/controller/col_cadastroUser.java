/*
 * Registration screen that collects a user's details, attaches the phone's GPS position and hands
 * a Usuario to Inback_cadastrarUser for sending in the background. In onCreate, the integer extra
 * id_tipo_usuario picks the layout: types 1 and 2 get the full form, and any other type gets a
 * short form. On the short form, types 3 and 4 get a fixed, locked profession. A register click
 * goes through pedirPermissoes, then configurarServico, then atualizarESend. That last call runs
 * at once from the last known GPS fix, or later from a one-off location update. atualizarESend
 * checks the fields and fills the Usuario; FinalExecute stores the returned id (or -1) in the
 * INFO_APP preferences and opens the main menu.
 */
package com.example.samsung.avestac.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samsung.avestac.R;
import com.example.samsung.avestac.dao.Inback_cadastrarUser;
import com.example.samsung.avestac.model.Usuario;

import java.text.SimpleDateFormat;

public class col_cadastroUser extends AppCompatActivity {

    /**
     * Suggestions for the integradora field's autocomplete. The user can still type a name that is
     * not in this list, since the only check made is for an empty field.
     */
    private static final String[] INTEGRADORAS = new String[]{
            "Coamo", "C.Vale", "Lar", "Cocamar", "Agrária",
            "Integrada","Castrolanda", "Coopavel", "Frimesa", "Frísia",
            "Copagril", "Coasul", "Capal",
    };

    /**
     * Name of the private SharedPreferences file where FinalExecute saves id_user.
     */
    public static final String NOME_PREFERENCE="INFO_APP";

    Spinner spinner_TipoExp;
    String[] arraySpinner;

    Spinner spinner_estadoCivil;
    String[] arraySpinnerEstadoCivil;

    TextView cad_qtde_aviarios;
    TextView cad_telefone;
    AutoCompleteTextView cad_integradora;
    TextView cad_qtde_filhos;
    TextView cad_tempo_exp;
    TextView cad_nome;
    TextView cad_qtde_filhos_ajudam;
    TextView text_erro;

    TextView cad_other_profisao;

    Button entrar_btn;
    TextView button_sempesquisa;
    ProgressBar cad_progressBar;

    /**
     * User type read from the launching intent. Values 1 and 2 pick the full form, 3 and 4 pick a
     * locked profession on the short form, and this field also picks the branch in atualizarESend.
     */
    int id_tipo_user;

    Usuario user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Trás o id do tipo de usuário para indicar qual tela de cadastro deverá ser aberta
         */
        id_tipo_user = getIntent().getIntExtra("id_tipo_usuario",1);
        user = new Usuario();
        /**
         * Se for usuário do tipo avicultor ou fornecedo de alimentação
         */
        if (id_tipo_user == 1 || id_tipo_user == 2) {
            setContentView(R.layout.view_cadastro_avicultor);

            text_erro = findViewById(R.id.cadastro_text_erro);
            /**
             * Definindo o spinner com as opções de medias de tempo
             */
            spinner_TipoExp = findViewById(R.id.cad_medida_tempo);
            // Position order matters: atualizarESend stores position + 1 as medida_tempo_id, so
            // DIAS is 1, MESES is 2 and ANOS is 3.
            arraySpinner = new String[]{"DIAS", "MESES", "ANOS"};
            ArrayAdapter adapter =
                    new ArrayAdapter<String>(this, R.layout.sppiner_item_menor, arraySpinner);

            spinner_TipoExp.setAdapter(adapter);

            /**
             * Definindo o spinner com as opções de estados civis
             */
            spinner_estadoCivil = findViewById(R.id.cad_estado_civil);
            // In the same way, estado_civil_id is position + 1: Solteiro is 1, Casado 2,
            // Divorciado 3 and Viúvo 4.
            arraySpinnerEstadoCivil = new String[]{"Solteiro", "Casado", "Divorciado","Viúvo"};
            ArrayAdapter adapterEstadocivil =
                    new ArrayAdapter<String>(this, R.layout.sppiner_item_menor, arraySpinnerEstadoCivil);

            spinner_estadoCivil.setAdapter(adapterEstadocivil);

            /**
             * Definindo os TextView de entrada
             */
            entrar_btn = findViewById(R.id.button_cadastrar);
            cad_nome = findViewById(R.id.cad_nome_completo);
            cad_telefone = findViewById(R.id.cad_telefone);
            cad_qtde_aviarios = findViewById(R.id.cad_qtde_aviarios);
            ArrayAdapter<String> adapterTipIntegr = new ArrayAdapter<String>
                    (this,android.R.layout.simple_dropdown_item_1line, INTEGRADORAS);
            cad_integradora = findViewById(R.id.cad_integradora);
            cad_integradora.setAdapter(adapterTipIntegr);
            cad_qtde_filhos = findViewById(R.id.cad_qtde_filhos);
            cad_qtde_filhos_ajudam = findViewById(R.id.cad_qtde_filhos_ajudam);
            cad_tempo_exp = findViewById(R.id.cad_tempo_exp);
            /**
             * Definindo o ProgressBar do cadastro de Avicultor
             */
            cad_progressBar = findViewById(R.id.cad_progress_bar);


        }
        else {
            // Any type other than 1 or 2 comes here, and the spinners and number fields of the
            // full form stay null. atualizarESend uses the same type test, and its else branch
            // touches only the name, phone, profession, error text, button and progress bar.
            setContentView(R.layout.view_cadastro_other);
            /**
             * Definindo os TextView de entrada e ProgressBar
             */
            entrar_btn = findViewById(R.id.other_button_cadastrar);
            text_erro = findViewById(R.id.outro_cad_textErro);
            cad_nome = findViewById(R.id.other_cad_nome_completo);
            cad_telefone = findViewById(R.id.other_cad_telefone);
            cad_other_profisao = findViewById(R.id.other_cad_other_profissao);
            cad_progressBar = findViewById(R.id.cad_propgressBarOther);

            // Types 3 and 4 get a preset profession text and a disabled field. Every other type
            // here types its own profession.
            if(id_tipo_user == 3)
            {
                cad_other_profisao.setText("ESTUDANTE");
                cad_other_profisao.setEnabled(false);
            }
            if(id_tipo_user == 4)
            {
                cad_other_profisao.setText("TÉCNICO VETERINÁRIO");
                cad_other_profisao.setEnabled(false);

            }

        }

        /**
         * OnClickListener para o botao de cadastrar tanto do usuário Avicultor quanto Outro
         */
        entrar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Registration always starts by getting location, since the record built later
                    // includes latitude and longitude.
                    pedirPermissoes();

            }
        });

    }

    /**
     * Pede as permissões de localização antes de definir os serviços de GPS do celular
     */

    private void pedirPermissoes() {
        // Permission is requested only when both fine and coarse location are denied, and then
        // only fine location is asked for. Holding either one goes straight to configurarServico.
        if (ActivityCompat.checkSelfPermission(col_cadastroUser.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(col_cadastroUser.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(col_cadastroUser.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }else {
            configurarServico();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1: {
                // Only request code 1 is handled. A grant restarts the flow at configurarServico.
                // A denial only shows a toast and leaves the button usable.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    configurarServico();

                } else {
                    Toast.makeText(col_cadastroUser.this, "Necessária ativação do GPS para pesquisa.", Toast.LENGTH_LONG).show();
                    return;
                }
            }

        }
    }
    /**
     * Define o serviço de GPS do celular
     */
    @SuppressLint("MissingPermission")
    public void configurarServico() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Used only when there is no last known GPS fix. Its one update feeds the same
            // atualizarESend path, and a null location thrown from there becomes a toast.
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        atualizarESend(location);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Não será possível realizar a pesquisa.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };

            // Repeats the permission test right before the location calls, with the same rule and
            // the same request code as pedirPermissoes.
            if (ActivityCompat.checkSelfPermission(col_cadastroUser.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(col_cadastroUser.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(col_cadastroUser.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return;
            }
            // Only the GPS provider is asked. A stored fix lets registration go ahead at once,
            // without waiting for a new reading.
            Location localizacao = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (localizacao == null) {
                // With no fix yet, the button is disabled so no further click can start another
                // request while the single GPS update is pending.
                entrar_btn.setEnabled(false);
                // A null Looper makes the update arrive on the calling thread's looper, here the
                // main thread, so atualizarESend can change views directly.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);
                return;
            }
            atualizarESend(localizacao);
        }catch (Exception e) {
            Toast.makeText(col_cadastroUser.this, "Não será possível realizar a pesquisa.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Valida os campos, monta o usuário com a localização e o envia para cadastro
     */
    public void atualizarESend(Location location) throws Exception{
        // A null location is the only case that leaves this method as an exception. Every check or
        // parse error below is caught and shown in text_erro.
        if (location == null) {
            throw new Exception("Location Null");
        }
        // Disabled while the form is checked and sent. Each catch below re-enables it on failure,
        // and FinalExecute re-enables it after a send.
        entrar_btn.setEnabled(false);
        Double latitude = location.getLatitude();
        Double longitude = location.getLongitude();

        text_erro.setText(".. carregando ..");

        /**
         * Para usuário do tipo Avicultor ou Fornecedor
         */
        if (id_tipo_user == 1 || id_tipo_user == 2) {
            try {

                // Checks run in form order and stop at the first empty field, whose message
                // becomes the error text.
                if(cad_nome.getText()==null || cad_nome.getText().length()==0)
                {
                    throw new Exception("Insira o nome completo.");
                }
                if(cad_telefone.getText()==null || cad_telefone.getText().length()==0)
                {
                    throw new Exception("Insira o telefone.");
                }
                if(cad_qtde_aviarios.getText()==null || cad_qtde_aviarios.getText().length()==0)
                {
                    throw new Exception("Insira a quantidade de aviários.");
                }
                if(cad_tempo_exp.getText()==null || cad_tempo_exp.getText().length()==0)
                {
                    throw new Exception("Insira o tempo de experiência nesta profissão.");
                }
                if(cad_integradora.getText()==null || cad_integradora.getText().length()==0)
                {
                    throw new Exception("Insira a integradora.");
                }
                if(cad_qtde_filhos.getText()==null || cad_qtde_filhos.getText().length()==0)
                {
                    throw new Exception("Insira a quantidade de filhos.");
                }
                if(cad_qtde_filhos_ajudam.getText()==null || cad_qtde_filhos_ajudam.getText().length()==0)
                {
                    throw new Exception("Insira a quantidade de filhos que ajudam na profissão.");
                }

                user = new Usuario();
                /**
                 * Separando nome, nome do meio e sobrenome
                 */
                String[] nome_sobrenome = cad_nome.getText().toString().split(" ");

                switch (nome_sobrenome.length) {
                    case 0:
                    case 1:

                        throw new Exception("Insira o nome completo.");
                    case 2:
                        user.setNome(nome_sobrenome[0]);
                        user.setNome_do_meio("");
                        user.setSobrenome(nome_sobrenome[1]);
                        break;
                    // Names with three or more parts do nothing here and are handled by the if
                    // that follows.
                    default:
                        break;
                }

                // Keeps the first and last parts and joins the inner ones, each with a leading
                // space: "A B C D" gives nome A, nome_do_meio " B C" and sobrenome D. Two spaces
                // in a row make an empty part, so "A  B" counts as three parts with a middle name
                // of one space.
                if (nome_sobrenome.length >= 3) {
                    user.setNome(nome_sobrenome[0]);
                    user.setSobrenome(nome_sobrenome[nome_sobrenome.length - 1]);
                    String s = "";
                    for (int i = 1; i < nome_sobrenome.length - 1; i++) {
                        s += " " + nome_sobrenome[i];
                    }
                    user.setNome_do_meio(s);
                }
                /**
                 * Passando os dados do usuario instanciado para objeto para ser transmitido
                 */
                user.setTipo_usuario_id(id_tipo_user);
                // Number fields go through Integer.parseInt, so text that is not a whole number
                // throws NumberFormatException, and that exception's own message is what text_erro
                // then shows.
                user.setQuantidade_aviarios(Integer.parseInt(this.cad_qtde_aviarios.getText().toString()));
                user.setTempo_experiencia(Integer.parseInt(this.cad_tempo_exp.getText().toString()));
                user.setMedida_tempo_id(spinner_TipoExp.getSelectedItemPosition() + 1);
                user.setIntegradora(this.cad_integradora.getText().toString());
                user.setEstado_civil_id(spinner_estadoCivil.getSelectedItemPosition() + 1);
                user.setQuantidade_filhos(Integer.parseInt(this.cad_qtde_filhos.getText().toString()));
                user.setQuantidade_filhos_ajudando(Integer.parseInt(this.cad_qtde_filhos_ajudam.getText().toString()));
                // The phone is stored as a long, so it must be digits only. Spaces, dashes or
                // parentheses make the parse fail, and a leading zero is lost.
                user.setTelefone(Long.parseLong(cad_telefone.getText().toString()));
                user.setLatitude(latitude);
                user.setLongitude(longitude);
                /**
                 * Instanciando data do sistema
                 */
                long date = System.currentTimeMillis();
                // The last-use date is today in the device's default time zone, as a four-digit
                // year, then month and day zero-padded, joined by slashes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String dateString = sdf.format(date);
                user.setUltima_utilizacao(dateString);
                /**
                 * Envia o cadastro em segundo plano
                 */
                new Inback_cadastrarUser(getApplicationContext(), cad_progressBar,this).execute(user);

            } catch (Exception e) {

                // On any error the message is shown and the button re-enabled, so the user can
                // correct the form and try again.
                text_erro.setText(e.getMessage());
                entrar_btn.setEnabled(true);
            }
        } else {
            try {
                if(cad_nome.getText()==null || cad_nome.getText().length()==0)
                {
                    throw new Exception("Insira o nome completo.");
                }
                if(cad_telefone.getText()==null || cad_telefone.getText().length()==0)
                {
                    throw new Exception("Insira o telefone.");
                }
                // For types 3 and 4 this field is prefilled, so only other types can fail this
                // check.
                if(cad_other_profisao.getText()==null || cad_other_profisao.getText().length()==0)
                {
                    throw new Exception("Insira a sua profissão.");
                }

                user = new Usuario();
                /**
                 * Separando nome, nome do meio e sobrenome
                 */
                String[] nome_sobrenome = cad_nome.getText().toString().split(" ");
                switch (nome_sobrenome.length) {
                    case 0:
                    case 1:
                        throw  new Exception("Insira o nome completo.");

                    case 2:

                        user.setNome(nome_sobrenome[0]);
                        user.setNome_do_meio("");
                        user.setSobrenome(nome_sobrenome[1]);
                        break;
                    default:
                        break;
                }
                if (nome_sobrenome.length >= 3) {
                    user.setNome(nome_sobrenome[0]);
                    user.setSobrenome(nome_sobrenome[nome_sobrenome.length - 1]);
                    String s = "";
                    for (int i = 1; i < nome_sobrenome.length - 1; i++) {
                        s += " " + nome_sobrenome[i];
                    }
                    user.setNome_do_meio(s);
                }
                /**
                 * Passando os dados do usuario instanciado para objeto para ser transmitido
                 */
                user.setTipo_usuario_id(id_tipo_user);
                // The profession text is stored in tipo_usuario_outro, together with the numeric
                // type.
                user.setTipo_usuario_outro(cad_other_profisao.getText().toString());
                user.setTelefone(Long.parseLong(cad_telefone.getText().toString()));
                user.setLatitude(latitude);
                user.setLongitude(longitude);
                /**
                 * Instanciando data do sistema
                 */
                long date = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String dateString = sdf.format(date);
                user.setUltima_utilizacao(dateString);
                /**
                 * Valores padrão de estado civil e medida de tempo
                 */
                user.setEstado_civil_id(1);
                user.setMedida_tempo_id(1);
                new Inback_cadastrarUser(getApplicationContext(), cad_progressBar,this).execute(user);

            } catch (Exception e) {
                text_erro.setText(e.getMessage());
                entrar_btn.setEnabled(true);
            }
        }
    }

    /**
     * Takes the registered user or null. It re-enables the button, saves an id in INFO_APP and
     * opens the main menu in both cases. A null user is saved as id -1.
     */
    public void FinalExecute(Usuario u)
    {
        entrar_btn.setEnabled(true);
        if(u == null)
        {
            // commit writes the value synchronously, before the next screen is started.
            SharedPreferences.Editor editor = getSharedPreferences(NOME_PREFERENCE,MODE_PRIVATE).edit();
            editor.putInt("id_user",-1);
            editor.commit();
            /**
             * Cria uma intencion para o menu principal
             */
            Intent itn = new Intent(col_cadastroUser.this,col_mainmenu.class);
            // This screen is not finished here, so it stays in the back stack under the menu.
            startActivity(itn);

        }
        else
        {
            /**
             * Guarda o id do usuário cadastrado e vai para o menu principal
             */
            SharedPreferences.Editor editor = getSharedPreferences(NOME_PREFERENCE,MODE_PRIVATE).edit();
            editor.putInt("id_user", u.getId());
            editor.commit();

            Intent itn = new Intent(col_cadastroUser.this,col_mainmenu.class);
            startActivity(itn);
        }

    }

}
