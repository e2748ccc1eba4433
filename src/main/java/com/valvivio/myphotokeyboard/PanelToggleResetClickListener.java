package com.valvivio.myphotokeyboard;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Panel toggle that matches PanelToggleClickListener except in its opening path, which first
 * clears extraPanelPending and then builds the panel with setupVoiceInputView instead of
 * showLayoutChooser. Which path runs depends only on emojiEnabled, and both paths hide the same
 * set of views.
 */
class PanelToggleResetClickListener implements View.OnClickListener {

    final SimpleIME ime;

    PanelToggleResetClickListener(SimpleIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        // The closing path matches PanelToggleClickListener: panelOpen goes off, the panels are
        // hidden, and the key view fades back in.
        if (ime.emojiEnabled) {
            ime.emojiEnabled = false;
            ime.panelOpen = false;

            if (ime.languagePanel.getVisibility() == View.VISIBLE) {
                ime.languagePanel.setVisibility(View.GONE);
            }

            ime.emojiContainer.removeView(ime.emojiGrid);
            ime.emojiContainer.removeView(ime.emojiView);
            ime.emojiContainer.removeView(ime.historyList);
            ime.emojiTabBar.setVisibility(View.GONE);
            ime.customMenuLayout.setVisibility(View.GONE);
            ime.keyboardView.setVisibility(View.VISIBLE);
            ime.popupContainer.setVisibility(View.GONE);
            ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), R.anim.fadein));

            // The keyboard is only rebuilt and reattached while an editor is open; otherwise the
            // key view keeps the keyboard it had.
            if (ime.editorOpen) {
                ime.createKeyboard();
                ime.keyboardView.setKeyboard(ime.currentKeyboard);
            }

        } else {
            // extraPanelPending is cleared only on the opening path, before any view is changed.
            ime.extraPanelPending = false;
            ime.emojiEnabled = true;
            ime.panelOpen = true;
            Prefs.menuOpened = true;
            ime.keyboardView.setVisibility(View.GONE);

            if (ime.languagePanel.getVisibility() == View.VISIBLE) {
                ime.languagePanel.setVisibility(View.GONE);
            }

            ime.emojiContainer.removeView(ime.emojiGrid);
            ime.emojiContainer.removeView(ime.emojiView);
            ime.emojiContainer.removeView(ime.historyList);
            ime.emojiTabBar.setVisibility(View.GONE);
            ime.customMenuLayout.setVisibility(View.GONE);
            ime.popupContainer.setVisibility(View.GONE);
            // The container is emptied and left hidden right before setupVoiceInputView runs, so
            // that call starts from an empty container.
            ime.popupContainer.removeAllViews();
            ime.setupVoiceInputView();
        }
    }
}
