/*
 * Toggles the popup menu on click. It first ends composing, disables emoji, sets Prefs.menuOpened
 * and empties popupContainer, then either closes the menu or opens it through showPopupMenu. On
 * close, when editorOpen is set, the keyboard is rebuilt with createKeyboard and reattached before
 * the panels are hidden.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Toggles the popup menu, with panelOpen tracking whether it is open. Opening sets
 * extraPanelPending, and closing restores the keyboard view and hides the other panels.
 */
class ThemeClickListener implements View.OnClickListener {
	final SimpleIME ime;

	ThemeClickListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		SimpleIME.composing = false;
		ime.emojiEnabled = false;
		Prefs.menuOpened = true;
		if (ime.popupContainer.getVisibility() == View.VISIBLE) {
			ime.popupContainer.setVisibility(View.GONE);
		}
		ime.popupContainer.removeAllViews();

		if (ime.panelOpen) {

			if (ime.editorOpen) {
				ime.createKeyboard();
				ime.keyboardView.setKeyboard(ime.currentKeyboard);
				ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(
						ime.getApplicationContext(), R.anim.fadein));
			}

			ime.panelOpen = false;
			ime.customMenuLayout.setVisibility(View.GONE);
			ime.customMenuLayout.removeAllViews();
			ime.languagePanel.setVisibility(View.GONE);
			ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(
					ime.getApplicationContext(), R.anim.fadein));
			ime.keyboardView.setVisibility(View.VISIBLE);
			// removeView detaches emojiGrid from emojiContainer, so the grid is not displayed
			// again until it is re-added.
			ime.emojiContainer.removeView(ime.emojiGrid);
			ime.emojiTabBar.setVisibility(View.GONE);
		} else {
			
			ime.showPopupMenu();
			ime.panelOpen = true;
			ime.extraPanelPending = true;
		}
	}
}
