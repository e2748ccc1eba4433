/*
 * Starts the keyboard through ImeHarness with saved preferences and photo files in place. It
 * checks the theme colour, shift icon, letters keyboard, height and background photo that come up,
 * in portrait and landscape. Keyboards are compared as strings from keys(): the shown keyboard
 * against a ScaledKeyboard built from the expected xml, so a match means the same codes, positions
 * and widths. Other tests walk the sheet keys in every layout type, pick languages from the menu
 * and switch layout types, checking both the saved preference and the shown keyboard. setUp clears
 * preferences and deletes both photo files, so no test sees another's photo.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Start, sheets, languages and layouts, through the keyboard bound to a field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardStartTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        new File(context.getFilesDir(), "keyboard_image.png").delete();
        new File(context.getFilesDir(), "keyboard_image_land.png").delete();
    }

    /** The keys' letters (lower case, shift keys as one) and places: what tells two keyboards apart. */
    private static String keys(Keyboard keyboard) {
        // Each key adds code@x/width and a space; for example, q at x 0 with width 60 adds
        // "113@0/60 ".
        StringBuilder s = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Code -978903 is written as -1 and letters are lowered, so a keyboard in either shift
            // state gives the same string.
            int code = key.codes[0] == -978903 ? -1 : Character.toLowerCase(key.codes[0]);
            s.append(code).append('@').append(key.x).append('/').append(key.width).append(' ');
        }
        return s.toString();
    }

    private static String shown(ImeHarness h) {
        return keys(h.ime.keyboardView.getKeyboard());
    }

    private static String of(ImeHarness h, int xml) {
        return keys(new ScaledKeyboard(h.ime, xml, 600, 0));
    }

    private static boolean has(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys())
            if (key.codes[0] == code) return true;
        return false;
    }

    /** Presses a key that the shown sheet has, and checks the sheet it leads to. */
    private static void step(ImeHarness h, int code, int xml) {
        // Checks the key is on the shown sheet before pressing it, so a wrong path fails as a
        // missing key rather than as the wrong sheet.
        assertTrue("key " + code + " on the sheet", has(h.ime.keyboardView.getKeyboard(), code));
        h.press(code);
        assertEquals("sheet after " + code, of(h, xml), shown(h));
    }

    private void savePhoto(String name, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static int photoColour(ImeHarness h) {
        // Casts the background of the contents view to a BitmapDrawable, so the test fails if no
        // photo was loaded; pixel (1,1) lies inside the 4x4 image, which is filled with one
        // colour.
        BitmapDrawable photo = (BitmapDrawable) h.ime.inputView.findViewById(R.id.contents).getBackground();
        return photo.getBitmap().getPixel(1, 1);
    }

    /** Where the shown keyboard's lowest key ends. */
    private static int height(ImeHarness h) {
        // Takes the largest key bottom, so rows of different heights give the lowest edge; a
        // keyboard with no keys gives 0.
        int bottom = 0;
        for (Keyboard.Key key : h.ime.keyboardView.getKeyboard().getKeys())
            bottom = Math.max(bottom, key.y + key.height);
        return bottom;
    }

    private static int shiftIcon(ImeHarness h) {
        for (Keyboard.Key key : h.ime.keyboardView.getKeyboard().getKeys())
            if (key.codes[0] == -1 || key.codes[0] == -978903) return shadowOf(key.icon).getCreatedFromResId();
        return 0;
    }

    @Test
    public void startsWithSavedThemeLanguageLayoutHeightAndPhoto() throws Exception {
        // All four settings are saved before the harness starts, so the first keyboard must
        // already use them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("theme_no", 3)
                .putInt("CurrLang", 31).putInt("layout", 1).putInt("keyboardHeight", 500).commit();
        savePhoto("keyboard_image.png", Color.RED);
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        View root = h.ime.inputView;
        // Theme 3 gives the root a plain colour background equal to R.color.theme3.
        assertEquals(context.getResources().getColor(R.color.theme3), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(R.drawable.btn_shift_on3, shiftIcon(h)); // a field starts with shift on
        assertEquals(of(h, R.xml.russian_default_querty3key5), shown(h));
        // The lowest key ends at exactly the saved height of 500.
        assertEquals(500, height(h));
        assertEquals(Color.RED, photoColour(h));
    }

    @Test
    public void freshInstallIsEnglishLayoutZeroAndLandscapeHasItsOwnPhotoAndHeight() throws Exception {
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        assertEquals(of(h, R.xml.eng_default_querty0), shown(h));
        assertEquals(R.drawable.btn_shift_on, shiftIcon(h));
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        // With no saved height, the keyboard takes a third of the screen height, using integer
        // division; for example, 1920 gives 640.
        assertEquals(screen / 3, height(h));
        // With no photo file, the background is something other than a bitmap.
        assertTrue(!(h.ime.inputView.findViewById(R.id.contents).getBackground() instanceof BitmapDrawable));

        // Landscape uses the keyboardHeightLand value and the _land photo, even though portrait
        // values are saved alongside them.
        RuntimeEnvironment.setQualifiers("+land");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("keyboardHeight", 500)
                .putInt("keyboardHeightLand", 300).commit();
        savePhoto("keyboard_image.png", Color.RED);
        savePhoto("keyboard_image_land.png", Color.BLUE);
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        assertEquals(300, height(h));
        assertEquals(Color.BLUE, photoColour(h));
    }

    @Test
    public void sheetsAndBackToLettersInEveryLayoutType() {
        int[] letters = {R.xml.eng_default_querty0, R.xml.eng_default_querty3key0, R.xml.eng_gap_default_querty0,
                R.xml.eng_right_default_querty0, R.xml.eng_left_default_querty0};
        int[] numeric = {R.xml.numeric_querty, 0, R.xml.layout3_numeric_querty, R.xml.right_numeric_querty,
                R.xml.left_numeric_querty};
        int[] numericShift = {R.xml.numeric_shift_querty, 0, R.xml.layout3_numeric_shift_querty,
                R.xml.right_numeric_shift_querty, R.xml.left_numeric_shift_querty};
        for (int type = 0; type < 5; type++) {
            // theme 2: the letters keyboard is indexed by the language, not by the theme
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("layout", type).putInt("theme_no", 2).commit();
            // The harness is rebuilt for each type, so each loop starts from that type's own
            // letters keyboard.
            ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
            h.type("a");
            assertEquals(of(h, letters[type]), shown(h));
            // Layout type 1 has no numeric sheets (0 in both arrays), so its symbol walk starts
            // from the letters.
            if (type != 1) {
                // -6003 opens numeric from the letters, -1763 flips to the shifted numeric sheet
                // and back, -6002 opens num_querty, and -2830 returns to the letters.
                step(h, -6003, numeric[type]);
                step(h, -1763, numericShift[type]);
                step(h, -6003, numeric[type]);
                step(h, -6002, R.xml.num_querty);
                step(h, -2830, letters[type]);
                // Reopens numeric, so in these types the symbol chain starts from the numeric
                // sheet.
                step(h, -6003, numeric[type]);
            }
            // Each symbol sheet holds the key to the next one, and sym_querty3's -2830 returns to
            // the letters.
            step(h, -1762, R.xml.sym_querty);
            step(h, -97890, R.xml.sym_querty1);
            step(h, -9789020, R.xml.sym_querty2);
            step(h, -972550, R.xml.sym_querty3);
            step(h, -2830, letters[type]);
            // The field holds only the capitalised "A"; no sheet key typed any text.
            assertEquals("A", h.text());
        }
    }

    private static void openMenu(ImeHarness h, int item) {
        h.ime.inputView.findViewById(R.id.mainMenuLay).findViewById(R.id.btnTheme).performClick();
        h.ime.customMenuLayout.findViewById(item).performClick();
    }

    @Test
    public void languageMenuListsEnabledLanguagesAndATapGivesTheirKeys() {
        // Three languages are enabled, written as name.id entries, so the menu must list exactly
        // those three, in this order.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SelectedLanguages", "[\"English.0\",\"Russian.31\",\"Arabic.3\"]").commit();
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        // The second layout button shows for English and Russian but is gone for Arabic, which
        // matches Arabic's single layout choice below.
        View layout2 = h.ime.inputView.findViewById(R.id.setKeyboardLay2Btn);
        openMenu(h, R.id.btnLanguage);
        ListView list = h.ime.inputView.findViewById(R.id.keyboardlang);
        assertEquals(View.VISIBLE, h.ime.languagePanel.getVisibility());
        Adapter languages = list.getAdapter();
        assertEquals(3, languages.getCount());
        tapLanguage(list, 1);
        // Tapping Russian saves its id, 31, as the current language.
        assertEquals(31, PreferenceManager.getDefaultSharedPreferences(context).getInt("CurrLang", 0));
        assertEquals(View.VISIBLE, layout2.getVisibility());
        h.ime.inputView.findViewById(R.id.mainMenuLay).findViewById(R.id.btnTheme).performClick();
        assertEquals(View.VISIBLE, h.ime.keyboardView.getVisibility());
        // U+0439 is a Cyrillic letter, so the closed menu shows the Russian keys.
        assertTrue(has(h.ime.keyboardView.getKeyboard(), '\u0439'));
        openMenu(h, R.id.btnLanguage);
        tapLanguage(list, 2);
        assertEquals(View.GONE, layout2.getVisibility());
        tapLanguage(list, 0);
        assertEquals(View.VISIBLE, layout2.getVisibility());
        assertTrue(has(h.ime.keyboardView.getKeyboard(), 'q'));
    }

    private static void tapLanguage(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.tvLangForKeypadLangItem).performClick();
        // Runs the work the tap posts to the main thread before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int layoutChoices(ImeHarness h) {
        openMenu(h, R.id.btnLayout);
        // The layout grid is the first child of the menu view, which is the first child of
        // customMenuLayout.
        GridView grid = (GridView) ((android.view.ViewGroup) h.ime.customMenuLayout.getChildAt(0)).getChildAt(0);
        return grid.getAdapter().getCount();
    }

    @Test
    public void layoutMenuAndBarButtonsSwitchAndSaveTheLayoutType() {
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.type("a");
        // English offers all five layout types.
        assertEquals(5, layoutChoices(h));
        GridView grid = (GridView) ((android.view.ViewGroup) h.ime.customMenuLayout.getChildAt(0)).getChildAt(0);
        // Grid item 3 chooses layout type 3, which is saved and shown as the right-hand English
        // keyboard.
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.btnItemForCustomGrid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context).getInt("layout", 0));
        assertEquals(View.VISIBLE, h.ime.keyboardView.getVisibility());
        assertEquals(of(h, R.xml.eng_right_default_querty0), shown(h));

        // Without auto-capitals no shift follows the switch: the chosen layout must still show.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("capsEnable", false).commit();
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.type("a");
        // The second bar button saves layout type 1 and the first saves type 0, each switching the
        // shown keyboard at once.
        h.ime.inputView.findViewById(R.id.setKeyboardLay2Btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("layout", 0));
        assertEquals(of(h, R.xml.eng_default_querty3key0), shown(h));
        h.ime.inputView.findViewById(R.id.setKeyboardLay1Btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("layout", 1));
        assertEquals(of(h, R.xml.eng_default_querty0), shown(h));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("CurrLang", 31).commit();
        // Russian offers two layout choices and Arabic one.
        assertEquals(2, layoutChoices(new ImeHarness(EditorInfo.IME_ACTION_NONE)));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("CurrLang", 3).commit();
        assertEquals(1, layoutChoices(new ImeHarness(EditorInfo.IME_ACTION_NONE)));

        // Georgian kept from layout type 1 shows its own letters, shifted or not.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("CurrLang", 13).putInt("layout", 1).commit();
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        assertEquals(of(h, R.xml.georgian_default_querty10), shown(h));
        // U+10D0 is a Georgian letter; typing it must leave the same Georgian keyboard shown.
        h.type("\u10d0");
        assertEquals(of(h, R.xml.georgian_default_querty10), shown(h));
    }
}
