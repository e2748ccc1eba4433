package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// Pan / pinch-zoom / rotate touch handler for the crop preview imageView.
class CropImageTouchListener implements View.OnTouchListener {

    final CropActivity activity;

    CropImageTouchListener(CropActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) v;

        // Masking drops the pointer-index bits, so a second finger's down and up arrive as 5
        // (ACTION_POINTER_DOWN) and 6 (ACTION_POINTER_UP).
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            // First finger down: the gesture starts from savedMatrix and the touch point becomes
            // the drag origin. A null matrixValues means no rotation is running.
            case MotionEvent.ACTION_DOWN:
                activity.matrix.set(activity.savedMatrix);
                activity.midPoint.set(motionEvent.getX(), motionEvent.getY());
                activity.mode = activity.defaultMode;
                activity.matrixValues = null;
                break;

            // Second finger down: this records the finger spacing as the scale base, the midpoint
            // as the scale pivot, and the starting angle for rotation.
            case 5:
                activity.savedScale = CropActivity.pinchDistance(motionEvent);
                activity.matrix.set(activity.savedMatrix);
                CropActivity.computeMidpoint(activity.startPoint, motionEvent);
                activity.mode = activity.maxMode;
                activity.matrixValues = new float[4];
                activity.matrixValues[0] = motionEvent.getX(0);
                activity.matrixValues[1] = motionEvent.getX(1);
                activity.matrixValues[2] = motionEvent.getY(0);
                activity.matrixValues[3] = motionEvent.getY(1);
                activity.rotation = CropActivity.angleBetween(motionEvent);
                break;

            // Lifting any finger ends the pinch. In altMode, later moves fall through to the plain
            // drag branch, from the pinched image and the finger left down.
            case MotionEvent.ACTION_UP:
            case 6:
                activity.mode = activity.altMode;
                activity.matrixValues = null;
                activity.matrix.set(activity.savedMatrix);
                int left = motionEvent.getPointerCount() > 1 && motionEvent.getActionIndex() == 0 ? 1 : 0;
                activity.midPoint.set(motionEvent.getX(left), motionEvent.getY(left));
                break;

            // Every move rebuilds savedMatrix from matrix, so each event applies the total offset
            // since touch-down rather than adding to the previous one.
            case MotionEvent.ACTION_MOVE:
                if (activity.mode == activity.defaultMode) {
                    activity.savedMatrix.set(activity.matrix);
                    activity.savedMatrix.postTranslate(motionEvent.getX() - activity.midPoint.x, motionEvent.getY() - activity.midPoint.y);
                } else if (activity.mode != activity.maxMode || motionEvent.getPointerCount() != 2) {
                    activity.savedMatrix.set(activity.matrix);
                    activity.savedMatrix.postTranslate(motionEvent.getX() - activity.midPoint.x, motionEvent.getY() - activity.midPoint.y);
                } else {
                    boolean rotated = false;
                    try {
                        float pinchDistance = CropActivity.pinchDistance(motionEvent);
                        activity.savedMatrix.set(activity.matrix);

                        // Spacings of 10 or less are skipped, which keeps the factor from
                        // collapsing. For example, a base of 200 and a current spacing of 300 give
                        // a scale of 1.5.
                        if (pinchDistance > 10.0f) {
                            try {
                                float scaleFactor = pinchDistance / activity.savedScale;
                                activity.savedMatrix.postScale(scaleFactor, scaleFactor, activity.startPoint.x, activity.startPoint.y);
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }

                        if (activity.matrixValues != null) {
                            try {
                                // Rotation is the angle change since the second finger landed,
                                // applied about the view centre using integer halves of the
                                // measured size.
                                activity.startRotation = CropActivity.angleBetween(motionEvent);
                                activity.savedMatrix.postRotate(activity.startRotation - activity.rotation, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                                rotated = true;
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }

                    // Without a completed rotation the gesture falls back to a plain drag.
                    if (!rotated) {
                        activity.savedMatrix.set(activity.matrix);
                        activity.savedMatrix.postTranslate(motionEvent.getX() - activity.midPoint.x, motionEvent.getY() - activity.midPoint.y);
                    }
                }
                break;
        }

        // The view always shows savedMatrix. Returning true keeps the rest of the gesture coming
        // to this listener.
        imageView.setImageMatrix(activity.savedMatrix);
        return true;
    }
}
