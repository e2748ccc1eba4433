/*
 * Tests the photo path, the daily reminder and the start after boot through real activities,
 * services and a receiver. A photo is chosen in ChooseImageActivity (gallery request 98, camera
 * request 99), handed to CropActivity (request 7), moved there with synthetic touches and saved as
 * a PNG in the app's files directory. The cropper's result is then fed back to the chooser for its
 * preview, and a new ImeHarness shows the same image. The reminder tests read the scheduled alarms
 * through the alarm shadow and the saved "tomorrowMili" value. setUp clears preferences and
 * reloads Prefs so its static fields hold defaults, and resets Prefs.customImageSelected.
 */
package com.valvivio.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The photo from gallery or camera through CropActivity to the keyboard, the reminder, the boot start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAndReminderTest {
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

    /** One touch event with a pointer at each (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // Values come in (x, y) pairs; integer division drops an unpaired last value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so pointer 1 is the one named by the pointer index
            // in POINTER_DOWN and POINTER_UP.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with x and y precision 1 and every other field 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private ChooseImageActivity chooser(Intent intent) {
        return Robolectric.buildActivity(ChooseImageActivity.class, intent).setup().get();
    }

    /** The CropActivity the chooser started (request 7), for the orientation given. */
    private CropActivity cropper(ChooseImageActivity chooser, boolean landscape) {
        IntentForResult next = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(7, next.requestCode);
        // The default is the opposite of the expected value, so a missing "flg" extra fails the
        // check.
        assertEquals(landscape, next.intent.getBooleanExtra("flg", !landscape));
        return Robolectric.buildActivity(CropActivity.class, next.intent).setup().get();
    }

    private Bitmap saved(String name) {
        // Decodes the PNG the cropper wrote; BitmapFactory returns null when the file is missing
        // or unreadable.
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), name).getAbsolutePath());
    }

    private static boolean is(int colour, int pixel) {
        // Requires an opaque pixel whose red and blue are within 60 of the colour's; green is not
        // compared. The tolerance absorbs the JPEG rounding of the camera photo.
        return Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(colour)) < 60
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60;
    }

    @Test
    public void galleryPhotoIsCroppedSavedPreviewedAndShownByTheKeyboard() {
        ChooseImageActivity chooser = chooser(new Intent().putExtra("NotificationFlg", false));
        chooser.findViewById(R.id.btnGalleryForImageChooseAct).performClick();
        IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick goes out as ACTION_PICK and comes back as a media store URI with id 7.
        assertEquals(98, pick.requestCode);
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The photo (Robolectric's MediaStore gives a plain one) starts at the frame's width;
        // dragged 200 px to the left it leaves the frame's right part empty.
        CropActivity cropper = cropper(chooser, false);
        View image = cropper.findViewById(R.id.ivImageForCrop);
        // One finger moves from x 250 to x 50 in two steps, 200 px to the left in all.
        touch(image, MotionEvent.ACTION_DOWN, 250, 100);
        touch(image, MotionEvent.ACTION_MOVE, 150, 100);
        touch(image, MotionEvent.ACTION_MOVE, 50, 100);
        touch(image, MotionEvent.ACTION_UP, 50, 100);
        cropper.findViewById(R.id.btnSaveForCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
        Bitmap portrait = saved("keyboard_image.png");
        // The saved image always has the crop frame's size, whatever the photo's own size.
        assertEquals(cropper.cropFrame.getWidth() + "x" + cropper.cropFrame.getHeight(), portrait.getWidth() + "x" + portrait.getHeight());
        // x 50 falls inside the photo after the drag; x 200 is in the part the drag left empty, so
        // it is fully transparent.
        int photo = portrait.getPixel(50, 100);
        assertEquals(255, Color.alpha(photo));
        assertEquals(0, Color.alpha(portrait.getPixel(200, 100)));

        // The cropper's result intent is returned to the chooser as its crop result, which updates
        // the chooser's preview.
        shadowOf(chooser).receiveResult(new Intent(context, CropActivity.class), Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Bitmap preview = ((BitmapDrawable) chooser.imagePreview.getDrawable()).getBitmap();
        // Built after the save, so the keyboard's background comes from the file just written.
        ImeHarness h = new ImeHarness(EditorInfo.IME_ACTION_DONE);
        Bitmap shown = ((BitmapDrawable) h.ime.inputView.findViewById(R.id.contents).getBackground()).getBitmap();
        for (Bitmap b : new Bitmap[] {preview, shown}) {
            // The preview and the keyboard both show the saved pixels: the same colour at x 50 and
            // transparency at x 200.
            assertEquals(photo, b.getPixel(50, 100));
            assertEquals(0, Color.alpha(b.getPixel(200, 100)));
        }
    }

    /** The contacts the boot screen reads its words from, and a media store that scans nothing. */
    public static class Providers extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"Anna Smith"});
            return cursor;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void cameraPhotoIsPinchZoomedRotatedAndSavedForLandscape() throws Exception {
        // Android hands the camera's output file to the media store first.
        Robolectric.buildContentProvider(Providers.class).create(MediaStore.AUTHORITY);
        ChooseImageActivity chooser = chooser(new Intent().putExtra("NotificationFlg", false));
        // Landscape is picked before the camera, so the cropper is expected with flg true and the
        // landscape file is written.
        chooser.findViewById(R.id.btnLandscapeForImgChoose).performClick();
        chooser.findViewById(R.id.btnCameraForImageChooseAct).performClick();
        IntentForResult camera = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(99, camera.requestCode);
        ChooseImageActivity.tempPhotoFile.delete(); // the camera gave OK but no photo: nothing to crop
        shadowOf(chooser).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // No cropper is started when the temp file is missing.
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());
        // The camera's photo: 400x300, red on the left half, blue on the right.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(200, 0, 400, 300);
        // The clip limits the blue fill to the right half, x 200 to 400.
        canvas.drawColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(ChooseImageActivity.tempPhotoFile);
        // Even at quality 100 JPEG is lossy, so colours are checked with is() rather than compared
        // exactly.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // The file now exists, so the same OK result starts the cropper.
        shadowOf(chooser).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Two fingers 100 px apart on a level line end 200 px apart on an upright one: twice the
        // size about (160, 75), turned a quarter back. The red half is then at the bottom, and the
        // photo reaches x 10 (without the zoom it would start at x 85); the drag after it, to x 40.
        CropActivity cropper = cropper(chooser, true);
        View image = cropper.findViewById(R.id.ivImageForCrop);
        touch(image, MotionEvent.ACTION_DOWN, 110, 75);
        // The second finger goes down at (210, 75), 100 px right of the first; the pointer index 1
        // is packed into the action's upper bits.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 75, 210, 75);
        // The fingers end at (160, 175) and (160, -25): midpoint (160, 75), distance 200 px, now
        // vertical. That gives the doubling and the quarter turn.
        touch(image, MotionEvent.ACTION_MOVE, 160, 175, 160, -25);
        // Finger 1 lifts; finger 0 stays down and keeps dragging alone.
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 175, 160, -25);
        touch(image, MotionEvent.ACTION_MOVE, 190, 175); // the finger left drags on 30 px right
        touch(image, MotionEvent.ACTION_UP, 190, 175);
        cropper.findViewById(R.id.btnSaveForCrop).performClick();
        Bitmap landscape = saved("keyboard_image_land.png");
        // The landscape image takes the crop frame's height.
        assertEquals(cropper.cropFrame.getHeight(), landscape.getHeight());
        // The photo's left edge sits at x 40 after the drag: x 35 is transparent, while at x 40
        // the top is blue and the lower part red.
        assertEquals(0, Color.alpha(landscape.getPixel(35, 10)));
        assertTrue(is(Color.BLUE, landscape.getPixel(40, 10)));
        assertTrue(is(Color.RED, landscape.getPixel(40, 140)));
        shadowOf(chooser).receiveResult(new Intent(context, CropActivity.class), Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The preview now shows the landscape image, and no further activity was started.
        assertEquals(landscape.getHeight(), ((BitmapDrawable) chooser.imagePreview.getDrawable()).getBitmap().getHeight());
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());

        // The chooser previews each orientation's photo: none yet for portrait, the new one for landscape.
        chooser.findViewById(R.id.btnPotraitForImgChoose).performClick();
        // Portrait has no saved photo, so its drawable holds a null bitmap.
        assertNull(((BitmapDrawable) chooser.imagePreview.getDrawable()).getBitmap());
        chooser.findViewById(R.id.btnLandscapeForImgChoose).performClick();
        assertEquals(landscape.getHeight(), ((BitmapDrawable) chooser.imagePreview.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void reminderIsPostedAndRearmedAndItsTapLeadsBackHome() {
        // Creating the service alone both posts the reminder and schedules the next run.
        Robolectric.buildService(ShowNotification.class).create();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Prefs.notificationId);
        assertEquals(context.getString(R.string.photosetNotificationText), shadowOf(notification).getContentText());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // The next alarm starts ShowNotification again at Prefs.notificationInterval, and its
        // trigger time matches the saved "tomorrowMili" within a second.
        assertEquals(".ShowNotification", shadowOf(next.operation).getSavedIntent().getComponent().getShortClassName());
        assertEquals(Prefs.notificationInterval, next.interval);
        assertTrue(Math.abs(prefs.getLong("tomorrowMili", 0) - next.triggerAtTime) < 1000);

        // The tap opens the chooser; its back re-arms the reminder daily at the set hour and goes home.
        ChooseImageActivity chooser = chooser(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(chooser.fromNotification);
        chooser.onBackPressed();
        assertEquals(".StartActivity", shadowOf(chooser).getNextStartedActivity().getComponent().getShortClassName());
        // Back also sets RESULT_OK, besides opening StartActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        next = alarms.getNextScheduledAlarm();
        // After the tap the reminder repeats daily, at Prefs.notifyHour and always in the future.
        assertEquals(AlarmManager.INTERVAL_DAY, next.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.triggerAtTime);
        assertEquals(Prefs.notifyHour, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(next.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void bootStartsTheBootScreenWhichLoadsAndFinishes() {
        Robolectric.buildContentProvider(Providers.class).create(ContactsContract.AUTHORITY);
        // Theme 4 is saved but not loaded; the boot screen must read it into Prefs.themeIndex.
        prefs.edit().putInt("theme_no", 4).commit();
        // Removed first, so its return below shows the boot screen added it back from the contacts
        // query.
        Prefs.templateList.remove("Anna Smith");
        new MyReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(".StartBootActivity", started.getComponent().getShortClassName());
        // The receiver marks the start with a true "boot" extra.
        assertTrue(started.getBooleanExtra("boot", false));
        StartBootActivity boot = Robolectric.buildActivity(StartBootActivity.class, started).setup().get();
        // The boot screen does not finish at once, so the test polls the main looper until it has
        // finished and the theme is loaded.
        ScreensTest.waitFor(() -> boot.isFinishing() && Prefs.themeIndex == 4);
        assertTrue(Prefs.templateList.remove("Anna Smith"));
    }
}
