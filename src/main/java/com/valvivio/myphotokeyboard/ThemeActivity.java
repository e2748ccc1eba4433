package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("ResourceType")
public class ThemeActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {

	private InterstitialAd interstitialAd;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ListView themeList;
	int padding, itemHeight, borderPadding;
	boolean fromKeyboard;
	AdView bannerAd;
	DisplayImageOptions imageOptions;
	/**
	 * Filled from the themes and background asset folders; themeUrls and backgroundUrls are paired
	 * by index, so theme i is previewed over background i.
	 */
	String[] themeFiles, backgroundFiles;
	/**
	 * Decoded from keyboard_image.png in the files directory when that file exists; otherwise it
	 * stays null.
	 */
	Bitmap keyboardBitmap = null;
	ArrayList<String> themeUrls = new ArrayList<String>();
	String keyboardImagePath = null;
	ArrayList<String> backgroundUrls = new ArrayList<String>();

	/**
	 * Configures the process-wide ImageLoader singleton: memory cache keeps one size per image,
	 * disk cache files are named by the MD5 of the URI, and LIFO order loads the most recently
	 * requested images first.
	 */
	public static void initImageLoader(Context context) {

		ImageLoader imageLoader = ImageLoader.getInstance();

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

		config.threadPriority(3); 
		config.denyCacheImageMultipleSizesInMemory();

		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());

		config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);

		imageLoader.init(config.build());
	}

	/**
	 * Renders a menu title in the app typeface at 1.2 times normal size; both spans cover the
	 * whole title.
	 */
	private void styleMenuTitle(MenuItem item) {

		SpannableString title = new SpannableString(item.getTitle());
		title.setSpan(new CustomTypefaceSpan("", AppConstants.typeface), 0,
				title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		title.setSpan(new RelativeSizeSpan(1.2f), 0, title.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		item.setTitle(title);
	}

	private String[] listAssets(String folderName) throws IOException {

		Log.d("tag",
				"Asset : " + getAssets().list(folderName).length + "");
		return getAssets().list(folderName);
	}

	/**
	 * Skips the request while an ad is loading or already loaded, so repeated calls do not start a
	 * second load.
	 */
	final void loadInterstitial() {

		if (interstitialAd.isLoading() || interstitialAd.isLoaded())
			return;
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Must run after bindListView, because it sets the adapter on themeList, and after
	 * setupLayout, whose sizes the adapter reads when tiles are drawn.
	 */
	private void initThemes() {

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();

		initImageLoader(getApplicationContext());

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		builder.showImageOnLoading(0);

		builder.showImageForEmptyUri(0xff00ff00);
		builder.showImageOnFail(0xff000000);

		builder.cacheInMemory(true);

		builder.cacheOnDisk(true);

		builder.bitmapConfig(Bitmap.Config.RGB_565);

		imageOptions = builder.build();

		try {
			themeFiles = listAssets("themes");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String file : themeFiles)
			themeUrls.add("assets://themes/" + file);

		try {
			backgroundFiles = listAssets("background");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String file : backgroundFiles)
			backgroundUrls.add("assets://background/" + file);

		themeList.setAdapter(new ThemeAdapter());
		themeList.setOnItemClickListener(this);

		// A custom keyboard picture saved in the files directory replaces the asset backgrounds in
		// every tile when Prefs.customImageSelected is set.
		File file = new File((getFilesDir().getAbsolutePath())
				+ "/keyboard_image.png");

		if (file.exists()) {

			keyboardImagePath = getFilesDir().getAbsolutePath()
					+ "/keyboard_image.png";
			BitmapFactory.Options options = new BitmapFactory.Options();
			// ARGB_8888 keeps full colour and alpha for the custom image, unlike the RGB_565 used
			// for asset previews.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			keyboardBitmap = BitmapFactory.decodeFile(keyboardImagePath,
					options);
		}
	}

	private void bindListView() {
		themeList = (ListView) findViewById(R.id.lvThemeForActivityTheme);
	}

	/**
	 * Picks tile spacing and height from Prefs.screenWidth: under 480 gives padding 5, border 1
	 * and height 197; 480 to 699 gives 10, 2 and 290; 700 and up gives 20, 1 and 430.
	 */
	private void setupLayout() {

		if (Prefs.screenWidth < 480) {
			padding = 5;
			borderPadding = 1;
			itemHeight = 197;
		} else if (Prefs.screenWidth < 700) {
			padding = 10;
			borderPadding = 2;
			itemHeight = 290;
		} else {
			padding = 20;
			borderPadding = 1;
			itemHeight = 430;
		}
		// True when the launcher set flgbool, as the keyboard's theme button does; onBackPressed
		// reads it.
		fromKeyboard = this.getIntent().getExtras()
				.getBoolean("flgbool");
	}

	/**
	 * Shows the interstitial only once it has finished loading; otherwise the call does nothing.
	 */
	final void showInterstitial() {

		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Home returns to StartActivity and finishes this screen. Setting opens KeypadSettingActivity
	 * with backflg false. Share sends text, while more apps and rate us open store URLs and show a
	 * toast when no app can open them. The drawer closes after any item.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {

		int itemId = menuItem.getItemId();

		if (itemId == R.id.home) {

			Intent i = new Intent(getApplicationContext(),StartActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else if (itemId == R.id.Setting) {

			Intent i = new Intent(getApplicationContext(),
					KeypadSettingActivity.class);
			i.putExtra("backflg", false);
			startActivity(i);

		} else if (itemId == R.id.shareapp) {
			String shareBody = AppConstants.shareMessage
					+ AppConstants.storeUrl;
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(sharingIntent);
		} else if (itemId == R.id.moreapp) {
			Uri uri = Uri.parse(AppConstants.developerUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
		} else if (itemId == R.id.rateus) {

			Uri uri = Uri.parse(AppConstants.storeUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
		}

		((DrawerLayout) findViewById(R.id.drawer_layout))
				.closeDrawer(Gravity.START);
		return true;
	}

	@Override
	public void onBackPressed() {

		// When opened from the keyboard, StartActivity is started before the default back handling
		// finishes this screen.
		if (fromKeyboard) {
			Intent i = new Intent(getApplicationContext(), StartActivity.class);
			startActivity(i);
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themeactivity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		TextView text = (TextView) toolbar.findViewById(R.id.toolbar_title);
		text.setText("Set Theme");
		text.setTypeface(AppConstants.typeface);

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle((CharSequence) null);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// setupLayout supplies the tile sizes and flag and bindListView finds the list; only then
		// can initThemes attach the adapter to themeList.
		setupLayout();

		bindListView();

		initThemes();

		bannerAd = (AdView) findViewById(R.id.banner_AdView);

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		bannerAd.loadAd(adRequest);

		bannerAd.setAdListener(new ThemeActivityAdListener(this));

		// Created and loaded right away but shown only through showInterstitial, which checks that
		// it has loaded.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
		interstitialAd.setAdListener(new ThemeActivityAdLoadListener(this));

		loadInterstitial();

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		// Navigation view menu title style
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

		Menu menu = navigationView.getMenu();
		// Applies the typeface and size to each top-level item and to each item of its sub menu.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem menuItem = menu.getItem(i);

			// for applying a style to sub items
			SubMenu subMenu = menuItem.getSubMenu();
			if (subMenu != null && subMenu.size() > 0) {
				for (int j = 0; j < subMenu.size(); j++) {
					MenuItem subMenuItem = subMenu.getItem(j);
					styleMenuTitle(subMenuItem);
				}
			}

			// style items
			styleMenuTitle(menuItem);
		}

		navigationView.setNavigationItemSelectedListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The dialog is shown on the UI thread before the worker starts; ThemeApplyRunnable
		// receives it with the tapped position, the same index the adapter used for themeUrls.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("wait please!");
		progressDialog.show();

		Thread thread = new Thread(new ThemeApplyRunnable(this, position,progressDialog));
		thread.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Share, more apps and rate us behave like the drawer entries with the same ids; every
		// path, handled or not, returns super's result.
		int itemId = item.getItemId();

		if (itemId == R.id.shareapp) {
			String shareBody = AppConstants.shareMessage
					+ AppConstants.storeUrl;
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(sharingIntent);
		} else if (itemId == R.id.moreapp) {
			Uri uri = Uri.parse(AppConstants.developerUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
		} else if (itemId == R.id.rateus) {

			Uri uri = Uri.parse(AppConstants.storeUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
		}

		else {
			return super.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Builds one tile per theme URL; getView creates fresh views on every call and does not reuse
	 * convertView.
	 */
	class ThemeAdapter extends BaseAdapter {
		final ThemeActivity activity = ThemeActivity.this;

		public int getCount() {
			return themeUrls.size();
		}

		public Object getItem(int position) {
			return themeUrls.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each tile is a padded LinearLayout holding a RelativeLayout frame; the background is
		 * added before the theme image, so the theme draws on top of it at the same height.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout linearLayout = new LinearLayout(getApplicationContext());
			linearLayout.setPadding(padding, padding, padding, padding);

			RelativeLayout frame = new RelativeLayout(getApplicationContext());
			frame.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

			ImageView imageviewTheme = new ImageView(getApplicationContext());
			ImageView imageviewBackground = new ImageView(getApplicationContext());

			imageviewTheme.setScaleType(ImageView.ScaleType.FIT_XY);
			imageviewBackground.setScaleType(ImageView.ScaleType.FIT_XY);

			imageviewTheme.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					itemHeight));

			imageviewBackground.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

			ImageLoader.getInstance()
					.displayImage(themeUrls.get(position), imageviewTheme,
							imageOptions, new FadeInImageLoadListener(
									this));

			try {
				// With a custom image, every tile shows the same keyboardBitmap. Otherwise it
				// loads the asset background at this position; a position past the end of
				// backgroundUrls throws inside this try and leaves the background empty.
				if (Prefs.customImageSelected) {
					imageviewBackground.setImageBitmap(keyboardBitmap);
				} else {

					ImageLoader.getInstance().displayImage(backgroundUrls.get(position),
							imageviewBackground, imageOptions,
							new FadeInImageListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			frame.addView(imageviewBackground);
			frame.addView(imageviewTheme);

			ImageView selectedMark = new ImageView(getApplicationContext());
			selectedMark.setBackgroundResource(R.drawable.selectedthemeimage);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			try {
				// The current theme, Prefs.themeIndex, gets a check image pinned top right, a
				// different border drawable and 5 extra pixels of padding; for example,
				// borderPadding 2 gives 7 on each side.
				if (position == Prefs.themeIndex) {

					selectedMark.setLayoutParams(lp);
					frame.addView(selectedMark);
					frame.setBackgroundResource(R.drawable.white_border1);
					frame.setPadding(borderPadding + 5, borderPadding + 5,
							borderPadding + 5, borderPadding + 5);
				} else {
					frame.setBackgroundResource(R.drawable.white_border);
					frame.setPadding(borderPadding, borderPadding, borderPadding,
							borderPadding);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			linearLayout.addView(frame);

			return linearLayout;
		}

	}
}
