package com.valvivio.myphotokeyboard;

import android.view.View;

import java.util.ArrayList;

/**
 * Returns the keyboard to plain typing: clears candidates and the panel-open, composing and
 * pending-panel flags, hides the candidate, emoji and menu views, then shows suggestions again.
 */
class ResetClickListener implements View.OnClickListener{

	final SimpleIME ime;

	ResetClickListener(SimpleIME ime)
	{
		this.ime = ime;
	}
	
	@Override
	public void onClick(View v) {
		
		SimpleIME.candidates = null;
		SimpleIME.candidates = new ArrayList<String>();
		
		SimpleIME.inputReady = true;
		ime.panelOpen = false;
		
		ime.extraPanelPending = false;
		
		SimpleIME.composing = false;

		if(ime.languagePanel.getVisibility() == View.VISIBLE)
		{	ime.languagePanel.setVisibility(View.GONE);
		}
		ime.emojiContainer.removeView(ime.emojiGrid);
		ime.emojiContainer.removeView(ime.emojiView);
		ime.emojiContainer.removeView(ime.historyList);
		ime.emojiTabBar.setVisibility(View.GONE);
		ime.customMenuLayout.setVisibility(View.GONE);
		ime.showTemplates();
	}
}
