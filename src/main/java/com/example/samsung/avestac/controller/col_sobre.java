/*
 * Shows the static about layout and titles the action bar "Sobre"; getSupportActionBar returns
 * null under a theme without an action bar, so the title call needs one.
 */
package com.example.samsung.avestac.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.samsung.avestac.R;

public class col_sobre extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sobre);
        getSupportActionBar().setTitle("Sobre");
    }
}
