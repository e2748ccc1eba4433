/*
 * Handles a tap on a font row's checkbox. It stores the row position as the current font style,
 * both under "CurrFontStyle" and in Prefs, then refreshes the list.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.View;

import com.valvivio.myphotokeyboard.Prefs;

class FontCheckClickListener implements View.OnClickListener {
    final FontStyleAdapter adapter;
    final int position;

    FontCheckClickListener(FontStyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Choosing a font resets layoutType to 0.
        Prefs.layoutType = 0;
        this.adapter.editor.putInt("CurrFontStyle", this.position);
        this.adapter.editor.commit();
        Prefs.currentFontStyle = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
