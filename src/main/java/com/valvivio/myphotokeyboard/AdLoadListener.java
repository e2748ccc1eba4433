package com.valvivio.myphotokeyboard;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final KeypadSettingActivity activity;

    AdLoadListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.activity.bannerAdView.setVisibility(0);
    }
}
