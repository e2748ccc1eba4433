/*
 * A row's click listener that holds the row's template text and passes it to
 * SimpleIME.commitTemplate when tapped.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.View;

import com.valvivio.myphotokeyboard.SimpleIME;

/**
 * Commits the tapped template in place of the typed word. SimpleIME.inputService must be a live
 * SimpleIME.
 */
class TemplateClickListener implements View.OnClickListener {
    final String template;

    TemplateClickListener(String template) {
        this.template = template;
    }

    @Override
    public void onClick(View view) {
        ((SimpleIME) SimpleIME.inputService).commitTemplate(this.template);
    }
}
