/*
 * Tests typing through the keyboard by driving it with key codes and strings through ImeHarness,
 * then reading the bound field's text back. Each test builds a fresh harness for one editor action
 * and checks shift, caps lock, delete, automatic capitals, the enter key's action and the search
 * hand-off. Preferences, Prefs.searchInBrowser and SearchActivity.instance are static or persisted
 * across tests, so setUp resets them before each one.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Typing: the keyboard bound to a field, driven through onKey, read from the field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared so a value saved by an earlier test, such as capsEnable false, does not reach
        // this one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        Prefs.searchInBrowser = false;
        // With no instance, GO does not take the search path; only the test that builds a
        // SearchActivity gets it.
        SearchActivity.instance = null;
    }

    /** The code of the shift key the shown keyboard has (-1 shift, -978903 caps lock). */
    private static int shiftKey(ImeHarness h) {
        // The shift key's code differs between shift and caps-lock states, so callers look it up
        // again before every press rather than keeping one code.
        for (Keyboard.Key key : h.ime.keyboardView.getKeyboard().getKeys())
            if (key.codes[0] == -1 || key.codes[0] == -978903) return key.codes[0];
        // Returns 0 when the shown keyboard has neither code.
        return 0;
    }

    @Test
    public void keysShiftCapsLockAndDelete() {
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.type("hi ");
        // One press capitalises only the next letter: "ab" comes out "Ab".
        h.press(shiftKey(h));
        h.type("ab");
        assertEquals("Hi Ab", h.text());
        // Two presses lock capitals, so "cd" gives "CD"; the third press releases the lock and "e"
        // stays small.
        h.press(shiftKey(h));
        h.press(shiftKey(h));
        h.type("cd");
        h.press(shiftKey(h));
        h.type("e");
        assertEquals("Hi AbCDe", h.text());
        h.press(-5);
        assertEquals("Hi AbCD", h.text());
        // The emoji is two UTF-16 units; the single delete below must remove both, leaving the
        // text as it was.
        h.ime.getCurrentInputConnection().commitText("\uD83D\uDE00", 1);
        h.press(-5);
        assertEquals("Hi AbCD", h.text());
        h.field.setSelection(0); // delete at the field's start deletes nothing, and the next key still types
        h.press(-5, '1');
        assertEquals("1Hi AbCD", h.text());
    }

    @Test
    public void autoCapitalsAtFieldStartAfterFullStopEnterAndDeletingBackToASentenceStart() {
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        // Multi-line, so enter (-4) inserts a newline instead of running an editor action.
        h.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        h.type("ab");
        assertEquals("Ab", h.text());
        // Two deletes empty the field, so the next word again starts at the field's start.
        h.press(-5, -5);
        h.type("hi. ab");
        h.press(-4);
        h.type("cd");
        assertEquals("Hi. Ab\nCd", h.text());
        // Deleting "Cd" leaves the newline, after which "x" is capitalised.
        h.press(-5, -5);
        h.type("x");
        assertEquals("Hi. Ab\nX", h.text());
        // Four deletes remove "X", the newline and "Ab", leaving "Hi. "; "yz" then follows a full
        // stop and gets a capital.
        h.press(-5, -5, -5, -5);
        h.type("yz");
        assertEquals("Hi. Yz", h.text());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("capsEnable", false).commit();
        // A fresh harness is built after the preference is saved, and no capitals appear even
        // after the full stop.
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.type("hi. ab");
        assertEquals("hi. ab", h.text());
    }

    @Test
    public void enterDoesTheFieldsAction() {
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
        for (int action : actions) {
            ImeHarness h = new ImeHarness(action);
            List<Integer> done = new ArrayList<>();
            h.field.setOnEditorActionListener((v, id, event) -> done.add(id));
            // Enter on a single-line field reports the field's action once to the listener and
            // inserts nothing.
            h.press(-4);
            assertEquals(List.of(action), done);
            assertEquals("", h.text());
        }
    }

    @Test
    public void goWhileTheSearchWindowIsUpSearchesTheFieldsText() {
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_GO);
        h.type("cat food");
        // The search window is set up before GO is pressed.
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        h.press(-4);
        assertTrue(search.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The search query carries the field's text as typed, with its automatic capital.
        assertEquals("Cat food", intent.getData().getQueryParameter("q"));
    }
}
