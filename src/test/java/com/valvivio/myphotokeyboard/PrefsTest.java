package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.rey.material.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** What the settings screen and the language/font/theme screens save is what Prefs.load gives the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private Context context;
    private SharedPreferences prefs;
    private KeypadSettingActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().clear().commit();
        Prefs.load(context);
        activity = Robolectric.buildActivity(KeypadSettingActivity.class).get();
        activity.prefsEditor = prefs.edit();
    }

    @Test
    public void freshInstallGivesEnglishLayoutZeroThemeZero() {
        assertEquals(0, Prefs.languageIndex);
        assertEquals(0, Prefs.layoutType);
        assertEquals(0, Prefs.colorIndex);
        assertEquals(0, Prefs.currentFontStyle);
        assertEquals(-1, Prefs.keyboardHeight);
        assertEquals(-1, Prefs.keyboardHeightLand);
        assertArrayEquals(Prefs.keyTextColors, Prefs.textColors);
        assertArrayEquals(Prefs.defaultPreviewColors, Prefs.previewTextColors);
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2"), Prefs.selectedLanguages);
        assertEquals(9, Prefs.keyTextColors.length);
        assertTrue(Prefs.screenWidth > 0 && Prefs.screenHeight > 0);
        assertNotNull(AppConstants.typeface);
    }

    @Test
    public void togglesAreLoaded() {
        activity.autoCapitalizeCheckBox = checkBox(true);
        activity.popupCheckBox = checkBox(true);
        activity.vibrateCheckBox = checkBox(false);
        activity.soundCheckBox = checkBox(true);
        activity.suggestionCheckBox = checkBox(true);
        new CapsEnableToggleListener(activity).onClick(null);
        new PrevEnableToggleListener(activity).onClick(null);
        new VibrationToggleListener(activity).onClick(null);
        new SoundToggleListener(activity).onClick(null);
        new SuggestionToggleListener(activity).onClick(null);
        Prefs.autoCapitalize = Prefs.keyPreviewEnabled = Prefs.soundEnabled = Prefs.suggestionEnabled = true;
        Prefs.vibrationEnabled = false;
        Prefs.load(context);
        assertFalse(Prefs.autoCapitalize);
        assertFalse(Prefs.keyPreviewEnabled);
        assertTrue(Prefs.vibrationEnabled);
        assertFalse(Prefs.soundEnabled);
        assertFalse(Prefs.suggestionEnabled);
    }

    @Test
    public void volumeIsLoaded() {
        new SoundLevelListener(activity).onPositionChanged(null, false, 0, 0, 50, 45);
        Prefs.soundVolume = 0;
        Prefs.soundLevel = 0;
        Prefs.load(context);
        assertEquals(45, Prefs.soundVolume);
        assertEquals(0.45f, Prefs.soundLevel, 0.0001f);
    }

    @Test
    public void heightsAreLoaded() {
        activity.screenHeight = 1920;
        activity.portraitHeight = 640;
        activity.screenWidth = 1080;
        activity.halfScreenWidth = 540;
        new KeypadHeightSliderListener(activity).onPositionChanged(null, false, 1, 3, 1, 3);
        new KeypadLandHeightSliderListener(activity).onPositionChanged(null, false, 2, 4, 2, 4);
        int portrait = Prefs.keyboardHeight;
        int landscape = Prefs.keyboardHeightLand;
        assertEquals(1920 - Prefs.toPixels(context, 280), portrait);
        Prefs.keyboardHeight = Prefs.keyboardHeightLand = -1;
        Prefs.load(context);
        assertEquals(portrait, Prefs.keyboardHeight);
        assertEquals(3, Prefs.progressDefault);
        assertEquals(landscape, Prefs.keyboardHeightLand);
        assertEquals(4, Prefs.progressDefaultLand);
    }

    @Test
    public void coloursAreLoadedPerTheme() {
        activity.textColorView = swatch();
        activity.previewColorView = swatch();
        Prefs.colorIndex = 2;
        activity.selectedColor = 0xffff0000;
        activity.applyColorSelection(true);
        activity.selectedColor = 0xff00ff00;
        activity.applyColorSelection(false);
        Prefs.load(context);
        assertEquals("#ff0000", Prefs.textColors[2]);
        assertEquals("#00ff00", Prefs.previewTextColors[2]);
        assertEquals(Prefs.keyTextColors[0], Prefs.textColors[0]);
        assertEquals(9, Prefs.textColors.length);
        assertEquals(9, Prefs.previewTextColors.length);
    }

    @Test
    public void languageLayoutFontAndThemeAreLoaded() {
        Prefs.selectedLanguages.add("Arabic.3");
        Prefs.saveLanguages(context);
        prefs.edit().putInt("CurrLang", 3).putInt("SelectLang", 3).putInt("layout", 1)
                .putInt("CurrFontStyle", 2).putInt("theme_no", 5).commit();
        Prefs.selectedLanguages.clear();
        Prefs.load(context);
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "Arabic.3"), Prefs.selectedLanguages);
        assertEquals(3, Prefs.languageIndex);
        assertEquals(3, Prefs.selectedLanguageIndex);
        assertEquals(1, Prefs.layoutType);
        assertEquals(2, Prefs.currentFontStyle);
        assertEquals(5, Prefs.colorIndex);
        Prefs.reloadLanguages(context);
        assertEquals(4, Prefs.languageAdapter.getCount());
    }

    private CheckBox checkBox(boolean checked) {
        CheckBox box = new CheckBox(activity);
        box.setChecked(checked);
        return box;
    }

    private View swatch() {
        View view = new View(activity);
        view.setBackground(new GradientDrawable());
        return view;
    }
}
