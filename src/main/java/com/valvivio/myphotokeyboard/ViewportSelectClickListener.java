package com.valvivio.myphotokeyboard;

import android.view.View;

import com.rey.material.widget.Button;

/**
 * Click handler that switches the image chooser to landscape: it sets the flag, applies the
 * layout, recolors the two orientation tabs and leaves only the portrait button clickable.
 */
class ViewportSelectClickListener implements View.OnClickListener {

    final ChooseImageActivity activity;
    final Button portraitButton;
    final Button landscapeButton;

    ViewportSelectClickListener(ChooseImageActivity activity, Button portraitButton, Button landscapeButton) {
        this.activity = activity;
        this.portraitButton = portraitButton;
        this.landscapeButton = landscapeButton;
    }

    @Override
    public void onClick(View view) {
        activity.landscape = true;
        activity.applyOrientationLayout(activity.landscape);
        // The portrait tab gets the Black color and the landscape tab White, marking landscape as
        // the current choice.
        activity.findViewById(R.id.viewPortForImgChoose).setBackgroundColor(activity.getResources().getColor(R.color.Black));
        activity.findViewById(R.id.viewLandForImgChoose).setBackgroundColor(activity.getResources().getColor(R.color.White));
        portraitButton.setClickable(true);
        // Making the landscape button unclickable blocks a repeat click on the choice that is
        // already active.
        landscapeButton.setClickable(false);
    }
}
