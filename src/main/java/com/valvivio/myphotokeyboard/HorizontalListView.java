/*
 * Builds one child per adapter item, measures each one, and places them left to right, shifted by
 * the scroll offset nextX. Drags change nextX directly and flings drive the Scroller; both request
 * a layout. onLayout clamps nextX to 0..maxX and keeps posting delayedLayout while a fling runs. A
 * new adapter or changed data makes the next layout drop and rebuild every child, and taps reach
 * the item click listener by child index.
 */
package com.valvivio.myphotokeyboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views side by side and scrolls them sideways by drag and fling.
 * Every touch goes to gestureDetector (HorizontalListViewTouchListener); adapter changes come in
 * through HorizontalListViewDataObserver, and a running fling lays out again through
 * HorizontalListViewLayoutRunnable.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    GestureDetector gestureDetector;
    Scroller scroller;
    DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
    Runnable delayedLayout = new HorizontalListViewLayoutRunnable(this);
    // The adapter's data changed, so the children are rebuilt at the next layout.
    boolean dataChanged = false;
    // The owner has been told that the list ran short of data; new data clears it.
    boolean dataNotified = false;
    // Scroll offset in px, and its upper bound once the children are measured.
    int nextX = 0;
    int maxX = Integer.MAX_VALUE;
    View pressedChild;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    static void setDataChanged(HorizontalListView view, boolean changed) {
        view.dataChanged = changed;
    }

    static void setDataNotified(HorizontalListView view, boolean notified) {
        view.dataNotified = notified;
    }

    // Un-presses the child a touch went down on.
    void resetTouchState() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    // Drops every child and scrolls back to the start.
    void reset() {
        // Stopping the fling first keeps onLayout from copying a stale scroller position into
        // nextX.
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        nextX = 0;
        // maxX stays unbounded until the next onLayout measures the children.
        maxX = Integer.MAX_VALUE;
    }

    // Index of the child under (x, y), or -1.
    private int childIndexAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            // The old adapter is unhooked, so its data changes no longer reach this list.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    // Selection is not kept: a tap reports the item through performItemClick instead.
    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Changed data drops every child, so the block below rebuilds them all.
            removeAllViewsInLayout();
            dataChanged = false;
        }
        if (getChildCount() == 0) {
            // No views are reused: every adapter position gets a fresh view with no convertView,
            // and all items stay attached even when they are off screen.
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A child without layout params gets wrap-content width and full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Passing true adds the child without asking for another layout while this one
                // runs.
                addViewInLayout(child, -1, params, true);
                // AT_MOST lets each child be as wide and as tall as it wants, up to the list's own
                // size.
                child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            }
        }
        // computeScrollOffset advances a running fling to the current time and returns false once
        // it is done, so an offset set by a drag is kept.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        // Three children 300 px wide in a 400 px list give a maxX of 500. If the children all fit,
        // maxX is 0 and the list cannot scroll.
        maxX = Math.max(totalWidth - getWidth(), 0);
        if (nextX > maxX) {
            nextX = maxX;
            // Reaching an edge ends the fling, which also stops the chain of posted layouts.
            scroller.forceFinished(true);
        }
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        // Children are placed from -nextX: with nextX at 150, a 300 px first child spans -150 to
        // 150.
        int childLeft = -nextX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        if (!scroller.isFinished()) {
            // Each posted run lays out again and advances the fling one more step, until the
            // scroller finishes.
            post(delayedLayout);
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch down halts any fling and presses the child under the finger.
            scroller.forceFinished(true);
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
            }
            // Returning true from onDown lets the detector go on to report scrolls, flings and
            // taps for this gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            resetTouchState();
            // distanceX is the previous x minus the current x. Moving the finger 20 px left adds
            // 20 to nextX and reveals content further right; onLayout clamps the result.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            resetTouchState();
            // The velocity is negated because a leftward fling has negative velocity but must
            // increase nextX. The fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            resetTouchState();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                // The child index equals the adapter position, because children are added in
                // adapter order from position 0.
                performItemClick(getChildAt(index), index, adapter.getItemId(index));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press only releases the pressed child; no long click is reported.
            resetTouchState();
        }
    }
}
