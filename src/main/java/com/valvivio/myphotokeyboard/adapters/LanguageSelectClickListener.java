/*
 * Switches the keyboard to the tapped language. It records the row and the index parsed from the
 * entry's suffix, sets the short language name, reloads the keyboard, saves both indices, and
 * redraws the list so the new row is highlighted.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.View;

import com.valvivio.myphotokeyboard.SimpleIME;
import com.valvivio.myphotokeyboard.Prefs;

class LanguageSelectClickListener implements View.OnClickListener {
    final LanguageAdapter adapter;
    final int position;

    LanguageSelectClickListener(LanguageAdapter languageAdapter, int position) {
        this.adapter = languageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Prefs.selectedLanguageIndex = this.position;
        // The digits after the last "." become languageIndex, so "English.2" gives 2. A suffix
        // that is not an integer throws NumberFormatException.
        Prefs.languageIndex = Integer.parseInt(this.adapter.items.get(Prefs.selectedLanguageIndex).substring(this.adapter.items.get(this.position).lastIndexOf(".") + 1, this.adapter.items.get(this.position).length()));
        this.adapter.setLanguageName(this.adapter.items.get(this.position).toString());
        ((SimpleIME) SimpleIME.inputService).reloadKeyboard();
        // The keyboard is reloaded before these values are committed, so the reload uses the
        // static Prefs fields rather than the stored preferences.
        this.adapter.editor.putInt("CurrLang", Prefs.languageIndex);
        this.adapter.editor.putInt("SelectLang", Prefs.selectedLanguageIndex);
        this.adapter.editor.commit();
        this.adapter.notifyDataSetChanged();
    }
}
