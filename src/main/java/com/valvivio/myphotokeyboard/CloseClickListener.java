/*
 * Closes the keyboard on click: hides the input window, ends composing, finishes any open
 * SearchActivity, unregisters the shake detector and clears textBeforeDeletes.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SimpleIME ime;

	CloseClickListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		ime.requestHideSelf(0);
		SimpleIME.composing = false;
		ime.keyboardView.closing();
		if (SearchActivity.instance != null)
			SearchActivity.instance.finish();
		if (ShakeDetector.isRegistered())
			ShakeDetector.unregister();
		ime.textBeforeDeletes = "";
	}
}
