/*
 * Binds a list of font names, drawing each name in its own typeface with a checkbox that marks the
 * current font. The checked row is taken from Prefs.currentFontStyle each time a row is bound. The
 * touch and click listeners write a new choice through the shared editor and then call
 * notifyDataSetChanged, which redraws the rows so exactly the chosen one shows as checked.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.valvivio.myphotokeyboard.R;
import com.valvivio.myphotokeyboard.Prefs;

import java.util.ArrayList;

public class FontStyleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<String> items = null;
	Context context = null;
	Typeface typeface;
	SharedPreferences preferences;
	/**
	 * The editor is created once and shared with the click listeners, which commit through it.
	 */
	SharedPreferences.Editor editor;

	static class FontViewHolder {
		protected CheckBox checkBox;
		protected TextView name;

		FontViewHolder() {
		}
	}

	@SuppressLint("WrongConstant")
	public FontStyleAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = this.preferences.edit();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return this.items.size();
	}

	public String getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		FontViewHolder fontViewHolder;
		View row;
		if (view == null) {
			row = this.inflater.inflate(R.layout.lang_inflater, null);
			fontViewHolder = new FontViewHolder();
			fontViewHolder.name = row.findViewById(R.id.tvNameForLangItem);
			fontViewHolder.checkBox = row.findViewById(R.id.cbSelLangForLanInflater);
			row.setTag(fontViewHolder);
		} else {
			fontViewHolder = (FontViewHolder) view.getTag();
			row = view;
		}
		// Position 0 uses the system default typeface. Every other position needs a matching entry
		// in Prefs.fontAssetPaths, and a missing or wrong asset path makes createFromAsset throw.
		if (position == 0) {
			fontViewHolder.name.setTypeface(Typeface.DEFAULT);
		} else {
			// The typeface is loaded from assets again on every bind, including when a view is
			// recycled. The field only keeps the most recent one.
			this.typeface = Typeface.createFromAsset(this.context.getAssets(), Prefs.fontAssetPaths[position]);
			fontViewHolder.name.setTypeface(this.typeface);
		}
		fontViewHolder.name.setText(this.items.get(position));
		fontViewHolder.name.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
		// The check state is set on every bind because recycled rows keep the state they had for
		// their earlier position.
		if (Prefs.currentFontStyle == position) {
			fontViewHolder.checkBox.setChecked(true);
		} else {
			fontViewHolder.checkBox.setChecked(false);
		}
		// The checkbox's touches go to the name, so FontClickListener handles them. The checkbox's
		// click listener is still set here, but touches consumed by this listener never reach it.
		fontViewHolder.checkBox.setOnTouchListener(new FontItemTouchListener(this, fontViewHolder));
		fontViewHolder.name.setOnClickListener(new FontClickListener(this, fontViewHolder, position));
		fontViewHolder.checkBox.setOnClickListener(new FontCheckClickListener(this, position));
		return row;
	}
}
