/*
 * Passes every click to SimpleIME.deleteLastChar, which does the deleting; the listener only keeps
 * the keyboard it was given.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * The emoji panel's delete button: removes the last char, or the last emoji's surrogate pair.
 */
class ImeClickListener implements View.OnClickListener {
	final SimpleIME ime;

	ImeClickListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		ime.deleteLastChar();
	}
}
