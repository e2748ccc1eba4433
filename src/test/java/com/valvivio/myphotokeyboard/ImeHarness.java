package com.valvivio.myphotokeyboard;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;

/** The keyboard bound to a text field as the system binds it, for the keyboard's tests. */
final class ImeHarness {
    final Activity activity;
    final EditText field;
    final SimpleIME ime;
    final View inputView;

    ImeHarness(int imeOptions) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        field.setImeOptions(imeOptions);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        EditorInfo info = new EditorInfo();
        ime = Robolectric.setupService(SimpleIME.class);
        ((InputMethod) ime.onCreateInputMethodInterface())
                .startInput(field.onCreateInputConnection(info), info);
        inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        ime.onStartInputView(info, false);
    }

    /** Presses keys as the keyboard view reports them: press, key, release. */
    void press(int... codes) {
        for (int code : codes) {
            ime.onPress(code);
            ime.onKey(code, new int[] {code});
            ime.onRelease(code);
        }
    }

    void type(String text) {
        for (char c : text.toCharArray()) {
            press(c);
        }
    }

    String text() {
        return field.getText().toString();
    }
}
