/*
 * Fills a list with ViewDadoList rows. It inflates item_dado_list only when no recycled row is
 * supplied, then sets that row's image and text from the item at the given position.
 */
package com.example.samsung.avestac.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.samsung.avestac.R;

import java.util.ArrayList;

/**
 * Adaptador das listas de metas: cada linha com a imagem e o texto
 */
public class ViewDadoListAdapter extends ArrayAdapter<ViewDadoList> {

    public ViewDadoListAdapter(Context context, ArrayList<ViewDadoList> lista) {
        super(context, R.layout.item_dado_list, lista);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still shows its previous item, which is why the image and text
        // below are set on every call, not only after inflating.
        if (convertView == null) {
            // Passing parent with false sizes the row by the list's layout parameters without
            // attaching it; the list adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dado_list, parent, false);
        }
        // The row's image resource and text come from the ViewDadoList at this position in the
        // list given to the constructor.
        ViewDadoList dado = getItem(position);
        ((ImageView) convertView.findViewById(R.id.item_imagem)).setImageResource(dado.getImagem());
        ((TextView) convertView.findViewById(R.id.item_texto)).setText(dado.getTexto());
        return convertView;
    }
}
