/*
 * Tests each screen of the app by clicking its views, then checks the saved preferences and files,
 * the started intents, the alarms and, after keyboardAfterRestart, what the keyboard shows. start,
 * waitFor and the list helpers are shared; start and waitFor are also used by the photo and boot
 * tests. setUp clears preferences and reloads Prefs before each test, so static settings do not
 * leak between tests. PickerShadow stands in for the input method manager in the one test that
 * checks the system picker is asked for.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rey.material.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The app's screens driven through their views, and what the keyboard then shows. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Context context;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().clear().commit();
        Prefs.load(context);
        Prefs.customImageSelected = false;
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Every screen gets flgbool and NotificationFlg set to false, the extras the screens read at
     * start.
     */
    static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("flgbool", false).putExtra("NotificationFlg", false);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) {
        // At most 200 rounds of idling the main looper and sleeping 10 ms, about two seconds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Asserted once more, so a wait that times out fails the test.
        assertTrue(done.getAsBoolean());
    }

    private static ListView laidOut(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // Rows exist as child views only after layout; a 20000 px height makes every row, all 46
        // languages, a child, so getChildAt(row) matches adapter position row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    private static void tapName(ListView list, int row) {
        // Clicks the row's name text, not the row itself, because the name's own click handler
        // does the choosing.
        list.getChildAt(row).findViewById(R.id.tvNameForLangItem).performClick();
    }

    private byte[] file(String name) throws Exception {
        return Files.readAllBytes(new File(context.getFilesDir(), name).toPath());
    }

    /** Binds the keyboard with only what was saved: Prefs first drops what the screens left in it. */
    private ImeHarness keyboardAfterRestart() {
        // The saved values are copied before the clear, because the clear empties them as well.
        Map<String, ?> saved = prefs.getAll();
        prefs.edit().clear().commit();
        // Prefs.load runs on empty preferences, so its static fields fall back to defaults;
        // whatever the keyboard then shows must come from the restored saved values.
        Prefs.load(context);
        SharedPreferences.Editor editor = prefs.edit();
        saved.forEach((key, value) -> {
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else editor.putString(key, (String) value);
        });
        editor.commit();
        return new ImeHarness(EditorInfo.IME_ACTION_DONE);
    }

    /** Records whether the system's input-method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read it after the click; it is reset before each check.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void homeOpensEachOptionAndArmsTheFirstReminder() {
        // Cleared first to show that starting home loads the typeface.
        AppConstants.typeface = null;
        StartActivity home = start(StartActivity.class);
        assertNotNull(AppConstants.typeface);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(".ShowNotification", shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(alarm.triggerAtTime, prefs.getLong("tomorrowMili", 0));
        // The first reminder is armed about a day ahead, daily, with "tomorrowMili" set to the
        // same trigger time.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > AlarmManager.INTERVAL_DAY - 60000);

        int[] options = {R.id.btnEnableForStart, R.id.btnThemeForStart, R.id.btnPhotoForStart,
                R.id.btnSettingForStart, R.id.btnLanguageForStart};
        // Parallel to options; null marks the enable button, which opens the input method settings
        // instead of a screen.
        Class<?>[] screens = {null, ThemeActivity.class, ChooseImageActivity.class, KeypadSettingActivity.class, LanguageActivity.class};
        for (int i = 0; i < options.length; i++) {
            // The interstitial stand-in is never loaded, so the screen opens at once.
            home.findViewById(options[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next.getAction());
            } else {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
                // The screen starts with the extras home gives it.
                Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
            }
        }
        PickerShadow.shown = false;
        home.findViewById(R.id.btnSwitchForStart).performClick();
        assertTrue(PickerShadow.shown);
    }

    @Test
    public void homeArmsTheReminderOnlyWhenNoRunIsAhead() {
        // A saved run one minute ahead means an alarm is still pending, so home arms none.
        prefs.edit().putLong("tomorrowMili", System.currentTimeMillis() + 60000).commit();
        start(StartActivity.class);
        assertNull(alarms.getNextScheduledAlarm());
        // A time in the past: the alarm was lost (a reboot), so it is armed again.
        prefs.edit().putLong("tomorrowMili", System.currentTimeMillis() - 1).commit();
        start(StartActivity.class);
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void themeTapAppliesTheThemeAndTheKeyboardShowsIt() throws Exception {
        ThemeActivity themes = start(ThemeActivity.class);
        ListView list = themes.findViewById(R.id.lvThemeForActivityTheme);
        assertEquals(9, list.getAdapter().getCount());
        // Position 5 is the sixth of the 9 themes.
        list.performItemClick(null, 5, 5);
        // The screen finishes only after applying the theme, so the test waits for it.
        waitFor(themes::isFinishing);
        assertEquals(5, prefs.getInt("theme_no", -1));
        assertEquals(5, shadowOf(themes).getResultIntent().getIntExtra("selected", -1));
        byte[] background = context.getAssets().open("background/theme5.png").readAllBytes();
        // Both orientation images are byte-for-byte copies of the theme's asset.
        assertArrayEquals(background, file("keyboard_image.png"));
        assertArrayEquals(background, file("keyboard_image_land.png"));

        ImeHarness h = keyboardAfterRestart();
        assertEquals(5, Prefs.themeIndex);
        Drawable space = null, delete = null;
        for (Keyboard.Key key : h.ime.keyboardView.getKeyboard().getKeys()) {
            // Code 32 is the space key.
            if (key.codes[0] == 32) space = key.icon;
            if (key.codes[0] == Keyboard.KEYCODE_DELETE) delete = key.icon;
        }
        // The space and delete icons come from theme 5's own drawables.
        assertEquals(R.drawable.btn_space5, shadowOf(space).getCreatedFromResId());
        assertEquals(R.drawable.btn_back5, shadowOf(delete).getCreatedFromResId());
        // onStartInputView made the view that is shown: h.ime.inputView.
        assertTrue(h.ime.inputView.findViewById(R.id.contents).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void themeTapKeepsTheUsersPhoto() throws Exception {
        // With the user's photo selected, a theme tap still saves the theme number but leaves the
        // image files alone.
        Prefs.customImageSelected = true;
        Files.write(new File(context.getFilesDir(), "keyboard_image.png").toPath(), new byte[] {1, 2, 3});
        ThemeActivity themes = start(ThemeActivity.class);
        ((ListView) themes.findViewById(R.id.lvThemeForActivityTheme)).performItemClick(null, 3, 3);
        waitFor(themes::isFinishing);
        assertEquals(3, prefs.getInt("theme_no", -1));
        assertArrayEquals(new byte[] {1, 2, 3}, file("keyboard_image.png"));
        // The landscape file is never created.
        assertFalse(new File(context.getFilesDir(), "keyboard_image_land.png").exists());
    }

    private static void pickColour(View row, int red, int green, int blue) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content is a LinearLayout whose children 1, 2 and 3 are the red, green and
        // blue seek bars.
        LinearLayout picker = (LinearLayout) shadowOf(dialog).getView();
        ((SeekBar) picker.getChildAt(1)).setProgress(red);
        ((SeekBar) picker.getChildAt(2)).setProgress(green);
        ((SeekBar) picker.getChildAt(3)).setProgress(blue);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so work posted by the OK handler runs before the test reads the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsAreSavedAndTheKeyboardUsesThem() {
        // Colours are kept per theme: those picked under theme 2 leave the other themes' own.
        prefs.edit().putInt("theme_no", 2).commit();
        Prefs.load(context);
        KeypadSettingActivity settings = start(KeypadSettingActivity.class);
        int[] rows = {R.id.tvAutoCapitalizationForSetting, R.id.tvPopupKeyPressForSetting, R.id.tvVibrateKeyPressForSetting,
                R.id.tvSoundKeyPressForSetting, R.id.tvSuggetionKeyPressForSetting};
        String[] keys = {"capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable"};
        // The values before the click; each click must flip one.
        boolean[] was = {true, true, false, true, true};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // The preference key is the failure message, so a failing row is named.
            assertEquals(keys[i], !was[i], prefs.getBoolean(keys[i], was[i]));
        }
        settings.soundVolumeSlider.setValue(30, false);
        settings.portraitSlider.setValue(4, false);
        settings.landscapeSlider.setValue(0, false);
        pickColour(settings.findViewById(R.id.tvChooseKeyColorForSetting), 0x12, 0x34, 0x56);
        pickColour(settings.findViewById(R.id.tvChoosePreviewKeyColorForSetting), 0xab, 0, 0);

        ImeHarness h = keyboardAfterRestart();
        // Volume 30 gives soundLevel 0.3; the toggles read back flipped and the slider positions
        // as set.
        assertEquals("false false true false false 30 0.3 4 0", Prefs.autoCapitalize + " " + Prefs.keyPreviewEnabled + " "
                + Prefs.vibrationEnabled + " " + Prefs.soundEnabled + " " + Prefs.suggestionEnabled + " " + Prefs.soundVolume
                + " " + Prefs.soundLevel + " " + Prefs.progressDefault + " " + Prefs.progressDefaultLand);
        // Portrait position 4 gives the screen height less 240 dp; landscape position 0 gives half
        // the screen width less 20 dp.
        assertEquals(settings.screenHeight - Prefs.toPixels(context, 240), h.ime.keyboardHeight);
        assertEquals(settings.halfScreenWidth - Prefs.toPixels(context, 20), Prefs.keyboardHeightLand);
        // The picked key colour 0x12, 0x34, 0x56 reaches the label paint as opaque 0xff123456.
        assertEquals(0xff123456, h.ime.keyboardView.labelPaint.getColor());
        // The preview colour is stored only in theme 2's slot, as "#ab0000"; slot 0 keeps its
        // defaults.
        assertEquals("#ab0000 " + Prefs.keyTextColors[0] + " " + Prefs.defaultPreviewColors[0],
                Prefs.previewTextColors[2] + " " + Prefs.textColors[0] + " " + Prefs.previewTextColors[0]);
    }

    @Test
    public void languagesPickedAreSavedAndTheKeyboardListFollows() {
        // A saved layout of 2; after the restart layoutType reads 0.
        prefs.edit().putInt("layout", 2).commit();
        ListView list = laidOut(start(LanguageActivity.class), R.id.lvLangForActivityLang);
        assertEquals(46, list.getAdapter().getCount());
        tapName(list, 3);
        for (int i = 0; i < 3; i++) tapName(list, i);
        assertEquals("[\"Arabic.3\"]", prefs.getString("SelectedLanguages", ""));
        // After these taps only row 3 is saved as selected, and it stays the current language.
        assertEquals(3, prefs.getInt("CurrLang", -1));
        assertEquals(0, prefs.getInt("SelectLang", -1));
        // Unticking the last language keeps it, ticked.
        tapName(list, 3);
        assertTrue(((CheckBox) list.getChildAt(3).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
        assertEquals("[\"Arabic.3\"]", prefs.getString("SelectedLanguages", ""));
        // Row 45 is the last of the 46 languages.
        tapName(list, 45);

        ImeHarness h = keyboardAfterRestart();
        // Current language 45, selected-language index 1, layout type 0.
        assertEquals("45 1 0", Prefs.languageIndex + " " + Prefs.selectedLanguageIndex + " " + Prefs.layoutType);
        // The theme button is clicked before the language button, which then shows the keyboard's
        // language list.
        h.ime.inputView.findViewById(R.id.btnTheme).performClick();
        h.ime.inputView.findViewById(R.id.btnLanguage).performClick();
        ListView keyboardList = h.ime.inputView.findViewById(R.id.keyboardlang);
        assertEquals(2, keyboardList.getAdapter().getCount());
        assertEquals("Arabic.3", keyboardList.getAdapter().getItem(0));
        // The keyboard lists exactly the saved languages in the order they were ticked.
        assertEquals("速頡.45", keyboardList.getAdapter().getItem(1));
    }

    @Test
    public void fontPickedIsSavedAndDrawsTheKeyLabels() {
        FontActivity screen = start(FontActivity.class);
        ListView list = laidOut(screen, R.id.lvFontForActivityFont);
        assertEquals(Prefs.fontAssetPaths.length, list.getAdapter().getCount());
        tapName(list, 2);
        assertEquals(2, prefs.getInt("CurrFontStyle", -1));
        // Laid out again so the rows are rebound with the new choice before their checkboxes are
        // read.
        laidOut(screen, R.id.lvFontForActivityFont);
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(i == 2, ((CheckBox) list.getChildAt(i).findViewById(R.id.cbSelLangForLanInflater)).isChecked());

        Typeface face = keyboardAfterRestart().ime.keyboardView.labelPaint.getTypeface();
        // The keyboard's label typeface is built from font asset path 2.
        assertEquals(Prefs.fontAssetPaths[2], shadowOf(face).getFontDescription().getFamilyName());
    }

    private static String opened(Activity screen) {
        Intent i = shadowOf(screen).getNextStartedActivity();
        if (i == null) return null;
        // A component intent reads as its short class name followed by the backflg extra, false
        // when absent.
        if (i.getComponent() != null) return i.getComponent().getShortClassName() + i.getBooleanExtra("backflg", false);
        // Otherwise the action, then the data URI or, when there is none, the EXTRA_TEXT text.
        return i.getAction() + " " + (i.getData() != null ? i.getDataString() : i.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerAndOptionsMenuOnEveryScreen() {
        // Settings is opened without the back flag from every screen.
        String setting = ".KeypadSettingActivityfalse";
        String share = Intent.ACTION_SEND + " " + AppConstants.shareMessage + AppConstants.storeUrl;
        String more = Intent.ACTION_VIEW + " " + AppConstants.developerUrl;
        String rate = Intent.ACTION_VIEW + " " + AppConstants.storeUrl;
        Class<?>[] screens = {StartActivity.class, ThemeActivity.class, ChooseImageActivity.class,
                KeypadSettingActivity.class, LanguageActivity.class, FontActivity.class};
        for (Class<?> type : screens) {
            Activity screen = start(type.asSubclass(Activity.class));
            Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
            drawer.performIdentifierAction(R.id.Setting, 0);
            assertEquals(type.getName(), setting, opened(screen));
            drawer.performIdentifierAction(R.id.shareapp, 0);
            assertEquals(share, opened(screen));
            drawer.performIdentifierAction(R.id.moreapp, 0);
            assertEquals(more, opened(screen));
            drawer.performIdentifierAction(R.id.rateus, 0);
            assertEquals(rate, opened(screen));
            // Each item of the toolbar's overflow menu does something.
            shadowOf(Looper.getMainLooper()).idle();
            Menu overflow = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
            String[] wanted = {share, more, rate};
            assertEquals(wanted.length, overflow.size());
            for (int i = 0; i < wanted.length; i++) {
                overflow.performIdentifierAction(overflow.getItem(i).getItemId(), 0);
                assertEquals(wanted[i], opened(screen));
            }

            // No market app: a toast instead of a crash.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            drawer.performIdentifierAction(R.id.rateus, 0);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            overflow.performIdentifierAction(R.id.moreapp, 0);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // Turned off again so later starts in the loop resolve as before.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

            drawer.performIdentifierAction(R.id.home, 0);
            // Home on StartActivity starts nothing and does not finish; every other screen starts
            // StartActivity and finishes.
            assertEquals(type == StartActivity.class ? null : ".StartActivityfalse", opened(screen));
            assertEquals(type != StartActivity.class, screen.isFinishing());
        }
    }

    private static boolean light(int pixel) {
        // Light means red, green and blue all above 200.
        return Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void controlsAreGreyNotMagentaAndTheToolbarIconsLight() {
        Class<?>[] screens = {KeypadSettingActivity.class, LanguageActivity.class, FontActivity.class};
        for (Class<?> type : screens) {
            // Native graphics mode makes the drawn pixels real, so colours can be inspected.
            View root = start(type.asSubclass(Activity.class)).getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            boolean menuIcon = false;
            boolean overflowIcon = false;
            for (int y = 0; y < shot.getHeight(); y++) {
                for (int x = 0; x < shot.getWidth(); x++) {
                    int p = shot.getPixel(x, y);
                    assertFalse(type.getName() + " magenta at " + x + "," + y,
                            Color.red(p) > 200 && Color.green(p) < 100 && Color.blue(p) > 200);
                    // The drawer icon is looked for in the top-left 56 by 56 px, and the overflow
                    // icon in the top 56 rows of the last 40 columns.
                    if (y < 56 && x < 56) menuIcon |= light(p);
                    if (y < 56 && x > shot.getWidth() - 40) overflowIcon |= light(p);
                }
            }
            assertTrue(type.getName(), menuIcon && overflowIcon);
        }
    }
}
