package com.valvivio.myphotokeyboard;

import android.view.View;

class KeyboardAltButtonClickListener implements View.OnClickListener {
    final int index;
    final SimpleIME ime;

    KeyboardAltButtonClickListener(SimpleIME simpleIME, int i) {
        this.ime = simpleIME;
        this.index = i;
    }

    /**
     * Car tab. The tag must be a String of decimal digits, or parsing throws after the grid is
     * already shown.
     */
    public void onClick(View view) {
        this.ime.showCarEmojis();
        SimpleIME.applyEmojiTabHighlight(this.ime, Integer.parseInt((String) view.getTag()), this.index);
    }
}
