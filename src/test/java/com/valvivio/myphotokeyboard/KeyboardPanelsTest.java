/*
 * Drives the keyboard through its harness the way a user does: clicking the bar buttons, the menu,
 * emoji tabs, editor keys, voice, templates, search and close. It then checks the field's text,
 * which panels are visible and which drawables the buttons show. setUp clears saved preferences
 * and the static state in Prefs and SearchActivity, because those statics outlive a single
 * harness. Each test assigns h before calling view or openMenu, since both read h.ime.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The keyboard's panels and bar buttons, clicked as the user clicks them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cursor keys need real text layout
public class KeyboardPanelsTest {
    private ImeHarness h;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // Prefs.templateList and searchInBrowser are static, so values from one test would
        // otherwise carry into the next.
        Prefs.templateList.clear();
        Prefs.searchInBrowser = false;
        // The search tests need this to start null so the search button opens a window.
        SearchActivity.instance = null;
    }

    private View view(int id) {
        return h.ime.inputView.findViewById(id);
    }

    private View openMenu() {
        // The same theme button opens and closes the menu; while the menu is open, its view is the
        // first child of customMenuLayout.
        view(R.id.btnTheme).performClick();
        return h.ime.customMenuLayout.getChildAt(0);
    }

    private static void idle() {
        // Runs the work posted to the main thread, such as list updates, before the test reads
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The template filter runs on its own thread.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 400 times, 5 ms apart (about two seconds), idling the main looper between
        // tries so results posted from the filter thread land. On timeout it returns quietly and
        // leaves the next assert to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
    }

    private static int background(View v) {
        // Gives the resource id Robolectric recorded for the drawable, so a tab's background can
        // be matched against an expected drawable.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    // Shift, delete, space and Enter have no label: each shows its icon.
    private void assertSpecialKeysShow() {
        // Only keys without a label are checked; a labelled key needs no icon.
        for (Keyboard.Key key : h.ime.keyboardView.getKeyboard().getKeys())
            if (key.label == null) assertNotNull("key " + key.codes[0], key.icon);
    }

    private void assertSelection(int start, int end) {
        assertEquals(start, h.field.getSelectionStart());
        assertEquals(end, h.field.getSelectionEnd());
    }

    @Test
    public void emojiPanelTabsCommitTheirEmojiAndDeleteRemovesThem() {
        // Theme 3 is saved first, so the tab drawables checked below are the theme-3 ones.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("theme_no", 3).commit();
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.type("hi");
        view(R.id.btn_emoji).performClick();
        assertEquals(View.VISIBLE, h.ime.emojiTabBar.getVisibility());
        assertEquals(View.GONE, h.ime.keyboardView.getVisibility());
        int[] tabs = {R.id.emojis_tab_1_people, R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell,
                R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol};
        int[] pressed = {R.drawable.emoji_presedtheme3, R.drawable.flower_presed3, R.drawable.bell_presed3,
                R.drawable.car_presed3, R.drawable.sign_presed3};
        int[] unpressed = {R.drawable.emoji_unpresedtheme3, R.drawable.flower_unpresed3, R.drawable.bell_unpresed3,
                R.drawable.car_unpresed3, R.drawable.sign_unpresed3};
        String[][] words = {WordLists.peopleEmoji, WordLists.flowerEmoji, WordLists.bellEmoji,
                WordLists.carEmoji, WordLists.symbolEmoji};
        // Typing "hi" gave "Hi" (a capital at the field's start), and the first tab starts
        // pressed.
        assertEquals(pressed[0], background(view(tabs[0])));
        String want = "Hi";
        for (int t = 0; t < 5; t++) {
            view(tabs[t]).performClick();
            GridView grid = h.ime.emojiGrid;
            assertEquals(words[t].length, grid.getAdapter().getCount());
            assertEquals(h.ime.emojiContainer, grid.getParent());
            assertEquals(pressed[t], background(view(tabs[t])));
            // For example, after tab 4 is clicked, tab (4+1)%5 = 0 must show its unpressed
            // drawable.
            assertEquals(unpressed[(t + 1) % 5], background(view(tabs[(t + 1) % 5])));
            // Item t+3 is picked on tab t, so items 3 to 7 are taken across the five tabs; the
            // ACTION_UP touch on that view commits the emoji.
            grid.getAdapter().getView(t + 3, null, grid).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            want += words[t][t + 3];
            assertEquals(want, h.text());
        }
        for (int t = 4; t >= 0; t--) {
            view(R.id.emojis_tab_1_delete).performClick();
            // Each delete removes one whole emoji, last first, however many chars its string
            // holds.
            want = want.substring(0, want.length() - words[t][t + 3].length());
            assertEquals(want, h.text());
        }
        // With the emoji gone, the next delete takes a plain char, the "i" of "Hi".
        view(R.id.emojis_tab_1_delete).performClick();
        assertEquals("H", h.text());
        h.press(-5000); // the emoji key closes the panel, and opens it again
        assertEquals(View.GONE, h.ime.emojiTabBar.getVisibility());
        assertEquals(View.VISIBLE, h.ime.keyboardView.getVisibility());
        h.press(-5000);
        assertEquals(View.VISIBLE, h.ime.emojiTabBar.getVisibility());
        assertEquals(WordLists.peopleEmoji.length, h.ime.emojiGrid.getAdapter().getCount());
        h.press(-5000);
        openMenu().findViewById(R.id.btnEdit).performClick(); // closed over the editor: the letters come back
        view(R.id.btn_emoji).performClick();
        view(R.id.btn_emoji).performClick();
        // A first key of 'q' shows the letters keyboard came back rather than the editor, whose
        // first key is -2254.
        assertEquals('q', h.ime.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
        assertSpecialKeysShow();
    }

    @Test
    public void menuOpensClosesAndStartsTheScreens() {
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        View menu = openMenu();
        assertEquals(View.VISIBLE, h.ime.customMenuLayout.getVisibility());
        assertEquals(View.GONE, h.ime.keyboardView.getVisibility());
        view(R.id.btnTheme).performClick();
        assertEquals(View.GONE, h.ime.customMenuLayout.getVisibility());
        assertEquals(View.VISIBLE, h.ime.keyboardView.getVisibility());
        int[] buttons = {R.id.btnTheme, R.id.btnSetting, R.id.btnFonts};
        Class<?>[] screens = {ThemeActivity.class, KeypadSettingActivity.class, FontActivity.class};
        for (int i = 0; i < 3; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each menu button must start its screen with FLAG_ACTIVITY_NEW_TASK, which Android
            // requires when an activity is started from a non-activity context such as this
            // service.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void editorKeysMoveSelectCopyCutPasteAndClose() {
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.type("one two");
        openMenu().findViewById(R.id.btnEdit).performClick();
        assertEquals(View.VISIBLE, h.ime.keyboardView.getVisibility());
        // The field holds 7 chars with the cursor at 7; the presses below show -2253 steps left,
        // -2255 right, -2257 jumps to 0 and -2259 to the end.
        assertEquals(-2254, h.ime.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
        h.press(-2253);
        assertSelection(6, 6);
        h.press(-2255);
        assertSelection(7, 7);
        h.press(-2257);
        assertSelection(0, 0);
        h.press(-2259);
        assertSelection(7, 7);
        // Two left steps put the cursor at 5, then -2254 turns select mode on, so end selects 5 to
        // 7.
        h.press(-2253, -2253, -2254); // select mode: end selects to the end
        h.press(-2259);
        assertSelection(5, 7);
        h.press(-2254, -2257); // select mode off: start jumps to 0
        assertSelection(0, 0);
        // These three leave the field empty, and -2262 then brings all seven chars back, so the
        // text must have been held aside.
        h.press(-2250, -2260, -2261);
        assertEquals("", h.text());
        h.press(-2262);
        assertEquals("One two", h.text());
        // -2264 removes one char before the cursor, and -2252 then empties the field.
        h.press(-2264);
        assertEquals("One tw", h.text());
        h.press(-2252);
        assertEquals("", h.text());
        h.field.setText("Red fox\nBlue sky");
        // Selects "fox\nBlue" (4 to 12) of the 16-char text; with select mode off, end collapses
        // the selection to 16, past the newline and not just to the end of the line.
        h.field.setSelection(4, 12); // End over a selection, select mode off
        h.press(-2259);
        assertSelection(16, 16);
        // -2256 leaves the editor for the letters keyboard.
        h.press(-2256);
        assertEquals('q', h.ime.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
    }

    @Test
    public void voiceCommitsTheFirstResultAndShowsErrors() {
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        // The voice panel appears inside the menu area, so customMenuLayout stays visible.
        openMenu().findViewById(R.id.btnvoice).performClick();
        assertEquals(View.VISIBLE, h.ime.customMenuLayout.getVisibility());
        h.ime.speechToggle.performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", shadowOf(recognizer).getLastRecognizerIntent().getAction());
        shadowOf(recognizer).triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList("results_recognition", new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        // Of the two results only the first is committed, with nothing added before or after it.
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals("good morning", h.text());
        // A second click starts listening again, so the timeout error arrives on a live session;
        // it shows its message and unchecks the toggle.
        h.ime.speechToggle.performClick();
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        assertEquals("No speech input", h.ime.speakLabel.getText().toString());
        assertFalse(h.ime.speechToggle.isChecked());
    }

    @Test
    public void templatesFilterByTheTypedWordReplaceItAndAddOne() throws InterruptedException {
        Prefs.templateList.addAll(Arrays.asList("hello world", "help me", "goodbye"));
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        // The trailing space ends the word, so the filter starts from an empty word and lists all
        // three templates.
        h.type("x ");
        view(R.id.btn_template).performClick();
        assertEquals(View.VISIBLE, SimpleIME.templateFrame.getVisibility());
        assertSpecialKeysShow();
        ListView list = h.ime.templateListView;
        assertEquals(3, list.getAdapter().getCount());
        h.layOut();
        // layOut gives views their positions, which this check on the ADD button needs.
        assertTrue(list.getChildAt(0).getRight() <= view(R.id.addTemplate).getLeft()); // ADD beside the first row
        // No template matches "hex", so the no-results view shows once the filter thread posts.
        h.type("hex");
        await(() -> h.ime.noResultsView.getVisibility() == View.VISIBLE);
        h.press(-5); // the filter follows the word back to "he"
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("help me", list.getAdapter().getItem(1));
        list.getAdapter().getView(1, null, list).performClick();
        // The template takes the place of the typed word "he" and is followed by a space; the
        // earlier "x" was capitalised.
        assertEquals("X help me ", h.text());
        assertEquals(View.GONE, SimpleIME.templateFrame.getVisibility());
        view(R.id.btn_template).performClick();
        // "q" matches nothing, so the list hides and the no-results view shows.
        h.type("q");
        await(() -> h.ime.noResultsView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, h.ime.templateListView.getVisibility());
        // ADD saves the field's whole text, "X help me q", as the fourth template; the list then
        // shows again with four rows.
        view(R.id.addTemplate).performClick();
        assertEquals("X help me q", Prefs.templateList.get(3));
        assertEquals(View.GONE, h.ime.noResultsView.getVisibility());
        assertEquals(View.VISIBLE, h.ime.templateListView.getVisibility());
        assertEquals(4, h.ime.templateListView.getAdapter().getCount());
    }

    @Test
    public void searchButtonOpensTheSearchWindowOnceAndDoneClosesIt() {
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        view(R.id.btn_Search).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity from the started intent sets SearchActivity.instance, which the
        // second click reads.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        assertEquals(search, SearchActivity.instance);
        view(R.id.btn_Search).performClick(); // no second window while it is up
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        search.findViewById(R.id.btnDoneForActivitySearch).performClick();
        assertTrue(search.isFinishing());
        assertNull(SearchActivity.instance);
        // Done leaves searchInBrowser false, as setUp set it.
        assertFalse(Prefs.searchInBrowser);
    }

    @Test
    public void closeButtonHidesTheKeyboardAndTheSearchWindow() throws Exception {
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        // The system's side of requestHideSelf: it records that the keyboard asked to be hidden.
        final boolean[] hidden = {false};
        // Reflection reaches the private mPrivOps, so the hide request that requestHideSelf sends
        // lands in the object set below.
        Field ops = InputMethodService.class.getDeclaredField("mPrivOps");
        ops.setAccessible(true);
        ((InputMethodPrivilegedOperations) ops.get(h.ime)).set(new IInputMethodPrivilegedOperations.Default() {
            @Override
            public void hideMySoftInput(ImeTracker.Token token, int flags, int reason, AndroidFuture future) {
                hidden[0] = true;
                // Completes the future passed in, so the hide call gets its answer.
                future.complete(null);
            }
        });
        view(R.id.btn_Search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // One click must both ask the system to hide the keyboard and finish the open search
        // window.
        view(R.id.closeImeButton).performClick();
        assertTrue(hidden[0]);
        assertTrue(search.isFinishing());
    }
}
