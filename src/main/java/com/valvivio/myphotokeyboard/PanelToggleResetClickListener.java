package com.valvivio.myphotokeyboard;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Same toggle as PanelToggleClickListener, except that the opening path shows the voice input view
 * instead of the emoji popup.
 */
class PanelToggleResetClickListener implements View.OnClickListener {

    final SimpleIME keyboard;

    PanelToggleResetClickListener(SimpleIME keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        // The closing path matches PanelToggleClickListener: shift goes off, the panels are
        // hidden, and the key view fades back in.
        if (keyboard.emojiEnabled) {
            keyboard.emojiEnabled = false;
            keyboard.panelOpen = false;

            if (keyboard.languagePanel.getVisibility() == View.VISIBLE) {
                keyboard.languagePanel.setVisibility(View.GONE);
            }

            // Removing a view that is not attached leaves the container unchanged, so all three
            // calls can run unconditionally.
            keyboard.emojiContainer.removeView(keyboard.emojiGrid);
            keyboard.emojiContainer.removeView(keyboard.emojiView);
            keyboard.emojiContainer.removeView(keyboard.historyList);
            keyboard.emojiTabBar.setVisibility(View.GONE);
            keyboard.customMenuLayout.setVisibility(View.GONE);
            keyboard.keyboardView.setVisibility(View.VISIBLE);
            keyboard.popupContainer.setVisibility(View.GONE);
            keyboard.keyboardView.setAnimation(AnimationUtils.loadAnimation(keyboard.getApplicationContext(), R.anim.fadein));

            if (keyboard.extraPanelOpen) {
                keyboard.createKeyboard();
                keyboard.keyboardView.setKeyboard(keyboard.currentKeyboard);
            }

        } else {
            // extraPanelPending is cleared only when this panel opens. The closing path leaves it
            // untouched.
            keyboard.extraPanelPending = false;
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
            // The container is emptied first, so setupVoiceInputView starts with no leftover popup
            // children.
            keyboard.popupContainer.removeAllViews();
            keyboard.setupVoiceInputView();
        }
    }
}
