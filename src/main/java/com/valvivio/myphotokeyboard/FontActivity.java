/*
 * Shows the font list under a toolbar, with a banner ad and a navigation drawer. onCreate builds
 * the names from Prefs.fontAssetPaths so that each list position equals a font index, then hands
 * the list and this activity to FontStyleAdapter. The drawer and the options menu share the share,
 * more-apps and rate actions; the drawer also offers home and settings. When the screen was opened
 * from the keyboard, back goes through StartActivity.
 */
package com.valvivio.myphotokeyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvivio.myphotokeyboard.adapters.FontStyleAdapter;

import java.util.ArrayList;

/**
 * Lists the keyboard fonts: row 0 is the default typeface, row i the font at
 * Prefs.fontAssetPaths[i]. FontStyleAdapter saves the tapped row as "CurrFontStyle".
 */
public class FontActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    AdView adView;
    ArrayList<String> fonts = new ArrayList<String>();
    ListView fontListView;
    // true when opened from the keyboard ("fontflg"); back then leads into the app.
    boolean fromKeyboard;

    /**
     * Sets the app typeface over the whole title with an INCLUSIVE_INCLUSIVE span, then enlarges
     * the text by 1.2; the item keeps this spanned title in place of its plain one.
     */
    private void setMenuItemFont(MenuItem menuItem) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", AppConstants.typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    // Each font is named by its file name without folder and extension, e.g. "fonts/Abc.ttf"
    // gives "Abc".
    private void populateFonts() {
        fonts.add("Default");
        // The loop starts at 1 because entry 0 is the empty default path, so the name for
        // fontAssetPaths[i] lands at fonts index i, after "Default".
        for (int i = 1; i < Prefs.fontAssetPaths.length; i++) {
            String path = Prefs.fontAssetPaths[i];
            // Each path needs a '.' after its last '/'. With no '/', lastIndexOf gives -1, so the
            // name starts at index 0.
            fonts.add(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            Intent home = new Intent(getApplicationContext(), StartActivity.class);
            // CLEAR_TOP finishes the activities above an existing StartActivity in this task; this
            // activity finishes as well.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        } else if (id == R.id.Setting) {
            Intent setting = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            setting.putExtra("backflg", false);
            // Settings opens on top of this screen, which stays open beneath it.
            startActivity(setting);
        } else if (id == R.id.shareapp) {
            Intent shareIntent = new Intent();
            // The store link is appended directly after the message, with no separator added here.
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
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (fromKeyboard) {
            // StartActivity is launched first and super.onBackPressed then finishes this activity,
            // so this screen does not stay beneath it.
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fontactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Change Font");
        toolbarTitle.setTypeface(AppConstants.typeface);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is cleared and hidden, so only the custom toolbar_title text
        // shows.
        actionBar.setTitle((CharSequence) null);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        fromKeyboard = getIntent().getBooleanExtra("fontflg", false);

        fontListView = (ListView) findViewById(R.id.lvFontForActivityFont);
        populateFonts();
        // populateFonts fills fonts in place and must run before the adapter is built. Calling it
        // a second time would append every name again.
        fontListView.setAdapter(new FontStyleAdapter(this, fonts));

        adView = (AdView) findViewById(R.id.banner_AdView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new FontActivityAdListener(this));
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Calling syncState after the listener is set makes the toolbar icon match the drawer's
        // current open or closed state.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Sub-items are restyled before their parent item; items without a submenu are restyled
        // only once.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    setMenuItemFont(subMenu.getItem(j));
                }
            }
            setMenuItemFont(menuItem);
        }
        navigationView.setNavigationItemSelectedListener(this);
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
        // Every item, handled above or not, also goes to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
