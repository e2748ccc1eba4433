package com.valvivio.myphotokeyboard;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that calls the theme screen's loadInterstitial whenever the ad is closed and handles
 * no other ad event.
 */
class ThemeActivityAdLoadListener extends AdListener {

    final ThemeActivity activity;

    ThemeActivityAdLoadListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
