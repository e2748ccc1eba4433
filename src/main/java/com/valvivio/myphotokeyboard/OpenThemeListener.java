/*
 * Launches ThemeActivity in a new task on click and empties the custom menu layout; the flgbool
 * extra set to true is what ThemeActivity reads as having been opened from the keyboard.
 */
package com.valvivio.myphotokeyboard;

import android.content.Intent;
import android.view.View;

class OpenThemeListener implements View.OnClickListener {

	final SimpleIME ime;

	OpenThemeListener(SimpleIME ime)
	{
		this.ime = ime;
	}
	@Override
	public void onClick(View v) {


		ime.extraPanelPending = false;
		
		Intent i = new Intent(ime.getApplicationContext(), ThemeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.putExtra("flgbool", true);

		ime.startActivity(i);

		ime.customMenuLayout.removeAllViews();
	}

}
