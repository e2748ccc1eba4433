/*
 * Holds the LanguageActivity whose bannerAdView it reveals once onAdLoaded has run the AdListener
 * default. Until a load succeeds, the banner keeps its layout visibility.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener for the language screen. Only onAdLoaded makes the banner visible.
 */
class LanguageAdListener extends AdListener {

    final LanguageActivity activity;

    LanguageAdListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bannerAdView.setVisibility(View.VISIBLE);
    }
}
