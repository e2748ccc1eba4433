package com.valvivio.myphotokeyboard;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checking starts recognition and the progress bar, and unchecking stops it and clears panelOpen. The
 * two branches pass opposite values to setSpeechStopped.
 */
class SpeechToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final SimpleIME ime;

	SpeechToggleListener(SimpleIME ime)
	{
		this.ime = ime;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		
		if(isChecked)
		{
			ime.speakLabel.setText("Listening...");
			SimpleIME.setSpeechStopped(ime, false);
			ime.speechLevelBar.setVisibility(View.VISIBLE);
			ime.speechLevelBar.setIndeterminate(true);
			ime.speechRecognizer.startListening(ime.recognizerIntent);
			ime.speechToggle.setBackgroundResource(R.drawable.speak_presed);
		}
		else{
			ime.panelOpen = false;
			ime.speakLabel.setText("Please Wait");
			SimpleIME.setSpeechStopped(ime, true);
			ime.speechLevelBar.setIndeterminate(false);
			ime.speechLevelBar.setVisibility(View.INVISIBLE);
			ime.speechRecognizer.stopListening();
			ime.speechToggle.setBackgroundResource(R.drawable.speak_unpresed);
		}
	
	}
}
