package com.valvivio.myphotokeyboard;

/**
 * Runs loadContactWords and then posts StartBootFinishRunnable to the UI thread, so the finish
 * step starts only after loading returns.
 */
class StartBootRunnable implements Runnable {

    final StartBootActivity activity;

    StartBootRunnable(StartBootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadContactWords();
        activity.runOnUiThread(new StartBootFinishRunnable(this));
    }
}
