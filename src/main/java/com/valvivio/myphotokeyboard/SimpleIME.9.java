package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.util.Iterator;

@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService
    implements KeyboardView.OnKeyboardActionListener, RecognitionListener, SensorCallback
{

  View.OnClickListener clickListener = new ThemeClickListener(this);

  private StringBuilder composingBuffer = new StringBuilder();
  
  String pendingKey = "";

  ProgressBar loadingBar;
  ListView candidateList;

  public boolean isEnabled = true;

  static FrameLayout rootFrame;
  MyKeyboardView keyboardView;
  TextView speakLabel;

  boolean inputViewCreated;

 
  ToggleButton capsToggle;
  public long metaState;




  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == 4) {
      if (event.getRepeatCount() == 0) {
        MyKeyboardView keyboardView2 = this.keyboardView;
        // Only the first, non-repeated back press may be consumed by the keyboard view.
        if (keyboardView2 != null && keyboardView2.handleBack()) {
          return true;
        }
      }
    }
    else if (keyCode == 66) {
      // Enter is not consumed, so the editor receives it.
      return false;
    }
    else if (keyCode == 67) {
      // With composed text, the delete edits the buffer via onKey(-5); when it is empty, super
      // deletes in the editor.
      if (this.composingBuffer.length() > 0) {
        onKey(-5, null);
        return true;
      }
    }
    else {
      // Shift+Space types a fixed sequence of keys
      if (keyCode == 62 && (event.getMetaState() & 0x2) != 0) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
          // Clear meta state first so the taps below arrive unmodified.
          inputConnection.clearMetaKeyStates(2);
          sendKeyTap(29);
          sendKeyTap(42);
          sendKeyTap(32);
          sendKeyTap(46);
          sendKeyTap(43);
          sendKeyTap(37);
          sendKeyTap(32);
          // Consumed only with a live connection; otherwise the event falls through to normal
          // handling.
          return true;
        }
      }
      if (this.isEnabled && handleKeyEvent(keyCode, event))
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    int keyCode2 = event.getKeyCode();
    if (SearchActivity.instance != null && keyCode2 == 4) {
      int action = event.getAction();
      if (action != 0 || event.getRepeatCount() != 0) {
        // Action 1 is ACTION_UP, so search closes on release only.
        if (action == 1 && AppSettings.backClosesSearch) {
          (SearchActivity.instance).onBackPressed();
        }
      }
    }

    // Any key release stops shake detection; it is registered again on the next onStartInputView.
    if (ShakeDetector.isRegistered())
      ShakeDetector.unregister();
    this.pendingKey = "";
    if (this.isEnabled)
      this.metaState = MetaKeyKeyListener.handleKeyUp(this.metaState, keyCode, event);
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPartialResults(Bundle bundle) {
  }

  @Override
  public void onPress(int primaryCode) {
    if (AppSettings.keyFeedbackEnabled)
      playKeyFeedback(primaryCode);
    if (AppSettings.popupOnPress)
      applyPressFeedback();
  }

  @Override
  public void onReadyForSpeech(Bundle bundle) {
  }

  @Override
  public void onRelease(int primaryCode) {
    // Redraw 22 ms after release.
    new Handler().postDelayed(new RedrawRunnable(this), 22L);
  }

  @Override
  public void onResults(Bundle bundle) {
    // The first recognition result is committed; an empty list commits "".
    Iterator<String> iterator = bundle.getStringArrayList("results_recognition").iterator();
    String str = iterator.hasNext() ? iterator.next() : "";
    this.speakLabel.setText("Speak Now");
    this.capsToggle.setBackgroundResource(R.drawable.speakpressxml);
    getCurrentInputConnection().commitText(str, 1);
  }

  @Override
  public void onRmsChanged(float rmsdB) {
    // The cast truncates, e.g. 7.9 dB shows as 7.
    this.loadingBar.setProgress((int) rmsdB);
  }

  @Override
  @SuppressLint("NewApi")
  public void onStartInputView(EditorInfo editorInfo, boolean performStart) {
    super.onStartInputView(editorInfo, performStart);
	// Only the reset below depends on performStart; the shake registration and view check after it
	// run on every start.
	if (!performStart)
              this.metaState = 0;
              if (ShakeDetector.isSupported((Context) this))
	            	  ShakeDetector.register((SensorCallback) this);
              Log.d("main", "start inpitview");
              if(!inputViewCreated)
            	  
	{
		Log.d("tag2","PopupView");
              setInputView(onCreateInputView());
              // The flag is left false here, so while nothing else sets it, the input view is
              // rebuilt on every start.
              inputViewCreated = false;
            }
  }

  @Override
  public void onText(CharSequence text) {
  }

  @Override
  public void swipeDown() {
   }

  @Override
  public void swipeLeft() {
  }

  @Override
  public void swipeRight() {
   }

  @Override
  public void swipeUp() {
  }
}
