/*
 * Passes every click to SimpleIME.onKey with key code -5000 and a null codes array, so the button
 * and the emoji key run the same keyboard code.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Emoji button: opens or closes the emoji panel as the emoji key (-5000) does.
 */
class EmojiClickListener implements View.OnClickListener {
    final SimpleIME ime;

    EmojiClickListener(SimpleIME simpleIME, int theme) {
        this.ime = simpleIME;
    }

    public void onClick(View view) {
        this.ime.onKey(-5000, null);
    }
}
