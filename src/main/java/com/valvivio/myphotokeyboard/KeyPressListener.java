package com.valvivio.myphotokeyboard;

import android.view.View;

class KeyPressListener implements View.OnClickListener {
    final int index;
    final SimpleIME ime;

    KeyPressListener(SimpleIME simpleIME, int i) {
        this.ime = simpleIME;
        this.index = i;
    }

    /**
     * The tag must be a String of decimal digits, or parsing throws after the symbol grid is
     * already shown.
     */
    public void onClick(View view) {
        this.ime.showSymbolEmojis();
        SimpleIME.applyEmojiTabHighlight(this.ime, Integer.parseInt((String) view.getTag()), this.index);
    }
}
