/*
 * Handles a tap on a language row's checkbox in the multi-language list. It flips the box, then
 * adds or removes that language in Prefs.selectedLanguages, keeping at least one entry. It then
 * reloads the languages and makes the last entry in the list the current language. Finally it
 * saves the selection as a JSON array together with the current indices and a layout of 0.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.util.Log;
import android.view.View;

import com.valvivio.myphotokeyboard.Prefs;

import org.json.JSONArray;

class MultiLanguageCheckListener implements View.OnClickListener {
    final LanguageListAdapter adapter;
    final LanguageListAdapter.MultiLanguageViewHolder holder;
    final int position;

    MultiLanguageCheckListener(LanguageListAdapter languageListAdapter, LanguageListAdapter.MultiLanguageViewHolder viewHolder, int position) {
        this.adapter = languageListAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The box is flipped first, and the branches below act on the new state.
        if (this.holder.checkBox.isChecked())
            this.holder.checkBox.setChecked(false);
        else
            this.holder.checkBox.setChecked(true);

        Log.d("tag","Call : "+this.holder.checkBox.isChecked());
        Prefs.layoutType = 0;
        if (this.holder.checkBox.isChecked()) {
            // Entries are stored as the item text plus "." plus the row position, so "Hindi" at
            // row 3 becomes "Hindi.3". The later parsing reads the number after the last ".".
            Prefs.selectedLanguages.add(new StringBuilder(String.valueOf(String.valueOf(this.adapter.items.get(position)))).append(".").append(this.position).toString());
        } else if (!this.holder.checkBox.isChecked()) {
            // remove matches by string equality, so the entry must be rebuilt exactly as it was
            // added.
            if (Prefs.selectedLanguages.size() > 1) {
                Prefs.selectedLanguages.remove(new StringBuilder(String.valueOf(String.valueOf(this.adapter.items.get(position)))).append(".").append(this.position).toString());
        
            } else {
                // When this is the only selected language, the box is checked again instead of
                // removing the entry, so the list never becomes empty.
                this.holder.checkBox.setChecked(true);
            }
        }
        Prefs.reloadLanguages(this.adapter.context);

        if (Prefs.selectedLanguages.size() == 1) {
            Prefs.layoutType = 0;
        }

        // The newest entry decides the current language. Its digits after the last "." become
        // languageIndex, and a suffix that is not a number throws NumberFormatException.
        String languageIndexText = Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1).substring(Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1).lastIndexOf(".") + 1, Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1).length());
        Prefs.languageIndex = Integer.parseInt(languageIndexText);
        Prefs.selectedLanguageIndex = Prefs.selectedLanguages.size() - 1;
        this.adapter.setLanguageName(Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1));

        Prefs.layoutType = 0;
        this.adapter.editor.putInt("layout", Prefs.layoutType);

        // The whole selection is saved as a JSON array string, so it can be read back as a list on
        // a later launch.
        this.adapter.editor.putString("SelectedLanguages", new JSONArray(Prefs.selectedLanguages).toString());
        this.adapter.editor.putInt("CurrLang", Integer.parseInt(languageIndexText));
        this.adapter.editor.putInt("SelectLang", Prefs.selectedLanguageIndex);
        this.adapter.editor.commit();
    }
}
