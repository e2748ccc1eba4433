package com.valvivio.myphotokeyboard;

/**
 * Runnable that only asks the horizontal list to lay itself out again when it runs.
 */
class HorizontalListViewLayoutRunnable implements Runnable {

    final HorizontalListView view;

    HorizontalListViewLayoutRunnable(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
