/*
 * Extends KeyboardView: onDraw lets the base class paint the keyboard, then repaints most key
 * labels with its own paints and adds corner hints, while pressEvent and onLongPress raise a
 * one-window preview popup that onTouchEvent and dismissPreview take down. onDraw is also what
 * fills keys and the last key size, so pressEvent finds nothing and the drag threshold is zero
 * until the first draw. Language, theme, landscape height and screen width come from static Prefs
 * fields read at call time, except the font and paint colors, which init fixes once.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

/**
 * Draws key labels itself on top of KeyboardView, adds small symbol hints on number layouts, and
 * manages its own key preview popup whose placement depends on orientation, keyboard height and
 * the template list.
 */
@SuppressLint("WrongConstant")
public class MyKeyboardView extends KeyboardView {

	// keyboard symbol layout symbols
	String symbolHints[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "@",
			"#", "$", "&", "*", "-", "+", "(", ")", "!", "\"", "'", ":", ";",
			"/", "?" };

	// key preview layouts, one per theme
	int[] previewLayouts = { R.layout.preview, R.layout.preview1,
			R.layout.preview2, R.layout.preview3, R.layout.preview4,
			R.layout.preview5, R.layout.preview6, R.layout.preview7,
			R.layout.preview8 };

	/**
	 * Keys of the keyboard last drawn; null until the first onDraw, and pressEvent does nothing
	 * while it is null.
	 */
	List<Keyboard.Key> keys = null;

	/**
	 * Top y of the done key, refreshed whenever onDraw reaches that key.
	 */
	int doneKeyY;

	/**
	 * Size of the last key whose label onDraw repainted; onTouchEvent uses it as the drag distance
	 * that dismisses the preview.
	 */
	int keyWidth = 0;
	int keyHeight = 0;

	/**
	 * Paint for the main labels; its text size is set per key in onDraw, and onDraw may switch its
	 * typeface to bold.
	 */
	Paint labelPaint = new Paint();
	Context context;

	/**
	 * Font loaded from assets in init; also handed to preview popups on row layouts.
	 */
	Typeface typeface = null;
	Paint hintPaint = new Paint();
	/**
	 * At most one preview window exists, since dismissPreview both dismisses it and clears this
	 * field before any new one is made.
	 */
	PopupWindow previewPopup = null;

	int downX = 0;
	int downY = 0;

	public MyKeyboardView(Context ctx) {
		super(ctx, null);
		context = ctx;
		init();
	}

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	String[] keyboardBackgroundColors = {"#FCFCFC","#FFFFFFFF","#DDDDDD","#FFFFFFFF","#FFFFFFFF","#FFFFFFFF","#FFFFFF","#FFFFFF","#FCFCFC"};

	/**
	 * Previews popupChar rather than the key label, in a window 40 px wider and 30 px taller than
	 * the key, so a 60 x 80 key gets a 100 x 110 popup.
	 */
	private void showLongPressPreviewPopup(Keyboard.Key key, char popupChar) {
		Log.d("tag", "showLongPressPreviewPopup");
		// This always leaves previewPopup null, so a new window is built below for this popup
		// view.
		dismissPreview();
		// A new TextView is inflated for every popup from the theme's layout, so Prefs.themeIndex
		// must be 0 to 8 to index previewLayouts.
		TextView popupView = (TextView) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				previewLayouts[Prefs.themeIndex], null, false);
		setPreviewTextColor(popupView);
		popupView.setText(popupChar + "");
		// Same index set as isRowKeyboard. These layouts use the loaded font face, and all others
		// use bold default. typeface stays null when currentFontStyle is 0 or the font failed to load.
		if (Prefs.languageIndex == 0 || Prefs.languageIndex == 1
				|| Prefs.languageIndex == 2 || Prefs.languageIndex == 5
				|| Prefs.languageIndex == 6 || Prefs.languageIndex == 7
				|| Prefs.languageIndex == 8 || Prefs.languageIndex == 9
				|| Prefs.languageIndex == 10 || Prefs.languageIndex == 11
				|| Prefs.languageIndex == 12 || Prefs.languageIndex == 18
				|| Prefs.languageIndex == 19 || Prefs.languageIndex == 20
				|| Prefs.languageIndex == 24 || Prefs.languageIndex == 25
				|| Prefs.languageIndex == 26 || Prefs.languageIndex == 28
				|| Prefs.languageIndex == 29 || Prefs.languageIndex == 30
				|| Prefs.languageIndex == 33 || Prefs.languageIndex == 34
				|| Prefs.languageIndex == 35 || Prefs.languageIndex == 36
				|| Prefs.languageIndex == 42) {
			popupView.setTypeface(typeface);	
		}

		else {
			popupView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (previewPopup == null) {
			previewPopup = new PopupWindow(popupView, key.width + 40,
					key.height + 30);
			previewPopup.setTouchable(false);
		}
		int popupPreviewX;
		int popupPreviewY;

		// Portrait puts the popup one key height above the key's top: a key at y 240 with height
		// 80 gives y 160. The x is always 10 px left of the key.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			popupPreviewX = key.x - 10;
			popupPreviewY = key.y - key.height;

		}
		else
		{
			popupPreviewX = key.x - 10;
			// On a release not starting with "4.4" and a screen width of at least 480, landscape
			// places the popup below the key by comparing keyboardHeightLand with
			// landscapeDefaultHeight: shorter gives key bottom plus 28 dp, taller gives key top
			// plus height/2.5, and equal or -1 gives key bottom plus 20 dp. Example: a taller
			// keyboard with a key at y 100 and height 50 gives 100 + 20 = 120.
			if(!Build.VERSION.RELEASE.startsWith("4.4") &&  Prefs.screenWidth >= 480)
			{
				if(Prefs.keyboardHeightLand != -1)
				{
					if(Prefs.keyboardHeightLand < Prefs.landscapeDefaultHeight)
					{
						popupPreviewY =key.y + key.height + Prefs.toPixels( context, 28);
					}
					else
					{
						if(Prefs.keyboardHeightLand > Prefs.landscapeDefaultHeight)
						{
							popupPreviewY = (int) (key.y + (((double)key.height)/2.5));
						}
						else
						{
							popupPreviewY =key.y + key.height + Prefs.toPixels( context, 20);
						}
					}
				}
				else
				{
					popupPreviewY =key.y + key.height + Prefs.toPixels( context, 20);
				}
			}
			else
			{
				popupPreviewY = key.y - key.height;
			}
		}

		// While the templates are shown, the popup moves 100 dp further down.
		if (SimpleIME.templatesShown) {
			popupPreviewY = popupPreviewY + Prefs.toPixels( context, 100);
		}
		// Prefs.inputView supplies the window token, so it must be attached to a window when this
		// runs.
		previewPopup.showAtLocation(Prefs.inputView, Gravity.NO_GRAVITY,
				popupPreviewX, popupPreviewY);
	}

	/**
	 * Previews the key's own label; a key with a null label throws at toString, and pressEvent
	 * catches that.
	 */
	private void showPreviewPopup(Keyboard.Key key, int primaryCode) {
		Log.d("tag", "showPreviewPopup");
		dismissPreview();
		TextView popupView = (TextView) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				previewLayouts[Prefs.themeIndex], null, false);
		setPreviewTextColor(popupView);
		popupView.setText(key.label.toString());
		if (Prefs.languageIndex == 0 || Prefs.languageIndex == 1
				|| Prefs.languageIndex == 2 || Prefs.languageIndex == 5
				|| Prefs.languageIndex == 6 || Prefs.languageIndex == 7
				|| Prefs.languageIndex == 8 || Prefs.languageIndex == 9
				|| Prefs.languageIndex == 10 || Prefs.languageIndex == 11
				|| Prefs.languageIndex == 12 || Prefs.languageIndex == 18
				|| Prefs.languageIndex == 19 || Prefs.languageIndex == 20
				|| Prefs.languageIndex == 24 || Prefs.languageIndex == 25
				|| Prefs.languageIndex == 26 || Prefs.languageIndex == 28
				|| Prefs.languageIndex == 29 || Prefs.languageIndex == 30
				|| Prefs.languageIndex == 33 || Prefs.languageIndex == 34
				|| Prefs.languageIndex == 35 || Prefs.languageIndex == 36
				|| Prefs.languageIndex == 42) {
			popupView.setTypeface(typeface);
		} else {
			popupView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		if (previewPopup == null) {
			// This window is only 10 px wider than the key, narrower than the long-press one.
			previewPopup = new PopupWindow(popupView, key.width + 10,
					key.height + 30);
			previewPopup.setTouchable(false);
		} else {
			dismissPreview();
			return;
		}
		int popupPreviewX;
		int popupPreviewY;

		// Placement repeats the rules in showLongPressPreviewPopup line for line, including the
		// 100 dp shift while templates are shown.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			popupPreviewX = key.x - 10;
			popupPreviewY = key.y - key.height;

		}
		else
		{
			popupPreviewX = key.x - 10;
			if(!Build.VERSION.RELEASE.startsWith("4.4") &&  Prefs.screenWidth >= 480)
			{
				if(Prefs.keyboardHeightLand != -1)
				{
					if(Prefs.keyboardHeightLand < Prefs.landscapeDefaultHeight)
					{
						popupPreviewY =key.y + key.height + Prefs.toPixels( context, 28);
					}
					else
					{
						if(Prefs.keyboardHeightLand > Prefs.landscapeDefaultHeight)
						{
							popupPreviewY = (int) (key.y + (((double)key.height)/2.5));
						}
						else
						{
							popupPreviewY =key.y + key.height + Prefs.toPixels( context, 20);
						}
					}
				}
				else
				{
					popupPreviewY =key.y + key.height + Prefs.toPixels( context, 20);
				}
			}
			else
			{
				popupPreviewY = key.y - key.height;
			}
		}

		if (SimpleIME.templatesShown) {
			popupPreviewY = popupPreviewY + Prefs.toPixels(context, 100);
		}
		previewPopup.showAtLocation(Prefs.inputView, Gravity.NO_GRAVITY,
				popupPreviewX, popupPreviewY);

	}

	/**
	 * Languages whose 33-key layouts get the symbolHints in onDraw and send popup characters on
	 * long press in onLongPress.
	 */
	private boolean isNumKeyboard() {
		switch (Prefs.languageIndex) {
		case 0:
		case 1:
		case 2:
		case 5:
		case 6:
		case 7:
		case 9:
		case 13:
		case 15:
		case 18:
		case 19:
		case 20:
		case 22:
		case 24:
		case 25:
		case 28:
		case 29:
		case 30:
		case 34:
		case 36:
		case 41:
		case 42:
		case 43:
		case 45:
			return true;
		}
		return false;
	}

	/**
	 * Languages whose labels onDraw draws with labelPaint as it is, instead of switching it to
	 * bold first.
	 */
	private boolean isRowKeyboard() {
		switch (Prefs.languageIndex) {
		case 0:
		case 1:
		case 2:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 18:
		case 19:
		case 20:
		case 24:
		case 25:
		case 26:
		case 28:
		case 29:
		case 30:
		case 33:
		case 34:
		case 35:
		case 36:
		case 42:
			return true;
		}
		return false;
	}

	/**
	 * Colors the paint from the theme's text color strings; a string Color.parseColor cannot read
	 * throws IllegalArgumentException, and because init calls this outside its try block, that
	 * exception leaves the constructor.
	 */
	private void setKeyboardTextColor(Paint keyboardPaint) {

		int color = 0;
		if (Prefs.keyTextColors[Prefs.themeIndex]
				.equalsIgnoreCase(Prefs.textColors[Prefs.themeIndex]))
			color = Color.parseColor(Prefs.keyTextColors[Prefs.themeIndex]);
		else
			color = Color.parseColor(Prefs.textColors[Prefs.themeIndex]);

		keyboardPaint.setColor(color);

	}

	private void setPreviewTextColor(TextView popupView) {

		int color = 0;
		if (Prefs.defaultPreviewColors[Prefs.themeIndex]
				.equalsIgnoreCase(Prefs.previewTextColors[Prefs.themeIndex]))
			color = Color.parseColor(Prefs.defaultPreviewColors[Prefs.themeIndex]);
		else
			color = Color.parseColor(Prefs.previewTextColors[Prefs.themeIndex]);
		popupView.setTextColor(color);
	}

	/**
	 * Shows the label preview for each key in keys whose first code equals keyCode, unless keyCode
	 * is one of the listed shift, delete, done, space or other control codes. Each
	 * showPreviewPopup call dismisses the previous window, so with two matching keys only the last
	 * one's preview stays.
	 */
	public void pressEvent(int keyCode) {
		if (keyCode != Keyboard.KEYCODE_SHIFT && keyCode != Keyboard.KEYCODE_DELETE
				&& keyCode != -978903 && keyCode != Keyboard.KEYCODE_DONE
				&& keyCode != 32 && keyCode != -2830 && keyCode != -2831
				&& keyCode != -6002 && keyCode != -6003 && keyCode != -1762
				&& keyCode != -1763 && keyCode != -1764 && keyCode != -1765
				&& keyCode != -97890 && keyCode != -9789001 && keyCode != -972550
				&& keyCode != -978901 && keyCode != -978902 && keyCode != -9789020
				&& keyCode != -99255 && keyCode != -97255 && keyCode != -2250
				&& keyCode != -2251 && keyCode != -2252 && keyCode != -2264
				&& keyCode != -2253 && keyCode != -2254 && keyCode != -2255
				&& keyCode != -2256 && keyCode != -2257 && keyCode != -2258
				&& keyCode != -2259 && keyCode != -2260 && keyCode != -2261
				&& keyCode != -2262 && keyCode != -2263
				&& keys != null) {
			Keyboard.Key key;
			try {
				Log.d("key", "pressEvent IF");
				for (Iterator<Keyboard.Key> iterator = keys.iterator(); iterator
						.hasNext();) {
					key = iterator.next();

					if (keyCode == key.codes[0]) {
						showPreviewPopup(key, keyCode);
					}

				}

			} catch (Exception e) {
				// Any failure while finding or showing the preview, such as a null label, is only
				// printed.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Can be called any number of times; with no window it only keeps the field null.
	 */
	public void dismissPreview() {
		if (previewPopup != null) {
			
			previewPopup.dismiss();
			previewPopup = null;
		} else {
			previewPopup = null;

		}
	}

	/**
	 * Reads the font choice once, from the constructors, so a changed currentFontStyle only affects views
	 * created afterwards. If the font fails to load, the paints keep their default typeface.
	 */
	public void init() {

		try {
			// Style 0 means bold default. Other values index fontAssetPaths; an index out of range
			// or a missing asset is caught below, which leaves typeface null and the paints
			// unchanged.
			if (Prefs.currentFontStyle == 0) {
				hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
				labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				typeface = Typeface.createFromAsset(getContext().getAssets(),
						Prefs.fontAssetPaths[Prefs.currentFontStyle]);
				labelPaint.setTypeface(typeface);
				hintPaint.setTypeface(typeface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// hintPaint draws the small corner hints. labelPaint draws the main labels, and its size is
		// set per key in onDraw.
		hintPaint.setTextAlign(Paint.Align.CENTER);
		hintPaint.setTextSize(getResources().getDimension(
				R.dimen.key_small_text_size));
		setKeyboardTextColor(hintPaint);
		hintPaint.setStrokeWidth(1);
		hintPaint.setStyle(Paint.Style.FILL);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		setKeyboardTextColor(labelPaint);
		labelPaint.setStrokeWidth(1);
		labelPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * The base drawing happens first so these labels and hints paint on top of it. Keys with a
	 * null label get nothing extra.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	
		// keys is replaced on every draw, so pressEvent and onLongPress always see the keyboard
		// most recently drawn.
		keys = getKeyboard().getKeys();
		int keyCode = 0;
		// j counts keys that reach the drawing branch, in keyboard order, and picks which
		// symbolHints entry a key gets.
		int j = 0;
		String label;

		for (Keyboard.Key key : keys) {

			try {

				if (key.label != null) {

					keyCode = key.codes[0];

					// Shift, space, delete and -978903 are left entirely to super.onDraw. The done
					// key (-4) only records its y in doneKeyY.
					if (keyCode == -978903 || keyCode == Keyboard.KEYCODE_SHIFT
							|| keyCode == 32 || keyCode == Keyboard.KEYCODE_DELETE) {

						continue;
					}

					else if (keyCode == Keyboard.KEYCODE_DONE) {

						doneKeyY = key.y;

					} else {
						keyWidth = key.width;
						keyHeight = key.height;
						// Hints appear only on 33-key number layouts and only for the first 26
						// counted keys, since symbolHints has 26 entries. Example: the first
						// counted key gets "1" and the eleventh gets "@". The hint sits
						// key_small_text_x in from the right edge and key_small_text_y down from
						// the top.
						if (keys.size() == 33 && isNumKeyboard() && j < symbolHints.length) {
							canvas.drawText(symbolHints[j],
									key.x + key.width - (int) getResources().getDimension(
											R.dimen.key_small_text_x),
									key.y + (int) getResources().getDimension(
											R.dimen.key_small_text_y),
									hintPaint);
						}
						j++;

						if (!isRowKeyboard()) {
							// bold label; a missing resource falls through to the plain drawing below
							try {
								label = key.label.toString();
								if (label.equals("?123")) {
									labelPaint
											.setTextSize((int) getResources()
													.getDimension(
															R.dimen.key123_text_size));
								} else if (label.equals("sym")) {
									labelPaint
											.setTextSize((int) getResources()
													.getDimension(
															R.dimen.keysym_text_size));
								} else {
									labelPaint.setTextSize((int) getResources()
											.getDimension(
													R.dimen.key_text_size));
								}
								// Sets bold on labelPaint itself, so the font from init stays off
								// it for later keys and later draws.
								labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
								// With CENTER alignment the x is the key's middle, and the
								// baseline is the vertical middle plus text_top_margin. A key at x
								// 0, y 0, size 100 x 80 with a 10 px margin is drawn at (50, 50).
								canvas.drawText(key.label.toString(), key.x
										+ (key.width / 2), key.y
										+ (key.height / 2)
										+ (int) getResources().getDimension(
												R.dimen.text_top_margin),
										labelPaint);
								continue;
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
						}
						// Row layouts draw with the typeface currently on labelPaint. If a size
						// lookup fails, the label is still drawn at the previous size.
						try {
							try {
								if (key.label.toString().equals("?123")) {
									labelPaint
											.setTextSize((int) getResources()
													.getDimension(
															R.dimen.key123_text_size));
								} else if (key.label.toString().equals(
										"sym")) {
									labelPaint
											.setTextSize((int) getResources()
													.getDimension(
															R.dimen.keysym_text_size));
								} else {
									labelPaint.setTextSize((int) getResources().getDimension(
											R.dimen.key_text_size));
								}
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
							canvas.drawText(
									key.label.toString(),
									key.x + (key.width / 2), 
									key.y+ (key.height / 2)
									+ (int) getResources().getDimension(R.dimen.text_top_margin),
									labelPaint);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
			catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Except for the listed control codes, a long press sends a key code. On 33-key number layouts
	 * it sends the first popup character, shown first in a preview when Prefs.keyPreviewEnabled is
	 * set. On other layouts it sends the key's own first code.
	 */
	@Override
	protected boolean onLongPress(Keyboard.Key key) {

		dismissPreview();
		char popupChar;
		if (key.codes[0] != -978903 && key.codes[0] != -2264
				&& key.codes[0] != Keyboard.KEYCODE_SHIFT
				&& key.codes[0] != 32 && key.codes[0] != -6003
				&& key.codes[0] != -6002 && key.codes[0] != -2831
				&& key.codes[0] != -2830 && key.codes[0] != Keyboard.KEYCODE_DELETE
				&& key.codes[0] != Keyboard.KEYCODE_DONE) {

			if (keys.size() == 33 && isNumKeyboard()) {
				try {
					popupChar = key.popupCharacters.charAt(0);
					dismissPreview();
					if (Prefs.keyPreviewEnabled)
						showLongPressPreviewPopup(key, popupChar);
					// The char goes through as its numeric value, so a popup character '@' is sent
					// as code 64.
					getOnKeyboardActionListener().onKey((int) popupChar, null);
				} catch (Exception e) {
					// keys without popup characters are ignored
				}
			} else {

				getOnKeyboardActionListener().onKey(key.codes[0], null);
			}
		}
		// Each long press flips the flag and returns true, which tells KeyboardView the long press
		// was consumed, so the key is not sent again on release.
		if (Prefs.longPressToggle) {
			Prefs.longPressToggle = false;
			return true;
		} else {
			Prefs.longPressToggle = true;
			return true;
		}
	}

	/**
	 * Dismisses the preview when a drag moves more than one key width right and one key height
	 * down from the touch-down point. For a down at (100, 200) with an 80 x 120 key, the move must
	 * pass x 180 and y 320. Moves left or up never dismiss, and before the first draw both
	 * thresholds are 0.
	 */
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// getAction is compared unmasked, so secondary pointer down and up events match neither
		// case.
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getX();
			int moveY = (int) event.getY();

			if ((moveX > downX + keyWidth) && (moveX > downX + keyWidth)) {
				if ((moveY > downY + keyHeight) && (moveY > downY + keyHeight)) {
					dismissPreview();

				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
