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

            // First finger down: the gesture starts from shownMatrix and the touch point becomes
            // the drag origin. A null pinchFingers means no rotation is running.
            case MotionEvent.ACTION_DOWN:
                activity.startMatrix.set(activity.shownMatrix);
                activity.dragStart.set(motionEvent.getX(), motionEvent.getY());
                activity.mode = activity.dragMode;
                activity.pinchFingers = null;
                break;

            // Second finger down: this records the finger spacing as the scale base, the midpoint
            // as the scale pivot, and the starting angle for rotation.
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.startSpacing = CropActivity.pinchDistance(motionEvent);
                activity.startMatrix.set(activity.shownMatrix);
                CropActivity.computeMidpoint(activity.pinchMidpoint, motionEvent);
                activity.mode = activity.pinchMode;
                activity.pinchFingers = new float[4];
                activity.pinchFingers[0] = motionEvent.getX(0);
                activity.pinchFingers[1] = motionEvent.getX(1);
                activity.pinchFingers[2] = motionEvent.getY(0);
                activity.pinchFingers[3] = motionEvent.getY(1);
                activity.startAngle = CropActivity.angleBetween(motionEvent);
                break;

            // Lifting any finger ends the pinch. In idleMode, later moves fall through to the plain
            // drag branch, from the pinched image and the finger left down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                activity.mode = activity.idleMode;
                activity.pinchFingers = null;
                activity.startMatrix.set(activity.shownMatrix);
                int remaining = motionEvent.getPointerCount() > 1 && motionEvent.getActionIndex() == 0 ? 1 : 0;
                activity.dragStart.set(motionEvent.getX(remaining), motionEvent.getY(remaining));
                break;

            // Every move rebuilds shownMatrix from startMatrix, so each event applies the total offset
            // since touch-down rather than adding to the previous one.
            case MotionEvent.ACTION_MOVE:
                if (activity.mode == activity.dragMode) {
                    activity.shownMatrix.set(activity.startMatrix);
                    activity.shownMatrix.postTranslate(motionEvent.getX() - activity.dragStart.x, motionEvent.getY() - activity.dragStart.y);
                } else if (activity.mode != activity.pinchMode || motionEvent.getPointerCount() != 2) {
                    activity.shownMatrix.set(activity.startMatrix);
                    activity.shownMatrix.postTranslate(motionEvent.getX() - activity.dragStart.x, motionEvent.getY() - activity.dragStart.y);
                } else {
                    boolean rotated = false;
                    try {
                        float pinchDistance = CropActivity.pinchDistance(motionEvent);
                        activity.shownMatrix.set(activity.startMatrix);

                        // Spacings of 10 or less are skipped, which keeps the factor from
                        // collapsing. For example, a base of 200 and a current spacing of 300 give
                        // a scale of 1.5.
                        if (pinchDistance > 10.0f) {
                            try {
                                float scaleFactor = pinchDistance / activity.startSpacing;
                                activity.shownMatrix.postScale(scaleFactor, scaleFactor, activity.pinchMidpoint.x, activity.pinchMidpoint.y);
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }

                        if (activity.pinchFingers != null) {
                            try {
                                // Rotation is the angle change since the second finger landed,
                                // applied about the view centre using integer halves of the
                                // measured size.
                                activity.currentAngle = CropActivity.angleBetween(motionEvent);
                                activity.shownMatrix.postRotate(activity.currentAngle - activity.startAngle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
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
                        activity.shownMatrix.set(activity.startMatrix);
                        activity.shownMatrix.postTranslate(motionEvent.getX() - activity.dragStart.x, motionEvent.getY() - activity.dragStart.y);
                    }
                }
                break;
        }

        // The view always shows shownMatrix. Returning true keeps the rest of the gesture coming
        // to this listener.
        imageView.setImageMatrix(activity.shownMatrix);
        return true;
    }
}
