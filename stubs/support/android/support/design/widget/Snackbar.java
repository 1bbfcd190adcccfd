/*
 * Stand-in (substituto) do Snackbar da biblioteca de design do Google, que o Maven Central não
 * serve: só o que o app chama; mostra o texto num Toast.
 */
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence texto, int duracao) {
        return new Snackbar(Toast.makeText(view.getContext(), texto, duracao));
    }

    public Snackbar setAction(CharSequence texto, View.OnClickListener listener) {
        return this;
    }

    public void show() {
        toast.show();
    }
}
