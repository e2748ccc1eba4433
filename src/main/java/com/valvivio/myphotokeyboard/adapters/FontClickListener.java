/*
 * Handles a tap on a font name. It flips that row's checkbox, makes the row's position the current
 * font style in preferences and in Prefs, and refreshes the list.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.View;

import com.valvivio.myphotokeyboard.Prefs;

class FontClickListener implements View.OnClickListener {
    final FontStyleAdapter adapter;
    final FontStyleAdapter.FontViewHolder holder;
    final int position;

    FontClickListener(FontStyleAdapter adapter, FontStyleAdapter.FontViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The flip here is only momentary. notifyDataSetChanged rebinds every row, and
        // FontStyleAdapter then checks the box only where currentFontStyle equals the position, so
        // this row ends up checked even if it was already checked.
        if (this.holder.checkBox.isChecked()) {
            this.holder.checkBox.setChecked(false);
        } else {
            this.holder.checkBox.setChecked(true);
        }
        // Picking a font resets layoutType to 0. The index is saved as "CurrFontStyle" and
        // mirrored in Prefs.
        Prefs.layoutType = 0;
        this.adapter.editor.putInt("CurrFontStyle", this.position);
        this.adapter.editor.commit();
        Prefs.currentFontStyle = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
