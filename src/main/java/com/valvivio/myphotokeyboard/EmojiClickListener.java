package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Emoji button: opens or closes the emoji panel as the emoji key (-5000) does, with the people tab
 * highlighted in this theme's icons.
 */
class EmojiClickListener implements View.OnClickListener {
    final int index;
    final SimpleIME ime;

    EmojiClickListener(SimpleIME simpleIME, int i) {
        this.ime = simpleIME;
        this.index = i;
    }

    public void onClick(View view) {
        this.ime.onKey(-5000, null);
        SimpleIME.applyEmojiTabHighlight(this.ime, 0, this.index);
    }
}
