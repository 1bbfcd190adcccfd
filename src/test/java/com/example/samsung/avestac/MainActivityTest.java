/*
 * Robolectric check that the start button of MainActivity opens col_escolhaUser. The opened screen
 * is then created from the very intent it was started with, so a crash in its setup also fails the
 * test.
 */
package com.example.samsung.avestac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.samsung.avestac.controller.col_escolhaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void iniciarAbreEscolhaDoUsuario() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.button_iniciar).performClick();

        Intent aberta = shadowOf(activity).getNextStartedActivity();
        assertEquals(col_escolhaUser.class.getName(), aberta.getComponent().getClassName());
        // a tela aberta sobe com os seus recursos
        Robolectric.buildActivity(col_escolhaUser.class, aberta).setup();
    }
}
