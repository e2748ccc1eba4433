/*
 * Backs the language screen's checkbox list. getView binds one row per entry in items and works
 * out its checked state from Prefs.selectedLanguages. The touch, name-click and checkbox-click
 * listeners each get this adapter, the row's holder and, for clicks, the row's position.
 * setLanguageName sets Prefs.currentLanguageName for them.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.valvivio.myphotokeyboard.Prefs;
import com.valvivio.myphotokeyboard.R;

import java.util.ArrayList;

/**
 * The multi-choice language list: a row is checked when Prefs.selectedLanguages holds its name
 * plus "." plus its position, e.g. "English.0".
 */
public class LanguageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<String> items = null;
	Context context = null;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * Holds a row's checkbox and name, so a recycled row skips the findViewById calls.
	 */
	static class MultiLanguageViewHolder {
		protected CheckBox checkBox;
		protected TextView name;

		MultiLanguageViewHolder() {
		}
	}

	@SuppressLint("WrongConstant")
	public LanguageListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = this.preferences.edit();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Language name is the part before "(" if present, otherwise before "."
	final void setLanguageName(String entry) {
		String separator = ".";
		if (entry.contains("(")) {
			separator = "(";
		}
		// Examples: "English.0" gives "English", and "English (UK).3" gives "English " with its
		// trailing space. The entry must contain "(" or "."; with neither, indexOf returns -1 and
		// substring throws.
		Prefs.currentLanguageName = entry.substring(0, entry.indexOf(separator, 0));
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
		MultiLanguageViewHolder viewHolder;
		View row;
		// Rows are inflated only when no recycled view is passed in; a recycled row brings its
		// holder back through its tag.
		if (view == null) {
			row = this.inflater.inflate(R.layout.lang_inflater, null);
			viewHolder = new MultiLanguageViewHolder();
			viewHolder.name = row.findViewById(R.id.tvNameForLangItem);
			viewHolder.checkBox = row.findViewById(R.id.cbSelLangForLanInflater);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MultiLanguageViewHolder) view.getTag();
			row = view;
		}
		viewHolder.name.setText(this.items.get(position));
		// The position is part of the key, so a row at position 3 named "Hindi" is checked only by
		// "Hindi.3". A list whose order changes would therefore change which rows look checked.
		viewHolder.checkBox.setChecked(Prefs.selectedLanguages.contains(this.items.get(position) + "." + position));
		// As in FontStyleAdapter: checkbox touches go to the name, whose click flips the box and
		// saves; the box's own click saves the state it already has.
		viewHolder.checkBox.setOnTouchListener(new MultiLanguageTouchListener(this, viewHolder));
		// New listeners are set on every bind, so a recycled row always acts on its current
		// position rather than on the one it was first made for.
		viewHolder.name.setOnClickListener(new MultiLanguageCheckListener(this, viewHolder, position));
		viewHolder.checkBox.setOnClickListener(new MultiLanguageRowListener(this, viewHolder, position));
		return row;
	}
}
