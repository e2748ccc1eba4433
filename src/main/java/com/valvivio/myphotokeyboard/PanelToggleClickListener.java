package com.valvivio.myphotokeyboard;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Toggles between the key view and the emoji popup. emojiEnabled records which one is showing, and
 * each click flips it.
 */
class PanelToggleClickListener implements View.OnClickListener {

    final SimpleIME keyboard;

    PanelToggleClickListener(SimpleIME keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        // Closing path: shift goes off, every panel view is hidden, and the key view comes back
        // with a fade-in.
        if (keyboard.emojiEnabled) {
            keyboard.emojiEnabled = false;
            keyboard.panelOpen = false;

            if (keyboard.languagePanel.getVisibility() == View.VISIBLE) {
                keyboard.languagePanel.setVisibility(View.GONE);
            }

            // removeView on a view that is not a child leaves the container unchanged, so all
            // three removals are harmless whichever view was attached.
            keyboard.emojiContainer.removeView(keyboard.emojiGrid);
            keyboard.emojiContainer.removeView(keyboard.emojiView);
            keyboard.emojiContainer.removeView(keyboard.historyList);
            keyboard.emojiTabBar.setVisibility(View.GONE);
            keyboard.customMenuLayout.setVisibility(View.GONE);
            keyboard.keyboardView.setVisibility(View.VISIBLE);
            keyboard.popupContainer.setVisibility(View.GONE);
            keyboard.keyboardView.setAnimation(AnimationUtils.loadAnimation(keyboard.getApplicationContext(), R.anim.fadein));

            // The key layout is rebuilt and reattached only when the extra panel was open.
            if (keyboard.extraPanelOpen) {
                keyboard.createKeyboard();
                keyboard.keyboardView.setKeyboard(keyboard.currentKeyboard);
            }

        } else {
            // Opening path: the key view is hidden and the popup container is emptied before
            // showLayoutChooser fills it.
            keyboard.emojiEnabled = true;
            keyboard.panelOpen = true;
            Prefs.menuOpened = true;
            keyboard.keyboardView.setVisibility(View.GONE);

            if (keyboard.languagePanel.getVisibility() == View.VISIBLE) {
                keyboard.languagePanel.setVisibility(View.GONE);
            }

            keyboard.emojiContainer.removeView(keyboard.emojiGrid);
            keyboard.emojiContainer.removeView(keyboard.emojiView);
            keyboard.emojiContainer.removeView(keyboard.historyList);
            keyboard.emojiTabBar.setVisibility(View.GONE);
            keyboard.customMenuLayout.setVisibility(View.GONE);
            keyboard.popupContainer.setVisibility(View.GONE);
            keyboard.popupContainer.removeAllViews();
            keyboard.showLayoutChooser();
        }
    }
}
