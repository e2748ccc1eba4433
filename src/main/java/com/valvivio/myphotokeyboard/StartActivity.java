/*
 * The app's home screen: a toolbar, a navigation drawer, a banner ad and buttons that open the
 * keyboard's other screens. Option buttons hand this activity to their listeners, which call
 * showInterstitialOrContinue; that method either opens the screen of pendingAction through
 * handlePendingAction at once or shows the loaded interstitial first. onCreate must set prefs and
 * prefsEditor before armFirstReminder and must create interstitialAd before loadInterstitialAd,
 * because both methods use those fields without a null check. The drawer and the options menu
 * share share, more-apps and rate actions.
 */
package com.valvivio.myphotokeyboard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen. Each option stores its number in pendingAction and asks the interstitial first;
 * handlePendingAction then opens the chosen screen, either at once or when the ad is closed.
 */
public class StartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // 1 enable-keyboard settings, 2 themes, 3 photo, 4 settings, 6 languages.
    int pendingAction = 0;
    /**
     * Kept as a field so the banner view found in onCreate stays reachable; it is loaded once, in
     * onCreate.
     */
    AdView bannerAd;
    /**
     * The app's default shared preferences; armFirstReminder reads "tomorrowMili" from them and
     * writes it back through prefsEditor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Null until onCreate creates it, which is why showInterstitialOrContinue checks for null
     * before asking isLoaded.
     */
    private InterstitialAd interstitialAd;

    /**
     * Gives a drawer item's title the app typeface and draws it at 1.2 times its normal text size.
     * The spanned copy replaces the plain title.
     */
    private void applyMenuFont(MenuItem menuItem) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        // Both spans cover the whole title.
        spannableString.setSpan(new CustomTypefaceSpan("", AppConstants.typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    /**
     * Starts an ad request only when none is in flight and none is loaded, so repeated calls never
     * stack requests or throw away an ad that is ready.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // Arms the first reminder: ShowNotification runs one notificationInterval from now and
    // re-arms itself after that. "tomorrowMili" holds the next run, so nothing is armed while a
    // run is still ahead; a time in the past means the alarm was lost, for example by a reboot.
    private void armFirstReminder() {
        if (prefs.getLong("tomorrowMili", 0) > System.currentTimeMillis()) {
            return;
        }
        // Request code 0 and the same service intent give the same PendingIntent on every call, so
        // a second arming replaces the earlier alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // For example, with the current time T the first run is at T plus the interval, and later
        // runs follow one interval apart.
        long firstRun = System.currentTimeMillis() + Prefs.notificationInterval;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstRun, Prefs.notificationInterval, pendingIntent);
        // The next run time is saved with commit, which writes at once, so a second onCreate
        // straight after this one sees a future time and returns early.
        prefsEditor.putLong("tomorrowMili", firstRun);
        prefsEditor.commit();
    }

    // Opens the screen of pendingAction. The extras are the ones each screen reads on start.
    final void handlePendingAction() {
        Intent intent;
        // The case numbers match the comment on pendingAction. The initial 0, or any number
        // without a case, opens nothing.
        switch (pendingAction) {
            case 1:
                intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                break;
            case 2:
                intent = new Intent(getApplicationContext(), ThemeActivity.class);
                intent.putExtra("flgbool", false);
                break;
            case 3:
                intent = new Intent(getApplicationContext(), ChooseImageActivity.class);
                intent.putExtra("NotificationFlg", false);
                break;
            case 4:
                intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
                intent.putExtra("backflg", false);
                break;
            case 6:
                intent = new Intent(getApplicationContext(), LanguageActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    // Without a loaded interstitial the chosen screen opens at once; otherwise the ad is shown
    // and StartActivityAdListener opens the screen when it is closed.
    final void showInterstitialOrContinue() {
        // If no ad is loaded yet, a tap never waits for one: the screen opens straight away.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            handlePendingAction();
        } else {
            // No screen opens here. The listener set in onCreate has to call handlePendingAction
            // after the ad closes.
            interstitialAd.show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens from the drawer straight away, without the interstitial that the
        // home-screen buttons go through.
        if (id == R.id.Setting) {
            Intent setting = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            setting.putExtra("backflg", false);
            startActivity(setting);
        } else if (id == R.id.shareapp) {
            Intent shareIntent = new Intent();
            // The shared text is the message with the store link appended directly after it.
            String shareBody = AppConstants.shareMessage + AppConstants.storeUrl;
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(shareIntent);
        } else if (id == R.id.moreapp) {
            // ActivityNotFoundException is caught so that a device with no app for the link gets a
            // toast instead of a crash.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Home is this screen, so that item only closes the drawer.
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        // Returning true marks the tapped item as handled and selected.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved keyboard settings are loaded before the layout is inflated, at the very start
        // of onCreate.
        Prefs.load(getApplicationContext());
        setContentView(R.layout.startactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.app_name);
        textView.setTypeface(AppConstants.typeface);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The visible title is the custom toolbar TextView with the app typeface, so the action
        // bar's own title is cleared and hidden.
        actionBar.setTitle(null);
        // Turns on the home-as-up button, which the drawer toggle below takes over as the drawer
        // button.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Each listener gets this activity and so reaches pendingAction and
        // showInterstitialOrContinue.
        findViewById(R.id.btnEnableForStart).setOnClickListener(new StartOptionOneClickListener(this));
        findViewById(R.id.btnThemeForStart).setOnClickListener(new StartOptionTwoClickListener(this));
        findViewById(R.id.btnPhotoForStart).setOnClickListener(new StartOptionThreeClickListener(this));
        findViewById(R.id.btnSettingForStart).setOnClickListener(new StartOptionFourClickListener(this));
        findViewById(R.id.btnLanguageForStart).setOnClickListener(new StartOptionSixClickListener(this));
        // Unlike the options above, the switch button does not go through the interstitial path
        // here.
        findViewById(R.id.btnSwitchForStart).setOnClickListener(new InputMethodPickerClickListener(this));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Group items and every item in their submenus get the font. A submenu's items are styled
        // before the group title itself.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    applyMenuFont(subMenu.getItem(j));
                }
            }
            applyMenuFont(menuItem);
        }
        navigationView.setNavigationItemSelectedListener(this);

        bannerAd = (AdView) findViewById(R.id.banner_AdView);
        bannerAd.loadAd(new AdRequest.Builder().build());

        // The ad listener gets this activity so that it can call handlePendingAction when the
        // interstitial closes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new StartActivityAdListener(this));
        loadInterstitialAd();

        // Runs last, after prefs and prefsEditor have been set above.
        armFirstReminder();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.shareapp) {
            Intent shareIntent = new Intent();
            String shareBody = AppConstants.shareMessage + AppConstants.storeUrl;
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(shareIntent);
        } else if (id == R.id.moreapp) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Items not handled above, such as the drawer toggle's home button, go on to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
