/*
 * Stand-in (substituto) da ContextCompat da biblioteca de suporte do Google, que o Maven Central
 * não serve: só o que o app chama, passando à plataforma.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permissao) {
        return context.checkSelfPermission(permissao);
    }
}
