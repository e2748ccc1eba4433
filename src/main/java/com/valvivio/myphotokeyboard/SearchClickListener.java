/*
 * Click handler that sets SimpleIME.inputReady, hides the template panel and marks it closed,
 * clears extraPanelPending, and opens SearchActivity unless Prefs.searchInBrowser says one is
 * already in front.
 */
package com.valvivio.myphotokeyboard;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SimpleIME ime;

	SearchClickListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {

		SimpleIME.inputReady = true;
		SimpleIME.templateFrame.setVisibility(View.GONE);
		SimpleIME.templatesShown = false;
		ime.extraPanelPending = false;
		if (!Prefs.searchInBrowser) {
			Intent serviceIntent = new Intent(ime.getApplicationContext(),
					SearchActivity.class);
			// NEW_TASK is needed to start an activity from a service, and CLEAR_TASK wipes its old
			// task.
			serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			serviceIntent.putExtra("fontflg", true);
			ime.startActivity(serviceIntent);
		}
	}
}
