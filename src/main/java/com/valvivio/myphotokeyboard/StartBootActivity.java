/*
 * An activity with no layout, started at boot, that fills the keyboard's word list and loads its
 * settings. onCreate only starts a thread with StartBootRunnable. loadContactWords adds names to
 * the shared Prefs.templateList, and LoadTask calls Prefs.load with the application context.
 */
package com.valvivio.myphotokeyboard;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * Started by MyReceiver at boot ("boot" = true). It shows nothing: a thread adds the contacts'
 * names to the keyboard's word list, then LoadTask reads the saved settings and the activity
 * finishes.
 */
public class StartBootActivity extends Activity {

    // Each contact's display name is added to Prefs.templateList.
    void loadContactWords() {
        // The projection holds only DISPLAY_NAME, so column 0 of each row is that name.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        while (cursor.moveToNext()) {
            // No duplicate check is made, so a name already in the list is added again.
            Prefs.templateList.add(cursor.getString(0));
        }
        cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contacts query and the settings load are kept off the UI thread, because the
        // activity never draws anything while it waits.
        new Thread(new StartBootRunnable(this)).start();
    }

    /**
     * Reads the saved settings off the UI thread, so the keyboard starts with them after a boot.
     */
    class LoadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            Prefs.load(getApplicationContext());
            return null;
        }
    }
}
