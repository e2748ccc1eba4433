package com.valvivio.myphotokeyboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener for the theme screen. Only onAdLoaded makes the banner visible.
 */
class ThemeActivityAdListener extends AdListener {

    final ThemeActivity activity;

    ThemeActivityAdListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A load failure is only passed to the superclass, and visibility stays as it was.
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bannerAd.setVisibility(View.VISIBLE);
    }
}
