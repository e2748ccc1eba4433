package com.valvivio.myphotokeyboard;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Click handler that toggles the keyboard service between its key view and an extra panel, keyed
 * on emojiEnabled. Both paths hide the language panel, detach the emoji grid, emoji view and
 * history list from emojiContainer, and hide the tab bar, custom menu and popup container. Closing
 * restores the key view, while opening leaves the emptied popup container to showLayoutChooser.
 */
class PanelToggleClickListener implements View.OnClickListener {

    final SimpleIME ime;

    PanelToggleClickListener(SimpleIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        // Closing path: panelOpen goes off, every panel view is hidden, and the key view comes back
        // with a fade-in.
        if (ime.emojiEnabled) {
            ime.emojiEnabled = false;
            ime.panelOpen = false;

            if (ime.languagePanel.getVisibility() == View.VISIBLE) {
                ime.languagePanel.setVisibility(View.GONE);
            }

            // ViewGroup.removeView ignores a view that is not a child, so these lines run whether
            // or not each view was attached.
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
            // Opening path: the key view is hidden and the popup container is emptied before
            // showLayoutChooser fills it.
            ime.emojiEnabled = true;
            ime.panelOpen = true;
            // This handler only ever sets Prefs.menuOpened to true; the closing path leaves it as
            // it is.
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
            // The container is emptied and left hidden just before showLayoutChooser runs, so that
            // call starts from an empty container.
            ime.popupContainer.removeAllViews();
            ime.showLayoutChooser();
        }
    }
}
