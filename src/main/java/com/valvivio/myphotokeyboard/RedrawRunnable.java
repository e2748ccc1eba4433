/*
 * Runnable that dismisses the key preview and forces the keyboard view to redraw.
 */
package com.valvivio.myphotokeyboard;

class RedrawRunnable implements Runnable {

	final SimpleIME ime;

	RedrawRunnable(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {
		ime.keyboardView.dismissPreview();
		ime.keyboardView.invalidate();
	}

}
