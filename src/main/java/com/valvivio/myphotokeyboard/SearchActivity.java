/*
 * Hosts a search field and a done button, whose SearchCloseListener is attached in initListeners.
 * onCreate sets the content view before initElements and initListeners look up views. setPosition
 * publishes the static instance and sets Prefs.searchInBrowser. Back, pause and destroy clear the
 * flag, and losing window focus finishes the activity.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * Full-width search window at the top with the keyboard always shown. instance lets other classes
 * finish it. searchInBrowser stays true only while it is in front.
 */
@SuppressLint("WrongConstant") public class SearchActivity extends Activity {

	EditText searchField;
	public static Activity instance = null;

	private void initListeners() {
		Button button = (Button) findViewById(R.id.btnDoneForActivitySearch);
		button.setOnClickListener(new SearchCloseListener(this));
	}

	private void initElements() {
		searchField = (EditText) findViewById(R.id.edtTextForActivitySearch);
		
	}

	private void setPosition() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		Prefs.searchInBrowser = true;
		instance = this;
	}

	@Override
	public void onBackPressed() {
		// Only the back path clears instance; every other exit leaves the last activity stored in
		// it.
		Prefs.searchInBrowser = false;
		instance = null;
		InputMethodManager mgr = (InputMethodManager)
				this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		finish();
		// Sends the whole task behind whatever was in front of it.
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setPosition();
		initElements();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		Prefs.searchInBrowser = false;
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		Prefs.searchInBrowser = false;
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("FINISH", "FOCUS = " + hasFocus);
		// Any loss of window focus finishes the activity, so it lives only while focused.
		if (!hasFocus) {
			finish();
		}
	}
}
