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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The app's screens (A1, A2, A4, A5, A6, A9) driven through their views, and what the keyboard then shows. */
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

    static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("flgbool", false).putExtra("NotificationFlg", false);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView laidOut(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    private static void tapName(ListView list, int row) {
        list.getChildAt(row).findViewById(R.id.tvNameForLangItem).performClick();
    }

    private byte[] file(String name) throws Exception {
        return Files.readAllBytes(new File(context.getFilesDir(), name).toPath());
    }

    @Test
    public void homeOpensEachOptionAndArmsTheFirstReminder() {
        StartActivity home = start(StartActivity.class);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(".ShowNotification", shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(alarm.triggerAtTime, prefs.getLong("tomorrowMili", 0));
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > AlarmManager.INTERVAL_DAY - 60000);

        int[] options = {R.id.btnEnableForStart, R.id.btnThemeForStart, R.id.btnPhotoForStart,
                R.id.btnSettingForStart, R.id.btnLanguageForStart};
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
        home.findViewById(R.id.btnSwitchForStart).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeArmsTheReminderOnlyWhenNoRunIsAhead() {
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
        list.performItemClick(null, 5, 5);
        waitFor(themes::isFinishing);
        assertEquals(5, prefs.getInt("theme_no", -1));
        assertEquals(5, shadowOf(themes).getResultIntent().getIntExtra("selected", -1));
        byte[] background = context.getAssets().open("background/theme5.png").readAllBytes();
        assertArrayEquals(background, file("keyboard_image.png"));
        assertArrayEquals(background, file("keyboard_image_land.png"));

        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_DONE);
        Drawable space = null, delete = null;
        for (Keyboard.Key key : h.ime.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == 32) space = key.icon;
            if (key.codes[0] == Keyboard.KEYCODE_DELETE) delete = key.icon;
        }
        assertEquals(R.drawable.btn_space5, shadowOf(space).getCreatedFromResId());
        assertEquals(R.drawable.btn_back5, shadowOf(delete).getCreatedFromResId());
        // onStartInputView made the view that is shown: h.ime.candidateView.
        assertTrue(h.ime.candidateView.findViewById(R.id.contents).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void themeTapKeepsTheUsersPhoto() throws Exception {
        Prefs.customImageSelected = true;
        Files.write(new File(context.getFilesDir(), "keyboard_image.png").toPath(), new byte[] {1, 2, 3});
        ThemeActivity themes = start(ThemeActivity.class);
        ((ListView) themes.findViewById(R.id.lvThemeForActivityTheme)).performItemClick(null, 3, 3);
        waitFor(themes::isFinishing);
        assertEquals(3, prefs.getInt("theme_no", -1));
        assertArrayEquals(new byte[] {1, 2, 3}, file("keyboard_image.png"));
        assertFalse(new File(context.getFilesDir(), "keyboard_image_land.png").exists());
    }

    private static void pickColour(View row, int red, int green, int blue) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout picker = (LinearLayout) shadowOf(dialog).getView();
        ((SeekBar) picker.getChildAt(1)).setProgress(red);
        ((SeekBar) picker.getChildAt(2)).setProgress(green);
        ((SeekBar) picker.getChildAt(3)).setProgress(blue);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsAreSavedAndTheKeyboardUsesThem() {
        KeypadSettingActivity settings = start(KeypadSettingActivity.class);
        int[] rows = {R.id.tvAutoCapitalizationForSetting, R.id.tvPopupKeyPressForSetting, R.id.tvVibrateKeyPressForSetting,
                R.id.tvSoundKeyPressForSetting, R.id.tvSuggetionKeyPressForSetting};
        String[] keys = {"capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable"};
        boolean[] was = {true, true, false, true, true};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(keys[i], !was[i], prefs.getBoolean(keys[i], was[i]));
        }
        settings.soundVolumeSlider.setValue(30, false);
        settings.portraitSlider.setValue(4, false);
        settings.landscapeSlider.setValue(0, false);
        assertEquals("30 0.3 4 0", prefs.getInt("progress", -1) + " " + prefs.getFloat("soundLevel", -1) + " "
                + prefs.getInt("progressDefault", -1) + " " + prefs.getInt("progressDefaultLand", -1));
        int height = prefs.getInt("keyboardHeight", -1);
        assertTrue(height > 0 && prefs.getInt("keyboardHeightLand", -1) > 0);
        pickColour(settings.findViewById(R.id.tvChooseKeyColorForSetting), 0x12, 0x34, 0x56);
        assertTrue(prefs.getString("textcolor", "").startsWith("#123456,"));
        pickColour(settings.findViewById(R.id.tvChoosePreviewKeyColorForSetting), 0xab, 0, 0);
        assertTrue(prefs.getString("previewtextcolor", "").startsWith("#ab0000,"));

        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_DONE);
        assertEquals(0xff123456, h.ime.keyboardView.paintText.getColor());
        assertEquals(height, h.ime.currentLayoutIndex);
    }

    @Test
    public void languagesPickedAreSavedAndTheKeyboardListFollows() {
        ListView list = laidOut(start(LanguageActivity.class), R.id.lvLangForActivityLang);
        assertEquals(46, list.getAdapter().getCount());
        tapName(list, 3);
        for (int i = 0; i < 3; i++) tapName(list, i);
        assertEquals("[\"Arabic.3\"]", prefs.getString("SelectedLanguages", ""));
        assertEquals(3, prefs.getInt("CurrLang", -1));
        assertEquals(0, prefs.getInt("SelectLang", -1));
        // Unticking the last language keeps it, ticked.
        tapName(list, 3);
        assertTrue(((CheckBox) list.getChildAt(3).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
        assertEquals("[\"Arabic.3\"]", prefs.getString("SelectedLanguages", ""));
        tapName(list, 45);

        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_DONE);
        assertEquals(45, Prefs.languageIndex);
        h.ime.candidateView.findViewById(R.id.btnTheme).performClick();
        h.ime.candidateView.findViewById(R.id.btnLanguage).performClick();
        ListView keyboardList = h.ime.candidateView.findViewById(R.id.keyboardlang);
        assertEquals(2, keyboardList.getAdapter().getCount());
        assertEquals("Arabic.3", keyboardList.getAdapter().getItem(0));
        assertEquals("速頡.45", keyboardList.getAdapter().getItem(1));
    }

    @Test
    public void fontPickedIsSavedAndDrawsTheKeyLabels() {
        FontActivity screen = start(FontActivity.class);
        ListView list = laidOut(screen, R.id.lvFontForActivityFont);
        assertEquals(Prefs.fontAssetPaths.length, list.getAdapter().getCount());
        tapName(list, 2);
        assertEquals(2, prefs.getInt("CurrFontStyle", -1));
        laidOut(screen, R.id.lvFontForActivityFont);
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(i == 2, ((CheckBox) list.getChildAt(i).findViewById(R.id.cbSelLangForLanInflater)).isChecked());

        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_DONE);
        assertNotNull(h.ime.keyboardView.face);
        assertTrue(h.ime.keyboardView.paintText.getTypeface() == h.ime.keyboardView.face);
    }

    private static String opened(Activity screen) {
        Intent i = shadowOf(screen).getNextStartedActivity();
        if (i == null) return null;
        if (i.getComponent() != null) return i.getComponent().getShortClassName() + i.getBooleanExtra("backflg", false);
        return i.getAction() + " " + (i.getData() != null ? i.getDataString() : i.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerAndOptionsMenuOnEveryScreen() {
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
            shadowOf(screen).clickMenuItem(R.id.shareapp);
            assertEquals(share, opened(screen));
            shadowOf(screen).clickMenuItem(R.id.rateus);
            assertEquals(rate, opened(screen));

            // No market app: a toast instead of a crash.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            drawer.performIdentifierAction(R.id.rateus, 0);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            shadowOf(screen).clickMenuItem(R.id.moreapp);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

            drawer.performIdentifierAction(R.id.home, 0);
            assertEquals(type == StartActivity.class ? null : ".StartActivityfalse", opened(screen));
            assertEquals(type != StartActivity.class, screen.isFinishing());
        }
    }
}
