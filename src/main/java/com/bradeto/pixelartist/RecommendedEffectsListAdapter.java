/*
 * Lists RecommendedEffect presets in single-text rows: ArrayAdapter inflates or reuses
 * simple_list_item_1, and getView replaces the text it bound with each item's getName().
 */
package com.bradeto.pixelartist;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of listView_rec: each shows its preset's name.
 */
public class RecommendedEffectsListAdapter extends ArrayAdapter<RecommendedEffect> {

	public RecommendedEffectsListAdapter(Context context, ArrayList<RecommendedEffect> effects, Display display) {
		super(context, android.R.layout.simple_list_item_1, effects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the root view of simple_list_item_1 is a TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName());
		return row;
	}
}
