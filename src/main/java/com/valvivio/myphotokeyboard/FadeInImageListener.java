/*
 * Fades in each image view once Universal Image Loader finishes loading its bitmap. The owning
 * ThemeAdapter supplies the context the platform fade-in animation is loaded from. The start,
 * failure and cancel callbacks do nothing, so a failed or cancelled load leaves the view without
 * the animation.
 */
package com.valvivio.myphotokeyboard;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FadeInImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ThemeActivity.ThemeAdapter owner;

    FadeInImageListener(ThemeActivity.ThemeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // The adapter's activity supplies the context the animation is loaded from.
        Animation animation = AnimationUtils.loadAnimation(this.owner.activity, android.R.anim.fade_in);
        // Attaching the animation to the view and then starting it makes the image fade in from
        // transparent as soon as the bitmap is shown.
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
