/*
 * Click handler that asks the owning SimpleIME to show the layout from showLayout1.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class Layout2ClickListener implements View.OnClickListener {
	final SimpleIME ime;

	Layout2ClickListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		ime.showLayout1();
	}
}
