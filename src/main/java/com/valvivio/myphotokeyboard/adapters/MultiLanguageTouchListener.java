/*
 * Passes every touch on a multi-language row's checkbox to that row's name view, so taps on the
 * box are handled as taps on the name.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.MotionEvent;
import android.view.View;

class MultiLanguageTouchListener implements View.OnTouchListener {
    final LanguageListAdapter adapter;
    final LanguageListAdapter.MultiLanguageViewHolder holder;

    MultiLanguageTouchListener(LanguageListAdapter languageListAdapter, LanguageListAdapter.MultiLanguageViewHolder viewHolder) {
        this.adapter = languageListAdapter;
        this.holder = viewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.holder.name.onTouchEvent(event);
        // Returning true consumes the touch, so the checkbox does not toggle or click on its own.
        return true;
    }
}
