/*
 * Stand-in (substituto) da ActivityCompat da biblioteca de suporte do Google, que o Maven Central
 * não serve: só o que o app chama, passando à plataforma.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissoes, int codigo) {
        activity.requestPermissions(permissoes, codigo);
    }
}
