/*
 * Starts the home activity and the keyboard under Robolectric with native graphics and writes a
 * PNG of each. start drives both, and save lays a view out when needed and draws it into a bitmap.
 * The target/ directory must already exist, or FileOutputStream throws.
 */
package com.valvivio.myphotokeyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, as Android would start it: the launcher's StartActivity, then the keyboard
 * SimpleIME bound to a text field. It saves a screenshot of each under target/. Not a test: it asserts nothing, and
 * the test run leaves it out (its name matches no test pattern); the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup runs the activity through create, start and resume, and visible attaches its
        // window, so the decor view can be drawn.
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        save(home.getWindow().getDecorView(), "target/start-activity.png");
        ImeHarness keyboard = new ImeHarness(EditorInfo.IME_ACTION_NONE);
        // inputView has no window here, so save measures and lays it out itself.
        save(keyboard.ime.inputView, "target/keyboard.png");
    }

    private static void save(View view, String path) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // A view that has never been laid out reports width 0. It is given the screen's width
        // exactly and its natural height, because a 0 by 0 bitmap cannot be created.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The PNG quality argument has no effect on this lossless format. try-with-resources
        // closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
