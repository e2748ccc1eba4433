package com.valvivio.myphotokeyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands every event to the list's gesture detector and returns its result, so
 * that detector decides whether the event is consumed.
 */
class HorizontalListViewTouchListener implements View.OnTouchListener {

    final HorizontalListView view;

    HorizontalListViewTouchListener(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.gestureDetector.onTouchEvent(event);
    }
}
