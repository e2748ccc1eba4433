package com.valvivio.myphotokeyboard;

/**
 * UI-thread step after the boot work: starts a new LoadTask with the argument "load", then
 * finishes the boot activity.
 */
class StartBootFinishRunnable implements Runnable {

    final StartBootRunnable owner;

    StartBootFinishRunnable(StartBootRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StartBootActivity activity = owner.activity;
        activity.new LoadTask().execute("load");
        activity.finish();
    }
}
