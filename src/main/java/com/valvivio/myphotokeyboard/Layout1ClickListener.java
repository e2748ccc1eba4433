/*
 * Click handler that asks the owning SimpleIME to switch to its default layout.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class Layout1ClickListener implements View.OnClickListener {
	final SimpleIME ime;

	Layout1ClickListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		ime.showDefaultLayout();
	}
}
