/*
 * Click handler that sets the chooser's sourceType to 2 before calling showAdThenLaunch, so the
 * value is in place when that call runs.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

class ChooseImageSourceTwoClickListener implements View.OnClickListener {

    final ChooseImageActivity activity;

    ChooseImageSourceTwoClickListener(ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sourceType = 2;
        activity.showAdThenLaunch();
    }
}
