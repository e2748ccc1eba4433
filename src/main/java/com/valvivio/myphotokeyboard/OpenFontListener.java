/*
 * Launches FontActivity in a new task on click, after clearing the pending-panel flag, with the
 * fontflg extra set to true.
 */
package com.valvivio.myphotokeyboard;

import android.content.Intent;
import android.view.View;

class OpenFontListener implements View.OnClickListener {

	final SimpleIME ime;

	OpenFontListener(SimpleIME ime)
	{
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {

		ime.extraPanelPending = false;
		
		Intent i = new Intent(ime.getApplicationContext(), FontActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.putExtra("fontflg", true);

		ime.startActivity(i);
	}

}
