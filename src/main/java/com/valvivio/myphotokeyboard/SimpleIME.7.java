package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Input method service that builds the photo-background keyboard view and also receives key
 * actions from the keyboard view and speech recognition callbacks.
 */
@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, RecognitionListener, SpeechCallback {
    boolean autoShift;
    com.valvivio.myphotokeyboard.adapters.BlankAdapter actionCallback;
    View.OnClickListener clickListener;
    private boolean capsLock;
    public static InputMethodService activeService;
    View candidateView;
    ProgressBar loadingBar;
    ScaledKeyboard currentKeyboard;
    static ArrayList<String> candidates;
    com.valvivio.myphotokeyboard.adapters.TemplateAdapter dictionary;
    com.valvivio.myphotokeyboard.adapters.EmojiAdapter emojiAdapter;
    LinearLayout emojiLayout;
    LinearLayout candidatesLayout;
    Drawable enterIcon;
    ListView suggestionList;
    Drawable actionIcon;
    Drawable spaceIcon;
    boolean needsRefresh;
    MyKeyboardView keyboardView;
    RelativeLayout noResultsView;
    ListView candidateList;
    static String currentText = "";
    TextView speakLabel;
    boolean extraPanelOpen;
    RelativeLayout emojiContainer;
    boolean reloadPending;
    SharedPreferences preferences;
    boolean emojiEnabled;
    private VibratorHelper settings;
    // A negative value, as set in the constructor, means key presses use the view's haptic
    // feedback instead of the vibrator helper.
    private long lastKeyTime;
    int themeIndex;
    ToggleButton capsToggle;
    Drawable defaultKeyIcon;
    private RelativeLayout candidateBar;
    boolean isShiftOn;
    Drawable emojiIcon;
    static boolean isInitialized = true;
    boolean extraPanelPending;
    String pendingKey;
    boolean pendingSpace;
    private Map<Keyboard.Key, View> keyViews;
    RelativeLayout customMenuLayout;
    boolean isCapsOn;
    static FrameLayout rootFrame;
    static boolean commitPending;
    boolean isListening;

    public SimpleIME() {
        autoShift = false;
        actionCallback = null;
        capsLock = false;
        clickListener = new KeyClickListener(this);
        isCapsOn = false;
        emojiAdapter = null;
        needsRefresh = false;
        extraPanelOpen = false;
        emojiEnabled = false;
        lastKeyTime = -1L;
        themeIndex = 0;
        isShiftOn = false;
        pendingKey = "";
        pendingSpace = false;
        isListening = false;
    }

    // Only indices 0 to 4 are handled. Any other value returns at once and leaves the custom menu
    // layout untouched, including its child views.
    public void showLayoutByIndex(int n) {
        switch (n) {
            case 0:
                this.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadeout));
                this.showDefaultLayout();
                break;
            case 1:
                this.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadeout));
                this.showLayout1();
                break;
            case 2:
                this.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadeout));
                this.showLayout2();
                break;
            case 3:
                this.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadeout));
                this.showLayout3();
                break;
            case 4:
                this.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadeout));
                this.showLayout4();
                break;
            default:
                return;
        }
        // The children are cleared after the chosen layout is shown, and only for a handled index.
        this.customMenuLayout.removeAllViews();
    }

    public void updateLayout2Button() {
        // These layout indices never show the second layout button, so it is hidden with GONE (8).
        if (Prefs.layoutIndex == 3 || Prefs.layoutIndex == 13 || Prefs.layoutIndex == 17 || Prefs.layoutIndex == 21 || Prefs.layoutIndex == 22 || Prefs.layoutIndex == 23 || Prefs.layoutIndex == 27 || Prefs.layoutIndex == 32 || Prefs.layoutIndex == 37 || Prefs.layoutIndex == 41 || Prefs.layoutIndex == 42 || Prefs.layoutIndex == 43 || Prefs.layoutIndex == 44 || Prefs.layoutIndex == 45) {
            this.candidateView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(8);
            return;
        }
        // The button is made VISIBLE (0) only when it is currently GONE. A button that is already
        // visible or INVISIBLE is left as it is.
        if (this.candidateView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() != 8) {
            return;
        }
        this.candidateView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(0);
    }

    public void showNoResultsView() {
        // The swap happens only when a dictionary adapter exists, the static root frame is
        // VISIBLE, and the no-results view is still GONE. Repeated calls after the first change
        // nothing.
        if (this.dictionary != null && rootFrame.getVisibility() == 0 && this.noResultsView.getVisibility() == 8) {
            this.noResultsView.setVisibility(0);
            this.suggestionList.setVisibility(8);
        }
    }

    public void vibrateOnKey() {
        // 3 and 2 are HapticFeedbackConstants.KEYBOARD_TAP and FLAG_IGNORE_GLOBAL_SETTING, so the
        // tap is felt even when system haptics are off.
        if (this.lastKeyTime < 0L) {
            if (this.keyboardView != null) {
                this.keyboardView.performHapticFeedback(3, 2);
            }
            return;
        }
        // When no vibrator helper is set, a non-negative time produces no feedback at all.
        if (this.settings != null) {
            this.settings.vibrate(this.lastKeyTime);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        // The bar stays indeterminate until speech starts, then becomes determinate with a range
        // of 0 to 10. onEndOfSpeech switches it back to indeterminate.
        this.loadingBar.setIndeterminate(false);
        this.loadingBar.setMax(10);
    }

    @Override
    public void onBufferReceived(byte[] arrby) {
    }

    // Every call rebuilds the whole view and resets per-view state, including the shared static
    // candidate list and current text. A new view never inherits the shift, caps, emoji or
    // pending-key state of the previous one.
    @Override
    public View onCreateInputView() {
        SimpleIME.candidates = null;
        SimpleIME.candidates = new ArrayList<>();
        isInitialized = true;
        commitPending = false;
        this.updateKeyboardSize();
        this.extraPanelOpen = false;
        this.extraPanelPending = false;
        this.emojiEnabled = false;
        this.isListening = false;
        this.pendingSpace = false;
        this.pendingKey = "";
        Prefs.freshInput = true;
        this.isShiftOn = false;
        SimpleIME.currentText = "";
        // Preferences are fetched once and reused when the view is created again.
        if (this.preferences == null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        this.createKeyboard();
        // "theme_no" must be 0 to 8. The icon arrays are indexed with it, and only these values
        // inflate a layout and assign the views used below.
        this.themeIndex = this.preferences.getInt("theme_no", 0);
        Prefs.load(this.getApplicationContext());
        Prefs.themeIndex = this.themeIndex;
        this.emojiIcon = this.getResources().getDrawable(this.shiftOffIcons[this.themeIndex]);
        this.enterIcon = this.getResources().getDrawable(this.shiftOnIcons[this.themeIndex]);
        this.spaceIcon = this.getResources().getDrawable(this.spaceIcons[this.themeIndex]);
        this.actionIcon = this.getResources().getDrawable(this.enterButtonIcons[this.themeIndex]);
        this.defaultKeyIcon = this.getResources().getDrawable(this.backButtonIcons[this.themeIndex]);
        // Key-to-view mappings are per view, so a fresh map is created here.
        this.keyViews = new HashMap<Keyboard.Key, View>();
        this.isCapsOn = false;
        Prefs.attach(this);
        this.needsRefresh = false;
        switch (this.themeIndex) {
            case 0: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(0);
                break;
            }
            case 1: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard1, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(1);
                break;
            }
            case 2: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard2, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(2);
                break;
            }
            case 3: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard3, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(3);
                break;
            }
            case 4: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard4, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(4);
                break;
            }
            case 5: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard5, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(5);
                break;
            }
            case 6: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard6, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(6);
                break;
            }
            case 7: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard7, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(7);
                break;
            }
            case 8: {
                this.capsLock = false;
                this.candidateView = this.getLayoutInflater().inflate(R.layout.mykeyboard8, null);
                this.emojiLayout = (LinearLayout) this.candidateView.findViewById(R.id.rl_headertext);
                this.candidateBar = (RelativeLayout) this.candidateView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.candidateView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.candidateView.findViewById(R.id.keyboard);
                this.candidatesLayout = (LinearLayout) this.candidateView.findViewById(R.id.keyboardly);
                this.bindViews(this.candidateView);
                this.bindEmojiButtons(8);
                break;
            }
        }
        // Orientation 1 is portrait. The landscape image file is used for every other orientation.
        if (this.getResources().getConfiguration().orientation == 1) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");
            // decodeFile returns null when the file is absent or cannot be decoded. The layout's
            // own background is then kept.
            if (bitmap != null) {
                this.candidateBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image_land.png");
            if (bitmap != null) {
                this.candidateBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
        // Theme icons for the special keys; all other keys keep their own icon
        for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
            try {
                int keyCode = Integer.parseInt(String.valueOf(key.codes[0]));
                Drawable keyIcon;
                switch (keyCode) {
                    // Each themed icon covers a platform key code and one extra code. Keys with
                    // any other code hit continue and keep their icon.
                    case -978903:
                    case Keyboard.KEYCODE_SHIFT:
                        keyIcon = this.emojiIcon;
                        break;
                    case -2264:
                    case Keyboard.KEYCODE_DELETE:
                        keyIcon = this.defaultKeyIcon;
                        break;
                    case 32:
                        keyIcon = this.spaceIcon;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        keyIcon = this.actionIcon;
                        break;
                    default:
                        continue;
                }
                key.icon = keyIcon;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        // An empty BitmapDrawable draws nothing, so the keyboard view has no background of its
        // own.
        this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
        // The keyboard must be set and the listener registered before the first draw. Otherwise
        // key presses would not reach this service.
        this.keyboardView.setKeyboard(this.currentKeyboard);
        this.keyboardView.setOnKeyboardActionListener(this);
        this.keyboardView.invalidate();
        // The created view is stored in Prefs and also returned to the framework as the input
        // view.
        return Prefs.inputView = this.candidateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speech recognition is shut down only when it is running, so destroying the service
        // without speech use makes no shutdown call.
        if (SpeechController.isActive()) {
            SpeechController.shutdown();
        }
        this.pendingKey = "";
    }

    @Override
    public void onEndOfSpeech() {
        // The bar goes back to indeterminate while results are pending, and the speak toggle is
        // released.
        this.loadingBar.setIndeterminate(true);
        this.capsToggle.setChecked(false);
    }

    @Override
    public void onError(int n) {
        // An error resets the speak toggle to its unchecked, idle background so another attempt
        // can start.
        this.speakLabel.setText(this.getErrorMessage(n));
        this.capsToggle.setChecked(false);
        this.capsToggle.setBackgroundResource(R.drawable.speakpressxml);
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // candidateView is assigned only in onCreateInputView, so it stays null until that has
        // run. Until then the background reload is skipped.
        if (this.candidateView != null) {
            // The background image is reloaded each time the framework asks whether to show the
            // input view. A newly saved image or a rotation takes effect without rebuilding the
            // view.
            if (this.getResources().getConfiguration().orientation == 1) {
                Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");
                if (bitmap != null) {
                    this.candidateBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image_land.png");
                if (bitmap != null) {
                    this.candidateBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        }
        // The show decision itself is left to the framework. This override only refreshes the
        // background.
        return super.onEvaluateInputViewShown();
    }

    @Override
    public void onEvent(int n, Bundle bundle) {
    }

    @Override
    public void onFinishInput() {
        Log.d("main", "finish input");
        super.onFinishInput();
    }
}
