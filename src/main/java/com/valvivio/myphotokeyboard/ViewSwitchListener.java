/*
 * Emoji tab click handler that resets the service's emojiNames list, detaches emojiGrid,
 * highlights the tapped tab, loads people emojis and reattaches the grid. Removing the grid first
 * avoids adding a view that still has a parent.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

import java.util.ArrayList;

class ViewSwitchListener implements View.OnClickListener {
    final int theme;
    final SimpleIME ime;

    ViewSwitchListener(SimpleIME simpleIME, int theme) {
        this.ime = simpleIME;
        this.theme = theme;
    }

    public void onClick(View view) {
        this.ime.emojiNames = null;
        this.ime.emojiNames = new ArrayList();
        this.ime.emojiContainer.removeView(this.ime.emojiGrid);
        SimpleIME.applyEmojiTabHighlight(this.ime, Integer.parseInt((String) view.getTag()), this.theme);
        this.ime.showPeopleEmojis();
        this.ime.emojiContainer.addView(this.ime.emojiGrid);
    }
}
