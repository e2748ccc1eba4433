/*
 * Handles a tap on a language row in the multi-language list. It works like
 * MultiLanguageCheckListener but never flips the checkbox itself; it acts on the state the box
 * already has when the tap arrives. A checked box adds the row's "name.position" entry, and an
 * unchecked one removes it unless it is the last entry. The last entry then becomes the current
 * language, and the selection and indices are committed.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.valvivio.myphotokeyboard.Prefs;

import org.json.JSONArray;

class MultiLanguageRowListener implements View.OnClickListener {
    final LanguageListAdapter adapter;
    final LanguageListAdapter.MultiLanguageViewHolder holder;
    final int position;

    MultiLanguageRowListener(LanguageListAdapter adapter, LanguageListAdapter.MultiLanguageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        Log.d("tag", "Call : " + this.holder.checkBox.isChecked());
        Prefs.layoutType = 0;
        // The checkbox is read as it is, not flipped first, so whatever changed the box before
        // this tap decides whether the entry is added or removed.
        if (this.holder.checkBox.isChecked()) {
            Prefs.selectedLanguages.add(new StringBuilder(String.valueOf(String.valueOf(this.adapter.items.get(this.position)))).append(".").append(this.position).toString());
        } else if (!this.holder.checkBox.isChecked()) {
            // At least one language must stay selected. When only one entry is left, it is kept
            // and the box is checked again.
            if (Prefs.selectedLanguages.size() > 1) {
                Prefs.selectedLanguages.remove(new StringBuilder(String.valueOf(String.valueOf(this.adapter.items.get(this.position)))).append(".").append(this.position).toString());
            } else {
                this.holder.checkBox.setChecked(true);
            }
        }
        // Prefs.reloadLanguages runs after the list changes and before the current language is
        // taken from its last entry.
        Prefs.reloadLanguages(this.adapter.context);
        if (Prefs.selectedLanguages.size() == 1) {
            Prefs.layoutType = 0;
        }
        // The last entry wins; for example, "English.2" makes languageIndex 2 and
        // selectedLanguageIndex the list's last index.
        String languageIndexText = Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1).substring(Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1).lastIndexOf(".") + 1, Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1).length());
        Prefs.languageIndex = Integer.parseInt(languageIndexText);
        Prefs.selectedLanguageIndex = Prefs.selectedLanguages.size() - 1;
        this.adapter.setLanguageName(Prefs.selectedLanguages.get(Prefs.selectedLanguages.size() - 1));
        Prefs.layoutType = 0;
        // The layout is stored as 0 together with the language settings, so it matches
        // Prefs.layoutType, which was set to 0 above.
        this.adapter.editor.putInt("layout", Prefs.layoutType);
        this.adapter.editor.putString("SelectedLanguages", new JSONArray(Prefs.selectedLanguages).toString());
        this.adapter.editor.putInt("CurrLang", Integer.parseInt(languageIndexText));
        this.adapter.editor.putInt("SelectLang", Prefs.selectedLanguageIndex);
        this.adapter.editor.commit();
    }
}
