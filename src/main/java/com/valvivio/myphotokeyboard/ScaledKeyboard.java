package com.valvivio.myphotokeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard from an xml for one keyboard mode, with its rows stretched or shrunk so that the whole
 * keyboard is the given height in pixels.
 */
class ScaledKeyboard extends Keyboard {
	private final int height;

	ScaledKeyboard(Context context, int xmlLayoutResId, int height, int mode) {
		super(context, xmlLayoutResId, mode);
		int total = super.getHeight();
		// Each key's top and bottom edge are scaled, so neighbouring rows stay flush.
		for (Key key : getKeys()) {
			int top = key.y * height / total;
			key.height = (key.y + key.height) * height / total - top;
			key.y = top;
		}
		this.height = height;
	}

	@Override
	public int getHeight() {
		return height;
	}
}
