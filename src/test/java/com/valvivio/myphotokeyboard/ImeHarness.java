/*
 * A test fixture that binds a SimpleIME to a focused EditText in a plain activity, as the system
 * would. The constructor's order matters: focus, options and input type come first, then the
 * field's input connection is started on the service, then the input view is created and
 * onStartInputView is called. Tests then drive the keyboard with press, type and layOut and read
 * the result with text.
 */
package com.valvivio.myphotokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

    ImeHarness(int imeOptions) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
        // The field needs focus before it takes key events or offers an input connection.
        field.requestFocus();
        field.getViewRootImpl().windowFocusChanged(true); // the focused app window takes the key events
        // Options and input type are set before onCreateInputConnection, which copies them into
        // info. The keyboard sees only what info holds at that point.
        field.setImeOptions(imeOptions);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        EditorInfo info = new EditorInfo();
        // startInput, called through the service's input method interface, makes the field's
        // connection the service's current input connection.
        ime = Robolectric.setupService(SimpleIME.class);
        ((InputMethod) ime.onCreateInputMethodInterface())
                .startInput(field.onCreateInputConnection(info), info);
        // The view has to be created and set before onStartInputView, which works on the keyboard
        // view it holds.
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
    }

    /** Presses keys as the keyboard view reports them: press, key, release; what they post runs before the next. */
    void press(int... codes) {
        for (int code : codes) {
            ime.onPress(code);
            ime.onKey(code, new int[] {code});
            ime.onRelease(code);
            // Running the main looper after each key lets tasks posted by one key, such as a shift
            // reset, finish before the next key.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the keyboard's views out at the screen's width, as its window does. */
    void layOut() {
        View view = ime.inputView;
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Unlike AppStart.save, this lays the view out again even if it already has a size.
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    void type(String text) {
        for (char c : text.toCharArray()) {
            // Each char goes in as its own value, so "ab" presses codes 97 and 98.
            press(c);
        }
    }

    String text() {
        return field.getText().toString();
    }
}
