/*
 * Shows the activity's banner ad view once an ad finishes loading; a failed load only passes to
 * the base class, so the banner's visibility is left unchanged.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final KeypadSettingActivity activity;

    AdLoadListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The banner is made visible only here, so it shows only after an ad has actually loaded.
        this.activity.bannerAdView.setVisibility(View.VISIBLE);
    }
}
