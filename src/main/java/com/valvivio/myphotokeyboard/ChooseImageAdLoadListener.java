/*
 * Ad listener that, once the ad is closed, has the image chooser go on to launch its image source.
 */
package com.valvivio.myphotokeyboard;

import com.google.android.gms.ads.AdListener;

class ChooseImageAdLoadListener extends AdListener {

    final ChooseImageActivity activity;

    ChooseImageAdLoadListener(ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.launchImageSource();
    }
}
