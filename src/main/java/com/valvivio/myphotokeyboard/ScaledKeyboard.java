/*
 * Builds the keyboard from the xml, fits each row to the screen width with fitRow, then rescales
 * every key's y and height by height / total. getHeight reports the requested height.
 */
package com.valvivio.myphotokeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyboard from an xml for one keyboard mode, with its rows stretched or shrunk so that the whole
 * keyboard is the given height in pixels, and each row no wider than the screen.
 */
class ScaledKeyboard extends Keyboard {
	private final int height;

	ScaledKeyboard(Context context, int xmlLayoutResId, int height, int mode) {
		super(context, xmlLayoutResId, mode);
		// The xml's own total height, read before getHeight is overridden to return the field.
		int total = super.getHeight();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		List<Key> row = new ArrayList<>();
		for (Key key : getKeys()) {
			// Keys of one row must come consecutively in getKeys and share the same y; a change in
			// y closes the row.
			if (!row.isEmpty() && row.get(0).y != key.y) {
				fitRow(row, width);
				row.clear();
			}
			row.add(key);
		}
		// The last row has no following key to close it, so it is fitted here.
		fitRow(row, width);
		// Each key's top and bottom edge are scaled, so neighbouring rows stay flush.
		for (Key key : getKeys()) {
			// With total 400 and height 600, a key at y 100 with height 100 gets top 150 and
			// bottom 300, so its height becomes 150.
			int top = key.y * height / total;
			key.height = (key.y + key.height) * height / total - top;
			key.y = top;
		}
		this.height = height;
	}

	// Each %p width is rounded to whole pixels, so a row can come out a few pixels wider than the
	// screen; Keyboard.resize would then squeeze it and move its gaps after their keys. Such a row's
	// keys are narrowed here in proportion, and each gap stays before its key.
	private static void fitRow(List<Key> row, int width) {
		int gaps = 0;
		int widths = 0;
		for (Key key : row) {
			gaps += key.gap;
			widths += key.width;
		}
		if (gaps + widths <= width) {
			return;
		}
		int gapsSoFar = 0;
		int widthsSoFar = 0;
		for (Key key : row) {
			gapsSoFar += key.gap;
			// Example: width 1080 and two keys 550 wide with gaps of 0 and 10 make 1110 px. The
			// first key gets x 0 and width 535, and the second gets x 545 and width 535, ending
			// exactly at 1080.
			key.x = gapsSoFar + widthsSoFar * (width - gaps) / widths;
			widthsSoFar += key.width;
			key.width = gapsSoFar + widthsSoFar * (width - gaps) / widths - key.x;
		}
	}

	@Override
	public int getHeight() {
		// Returns the requested height, not the one the superclass computed from the xml.
		return height;
	}
}
