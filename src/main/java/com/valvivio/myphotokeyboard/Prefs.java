/*
 * Holds the settings as static fields shared by every screen and the keyboard, plus some live
 * keyboard state. load must run before these are read: it copies each saved value into its field,
 * falls back to the defaults the fields start with, records the screen size and creates the app
 * typeface once. Other helpers save the language list, rebuild the shared language adapter and
 * copy a theme's background asset over the keyboard photo files. The rest is pixel, reflection and
 * bitmap sampling arithmetic.
 */
package com.valvivio.myphotokeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.valvivio.myphotokeyboard.adapters.LanguageAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Settings shared by the keyboard and the app's screens. The screens write the preference keys
 * named below; load() reads them back.
 */
public class Prefs {

    // Toggles: "capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable".
    public static boolean autoCapitalize = true;
    public static boolean keyPreviewEnabled = true;
    public static boolean vibrationEnabled = false;
    public static boolean soundEnabled = true;
    public static boolean suggestionEnabled = true;
    // "progress" is the volume slider (0 to 100), "soundLevel" the same as 0 to 1 for playSoundEffect.
    public static int soundVolume = 50;
    public static float soundLevel = 0.5f;

    // "CurrLang" is the language id (0 to 45), "SelectLang" its position in selectedLanguages,
    // whose entries look like "English.0" ("SelectedLanguages", a JSON array).
    public static int languageIndex = 0;
    public static int selectedLanguageIndex = 0;
    public static ArrayList<String> selectedLanguages = new ArrayList<String>();
    public static String currentLanguageName = "English";
    public static LanguageAdapter languageAdapter;
    // "layout": layout type 0 to 4. "theme_no": theme 0 to 8.
    public static int layoutType = 0;
    public static int themeIndex = 0;

    // Each theme's own key text and preview text colours.
    public static final String[] keyTextColors = {"#000000", "#1a237e", "#1b5e20", "#4a148c", "#b71c1c",
            "#e65100", "#004d40", "#3e2723", "#263238"};
    public static final String[] defaultPreviewColors = {"#000000", "#1a237e", "#1b5e20", "#4a148c", "#b71c1c",
            "#e65100", "#004d40", "#3e2723", "#263238"};
    // The user's colours per theme: "textcolor" and "previewtextcolor", saved comma-joined.
    public static String[] textColors = keyTextColors.clone();
    public static String[] previewTextColors = defaultPreviewColors.clone();

    // Heights in px, -1 when none is saved, and the slider positions (0 to 4) they came from.
    public static int keyboardHeight = -1;
    public static int progressDefault = 1;
    public static int keyboardHeightLand = -1;
    public static int progressDefaultLand = 2;
    public static int landscapeDefaultHeight = 0;

    // "CurrFontStyle" indexes fontAssetPaths; 0 is the default typeface and has no file.
    public static int currentFontStyle = 0;
    public static final String[] fontAssetPaths = {"", "fonts/light.ttf", "fonts/serif.ttf", "fonts/serif_italic.ttf",
            "fonts/mono.ttf", "fonts/mono_oblique.ttf"};

    /**
     * Filled in by load from the default display; both stay 0 until then.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    // State shared between the keyboard and its listeners.
    public static View inputView;
    public static boolean searchInBrowser = false;
    public static boolean menuOpened = false;
    public static boolean customImageSelected = false;
    public static boolean longPressToggle = false;
    public static boolean keyFeedbackEnabled = true;
    public static boolean freshInput = false;
    public static boolean ignoreNextKey = false;
    public static boolean keyPressed = false;
    public static int emojiPage = 0;
    public static int panelMode = 0;
    public static int selectedItem = 0;
    public static ArrayList<String> templateList = new ArrayList<String>();

    // The daily reminder.
    public static final int notificationId = 1;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    public static final long notificationInterval = 24 * 60 * 60 * 1000L;
    public static final int notifyHour = 18;
    public static final int notifyMinute = 0;
    public static final int notifyMinuteAlt = 0;

    public static void load(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        autoCapitalize = prefs.getBoolean("capsEnable", true);
        keyPreviewEnabled = prefs.getBoolean("prevEnable", true);
        vibrationEnabled = prefs.getBoolean("vibEnable", false);
        soundEnabled = prefs.getBoolean("soundEnable", true);
        soundVolume = prefs.getInt("progress", 50);
        soundLevel = prefs.getFloat("soundLevel", 0.5f);
        suggestionEnabled = prefs.getBoolean("suggestionEnable", true);
        languageIndex = prefs.getInt("CurrLang", 0);
        selectedLanguageIndex = prefs.getInt("SelectLang", 0);
        // The list is cleared first, so calling load again does not duplicate entries.
        selectedLanguages.clear();
        try {
            // With nothing saved, the three English layouts are used. A malformed string leaves
            // whatever entries were read before the JSONException.
            JSONArray array = new JSONArray(prefs.getString("SelectedLanguages",
                    "[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]"));
            for (int i = 0; i < array.length(); i++)
                selectedLanguages.add(array.getString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        layoutType = prefs.getInt("layout", 0);
        themeIndex = prefs.getInt("theme_no", 0);
        // A missing colour list falls back to a fresh copy of the theme defaults.
        textColors = colors(prefs.getString("textcolor", null), keyTextColors);
        previewTextColors = colors(prefs.getString("previewtextcolor", null), defaultPreviewColors);
        keyboardHeight = prefs.getInt("keyboardHeight", -1);
        progressDefault = prefs.getInt("progressDefault", 1);
        keyboardHeightLand = prefs.getInt("keyboardHeightLand", -1);
        progressDefaultLand = prefs.getInt("progressDefaultLand", 2);
        currentFontStyle = prefs.getInt("CurrFontStyle", 0);

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Every entry (keyboard, launcher, notification) calls load before its views use the font.
        if (AppConstants.typeface == null)
            AppConstants.typeface = Typeface.createFromAsset(context.getAssets(), AppConstants.fontFileName);
    }

    // A saved list looks like "#ffff00,#000000,"; nothing saved gives the theme defaults.
    private static String[] colors(String saved, String[] defaults) {
        // split drops trailing empty strings, so "#ffff00,#000000," gives two entries.
        return saved == null ? defaults.clone() : saved.split(",");
    }

    public static void attach(SimpleIME ime) {
        // Only the language adapter is rebuilt, with the keyboard as its context.
        reloadLanguages(ime);
    }

    public static void saveLanguages(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SelectedLanguages", new JSONArray(selectedLanguages).toString()).commit();
    }

    // The keyboard's language list shows selectedLanguages.
    public static void reloadLanguages(Context context) {
        // Builds a new adapter on each call, over the shared list itself.
        languageAdapter = new LanguageAdapter(context, selectedLanguages);
    }

    // The theme's background (its place in assets/background, as ThemeActivity lists them)
    // becomes the keyboard's portrait and landscape photo.
    public static void applyTheme(Context context, int theme) throws IOException {
        // theme must be below the number of files in assets/background, and the order of the
        // listing decides which file each index picks.
        String name = context.getAssets().list("background")[theme];
        // The same asset is copied under both names, so the portrait and landscape keyboards get
        // the same picture.
        for (String file : new String[]{"keyboard_image.png", "keyboard_image_land.png"}) {
            // Each copy opens a new stream, because the first one has been read to its end.
            InputStream in = context.getAssets().open("background/" + name);
            FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            out.close();
        }
    }

    public static int toPixels(Context context, int dp) {
        // Rounds to the nearest pixel: 48 dp at density 2.75 gives 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Null when the class has no such public method.
    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            // getMethod finds only public methods, inherited ones included, with exactly these
            // parameter types.
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    // The largest power of two that keeps both sides at least as large as requested.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 4000 x 3000 photo with 1000 x 700 requested gives halves of 2000 x 1500. A
        // size of 1 passes and becomes 2, and 2 passes with 1000 x 750 and becomes 4. At 4 the
        // halves give 500 x 375, so the loop stops and the photo decodes to 1000 x 750.
        int inSampleSize = 1;
        // A photo already within both limits keeps 1 and is decoded at full size.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
