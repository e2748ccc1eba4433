package com.valvivio.myphotokeyboard;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-loading listener for the theme adapter that fades each image view in once its bitmap has
 * loaded; the start, failure and cancel callbacks do nothing.
 */
class FadeInImageLoadListener implements ImageLoadingListener {

    final ThemeActivity.ThemeAdapter owner;

    FadeInImageLoadListener(ThemeActivity.ThemeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The fade uses the platform fade-in resource, loaded with the adapter's activity as
        // context.
        Animation anim = AnimationUtils.loadAnimation(owner.activity, android.R.anim.fade_in);
        // setAnimation and then start run the fade on the view that received the image.
        view.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
