/*
 * Draws a 600×300 white bitmap for sharing a result, with the title in 36 px black text and the
 * value in 72 px text below it.
 */
package com.example.samsung.avestac.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Cria a imagem de um resultado para ser compartilhada
 */
public class ManipulacaoImagem {

    public Bitmap CriarImagem(String titulo, String valor, Context context) {
        Bitmap imagem = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imagem);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        // The y values 110 and 220 are text baselines, so letters hang below them; text wider than
        // about 570 px is cut off at the right edge rather than wrapped.
        canvas.drawText(titulo, 30, 110, paint);
        paint.setTextSize(72);
        canvas.drawText(valor, 30, 220, paint);
        return imagem;
    }
}
