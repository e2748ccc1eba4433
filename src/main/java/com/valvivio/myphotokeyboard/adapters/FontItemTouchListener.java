/*
 * Passes every touch on a font row's checkbox to that row's name TextView, so a tap on the box is
 * handled as a tap on the name.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.MotionEvent;
import android.view.View;

class FontItemTouchListener implements View.OnTouchListener {
    final FontStyleAdapter adapter;
    final FontStyleAdapter.FontViewHolder holder;

    FontItemTouchListener(FontStyleAdapter adapter, FontStyleAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.holder.name.onTouchEvent(event);
        // Returning true keeps the checkbox from processing the touch itself, so its own click
        // listener is not fired by touches and the name's FontClickListener runs instead.
        return true;
    }
}
