/*
 * Switches ChooseImageActivity to portrait on click: it clears the landscape flag, reapplies the
 * layout, paints the portrait indicator white and the landscape one black, and toggles
 * clickability so only the landscape button can be pressed next.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

import com.rey.material.widget.Button;

class PortraitSelectListener implements View.OnClickListener{

	final ChooseImageActivity activity;
	final Button portraitButton, landscapeButton;
	
	PortraitSelectListener(ChooseImageActivity activity, Button portraitButton, Button landscapeButton) {
		this.activity = activity;
		this.portraitButton = portraitButton;
		this.landscapeButton = landscapeButton;
	}

	@Override
	public void onClick(View v) {

		activity.landscape = false;
		activity.applyOrientationLayout(activity.landscape);
		activity.findViewById(R.id.viewPortForImgChoose).setBackgroundColor(activity.getResources().getColor(R.color.white));
		activity.findViewById(R.id.viewLandForImgChoose).setBackgroundColor(activity.getResources().getColor(R.color.Black));
		portraitButton.setClickable(false);
		landscapeButton.setClickable(true);
	}
}
