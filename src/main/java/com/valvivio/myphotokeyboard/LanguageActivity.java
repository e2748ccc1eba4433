/*
 * Language list screen. onCreate builds the toolbar and drawer and, when Prefs.selectedLanguages
 * is empty, seeds it with three English layouts and saves them. It then fills a fixed list of
 * language names and hands it to LanguageListAdapter for display. Stored entries take the form
 * name, dot, position, and the three seeded ones match positions 0 to 2 of the displayed list.
 * Drawer and options menu actions mirror the settings screen, and Back always returns to the home
 * screen.
 */
package com.valvivio.myphotokeyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvivio.myphotokeyboard.adapters.LanguageListAdapter;

import java.util.ArrayList;

public class LanguageActivity extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    AdView bannerAdView;
    ArrayList<String> languages = new ArrayList();
    ListView languageListView;
    /**
     * Gives a drawer item the same font and 1.2x size spans as the settings screen's drawer items.
     */
    private void setMenuItemFont(MenuItem menuItem) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", AppConstants.typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannableString);
    }
    /**
     * Only looks up the ListView, and it must run before onCreate sets the adapter on it.
     */
    private void bindListView() {
        this.languageListView = (ListView) findViewById(R.id.lvLangForActivityLang);
    }


    /**
     * Home clears activities above StartActivity and finishes this one. Setting opens the settings
     * screen with backflg false, so its Back does not jump home, and the share and store entries
     * match the options menu. The drawer closes and true is returned for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            Intent home = new Intent(getApplicationContext(), StartActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        } else if (id == R.id.Setting) {
            Intent setting = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            setting.putExtra("backflg", false);
            startActivity(setting);
        } else if (id == R.id.shareapp) {
            Intent shareIntent = new Intent();
            String shareBody = AppConstants.shareMessage + AppConstants.storeUrl;
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(shareIntent);
        } else if (id == R.id.moreapp) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Never calls the superclass: Back always brings StartActivity forward, clearing activities
     * above it, and finishes this screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.languageactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Change Language");
        toolbarTitle.setTypeface(AppConstants.typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle((CharSequence) null);
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        bindListView();
        // Seeds defaults only when nothing is stored. Each entry is a name, a dot and its position
        // in the displayed list; for example, "English(QWERTZ).2" names the third row.
        // saveLanguages persists the seeded set.
        if (Prefs.selectedLanguages.size() <= 0) {
            Prefs.selectedLanguages.add("English.0");
            Prefs.selectedLanguages.add("English(AZERTY).1");
            Prefs.selectedLanguages.add("English(QWERTZ).2");
            Prefs.saveLanguages(this);
        }

        // populateLanguages appends without clearing the list, so it runs once here, before the
        // adapter receives the list.
        populateLanguages();

        this.languageListView.setAdapter(new LanguageListAdapter(this, this.languages));

        this.bannerAdView = (AdView) findViewById(R.id.banner_AdView);
        this.bannerAdView.loadAd(new AdRequest.Builder().build());
        this.bannerAdView.setAdListener(new LanguageAdListener(this));
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Every top-level item and each item of any non-empty submenu gets the custom font.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            //for aapplying a font to subMenu ...
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    setMenuItemFont(subMenuItem);
                }
            }
            setMenuItemFont(menuItem);
        }
        navigationView.setNavigationItemSelectedListener(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles share, more apps and rate like the drawer, and returns the superclass result for
     * every item.
     */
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
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides add nothing beyond the superclass.
     */
    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Appends 46 display names in a fixed order; the first three names and their positions match
     * the seeded defaults "English.0" through "English(QWERTZ).2".
     */
    public void populateLanguages() {
        languages.add("English");
        languages.add("English(AZERTY)");
        languages.add("English(QWERTZ)");
        languages.add("Arabic");
        languages.add("Bulgarian");
        languages.add("Catalan");
        languages.add("Croatian");
        languages.add("Czech");
        languages.add("Danish");
        languages.add("Dutch");
        languages.add("Dutch(Belgi\u00eb)");
        languages.add("French");
        languages.add("Finnish");
        languages.add("Georgian");
        languages.add("German");
        languages.add("Greek");
        languages.add("Hebrew");
        languages.add("Hindi");
        languages.add("Hungarian");
        languages.add("Indonesian");
        languages.add("Italian");
        languages.add("Japanese");
        languages.add("Korean");
        languages.add("Korean(한국어)");
        languages.add("Lithuanian");
        languages.add("Malay");
        languages.add("Norwegian");
        languages.add("Persian");
        languages.add("Polish");
        languages.add("Portuguese");
        languages.add("Romanian");
        languages.add("Russian");
        languages.add("Serbian");
        languages.add("Spanish");
        languages.add("Slovak");
        languages.add("Swedish");
        languages.add("Tagalog");
        languages.add("Thai");
        languages.add("Turkish");
        languages.add("Turkish(F key)");
        languages.add("Ukrainian");
        languages.add("Urdu");
        languages.add("Vietnamese");
        languages.add("倉頡");
        languages.add("注音");
        languages.add("速頡");
    }
}
