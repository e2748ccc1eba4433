/*
 * Emoji tab click handler: has the keyboard service show bell emojis, then highlights the tab
 * indexed by the clicked view's numeric String tag in the given theme.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class KeyTouchListener implements View.OnClickListener {
    final int theme;
    final SimpleIME ime;

    KeyTouchListener(SimpleIME simpleIME, int theme) {
        this.ime = simpleIME;
        this.theme = theme;
    }

    public void onClick(View view) {
        this.ime.showBellEmojis();
        SimpleIME.applyEmojiTabHighlight(this.ime, Integer.parseInt((String) view.getTag()), this.theme);
    }
}
