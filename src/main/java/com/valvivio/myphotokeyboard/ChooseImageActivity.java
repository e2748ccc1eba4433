/*
 * Lets the user pick a new keyboard background from the camera or the gallery, and previews it
 * over the chosen keyboard theme at portrait or landscape size. launchImageSource opens the camera
 * (request 99) or the picker (request 98) according to sourceType. showAdThenLaunch calls it
 * directly only when no interstitial is loaded. onActivityResult writes the captured or picked
 * image as a JPEG into the shared static tempPhotoFile and then starts CropActivity with request
 * 7; any other successful result reloads keyboard_image.png or keyboard_image_land.png from
 * internal storage into the preview. When the screen was opened from a notification, leaving it
 * cancels and reschedules a daily notification alarm.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rey.material.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

@SuppressLint({"WrongConstant"})
public class ChooseImageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // Static and shared: the camera writes its photo here, the gallery path copies the picked
    // image here, and both paths rewrite it as a JPEG before CropActivity is started. Its location
    // is chosen in onCreate.
    public static  File tempPhotoFile;
    AdView bannerAd;
    // Nine keyboard theme backgrounds, indexed by the saved "theme_no" preference (default 0), so
    // a valid index runs from 0 to 8.
    int[] themeDrawables = new int[]{R.drawable.kbd_trans, R.drawable.kbd_trans1, R.drawable.kbd_trans2, R.drawable.kbd_trans3, R.drawable.kbd_trans4, R.drawable.kbd_trans5, R.drawable.kbd_trans6, R.drawable.kbd_trans7, R.drawable.kbd_trans8};
    // Set in onCreate from the "NotificationFlg" extra; when true, leaving the screen reschedules
    // the notification alarm in onBackPressed and onDestroy.
    boolean fromNotification;
    ImageView keyboardPreview;
    ImageView imagePreview;
    View.OnClickListener cameraListener;
    View.OnClickListener galleryListener;
    LinearLayout.LayoutParams previewLayoutParams;
    SharedPreferences.Editor prefsEditor;
    // Picks what launchImageSource opens: 1 for the camera, 2 for the gallery picker; any other
    // value opens nothing.
    int sourceType;
    RelativeLayout previewLayout;
    private InterstitialAd interstitialAd;
    // Selects which saved image, keyboard_image.png or keyboard_image_land.png, onActivityResult
    // reloads, and is passed to CropActivity as the "flg" extra.
    boolean landscape;

    public ChooseImageActivity() {
        landscape = false;

        // Both listeners get a reference to this activity here and are attached to the two source
        // buttons in onCreate.
        cameraListener = new ChooseImageSourceOneClickListener(this);
        galleryListener = new ChooseImageSourceTwoClickListener(this);
     }

    // Returns a mutable ARGB_8888 bitmap turned upright according to the file's EXIF orientation
    // tag, or null when the EXIF data cannot be read.
    public static Bitmap correctImageOrientation( File file, Bitmap bitmap) {
        int exifToDegrees = 0;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, so exifToDegrees stays 0 and the bitmap
            // is only copied; flipped or transposed orientation values also fall through to 0.
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        exifToDegrees = 270;
                    }
                } else {
                    exifToDegrees = 90;
                }
            } else {
                exifToDegrees = 180;
            }
            if (exifToDegrees != 0) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.preRotate((float) exifToDegrees);
                // createBitmap with a rotation matrix yields a bitmap sized to the rotated bounds,
                // so a 4000 by 3000 photo tagged ROTATE_90 comes back as 3000 by 4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            }
             // A copy is returned even when no rotation was applied, so callers get a mutable
             // bitmap in every case.
             return bitmap.copy(Bitmap.Config.ARGB_8888, true);
         } catch ( IOException e) {
             return null;
        }
    }

    // Switches the preview between the portrait and landscape keyboard layout.
    static void switchOrientation(ChooseImageActivity activity, boolean landscapeMode) {
        activity.applyOrientationLayout(landscapeMode);
    }

    // The height comes from the dimension for the chosen orientation,
    // and the saved image for that orientation is reloaded from internal storage.
    void applyOrientationLayout(boolean landscapeMode) {
        if (landscapeMode) {
            // Only the preview size and image change here; the landscape field is left as it was.
            // decodeFile returns null when the file does not exist yet, which leaves the preview
            // empty.
            previewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.land_keyboard_height));
            previewLayout.setLayoutParams(previewLayoutParams);
            imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png"));
        } else {
            previewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
            previewLayout.setLayoutParams(previewLayoutParams);
            imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png"));
        }
    }

    private void applyMenuFont(MenuItem menuItem) {
        SpannableString title = new SpannableString(menuItem.getTitle());
        // Both spans cover the whole title.
        title.setSpan(new CustomTypefaceSpan("", AppConstants.typeface), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setSpan(new RelativeSizeSpan(1.2f), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(title);
    }

    // Requests an interstitial only when none is loading or ready, so repeated calls do not start
    // duplicate loads.
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
             AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

 // The camera writes its photo into tempPhotoFile through EXTRA_OUTPUT, and the request codes 99
 // and 98 are what onActivityResult uses to tell the two sources apart.
 final void launchImageSource() {
    	Intent sourceIntent;
        switch (sourceType) {
            case 1:
 				sourceIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                sourceIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
                startActivityForResult(sourceIntent, 99);
                return;
            case 2:
                sourceIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                sourceIntent.setType("image/*");
                startActivityForResult(sourceIntent, 98);
                return;
            default:
                return;
        }
    }

 // With no interstitial object, or none loaded, the source opens at once; when the ad is shown
 // instead, this method does not open the source itself.
 final void showAdThenLaunch() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            launchImageSource();
        } else {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem item) {
        Intent browserIntent;
        Intent i;
        int id = item.getItemId();
        String shareBody;
        if (id == R.id.home) {
            i = new Intent(getApplicationContext(), StartActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes screens stacked above an existing StartActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // finish removes this screen, so going back from StartActivity does not return here.
            finish();
        } else if (id == R.id.Setting) {
            i = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            i.putExtra("backflg", false);
            startActivity(i);
        } else if (id == R.id.shareapp) {
            // The share text is the share message followed directly by the store link.
            shareBody = AppConstants.shareMessage + AppConstants.storeUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
         } else if (id == R.id.moreapp) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl));
            // On a device with no app able to open the link, startActivity throws
            // ActivityNotFoundException, which becomes a toast instead of a crash.
            try {
                startActivity(browserIntent);
            } catch ( ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
         } else if (id == R.id.rateus) {
            try {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl));
                startActivity(browserIntent);
            } catch ( ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Intent intent;
        if (resultCode == RESULT_OK) {
        	if (requestCode != 98) {
                if (requestCode != 99) {
                    // After cropping, the preview reloads the saved file that matches the current
                    // orientation.
                    if (!this.landscape) {
                       imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
                        return;
                    }
                    imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
                    return;
                } else {
                    try {
                    	 // Two-pass decode: the first pass, with inJustDecodeBounds set, only
                    	 // fills in the photo's width and height. Prefs.calculateInSampleSize
                    	 // turns these into a sample size against the screen width and the screen
                    	 // height minus 100, and the second pass decodes the reduced bitmap; a
                    	 // sample size of 4 decodes a 4000 by 3000 photo as 1000 by 750.
                    	 BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        options.inSampleSize = Prefs.calculateInSampleSize(options, Prefs.screenWidth,  Prefs.screenHeight - 100);
                        options.inJustDecodeBounds = false;
                         Bitmap decoded = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        // If the EXIF data cannot be read the result is null, compress then
                        // throws, and the catch below only logs and returns without starting the
                        // crop.
                        Bitmap bitmap = correctImageOrientation(tempPhotoFile, decoded);
                         // The corrected photo overwrites the camera's own file at JPEG quality
                         // 100; the finally block closes the stream even if compress or flush
                         // fails.
                         FileOutputStream out = new FileOutputStream(tempPhotoFile);
                        try {
                        bitmap.compress( Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        } finally {
                        out.close();
                        }
                        intent = new Intent(this, CropActivity.class);
                        // The current landscape value travels as "flg", and the crop result comes
                        // back with request code 7, which reaches the reload branch above.
                        intent.putExtra("flg", this.landscape);
                        startActivityForResult(intent, 7);
                        return;
                     } catch ( Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // Only request code 98 reaches this point; the picker returns a content Uri rather
            // than a file.
            Uri selectedImage = data.getData();
             BitmapFactory.Options galleryOptions;
            try {
                galleryOptions = new BitmapFactory.Options();
                galleryOptions.inJustDecodeBounds = true;

                 MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                galleryOptions.inSampleSize = Prefs.calculateInSampleSize(galleryOptions, Prefs.screenWidth, Prefs.screenHeight - 100);
                galleryOptions.inJustDecodeBounds = false;
                 // The picked image is loaded through the content resolver and re-encoded as a
                 // quality 100 JPEG into tempPhotoFile, so the gallery path hands CropActivity the
                 // same file as the camera path.
                 Bitmap galleryBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                 FileOutputStream out = new FileOutputStream(tempPhotoFile);
                try {
                galleryBitmap.compress( Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                } finally {
                out.close();
                }

                 Intent cropIntent = new Intent(this, CropActivity.class);
                cropIntent.putExtra("flg", this.landscape);
                startActivityForResult(cropIntent, 7);
            } catch ( Exception e) {
                e.printStackTrace();
                imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + (this.landscape ? "/keyboard_image_land.png" : "/keyboard_image.png")));
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Only a screen opened from the notification reschedules the alarm and returns to
        // StartActivity; in both cases the activity finishes with RESULT_OK.
        if (fromNotification) {
            try {
                prefsEditor.putBoolean("fiveMinNoti", false);
                 // The same request code 0 and service target
                 // let cancel() remove the alarm scheduled earlier.
                 PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
                 AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                // The first alarm falls on the day that now plus Prefs.notificationInterval lands
                // on, at Prefs.notifyHour. The minute ends as Prefs.notifyMinuteAlt because it is
                // set last, and the alarm then repeats every AlarmManager.INTERVAL_DAY.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis() + Prefs.notificationInterval);
                // The time of this rescheduling is saved under "CurrentMiliSeconds", together with
                // "fiveMinNoti" set to false, in one commit.
                prefsEditor.putLong("CurrentMiliSeconds",System. currentTimeMillis());
                prefsEditor.commit();
                cal.set( Calendar.HOUR_OF_DAY, Prefs.notifyHour);
                cal.set( Calendar.MINUTE, Prefs.notifyMinute);
                cal.set( Calendar.MINUTE, Prefs.notifyMinuteAlt);
                alarmManager.setRepeating( AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
            } catch ( Exception ex) {
                ex.printStackTrace();
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Prefs.load(this);
        super.setContentView(R.layout.imagechooseactivity);
         Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
         TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Change Image");
        textView.setTypeface( AppConstants.typeface);
        setSupportActionBar(toolbar);
         ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle((CharSequence) null);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // getExtras() must be non-null, so every Intent that opens this activity needs at least
        // one extra; a missing "NotificationFlg" reads as false.
        fromNotification = getIntent().getExtras().getBoolean("NotificationFlg");

        // The temp photo goes to the external storage root when that storage is mounted, otherwise
        // to the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState())) {
            tempPhotoFile = new  File( Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            tempPhotoFile = new  File( getFilesDir(), "temp_photo.jpeg");
        }


        com.rey.material.widget.Button btnTakePhoto = (Button) findViewById(R.id.btnCameraForImageChooseAct);
        btnTakePhoto.setTypeface( AppConstants.typeface);
        com.rey.material.widget.Button btnBrowse = (Button) findViewById(R.id.btnGalleryForImageChooseAct);
        btnBrowse.setTypeface( AppConstants.typeface);
        previewLayout = (RelativeLayout) findViewById(R.id.rlKeyboardPreviewForImgChoose);

        // The preview starts at the portrait keyboard height, which matches the portrait image
        // loaded below.
        previewLayoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
        previewLayout.setLayoutParams(previewLayoutParams);

        btnTakePhoto.setOnClickListener(cameraListener);
        btnBrowse.setOnClickListener(galleryListener);

        imagePreview = (ImageView) findViewById(R.id.ivSelImageForImgChoose);
        // landscape still holds false from the constructor at this point, so the portrait image is
        // the one loaded.
        if(landscape) {
            try {
                this.imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                this.imagePreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        keyboardPreview = (ImageView) findViewById(R.id.ivSelKeyboardForImgChoose);
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // The theme index picks the keyboard overlay background; with no saved theme, index 0 is
        // used.
        keyboardPreview.setBackgroundResource(themeDrawables[prefs.getInt("theme_no", 0)]);


        com.rey.material.widget.Button btnPotrait = (Button) findViewById(R.id.btnPotraitForImgChoose);
        btnPotrait.setTypeface( AppConstants.typeface);
        com.rey.material.widget.Button btnLandScape = (Button) findViewById(R.id.btnLandscapeForImgChoose);
        btnLandScape.setTypeface( AppConstants.typeface);

        // Each orientation listener receives both buttons along with this activity.
        btnPotrait.setOnClickListener(new PortraitSelectListener(this,btnPotrait,btnLandScape));
        btnLandScape.setOnClickListener(new ViewportSelectClickListener(this,btnPotrait,btnLandScape));


         DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
         ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
         NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
         Menu menu = navigationView.getMenu();
        // Submenu items are restyled before their parent item, and every top-level item gets the
        // custom typeface and a 1.2 size scale.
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


        // The banner starts loading at once, and its listener is attached after the request.
        bannerAd = (AdView) findViewById(R.id.banner_AdView);
         AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new ChooseImageAdListener(this));

        // The interstitial is created and its first load is requested here, so it may be ready by
        // the time showAdThenLaunch runs.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new ChooseImageAdLoadListener(this));
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar menu offers the same share, more apps and rate actions that the drawer
        // offers.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (fromNotification) {
            prefsEditor.putBoolean("fiveMinNoti", false);
             PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
             AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
             Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis() + Prefs.notificationInterval);
            prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            prefsEditor.commit();
            cal.set( Calendar.HOUR_OF_DAY, Prefs.notifyHour);
            cal.set( Calendar.MINUTE, Prefs.notifyMinute);
            cal.set( Calendar.MINUTE, Prefs.notifyMinuteAlt);
            alarmManager.setRepeating( AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         Intent i;
         String shareBody;
         Intent browserIntent;
        switch (item.getItemId()) {
            case R.id.shareapp:
                shareBody = AppConstants.shareMessage + AppConstants.storeUrl;
                i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(i);
                break;
            case R.id.moreapp:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl));
                try {
                    startActivity(browserIntent);
                } catch ( ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rateus:
                try {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl));
                    startActivity(browserIntent);
                } catch ( ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
        }
        // After any of the actions above, the item is still passed to the superclass, whose result
        // is returned.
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
}
