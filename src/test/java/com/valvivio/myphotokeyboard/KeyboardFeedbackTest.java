/*
 * Robolectric tests of the keyboard's sound, vibration, key preview, hint long-press,
 * shake-to-undo and hardware keys. Each test writes the settings it needs, then builds a fresh
 * ImeHarness, because the keyboard reads those settings when it starts. show attaches the input
 * view to a real window and draws it. longPress sends touches to the keyboard view. sample feeds
 * accelerometer events whose timestamps only move forward.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** Key feedback, shake to undo and hardware keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardFeedbackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder log = new StringBuilder();
    private ImeHarness h;

    @Before
    public void setUp() {
        // Preferences are cleared so every test starts from the defaults. The static fields are
        // reset because they stay set from one test to the next.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        Prefs.searchInBrowser = false;
        SearchActivity.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the keyboard's view in a window, as the system shows the input method, and draws a frame. */
    private void show() {
        View v = h.ime.inputView;
        ((ViewGroup) v.getParent()).removeView(v);
        // The view is first removed from the parent that setInputView gave it, because a view can
        // have only one parent. Idling then runs the layout pass that gives the keyboard view a
        // size for the bitmap.
        h.activity.getWindowManager().addView(v, new WindowManager.LayoutParams());
        idle();
        MyKeyboardView kv = h.ime.keyboardView;
        kv.draw(new Canvas(Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Holds a key down past the long-press timeout and lifts the finger, as the user does. */
    private void longPress(int code) {
        MyKeyboardView kv = h.ime.keyboardView;
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // The touch point is the key's centre in view coordinates: key positions are
                // measured inside the padding, so the padding is added.
                float x = kv.getPaddingLeft() + key.x + key.width / 2f, y = kv.getPaddingTop() + key.y + key.height / 2f;
                kv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                // Advancing the clock by a second passes the long-press timeout before the finger
                // lifts at 1000 ms. A code that matches no key makes the method do nothing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                kv.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
    }

    @Test
    public void keysSoundAtTheSetVolumeAndVibrateWhenTheSettingsAreOn() {
        // The system's audio and vibrator services, recording what the keyboard asks of them.
        shadowOf(app).setSystemService(Context.AUDIO_SERVICE, new AudioManager(app) {
            @Override
            public void playSoundEffect(int effect, float volume) {
                log.append("sound").append(effect).append('@').append(volume).append(' ');
            }
        });
        // Only performHapticFeedback logs. The other overrides do nothing.
        shadowOf(app).setSystemService(Context.VIBRATOR_SERVICE, new Vibrator() {
            public boolean hasVibrator() { return true; }
            public boolean hasAmplitudeControl() { return false; }
            public void vibrate(int uid, String pkg, VibrationEffect effect, String reason, VibrationAttributes attrs) { }
            public void cancel() { }
            public void cancel(int usage) { }
            @Override
            public void performHapticFeedback(int constant, boolean always, String reason, boolean fromIme) {
                log.append("haptic ");
            }
        });
        for (boolean on : new boolean[] {true, false}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("soundEnable", on)
                    .putBoolean("vibEnable", on).putFloat("soundLevel", 0.3f).commit();
            // A fresh keyboard is built for each setting because the sound and vibration switches
            // are read when it starts.
            h = new ImeHarness(EditorInfo.IME_ACTION_DONE);
            show();
            log.setLength(0);
            h.press('q', Keyboard.KEYCODE_DELETE, ' ', Keyboard.KEYCODE_DONE);
            // The numbers are AudioManager's standard, delete, spacebar and return key sounds,
            // played in press order for q, delete, space and done, each at volume 0.3 and followed
            // by a haptic. With both settings off, nothing is logged.
            assertEquals(on ? "sound5@0.3 haptic sound7@0.3 haptic sound6@0.3 haptic sound8@0.3 haptic " : "",
                    log.toString());
        }
    }

    @Test
    public void previewHintsTextColourAndFontFollowTheSettings() {
        // Nine comma-separated colours, all red. The preview list is the same list with every
        // entry turned green.
        String red = "#ff0000,#ff0000,#ff0000,#ff0000,#ff0000,#ff0000,#ff0000,#ff0000,#ff0000,";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("textcolor", red)
                .putString("previewtextcolor", red.replace("ff0000", "00ff00")).putInt("CurrFontStyle", 2).commit();
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        show();
        MyKeyboardView kv = h.ime.keyboardView;
        assertEquals(Color.RED, kv.labelPaint.getColor());
        assertNotNull(kv.typeface);
        // The chosen font style has to reach the paint that draws the labels, not just be loaded.
        assertSame(kv.typeface, kv.labelPaint.getTypeface());
        h.ime.onPress('W'); // a fresh field shows the capitals
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals("W", ((TextView) preview.getContentView()).getText().toString());
        assertEquals(Color.GREEN, ((TextView) preview.getContentView()).getCurrentTextColor());
        h.ime.onRelease('W');
        // The preview is hidden after the key is released, once the main looper has run 50 ms on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(preview.isShowing());
        assertEquals(33, kv.getKeyboard().getKeys().size());
        // On the 33-key layout, a long press on E types its hint symbol 3 instead of the letter.
        longPress('E'); // the hint symbol of a 33-key layout
        assertEquals("3", h.text());
    }

    @Test
    public void longPressSendsTheKeyItselfOffThe33KeyLayoutsAndNoPreviewWhenOff() {
        // With capitals off, the first key's code stays the same letter whatever shift does.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("CurrLang", 31)
                .putBoolean("prevEnable", false).putBoolean("capsEnable", false).commit();
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        show();
        int code = h.ime.keyboardView.getKeyboard().getKeys().get(0).codes[0];
        longPress(code);
        longPress(Keyboard.KEYCODE_SHIFT);
        longPress(code); // each long press types its letter once
        // If shift's long press had changed anything, the second letter would differ from the
        // first, or one would be missing.
        assertEquals(String.valueOf((char) code) + (char) code, h.text());
        h.ime.onPress(code);
        // With previews switched off, pressing a key never creates a preview popup.
        assertNull(h.ime.keyboardView.previewPopup);
    }

    /**
     * Sensor timestamps have to increase, so each sample moves this clock forward from the test's
     * start.
     */
    private long sensorTime = System.nanoTime();

    /** An accelerometer sample, x m/s² sideways, ms after the one before (sensor time is in ns). */
    private void sample(SensorManager sensors, Sensor accelerometer, float x, long ms) {
        sensorTime += ms * 1_000_000L;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {x, 0, 9.8f}).setTimestamp(sensorTime).build());
    }

    @Test
    public void shakeRestoresTheTextSavedAtTheFirstDeleteOfTheLastRun() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        ShakeDetector.register(h.ime); // as onStartInputView does where there is an accelerometer
        // Capitals are on by default, so the field holds "Hello world".
        h.type("hello world");
        h.press(-5, -5, -5);
        h.type("x");
        // Three deletes give "Hello wo", x gives "Hello wox", and the run of two deletes starts
        // from "Hello wox" and leaves "Hello w".
        h.press(-5, -5);
        assertEquals("Hello w", h.text());
        sample(sensors, accelerometer, 0, 0);
        // Going from 0 to 20 m/s² sideways within one second counts as a shake and restores the
        // text saved when the latest run of deletes began.
        sample(sensors, accelerometer, 20, 1000);
        assertEquals("Hello wox", h.text());
        h.press(-5);
        // A sample 5 ms later is still part of the same shake, so the one delete, from "Hello wox"
        // to "Hello wo", stays.
        sample(sensors, accelerometer, 0, 5); // the same shake swinging back reports no second shake
        assertEquals("Hello wo", h.text());
        // A new swing a second later is a second shake. The latest delete run again began at
        // "Hello wox", so that text comes back.
        sample(sensors, accelerometer, 20, 1000);
        assertEquals("Hello wox", h.text());
    }

    @Test
    public void hardwareBackClosesSearchAltSpaceTypesAndDeadKeysCombine() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("capsEnable", false).commit(); // no capitals
        h = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        h.ime.inputView.findViewById(R.id.btn_Search).performClick();
        // The search button started SearchActivity with an intent. Building the activity from that
        // intent gives the screen the keyboard has to close.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        h.ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Releasing the hardware back key finishes the open search screen.
        assertTrue(search.isFinishing());
        assertTrue(h.ime.onKeyDown(KeyEvent.KEYCODE_SPACE,
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON)));
        idle();
        // Alt+Space is handled (true), and once the looper runs, the field reads "android".
        assertEquals("android", h.text());
        // A dead acute accent, as a keyboard's character map reports it, then e, and then space.
        KeyEvent acute = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_APOSTROPHE) {
            @Override
            public int getUnicodeChar(int metaState) {
                return KeyCharacterMap.COMBINING_ACCENT | '\u00b4';
            }
        };
        h.ime.onKeyDown(KeyEvent.KEYCODE_APOSTROPHE, acute);
        h.ime.onKeyDown(KeyEvent.KEYCODE_E, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        h.ime.onKeyDown(KeyEvent.KEYCODE_APOSTROPHE, acute);
        h.ime.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        // Acute then e commits é. Acute then space commits the bare accent ´ in place of a space.
        assertEquals("android\u00e9\u00b4", h.text());
        h.ime.onKeyDown(KeyEvent.KEYCODE_APOSTROPHE, acute); // deleted accents combine no more
        assertTrue(h.ime.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        h.ime.onKeyDown(KeyEvent.KEYCODE_E, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        // DEL is handled but removes nothing from the field: it only drops the pending accent, so
        // the next e is typed plain.
        assertEquals("android\u00e9\u00b4e", h.text());
    }
}
