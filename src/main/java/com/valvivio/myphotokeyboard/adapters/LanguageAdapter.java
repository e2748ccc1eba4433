/*
 * Lists the keyboard languages from entries shaped like "name.index" and highlights the one at
 * Prefs.selectedLanguageIndex. Each row label shows the entry without its trailing ".index", and
 * each row gets a LanguageSelectClickListener that switches to that language. setLanguageName is
 * shared with the click listener to turn an entry into the short name stored in Prefs.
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

import com.rey.material.widget.TextView;
import com.valvivio.myphotokeyboard.R;
import com.valvivio.myphotokeyboard.Prefs;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList<String> items = null;
    Context context = null;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    static class LanguageViewHolder {
        protected android.widget.TextView label;

        LanguageViewHolder() {
        }
    }

    @SuppressLint("WrongConstant")
    public LanguageAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.preferences.edit();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Language name is the part before "(" if present, otherwise before "."
    final void setLanguageName(String entry) {
        // For example, "Hindi(India).3" uses "(" and yields "Hindi", while "English.0" uses "."
        // and yields "English".
        String separator = ".";
        if (entry.contains("(")) {
            separator = "(";
        }
        // If the entry holds neither separator, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        Prefs.currentLanguageName = entry.substring(0, entry.indexOf(separator, 0));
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

    @SuppressLint("ResourceAsColor")
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView;
        LanguageViewHolder languageViewHolder;
        if (view == null) {
            rowView = this.inflater.inflate(R.layout.keypad_lang_item, null);
            languageViewHolder = new LanguageViewHolder();
            languageViewHolder.label = (TextView) rowView.findViewById(R.id.tvLangForKeypadLangItem);
            rowView.setTag(languageViewHolder);
        } else {
            languageViewHolder = (LanguageViewHolder) view.getTag();
            rowView = view;
        }
        // Everything from the last "." on is cut off, so "Hindi(India).3" shows as "Hindi(India)".
        // An entry without a "." makes substring throw.
        languageViewHolder.label.setText(this.items.get(i).substring(0, this.items.get(i).lastIndexOf(".")));
        // The background is set on every bind, so a recycled row never keeps the highlight from
        // its earlier position.
        rowView.setBackgroundResource(Prefs.selectedLanguageIndex == i ? R.drawable.patti_bg_selected : R.drawable.patti_bg_unselected);
        // The listener is attached to the label, not the row, so only taps on the text switch the
        // language.
        languageViewHolder.label.setOnClickListener(new LanguageSelectClickListener(this, i));
        return rowView;
    }
}
