package com.valvivio.myphotokeyboard;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays the platform fade-in animation on an image view once its bitmap arrives; the other three
 * callbacks do nothing.
 */
class FadeInImageListener implements b.b.a.b.f.a_2 {
    final ThemeActivity.ThemeAdapter callbacks;

    FadeInImageListener(ThemeActivity.ThemeAdapter themeActivity) {
        this.callbacks = themeActivity;
    }

    @Override
    public void a(String str, View view) {
    }

    @Override
    public void a(String uri, View view, Bitmap bitmap) {
        // The adapter's themeActivity supplies the context the animation is loaded from.
        Animation animation = AnimationUtils.loadAnimation(this.callbacks.themeActivity, android.R.anim.fade_in);
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    public void a(String str, View view, b.b.a.b.a.b_2 failReason) {
    }

    @Override
    public void b(String str, View view) {
    }
}
