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

	static class MultiLanguageViewHolder {
		protected CheckBox checkBox;
		protected TextView name;

		MultiLanguageViewHolder() {
		}
	}

	@SuppressLint("WrongConstant")
	public LanguageListAdapter(Context context2, ArrayList<String> arrayList) {
		this.context = context2;
		this.items = arrayList;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context2);
		this.editor = this.preferences.edit();
		this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
	}

	// Language name is the part before "(" if present, otherwise before "."
	final void setLanguageName(String str) {
		String str2 = ".";
		if (str.contains("(")) {
			str2 = "(";
		}
		Prefs.currentLanguageName = str.substring(0, str.indexOf(str2, 0));
	}

	public int getCount() {
		return this.items.size();
	}

	public String getItem(int i) {
		return this.items.get(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		MultiLanguageViewHolder viewHolder;
		View inflate;
		if (view == null) {
			inflate = this.inflater.inflate(R.layout.lang_inflater, null);
			viewHolder = new MultiLanguageViewHolder();
			viewHolder.name = inflate.findViewById(R.id.tvNameForLangItem);
			viewHolder.checkBox = inflate.findViewById(R.id.cbSelLangForLanInflater);
			inflate.setTag(viewHolder);
		} else {
			viewHolder = (MultiLanguageViewHolder) view.getTag();
			inflate = view;
		}
		viewHolder.name.setText(this.items.get(i));
		viewHolder.checkBox.setChecked(Prefs.selectedLanguages.contains(this.items.get(i) + "." + i));
		// As in FontStyleAdapter: checkbox touches go to the name, whose click flips the box and
		// saves; the box's own click saves the state it already has.
		viewHolder.checkBox.setOnTouchListener(new MultiLanguageTouchListener(this, viewHolder));
		viewHolder.name.setOnClickListener(new MultiLanguageCheckListener(this, viewHolder, i));
		viewHolder.checkBox.setOnClickListener(new MultiLanguageRowListener(this, viewHolder, i));
		return inflate;
	}
}
