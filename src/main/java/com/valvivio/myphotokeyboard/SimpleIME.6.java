package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * Input method service that also receives key events from the keyboard view, speech recognition
 * callbacks and SensorCallback events such as onShake. The static fields are shared by every
 * instance of the class.
 */
@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener,
        SensorCallback {
    static FrameLayout rootFrame;
    public static InputMethodService inputS;
    public static boolean isActive;
    static boolean isInitialized = true;
    static ArrayList<String> predList;
    static boolean updated = false;
    static String suggestText = "";
    Drawable genericKeyIcon;
    SharedPreferences.Editor settingsEditor;
    Drawable actionKeyIcon;
    LinearLayout candContainer;
    Drawable clipBoardIcon;
    LinearLayout clipBoardWrapper;
    Drawable shiftKeyIcon;
    boolean forceDefaultIcons;
    boolean forceActionIcons;
    Drawable enterKeyIcon;
    ScaledKeyboard currentKeyboard;
    MyKeyboardView myKeyboardView;
    com.valvivio.myphotokeyboard.adapters.TemplateAdapter clipBoardPaper;
    int kSize;
    ToggleButton toggleButton;
    ListView listview;
    View suggestionLayout;
    ListView undoView;
    private AudioManager aMgr;
    RelativeLayout gridContainer;
    RelativeLayout overlayLayout;
    RelativeLayout l4;
    SharedPreferences pref;
    ProgressBar loadingAnim;
    Intent intent;
    TextView t0;
    com.valvivio.myphotokeyboard.adapters.EmojiAdapter thesa = null;
    private boolean isCap = false;
    boolean caps = false;
    GridView l0 = null;
    public ArrayList<String> errorlist = null;
    ArrayList<String> al = new ArrayList<>();
    // Holds a keyboard height in pixels, set by updateKeyboardSize and passed to ScaledKeyboard,
    // not an index.
    int currentKeyboardIndex = 0;
    ArrayList<Integer> history = new ArrayList<>();
    private StringBuilder strBuild = new StringBuilder();
    boolean changed = false;
    boolean isKB2 = false;
    String latestText = "";
    boolean exceptionOccured = false;
    SpeechRecognizer sr = null;
    public boolean noRecClient = true;
    boolean listening = false;

    // Rebuilds the voice panel on each call, creates a new SpeechRecognizer with this service as
    // listener, and sizes the panel to the current keyboard height.
    final void setupVoiceInputView() {
        l4.removeAllViews();
        LinearLayout ll4 = new LinearLayout(this.getApplicationContext());
        RelativeLayout.LayoutParams llp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        llp4.setMargins(10, 0, 10, 15);
        // 17 is Gravity.CENTER and 1 is LinearLayout.VERTICAL.
        ll4.setGravity(17);
        ll4.setWeightSum(2.0f);
        ll4.setLayoutParams(llp4);
        ll4.setOrientation(1);
        ll4.setBackgroundResource(R.drawable.popup_box_bg);
        View vista = this.getLayoutInflater().inflate(R.layout.voice_input_layout, null);
        this.toggleButton = (ToggleButton) vista.findViewById(R.id.toggleButton1);
        this.toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        this.toggleButton.setOnCheckedChangeListener(new SpeechToggleListener(this));
        this.t0 = (TextView) vista.findViewById(R.id.speacktext);
        this.t0.setTextColor(Color.parseColor(Prefs.textColors[Prefs.textColorIndex]));
        this.t0.setShadowLayer(5.0F, 0.0F, 0.0F, Color.BLACK);
        this.t0.setGravity(17);
        this.t0.setTextSize(20.0F);
        this.loadingAnim = (ProgressBar) vista.findViewById(R.id.progressBar1);
        this.loadingAnim.setVisibility(ProgressBar.INVISIBLE);
        this.sr = SpeechRecognizer.createSpeechRecognizer(this);
        this.sr.setRecognitionListener(this);
        // Uses the standard RecognizerIntent action and extras: English preference, the web-search
        // language model and at most 3 results.
        this.intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        this.intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", "en");
        this.intent.putExtra("calling_package", this.getPackageName());
        this.intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
        this.intent.putExtra("android.speech.extra.MAX_RESULTS", 3);
        // Must run before any recognition error arrives, because getErrorMessage reads errorlist
        // by index.
        this.populateErrorMessages();
        ll4.addView(vista);
        ll4.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
        l4.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, myKeyboardView.getHeight()));
        l4.setBackgroundDrawable(null);
        l4.setVisibility(View.VISIBLE);
        l4.addView(ll4);
    }
    // The order is a contract with getErrorMessage, which reads entries 0 to 9 by index. errorlist
    // stays null until this runs, so an error reported before setupVoiceInputView throws
    // NullPointerException.
    private void populateErrorMessages() {
        errorlist = null;
        errorlist = new ArrayList<>();
        errorlist.add("Audio recording error");
        errorlist.add("Couldn't Connect");
        errorlist.add("Insufficient permissions");
        errorlist.add("Network error");
        errorlist.add("Network timeout");
        errorlist.add("No match");
        errorlist.add("Service busy");
        errorlist.add("server not responding");
        errorlist.add("No speech input");
        errorlist.add("Please !Try Again");
    }
    // Clears every other panel and shows the popup menu at the keyboard's height.
    final void showPopupMenu() {
        LayoutInflater li = this.getLayoutInflater();
        View vi = li.inflate(R.layout.poup, null);
        vi.findViewById(R.id.btnTheme).setOnClickListener(new OpenThemeListener(this));
        vi.findViewById(R.id.btnSetting).setOnClickListener(new OpenSettingsListener(this));
        vi.findViewById(R.id.btnFonts).setOnClickListener(new OpenFontListener(this));
        vi.findViewById(R.id.btnLanguage).setOnClickListener(new ActionClickListener(this));
        vi.findViewById(R.id.btnEdit).setOnClickListener(new EditorModeListener(this));
        vi.findViewById(R.id.btnLayout).setOnClickListener(new PanelToggleClickListener(this));
        vi.findViewById(R.id.btnvoice).setOnClickListener(new PanelToggleResetClickListener(this));
        // 8 is View.GONE. The height read below still reflects the last layout, because GONE only
        // takes effect on the next layout pass.
        myKeyboardView.setVisibility(8);
        if (overlayLayout.getVisibility() == RelativeLayout.VISIBLE) {
            overlayLayout.setVisibility(8);
        }
        overlayLayout.removeAllViews();
        if (candContainer.getVisibility() == LinearLayout.VISIBLE) {
            candContainer.setVisibility(LinearLayout.GONE);
        }
        gridContainer.removeView(this.l0);
        clipBoardWrapper.setVisibility(LinearLayout.GONE);
        l4.setVisibility(View.VISIBLE);
        l4.removeAllViews();
        l4.setGravity(17);
        l4.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,myKeyboardView.getHeight()));
        l4.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(),R.anim.fadein));
        l4.addView(vi);
        this.forceActionIcons = true;
    }
    // Reassigns icons by each key's first code; keys with other codes keep their current icon. -1
    // is Keyboard.KEYCODE_SHIFT, -4 KEYCODE_DONE, -5 KEYCODE_DELETE and 32 the space character.
    // Unlike loadKeyboardLayout, shift gets clipBoardIcon here. Nothing is redrawn until the view
    // is invalidated.
    final void updateKeyIcons2() {
        Keyboard.Key[] keys = this.currentKeyboard.getKeys();
        for (final Keyboard.Key key : keys) {
            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                case -1:
                    key.icon = this.clipBoardIcon;
                    break;
                case -4:
                    key.icon = this.actionKeyIcon;
                    break;
                case -5:
                    key.icon = this.genericKeyIcon;
                    break;
                case -978903:
                    key.icon = this.clipBoardIcon;
                    break;
                case -2264:
                    key.icon = this.genericKeyIcon;
                    break;
                case 32:
                    key.icon = this.enterKeyIcon;
                    break;
            }
        }
    }
    final void removeSelectedOrLastChar() {
        try {
            // A missing connection or an empty field before the cursor makes this line throw. The
            // catch below swallows it, so nothing is deleted at the start of a field.
            final char last2char = this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(last2char)) {
                Log.d("main", "isLetter");
                this.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else if (Character.isISOControl(last2char)) {
                Log.d("main", "isIsoCHar");
                this.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else {
                if (Character.isDigit(last2char)) {
                    Log.d("main", "isDigit");
                }
                if (Character.isHighSurrogate(last2char)) {
                    Log.d("main", "isHigh Surrigate");
                }
                Character.isDefined(last2char);
                Log.d("main", "isDefined");
                // A surrogate pair takes two chars and is removed as a whole
                final char last3char = this.getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0);
                // With only one char before the cursor, charAt(0) is that same char, so exactly
                // one char is deleted.
                if (Character.isHighSurrogate(last3char)) {
                    this.getCurrentInputConnection().deleteSurroundingText(2, 0);
                } else {
                    this.getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and ignored. Once the exception is thrown, no further delete
            // is attempted.
            Log.d("main", "Exception deleting no char " + e);
        }
    }
    // Replaces the grid with 120 items, "fg1" to "fg120", at eight per row, which gives 15 full
    // rows. The old grid is removed before the field is overwritten. Otherwise it would stay in
    // gridContainer with no reference left to remove it.
    final void showSmileyPacks() {
        this.al = null;
        this.al = new ArrayList<>();
        this.gridContainer.removeView(this.l0);
        for (int k = 1; k <= 120; ++k) {
            this.al.add("fg" + k);
        }
        this.l0 = null;
        this.l0 = new GridView(this);
        this.l0.setNumColumns(8);
        // Height is the keyboard height less kSize, e.g. 640 - 120 = 520 px. getHeight() is 0
        // until the keyboard view has been laid out.
        this.l0.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.myKeyboardView.getHeight() - this.kSize));
        this.thesa = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.al, 2);
        this.l0.setAdapter(this.thesa);
        this.gridContainer.addView(this.l0);
    }
    // 110 items, "fl1" to "fl110", fill 13 full rows of eight plus a last row of 6.
    final void showFlagPacks() {
        this.al = null;
        this.al = new ArrayList<>();
        this.gridContainer.removeView(this.l0);
        for (int k = 1; k <= 110; ++k) {
            this.al.add("fl" + k);
        }
        this.l0 = null;
        this.l0 = new GridView(this);
        this.l0.setNumColumns(8);
        this.l0.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.myKeyboardView.getHeight() - this.kSize));
        this.thesa = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.al, 1);
        this.l0.setAdapter(this.thesa);
        this.gridContainer.addView(this.l0);
    }
    // 72 items, "sy1" to "sy72", fill exactly 9 rows of eight.
    final void showFontPacks() {
        this.al = null;
        this.al = new ArrayList<>();
        this.gridContainer.removeView(this.l0);
        for (int k = 1; k <= 72; ++k) {
            this.al.add("sy" + k);
        }
        this.l0 = null;
        this.l0 = new GridView(this);
        this.l0.setNumColumns(8);
        this.l0.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.myKeyboardView.getHeight() - this.kSize));
        this.thesa = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.al, 4);
        this.l0.setAdapter(this.thesa);
        this.gridContainer.addView(this.l0);
    }
    // 70 items, "tr1" to "tr70", fill 8 full rows plus a last row of 6. Each of the five pack
    // methods passes its own last argument to EmojiAdapter, from 0 to 4.
    final void showHelp() {
        this.al = null;
        this.al = new ArrayList<>();
        this.gridContainer.removeView(this.l0);
        for (int k = 1; k <= 70; ++k) {
            this.al.add("tr" + k);
        }
        this.l0 = null;
        this.l0 = new GridView(this);
        this.l0.setNumColumns(8);
        this.l0.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.myKeyboardView.getHeight() - this.kSize));
        this.thesa = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.al, 3);
        this.l0.setAdapter(this.thesa);
        this.gridContainer.addView(this.l0);
    }
    final void showEmoticons() {
        this.al = null;
        this.al = new ArrayList<>();
        // 133 items fill 16 full rows of eight plus a last row of 5.
        for (int k = 1; k <= 133; ++k) {
            this.al.add("emoji" + k);
        }
        this.gridContainer.removeView(this.l0);
        this.l0 = null;
        this.l0 = new GridView(this);
        this.l0.setNumColumns(8);
        this.l0.setGravity(17);
        this.l0.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.myKeyboardView.getHeight() - this.kSize));
        this.thesa = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.al, 0);
        this.l0.setAdapter(this.thesa);
    }
    // Chooses the keyboard height in pixels, which loadKeyboardLayout later passes to
    // ScaledKeyboard.
    private void updateKeyboardSize() {
        Display defaultDisplay = ((WindowManager) this.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);
        // 1 is Configuration.ORIENTATION_PORTRAIT. Every other value, including undefined, takes
        // the landscape branch.
        if (this.getResources().getConfiguration().orientation == 1) {
            int constHeightP = Prefs.portraitHeight;
            // -1 means no stored height. Portrait then uses a third of the screen height, e.g.
            // 1920 px gives 640 px.
            if (constHeightP == -1) {
                constHeightP = dm.heightPixels / 3;
            }
            this.currentKeyboardIndex = constHeightP;
        } else {
            int constHeightL = Prefs.landscapeHeight;
            if (constHeightL == -1) {
                // The landscape default is half the height, e.g. 1080 px gives 540 px, and is also
                // recorded in Prefs.landscapeDefaultHeight.
                constHeightL = dm.heightPixels / 2;
                Prefs.landscapeDefaultHeight = constHeightL;
            }
            this.currentKeyboardIndex = constHeightL;
        }
        // kSize is 40 dp in pixels. The grid panels subtract it from the keyboard height.
        this.kSize = Prefs.dpToPx(this.getApplicationContext(), 40);
        this.noRecClient = true;
    }
    // Shows rootFrame, sets isActive, rebuilds the keyboard and binds Prefs.templateList to
    // list_view in suggestionLayout.
    final void showSuggestions() {
        rootFrame.setVisibility(View.VISIBLE);
        SimpleIME.isActive = true;
        this.forceDefaultIcons = true;
        this.createKeyboard();
        this.myKeyboardView.setKeyboard(this.currentKeyboard);
        this.myKeyboardView.setVisibility(View.VISIBLE);
        this.listview = (ListView) this.suggestionLayout.findViewById(R.id.list_view);
        this.clipBoardPaper = new com.valvivio.myphotokeyboard.adapters.TemplateAdapter(this.getApplicationContext(), Prefs.templateList);
        this.listview.setAdapter(this.clipBoardPaper);
        this.listview.setTextFilterEnabled(true);
    }
    // Builds the keyboard for Prefs.layoutType 0 to 4 from the matching array at
    // Prefs.keyboardIndex, at the height held in currentKeyboardIndex. Any other layoutType keeps
    // the previous currentKeyboard. keyboardIndex must lie within the chosen array.
    public void loadKeyboardLayout() {
        this.isCap = false;
        final int prefLayout = Prefs.layoutType;
        switch (prefLayout) {
            case 0:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnLayouts_short[Prefs.keyboardIndex], this.currentKeyboardIndex, 0);
            this.myKeyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 1:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnLayouts[Prefs.keyboardIndex], this.currentKeyboardIndex, 0);
            this.myKeyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 2:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnLayouts_Gap[Prefs.keyboardIndex], this.currentKeyboardIndex, 0);
            this.myKeyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 3:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnLayouts_RIGHT[Prefs.keyboardIndex], this.currentKeyboardIndex, 0);
            this.myKeyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 4:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnLayouts_single[Prefs.keyboardIndex], this.currentKeyboardIndex, 0);
            this.myKeyboardView.setKeyboard(this.currentKeyboard);
            break;
        }

        // Only codes[0] counts. Here shift and the -978903 key both get shiftKeyIcon.
        for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
            try {

                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {

                    case -4:
                    key.icon = this.actionKeyIcon;
                    break;
                    case -5:
                    key.icon = this.genericKeyIcon;
                    break;
                    case -2264:
                    key.icon = this.genericKeyIcon;
                    break;
                    case -978903:
                    key.icon = this.shiftKeyIcon;
                    break;
                    case -1:
                    key.icon = this.shiftKeyIcon;
                    break;
                    case 32:
                    key.icon = this.enterKeyIcon;
                    break;
                }
            }
            catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        // Redraws the keys, because icons changed after setKeyboard.
        this.myKeyboardView.invalidateAllKeys();
    }
    @Override
    public void onShake(final float force) {
        // Does nothing unless latestText holds text and the extracted field text contains a space.
        if (!this.latestText.equals("")) {
            try {
                final InputConnection ic = this.getCurrentInputConnection();
                final ExtractedTextRequest etReq = new ExtractedTextRequest();
                final CharSequence et = ic.getExtractedText(etReq, 0).text;
                if (et.toString().contains(" ")) {
                    // Replace the last word of the field with the latest text
                    final CharSequence s = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    // Deletes as many chars before the cursor as the whole extracted field holds.
                    // Example: with field "hello wrld", latestText "world" and not listening, s
                    // keeps "hello" and "hello world" is committed.
                    ic.deleteSurroundingText(et.toString().length(), 0);
                    String comStr = this.latestText;
                    // While listening, the whole field is replaced by latestText alone.
                    if (!this.listening && s.toString().contains(" ")) {
                        comStr = String.valueOf(s.toString().substring(0, s.toString().lastIndexOf(" "))) + " " + this.latestText;
                    }
                    ic.commitText(comStr, 0);
                    // State is cleared only after a commit. An exception leaves latestText set for
                    // the next shake.
                    this.listening = false;
                    this.latestText = "";
                    this.exceptionOccured = false;
                }
            }
            catch (Exception e) {
                // getExtractedText may return null when the editor cannot supply text, and the
                // resulting exception lands here.
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onAcceleration(final float x, final float y, final float z) {
    }
    // position must be a valid index into WordLists.fifthWords. newCursorPosition 1 leaves the
    // cursor after the word. commitWordA to commitWordF differ only in the list they read.
    public void commitWordE(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.fifthWords[position], 1);
    }
    // Works through the static inputS rather than this instance. Example: typedWord "hel" and word
    // "hello" deletes 3 chars and commits "hello ". It then resets the typed word and hides
    // rootFrame.
    public void commitSuggestion(final String word) {
        SimpleIME.isInitialized = true;
        // Assumes the cursor sits right after the typed word; any other text in those positions is
        // deleted instead.
        SimpleIME.inputS.getCurrentInputConnection().deleteSurroundingText(Prefs.typedWord.length(), 0);
        SimpleIME.inputS.getCurrentInputConnection().commitText(String.valueOf(word) + " ", 0);
        Prefs.typedWord = "";
        SimpleIME.suggestText = "";
        SimpleIME.rootFrame.setVisibility(8);
        SimpleIME.isActive = false;
        SimpleIME.updated = false;
    }
    // Switches to layoutType 0, hides the candidate, grid and clipboard panels, and persists the
    // choice under "layout" with commit(), which writes synchronously.
    public void showDefaultLayout() {
        this.isKB2 = false;
        this.changed = false;
        this.candContainer.setVisibility(LinearLayout.GONE);
        this.myKeyboardView.setVisibility(LinearLayout.VISIBLE);
        this.gridContainer.removeView(this.l0);
        this.clipBoardWrapper.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 0;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCaps) {
            this.caps = false;
            this.isCap = false;
            // Sends a simulated shift press (KEYCODE_SHIFT, -1) with caps and isCap both cleared,
            // so onKey's shift handling always starts from the same state.
            this.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.myKeyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitWordB(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.secondWords[position], 1);
    }
    // Does the same as showDefaultLayout for layoutType 1, but first sends code -2830 through
    // onKey.
    public void showLayout1() {
        this.isKB2 = false;
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.candContainer.setVisibility(LinearLayout.GONE);
        this.myKeyboardView.setVisibility(LinearLayout.VISIBLE);
        this.gridContainer.removeView(this.l0);
        this.clipBoardWrapper.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 1;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCaps) {
            this.caps = false;
            this.isCap = false;
            this.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.myKeyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitWordA(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.firstWords[position], 1);
    }
    // showLayout2 to showLayout4 do the same for types 2 to 4 and leave isKB2 as it was.
    public void showLayout2() {
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.candContainer.setVisibility(LinearLayout.GONE);
        this.myKeyboardView.setVisibility(LinearLayout.VISIBLE);
        this.gridContainer.removeView(this.l0);
        this.clipBoardWrapper.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 2;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCaps) {
            this.caps = false;
            this.isCap = false;
            this.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.myKeyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitWordC(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.thirdWords[position], 1);
    }
    public void showLayout3() {
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.candContainer.setVisibility(LinearLayout.GONE);
        this.myKeyboardView.setVisibility(LinearLayout.VISIBLE);
        this.gridContainer.removeView(this.l0);
        this.clipBoardWrapper.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 3;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCaps) {
            this.caps = false;
            this.isCap = false;
            this.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.myKeyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitWordF(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.sixthWords[position], 1);
    }
    // Maps a SpeechRecognizer error code to a message by its position in errorlist: 1 network
    // timeout, 2 network, 3 audio, 4 server, 5 client, 6 speech timeout, 7 no match, 8 busy, 9
    // insufficient permissions. Any other code gets the last entry. These indices only hold while
    // populateErrorMessages adds its ten strings in the present order, so change both together.
    public String getErrorMessage(final int error) {
        switch (error) {
            case 1: {
                return this.errorlist.get(4);
            }
            case 2: {
                return this.errorlist.get(3);
            }
            case 3: {
                return this.errorlist.get(0);
            }
            case 4: {
                return this.errorlist.get(7);
            }
            case 5: {
                return this.errorlist.get(1);
            }
            case 6: {
                return this.errorlist.get(8);
            }
            case 7: {
                return this.errorlist.get(5);
            }
            case 9: {
                return this.errorlist.get(2);
            }
            case 8: {
                return this.errorlist.get(6);
            }
            default: {
                return this.errorlist.get(9);
            }
        }
    }
    public void showLayout4() {
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.candContainer.setVisibility(LinearLayout.GONE);
        this.myKeyboardView.setVisibility(LinearLayout.VISIBLE);
        this.gridContainer.removeView(this.l0);
        this.clipBoardWrapper.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 4;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCaps) {
            this.caps = false;
            this.isCap = false;
            this.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.myKeyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    // Does the same as showDefaultLayout, but first calls myKeyboardView.resetLayout().
    public void resetToDefaultLayout() {
        this.isKB2 = false;
        this.myKeyboardView.resetLayout();
        this.changed = false;
        this.candContainer.setVisibility(LinearLayout.GONE);
        this.myKeyboardView.setVisibility(LinearLayout.VISIBLE);
        this.gridContainer.removeView(this.l0);
        this.clipBoardWrapper.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 0;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCaps) {
            this.caps = false;
            this.isCap = false;
            this.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.myKeyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
}
