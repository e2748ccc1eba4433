/*
 * Click handler that clears the SimpleIME pending-panel flag and then opens its language list.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class ActionClickListener implements View.OnClickListener{

	final SimpleIME ime;

	ActionClickListener(SimpleIME ime)
	{
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {

		ime.extraPanelPending = false;
		
		ime.showLanguageList();
	}
}
