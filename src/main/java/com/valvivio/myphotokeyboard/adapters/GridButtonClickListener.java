package com.valvivio.myphotokeyboard.adapters;

import android.view.View;

import com.valvivio.myphotokeyboard.SimpleIME;

class GridButtonClickListener implements View.OnClickListener {
    final ButtonGridAdapter adapter;
    final int position;

    GridButtonClickListener(ButtonGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is passed straight to showLayoutByIndex as the layout index; inputService must be a
     * SimpleIME.
     */
    @Override
    public void onClick(View view) {
        ((SimpleIME) SimpleIME.inputService).showLayoutByIndex(this.position);
    }
}
