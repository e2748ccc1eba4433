/*
 * Turns shift off and brings the lower-case layout back. createKeyboard has to run before
 * setKeyboard reads ime.currentKeyboard, and the key icons are set again before every key is
 * redrawn.
 */
package com.valvivio.myphotokeyboard;

/**
 * Runs after one shifted letter: shift goes off and the lower-case keyboard comes back.
 */
class ShiftResetTask implements Runnable {

	final SimpleIME ime;

	ShiftResetTask(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {
		SimpleIME.setShifted(ime, false);
		ime.createKeyboard();
		ime.keyboardView.setKeyboard(ime.currentKeyboard);
		ime.setSpecialKeyIcons();
		ime.keyboardView.invalidateAllKeys();
	}
}
