/*
 * On a tab click, asks the keyboard to show the flower emoji grid. It then passes the tab's
 * numeric tag and its stored theme to applyEmojiTabHighlight to mark that tab.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class KeyboardButtonClickListener implements View.OnClickListener {
    final int theme;
    final SimpleIME ime;

    KeyboardButtonClickListener(SimpleIME simpleIME, int theme) {
        this.ime = simpleIME;
        this.theme = theme;
    }

    /**
     * Flower tab. The tag must be a String of decimal digits, or parsing throws after the grid is
     * already shown.
     */
    public void onClick(View view) {
        this.ime.showFlowerEmojis();
        SimpleIME.applyEmojiTabHighlight(this.ime, Integer.parseInt((String) view.getTag()), this.theme);
    }
}
