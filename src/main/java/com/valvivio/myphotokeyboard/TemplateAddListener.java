/*
 * Saves the field's whole text as a new template and shows the template list again. The text comes
 * from the current input connection, and the view changes go to the SimpleIME that was passed in.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * Add button of the template panel: the field's text becomes a new template, and the template list
 * shows again in place of the no-results view.
 */
class TemplateAddListener implements View.OnClickListener {
	final SimpleIME ime;

	TemplateAddListener(SimpleIME ime) {
		this.ime = ime;
	}

	@Override
	public void onClick(View v) {
		// getExtractedText with a default request returns the field's full text, not just the word
		// being typed, and that full text becomes the template.
		Prefs.templateList.add(ime.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString());
		// The no-results view is hidden before showTemplates runs, so the list appears in its
		// place.
		ime.noResultsView.setVisibility(View.GONE);
		ime.showTemplates();
		ime.templateListView.setVisibility(View.VISIBLE);
	}
}
