package com.valvivio.myphotokeyboard;

import android.database.DataSetObserver;

/**
 * Adapter observer that tells the horizontal list its data changed or became invalid, then clears
 * its touch state and asks for a redraw and a new layout.
 */
class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        HorizontalListView.setDataChanged(view, true);
        HorizontalListView.setDataNotified(view, false);
        view.resetTouchState();
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        HorizontalListView.setDataNotified(view, false);
        view.resetTouchState();
        // Only the invalidated path calls reset, and only the changed path marks the data as
        // changed.
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}
