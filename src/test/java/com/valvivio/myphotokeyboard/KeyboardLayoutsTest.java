/*
 * Checks under Robolectric that every letters keyboard in SimpleIME's int[] id tables builds, that
 * every sheet can be reached from a key in each of the five layout types, that one letter of each
 * of five scripts types through the keyboard, and that rows and labels fit the screen width. The
 * id tables are found by reflection over SimpleIME's fields. The sheet arrays below are indexed by
 * the "layout" preference value. setUp clears the default preferences, so each test starts from an
 * empty store and then writes only the settings it needs.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.Character.UnicodeScript;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The keyboards the code names build, its sheets are reached from keys, each script types. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutsTest {
    // The sheets onKey switches to per layout type (-6003, -1763; none for type 1), then those of every type.
    private static final int[] NUMERIC = {R.xml.numeric_querty, 0, R.xml.layout3_numeric_querty,
            R.xml.right_numeric_querty, R.xml.left_numeric_querty};
    /**
     * Indexed like NUMERIC; index 1 holds 0 because that layout type has no shifted numeric sheet,
     * and the loops skip 0 ids.
     */
    private static final int[] NUMERIC_SHIFT = {R.xml.numeric_shift_querty, 0, R.xml.layout3_numeric_shift_querty,
            R.xml.right_numeric_shift_querty, R.xml.left_numeric_shift_querty};
    /**
     * Every layout type must reach these sheets, and each must carry the -2830 key that leads back
     * to the letters.
     */
    private static final int[] SHARED = {R.xml.sym_querty, R.xml.sym_querty1, R.xml.sym_querty2,
            R.xml.sym_querty3, R.xml.num_querty};
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.edit().clear().commit();
    }

    private static Keyboard shown(ImeHarness h) {
        return h.ime.keyboardView.getKeyboard();
    }

    /**
     * Keeps only each key's first code, in key order, so two keyboards count as equal when their
     * codes match even if their key sizes differ.
     */
    private static List<Integer> codes(Keyboard k) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : k.getKeys()) codes.add(key.codes[0]);
        return codes;
    }

    // The letters keyboards of SimpleIME's 15 tables, 46 languages each.
    private List<Integer> tables() throws Exception {
        // Any int[] field whose first id is an xml resource counts as a letters table; int[]
        // fields holding other kinds of ids are skipped by that resource-type test.
        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        List<Integer> all = new ArrayList<>();
        for (Field f : SimpleIME.class.getDeclaredFields()) {
            if (f.getType() != int[].class) continue;
            f.setAccessible(true);
            int[] ids = (int[]) f.get(ime);
            if (!"xml".equals(ctx.getResources().getResourceTypeName(ids[0]))) continue;
            // The field's name is the failure message, so a table that is not one id per language,
            // 46 in all, is named.
            assertEquals(f.getName(), 46, ids.length);
            for (int id : ids) all.add(id);
        }
        return all;
    }

    @Test
    public void everyNamedKeyboardBuildsAndEverySheetIsReachedFromAKey() throws Exception {
        List<Integer> tables = tables();
        // 15 tables of 46 ids each is 690 ids, so a table gained or lost fails here.
        assertEquals(15 * 46, tables.size());
        for (int id : tables)
            assertFalse(new ScaledKeyboard(ctx, id, 600, 0).getKeys().isEmpty());
        // The editor keyboard is in no table, so it is built on its own.
        assertFalse(new ScaledKeyboard(ctx, R.xml.editor, 600, 1).getKeys().isEmpty());

        for (int type = 0; type < 5; type++) {
            prefs.edit().putInt("layout", type).commit();
            // Built after the commit, so the keyboard starts with the layout type just saved.
            ImeHarness h = new ImeHarness(0);
            // Press every sheet key of every keyboard reached, starting from the letters.
            Set<List<Integer>> reached = new HashSet<>();
            // Items are popped from the head and added at the tail, so the walk is breadth-first
            // from the letters keyboard.
            ArrayDeque<Keyboard> todo = new ArrayDeque<>();
            todo.add(shown(h));
            while (!todo.isEmpty()) {
                for (int c : codes(todo.pop())) {
                    // Only codes below -5 are pressed, and -5000 (the emoji key in the panels
                    // test) and -978903 (read as shift in KeyboardStartTest) are skipped, so only
                    // sheet keys are pressed.
                    if (c >= -5 || c == -5000 || c == -978903) continue;
                    h.press(c);
                    // reached holds code lists, so a sheet met through several keys is queued only
                    // once, and the walk stops when no press shows a new list.
                    if (reached.add(codes(shown(h)))) todo.add(shown(h));
                }
            }
            List<Integer> sheets = new ArrayList<>();
            for (int id : SHARED) sheets.add(id);
            sheets.add(NUMERIC[type]);
            sheets.add(NUMERIC_SHIFT[type]);
            for (int id : sheets) {
                if (id == 0) continue;
                // For example, "layout 2 sym_querty" names the failing sheet and layout type.
                String name = "layout " + type + " " + ctx.getResources().getResourceEntryName(id);
                List<Integer> sheet = codes(new ScaledKeyboard(ctx, id, 600, 1));
                assertTrue(name, sheet.contains(-2830));
                // The sheet is built separately and compared by its code list, so the shown
                // keyboard must have the same codes in the same order.
                assertTrue(name + " reached", reached.contains(sheet));
            }
        }
    }

    @Test
    public void eachScriptTypesItsLetterThroughTheKeyboard() {
        // Language ids (LanguageActivity's order): English 0, Russian 31, Greek 15, Arabic 3, Hindi 17.
        int[] languages = {0, 31, 15, 3, 17};
        // Paired by index with languages: 31 is expected to type Cyrillic, 3 Arabic, and so on.
        UnicodeScript[] scripts = {UnicodeScript.LATIN, UnicodeScript.CYRILLIC, UnicodeScript.GREEK,
                UnicodeScript.ARABIC, UnicodeScript.DEVANAGARI};
        for (int i = 0; i < languages.length; i++) {
            prefs.edit().putInt("CurrLang", languages[i]).commit();
            ImeHarness h = new ImeHarness(0);
            int letter = 0;
            // Takes the first key in order whose code is a letter of the expected script; if no
            // key matches, letter stays 0 and the next assert fails.
            for (int c : codes(shown(h)))
                if (letter == 0 && Character.isLetter(c) && UnicodeScript.of(c) == scripts[i]) letter = c;
            assertTrue(scripts[i].name(), letter > 0);
            h.press(letter);
            // Compared ignoring case because the field may capitalise the first letter, as the "A"
            // typed from "a" in KeyboardStartTest shows.
            assertTrue(scripts[i] + ": " + h.text(), String.valueOf((char) letter).equalsIgnoreCase(h.text()));
        }
    }

    // Each row's keys stand where the file puts them, gaps before their keys, and end
    // within the keyboard; each label fits its key at the size MyKeyboardView draws it.
    private static void assertFits(String name, Keyboard k, int width) {
        // The label test measures with this bold default face.
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        int right = 0;
        // y starts at -1, so the first key opens a row; right is reset for each row, so a row's
        // first key must stand exactly at its gap.
        int y = -1;
        for (Keyboard.Key key : k.getKeys()) {
            if (key.y != y) right = 0;
            y = key.y;
            // For example, a key with gap 10 after a key ending at 90 must start at x 100.
            assertEquals(name + " key " + key.codes[0], key.gap, key.x - right);
            right = key.x + key.width;
            assertTrue(name + " key " + key.codes[0] + " ends at " + right, right <= width);
            if (key.label == null) continue;
            String label = key.label.toString();
            // Only labelled keys are measured; keys without a label show an icon and are skipped
            // above.
            paint.setTextSize(label.equals("?123") || label.equals("sym") ? 14 : 18);
            assertTrue(name + " label " + label, paint.measureText(label) <= key.width);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyRowFitsTheKeyboardWithItsGapsAndEveryLabelFitsItsKey() throws Exception {
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        // The split layout's first keyboard, as its view lays it out.
        prefs.edit().putInt("layout", 2).commit();
        ImeHarness h = new ImeHarness(0);
        // The view has to be laid out before its width can be compared with the screen's.
        h.layOut();
        assertEquals(width, h.ime.keyboardView.getWidth());
        assertFits("split", shown(h), width);
        List<Integer> all = tables();
        // Adds every nonzero sheet id to the letters tables, so all of them pass the same fit
        // check at the screen width.
        for (int[] sheets : new int[][] {NUMERIC, NUMERIC_SHIFT, SHARED})
            for (int id : sheets) if (id != 0) all.add(id);
        for (int id : all)
            assertFits(ctx.getResources().getResourceEntryName(id), new ScaledKeyboard(ctx, id, 600, 0), width);
    }
}
