/*
 * Launches KeypadSettingActivity in a new task on click with backflg true (ThemeActivity's drawer
 * passes false), then empties the custom menu layout.
 */
package com.valvivio.myphotokeyboard;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {

	final SimpleIME ime;

	OpenSettingsListener(SimpleIME ime)
	{
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {

		ime.extraPanelPending = false;
		
		Intent i = new Intent(ime.getApplicationContext(),
				KeypadSettingActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.putExtra("backflg", true);

		ime.startActivity(i);
		ime.customMenuLayout.removeAllViews();
	}


}
