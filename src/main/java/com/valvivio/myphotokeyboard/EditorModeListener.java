/*
 * Switches the keyboard into the editor layout on click: it clears the pending-panel flag,
 * restores the main bar, hides the language panel, emoji views, tab bar, menu and popup, then
 * shows the key view with a ScaledKeyboard built from R.xml.editor and sets editorOpen.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class EditorModeListener implements View.OnClickListener {

	final SimpleIME ime;

	EditorModeListener(SimpleIME ime)
	{
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		
		ime.extraPanelPending = false;
		
		if (ime.mainBar.getVisibility() == View.GONE) {
			ime.altBar.setVisibility(View.GONE);
			ime.mainBar.setVisibility(View.VISIBLE);
		}

		if (ime.languagePanel.getVisibility() == View.VISIBLE) {
			ime.languagePanel.setVisibility(View.GONE);

		}
		ime.emojiContainer.removeView(ime.emojiGrid);
		ime.emojiContainer.removeView(ime.emojiView);
		ime.emojiContainer.removeView(ime.historyList);
		ime.emojiTabBar.setVisibility(View.GONE);
		ime.customMenuLayout.setVisibility(View.GONE);

		ime.popupContainer.setVisibility(View.GONE);
		ime.keyboardView.setVisibility(View.VISIBLE);

		ime.currentKeyboard = new ScaledKeyboard(
				ime.getApplicationContext(),
				R.xml.editor,
				ime.keyboardHeight, 1);

		// Icons are set on the new currentKeyboard before it is attached to the view.
		ime.setSpecialKeyIcons();
		ime.keyboardView.setKeyboard(ime.currentKeyboard);

		ime.editorOpen = true;
	}
	
}
