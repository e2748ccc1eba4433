/*
 * On a tab click, asks the keyboard to show the car emoji grid. It then passes the tab's numeric
 * tag and the theme to applyEmojiTabHighlight, so the grid and the tab highlight change together.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class KeyboardAltButtonClickListener implements View.OnClickListener {
    final int theme;
    final SimpleIME ime;

    KeyboardAltButtonClickListener(SimpleIME simpleIME, int theme) {
        this.ime = simpleIME;
        this.theme = theme;
    }

    /**
     * Car tab. The tag must be a String of decimal digits, or parsing throws after the grid is
     * already shown.
     */
    public void onClick(View view) {
        this.ime.showCarEmojis();
        SimpleIME.applyEmojiTabHighlight(this.ime, Integer.parseInt((String) view.getTag()), this.theme);
    }
}
