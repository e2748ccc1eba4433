/*
 * Settings screen for the keyboard. onCreate reads the display size and the launching intent,
 * copies the current Prefs values into check boxes and sliders, and paints two color swatches;
 * only after that does it attach the change listeners, so every widget is already bound and
 * restored. The preferences editor opened in initScreenMetrics is shared with applyColorSelection.
 * That method turns a picked color into a hex string, stores it in the current theme's slot of a
 * Prefs color array and commits the whole array as one comma-joined string. The drawer and the
 * options menu both offer share, store and developer links, and the drawer can also return home or
 * reopen this screen.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;
import com.valvivio.myphotokeyboard.colorPicker.ColorPickerDialog;

@SuppressLint({"WrongConstant"})
public class KeypadSettingActivity extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Slider landscapeSlider;
    SharedPreferences prefs;
    View textColorView;
    View previewColorView;
    Slider soundVolumeSlider;
    AdView bannerAdView;
    CheckBox vibrateCheckBox;
    CheckBox suggestionCheckBox;
    CheckBox soundCheckBox;
    CheckBox popupCheckBox;
    CheckBox autoCapitalizeCheckBox;
    // Created in initScreenMetrics and written through by applyColorSelection, so
    // initScreenMetrics must have run before any color is applied.
    SharedPreferences.Editor prefsEditor;
    Slider portraitSlider;
    // Seed color for the picker and the value applyColorSelection formats; the initial -256 prints
    // with %08x as ffffff00.
    int selectedColor = -256;
    // Filled from the display in initScreenMetrics and used as the base for the default keyboard
    // heights; all four stay 0 until that runs.
    int portraitHeight = 0;
    int halfScreenWidth = 0;
    // True only when the launching intent carries backflg set to true; onBackPressed then also
    // opens the home screen.
    boolean fromKeyboard = false;
    int screenWidth = 0;
    int screenHeight = 0;

    // Rewraps the title in a span with the app typeface plus a 1.2x relative size span, both
    // covering the whole text, so drawer entries draw in the custom font at a larger size.
    private void setMenuItemFont(MenuItem menuItem) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", AppConstants.typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    // Must run after initScreenMetrics, because the default heights it stores are built from
    // portraitHeight and halfScreenWidth, which are still 0 before that.
    private void setupHeightAndColorViews() {
        this.portraitSlider = (Slider) findViewById(R.id.sbPortraitHeightForSetting);
        // Both height sliders have five discrete positions, 0 to 4.
        this.portraitSlider.setValueRange(0, 4, true);

        try {
            // -1 marks an unset portrait height. The default then becomes one third of the screen
            // height plus Prefs.toPixels of 20, and the slider sits at position 1; on a 1920 pixel
            // tall display the base is 640.
            if (Prefs.keyboardHeight == -1) {
                Prefs.keyboardHeight = this.portraitHeight + (Prefs.toPixels(getApplicationContext(), 20) * 1);
                this.portraitSlider.setValue(1.0f, true);
            } else {

                // A stored height leaves the slider at the saved position Prefs.progressDefault.
                this.portraitSlider.setValue((float) Prefs.progressDefault, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.landscapeSlider = (Slider) findViewById(R.id.sbLanscapeHeightForSetting);
        this.landscapeSlider.setValueRange(0, 4, true);
        // The landscape default is half the screen width plus Prefs.toPixels of 20, so on a 1080
        // pixel wide display the base is 540. A stored height equal to that default is treated the
        // same as unset, and both reset the slider to position 2.
        int defaultLandHeight = this.halfScreenWidth + (Prefs.toPixels(getApplicationContext(), 20) * 1);
        if (Prefs.keyboardHeightLand == -1 || Prefs.keyboardHeightLand == defaultLandHeight) {
            Prefs.keyboardHeightLand = (Prefs.toPixels(getApplicationContext(), 20) * 1) + this.halfScreenWidth;
            this.landscapeSlider.setValue(2.0f, true);
        } else {
            this.landscapeSlider.setValue((float) Prefs.progressDefaultLand, true);
        }
        this.textColorView = findViewById(R.id.textColorview);
        this.previewColorView = findViewById(R.id.previewColorview);
        // Prefs.themeIndex must be a valid index into both textColors and previewTextColors, and
        // those entries must be strings that Color.parseColor accepts.
        this.textColorView.setBackgroundResource(R.drawable.roundrect);
        ((GradientDrawable) this.textColorView.getBackground()).setColor(Color.parseColor(Prefs.textColors[Prefs.themeIndex]));
        this.previewColorView.setBackgroundResource(R.drawable.roundrect);
        ((GradientDrawable) this.previewColorView.getBackground()).setColor(Color.parseColor(Prefs.previewTextColors[Prefs.themeIndex]));
        findViewById(R.id.tvChooseKeyColorForSetting).setOnClickListener(new PresetColorClickListener(this));
        findViewById(R.id.tvChoosePreviewKeyColorForSetting).setOnClickListener(new PresetColorAltClickListener(this));
    }

    // Listeners are attached only after the sliders and check boxes hold their restored values, so
    // restoring those values never reaches these listeners.
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindListeners() {
        ((TextView) findViewById(R.id.tvSuggetionKeyPressForSetting)).setOnClickListener(new SuggestionToggleListener(this));
        ((TextView) findViewById(R.id.tvSoundKeyPressForSetting)).setOnClickListener(new SoundToggleListener(this));
        ((TextView) findViewById(R.id.tvVibrateKeyPressForSetting)).setOnClickListener(new VibrationToggleListener(this));
        ((TextView) findViewById(R.id.tvPopupKeyPressForSetting)).setOnClickListener(new PrevEnableToggleListener(this));
        ((TextView) findViewById(R.id.tvAutoCapitalizationForSetting)).setOnClickListener(new CapsEnableToggleListener(this));
        this.soundVolumeSlider.setOnPositionChangeListener(new SoundLevelListener(this));
        this.portraitSlider.setOnPositionChangeListener(new KeypadHeightSliderListener(this));
        this.landscapeSlider.setOnPositionChangeListener(new KeypadLandHeightSliderListener(this));
    }

    // Looks up the five check boxes and the volume slider and mirrors the Prefs flags into them;
    // each if/else just sets the box to its flag's value.
    private void loadCheckBoxStates() {
        this.autoCapitalizeCheckBox = (CheckBox) findViewById(R.id.cbAutoCapitalizationForSetting);
        this.popupCheckBox = (CheckBox) findViewById(R.id.cbPopupKeyPressForSetting);
        this.vibrateCheckBox = (CheckBox) findViewById(R.id.cbVibrateKeyPressForSetting);
        this.soundCheckBox = (CheckBox) findViewById(R.id.cbSoundKeyPressForSetting);
        this.suggestionCheckBox = (CheckBox) findViewById(R.id.cbSuggetionKeyPressForSetting);
        this.soundVolumeSlider = (Slider) findViewById(R.id.sbSoundVolumeForSetting);
        if (Prefs.suggestionEnabled) {
            this.suggestionCheckBox.setChecked(true);
        } else {
            this.suggestionCheckBox.setChecked(false);
        }
        if (Prefs.soundEnabled) {
            this.soundCheckBox.setChecked(true);
        } else {
            this.soundCheckBox.setChecked(false);
        }
        if (Prefs.vibrationEnabled) {
            this.vibrateCheckBox.setChecked(true);
        } else {
            this.vibrateCheckBox.setChecked(false);
        }
        if (Prefs.keyPreviewEnabled) {
            this.popupCheckBox.setChecked(true);
        } else {
            this.popupCheckBox.setChecked(false);
        }
        if (Prefs.autoCapitalize) {
            this.autoCapitalizeCheckBox.setChecked(true);
        } else {
            this.autoCapitalizeCheckBox.setChecked(false);
        }
        // The volume slider spans 0 to 100 in discrete steps and starts at Prefs.soundVolume.
        this.soundVolumeSlider.setValueRange(0, 100, true);
        this.soundVolumeSlider.setValue((float) Prefs.soundVolume, true);
    }

    // Caches the display sizes and opens the shared preferences editor. It is the first setup step
    // in onCreate because later steps read these fields.
    private void initScreenMetrics() {
        Display defaultDisplay = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Uses integer division, so a 1080x1920 display gives portraitHeight 640 and
        // halfScreenWidth 540.
        this.portraitHeight = displayMetrics.heightPixels / 3;
        this.halfScreenWidth = displayMetrics.widthPixels / 2;
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefsEditor = this.prefs.edit();
        // getExtras() is null when the intent carries no extras, and the catch then leaves
        // fromKeyboard false. A missing key also reads as false.
        try {
            this.fromKeyboard = getIntent().getExtras().getBoolean("backflg");
        } catch (Exception e) {
            this.fromKeyboard = false;
            e.printStackTrace();
        }
    }

    // Stores selectedColor into the current theme's entry of either the text or the preview color
    // array, persists that whole array and repaints the matching swatch.
    void applyColorSelection(boolean isTextColor) {
        String colorText = "";
        if (isTextColor) {
            // %08x prints all eight hex digits of the ARGB int, and only the last six are kept,
            // which drops alpha. For example, -256 gives "Current color: ffffff00" and the stored
            // value "#ffff00".
            colorText = String.format("Current color: %08x", this.selectedColor);
            Prefs.textColors[Prefs.themeIndex] = "#" + colorText.substring(colorText.length() - 6, colorText.length());
            StringBuilder stringBuilder = new StringBuilder();
            // A comma follows every entry, including the last, so two entries give
            // "#ffff00,#000000,"; that whole string is stored under "textcolor".
            for (String color : Prefs.textColors) {
                try {
                    stringBuilder.append(color);
                    stringBuilder.append(",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.prefsEditor.putString("textcolor", stringBuilder.toString());
            // commit writes synchronously before the swatch is repainted from the updated array.
            this.prefsEditor.commit();
            ((GradientDrawable) this.textColorView.getBackground()).setColor(Color.parseColor(Prefs.textColors[Prefs.themeIndex]));
            return;
        }
        // Preview branch: the same six-digit conversion and comma join, written under
        // "previewtextcolor" and painted on previewColorView.
        colorText = String.format("Current color: %08x", this.selectedColor);
        Prefs.previewTextColors[Prefs.themeIndex] = "#" + colorText.substring(colorText.length() - 6, colorText.length());
        StringBuilder stringBuilder = new StringBuilder();
        for (String color : Prefs.previewTextColors) {
            try {
                stringBuilder.append(color);
                stringBuilder.append(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.prefsEditor.putString("previewtextcolor", stringBuilder.toString());
        this.prefsEditor.commit();
        ((GradientDrawable) this.previewColorView.getBackground()).setColor(Color.parseColor(Prefs.previewTextColors[Prefs.themeIndex]));
    }

    void showColorPicker(boolean supportsAlpha, boolean isTextColor) {
        new ColorPickerDialog(this, this.selectedColor, supportsAlpha, new KeypadColorPickerListener(this, isTextColor)).show();
    }


    // Home clears activities above StartActivity and finishes this screen. Setting starts a fresh
    // copy of this activity with backflg false, so Back there does not reopen home. Share sends
    // the message and store link as plain text, and the two store links show a toast when no app
    // can open them. The drawer closes after every choice, and true marks the item as handled.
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

    // When the screen was opened with backflg true, the home screen is started in a new task
    // before the default back handling finishes this one; otherwise Back behaves normally.
    public void onBackPressed() {
        if (this.fromKeyboard) {
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keypadsettingactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Setting");
        toolbarTitle.setTypeface(AppConstants.typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle((CharSequence) null);
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // These three must precede bindListeners, which uses the sliders they look up, and
        // initScreenMetrics must come first because the height defaults read its fields.
        initScreenMetrics();
        loadCheckBoxStates();
        setupHeightAndColorViews();
        bindListeners();
        this.bannerAdView = (AdView) findViewById(R.id.banner_AdView);
        this.bannerAdView.loadAd(new AdRequest.Builder().build());
        this.bannerAdView.setAdListener(new AdLoadListener(this));
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState gives the icon
        // its initial open or closed look.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Each top-level item gets the custom font, and so does every item of any non-empty
        // submenu; submenu items are styled before their parent.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Offers the same share, more apps and rate actions as the drawer, without home or Setting,
    // and returns the superclass result whatever was chosen.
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

    // These lifecycle overrides add nothing beyond the superclass.
    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onStart() {
        super.onStart();
    }
}
