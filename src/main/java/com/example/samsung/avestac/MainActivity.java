/*
 * Shows the start screen and, when its start button is tapped, launches the col_escolhaUser
 * screen, leaving this activity on the back stack beneath it.
 */
package com.example.samsung.avestac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.example.samsung.avestac.controller.col_escolhaUser;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button iniciar = findViewById(R.id.button_iniciar);
        iniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent names the target class directly, so col_escolhaUser has to
                // be declared in the app manifest for startActivity to resolve it.
                Intent mudarTela = new Intent(MainActivity.this, col_escolhaUser.class);
                startActivity(mudarTela);
            }
        });
    }
}
