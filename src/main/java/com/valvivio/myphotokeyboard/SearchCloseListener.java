/*
 * Closes the search screen through its own onBackPressed, so Done and the back key leave
 * SearchActivity in the same way.
 */
package com.valvivio.myphotokeyboard;

import android.view.View;

/**
 * Done closes the search window the same way back does.
 */
class SearchCloseListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
