package com.valvivio.myphotokeyboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener for the image chooser. Only onAdLoaded makes the banner visible.
 */
class ChooseImageAdListener extends AdListener {

    final ChooseImageActivity activity;

    ChooseImageAdListener(ChooseImageActivity activity) {
        this.activity = activity;
    }

    /**
     * A load failure is only passed to the superclass, and the banner's visibility is not changed.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bannerAd.setVisibility(View.VISIBLE);
    }
}
