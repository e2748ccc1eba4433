/*
 * Lets the user frame a photo for the keyboard background. onCreate decodes the temp photo at
 * reduced size, sets the frame to the portrait or landscape keyboard height and shows the photo
 * scaled to the screen width. While the user drags, pinches and turns, CropImageTouchListener
 * reads and updates the shared matrices, points, mode and angle fields here. onClick renders the
 * photo through shownMatrix into a bitmap the frame's size, writes it to internal storage and
 * finishes with RESULT_OK.
 */
package com.valvivio.myphotokeyboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crop screen for the photo ChooseImageActivity left in tempPhotoFile. The frame has the
 * keyboard's size; the photo is dragged, pinch-zoomed and rotated in it by
 * CropImageTouchListener, and Save writes what the frame shows as the keyboard's background.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    // The matrix the gesture started from, and the one on screen (set on every touch event).
    Matrix startMatrix = new Matrix();
    Matrix shownMatrix = new Matrix();
    // Drag origin, and the pinch midpoint used as the scale pivot.
    PointF dragStart = new PointF();
    PointF pinchMidpoint = new PointF();
    // idleMode: no gesture, dragMode: drag with one finger, pinchMode: pinch with two.
    final int idleMode = 0;
    final int dragMode = 1;
    final int pinchMode = 2;
    int mode = idleMode;
    // The two fingers' x0, x1, y0, y1 while a pinch runs, else null.
    float[] pinchFingers = null;
    // Finger spacing when the pinch started, and the angles at its start and now.
    float startSpacing = 1.0f;
    float startAngle = 0.0f;
    float currentAngle = 0.0f;
    // true crops for the landscape keyboard ("flg" extra).
    boolean landscape;
    Bitmap photo;
    RelativeLayout cropFrame;
    ImageView cropImage;

    // Spacing between the first two pointers, in px.
    static float pinchDistance(MotionEvent event) {
        // Pythagoras on the x and y offsets: pointers at (0, 0) and (30, 40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Sets point to the midpoint between the first two pointers.
    static void computeMidpoint(PointF point, MotionEvent event) {
        // A plain average of the two pointers: (100, 200) and (300, 400) give (200, 300).
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    // Angle of the line through the first two pointers, in degrees.
    static float angleBetween(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        // atan2 gives -180 to 180 degrees, with y growing downward as on screen. Pointers at (0,
        // 0) and (10, 10) give atan2(-10, -10), which is -135.
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropactivity);
        landscape = getIntent().getBooleanExtra("flg", false);

        cropFrame = (RelativeLayout) findViewById(R.id.rlFrameForCrop);
        // Only the height is changed; the width stays as the layout sets it.
        cropFrame.getLayoutParams().height = (int) getResources().getDimension(landscape ? R.dimen.land_keyboard_height : R.dimen.keyboard_height);

        // Decoded at most about screen size, as ChooseImageActivity does.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ChooseImageActivity.tempPhotoFile.getAbsolutePath(), options);
        // A bounds-only pass comes first so the sample size can be chosen from outWidth and
        // outHeight before the real decode; 100 px is taken off the screen height.
        options.inSampleSize = Prefs.calculateInSampleSize(options, Prefs.screenWidth, Prefs.screenHeight - 100);
        options.inJustDecodeBounds = false;
        photo = BitmapFactory.decodeFile(ChooseImageActivity.tempPhotoFile.getAbsolutePath(), options);

        cropImage = (ImageView) findViewById(R.id.ivImageForCrop);
        cropImage.setScaleType(ImageView.ScaleType.MATRIX);
        cropImage.setImageBitmap(photo);
        // The photo starts scaled to the frame's width, from its top-left corner.
        float scale = (float) getResources().getDisplayMetrics().widthPixels / photo.getWidth();
        shownMatrix.setScale(scale, scale);
        // startMatrix gets a copy so the first gesture starts from what is shown.
        startMatrix.set(shownMatrix);
        cropImage.setImageMatrix(shownMatrix);
        cropImage.setOnTouchListener(new CropImageTouchListener(this));

        findViewById(R.id.btnSaveForCrop).setOnClickListener(this);
    }

    // Save: draws the photo through the matrix on screen into a frame-sized bitmap and writes it
    // as keyboard_image.png, or keyboard_image_land.png for landscape, then returns RESULT_OK.
    @Override
    public void onClick(View view) {
        // The bitmap is sized from the laid-out frame, so a landscape crop has the landscape
        // keyboard's height.
        Bitmap cropped = Bitmap.createBitmap(cropFrame.getWidth(), cropFrame.getHeight(), Bitmap.Config.ARGB_8888);
        // This is the same matrix the ImageView uses, so the canvas gets the photo at the offset,
        // zoom and rotation on screen. FILTER_BITMAP_FLAG smooths the scaled pixels.
        new Canvas(cropped).drawBitmap(photo, shownMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            FileOutputStream out = new FileOutputStream(new File(getFilesDir(), landscape ? "keyboard_image_land.png" : "keyboard_image.png"));
            // PNG is lossless, so the quality argument 100 has no effect.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The user's photo now stands in for the themes' backgrounds.
            Prefs.customImageSelected = true;
        } catch (Exception e) {
            // A failed write is only logged and leaves customImageSelected unchanged; the result
            // below is RESULT_OK either way.
            e.printStackTrace();
        }
        // ChooseImageActivity reads the returned intent, so it must not be null.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
