/*
 * Stand-in (substituto) da AppCompatActivity da biblioteca de suporte do Google, que o Maven
 * Central não serve: só o que o app chama, passando à Activity da plataforma.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * This returns the platform ActionBar, unlike AppCompatActivity, whose getSupportActionBar
     * returns the support library's own ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
