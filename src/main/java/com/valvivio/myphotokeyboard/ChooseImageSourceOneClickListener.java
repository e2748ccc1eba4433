/*
 * Click handler that sets the chooser's sourceType to 1 before calling showAdThenLaunch, so the
 * value is in place when that call runs.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class ChooseImageSourceOneClickListener implements View.OnClickListener {

    final ChooseImageActivity activity;

    ChooseImageSourceOneClickListener(ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sourceType = 1;
        activity.showAdThenLaunch();
    }
}
