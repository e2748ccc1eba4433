package com.valvivio.myphotokeyboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class FontActivityAdListener extends AdListener {

    final FontActivity activity;

    FontActivityAdListener(FontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    /**
     * Only onAdLoaded shows the banner. Load failures are just passed to the superclass.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
