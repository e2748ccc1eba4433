/*
 * Turns key codes from an on-screen KeyboardView, hardware keys, speech results and shake events
 * into edits on the current InputConnection. It also swaps the keyboard sheet, emoji grid,
 * template list and popup panels inside one inflated view. onCreateInputView must run first: it
 * loads preferences, sizes and builds currentKeyboard, inflates the theme layout and binds the
 * views that nearly every other method uses. Letter sheets come from parallel resource tables, one
 * per layout type and shift state, all indexed by Prefs.languageIndex. onKey is the central
 * dispatcher, and other methods feed it synthetic codes such as a shift press or -2830 to reuse
 * its logic.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valvivio.myphotokeyboard.adapters.ButtonGridAdapter;
import com.valvivio.myphotokeyboard.adapters.EmojiAdapter;
import com.valvivio.myphotokeyboard.adapters.LanguageAdapter;
import com.valvivio.myphotokeyboard.adapters.TemplateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Input method service that turns key codes from the keyboard view into edits on the current input
 * connection. It also switches layout sheets, the emoji panel and the cursor and clipboard panel.
 *
 * Input method service that also receives key events from a KeyboardView, speech recognition
 * callbacks and SensorCallback events. The NewApi and WrongConstant lint checks are turned off for
 * the whole class, so lint will not flag calls that need a newer API level than the minimum. Any
 * version guards around such calls have to be checked by hand.
 */
@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, RecognitionListener, SensorCallback {

    // Root of the theme's inflated layout; every view lookup in bindViews and the panel methods
    // goes through it. It is null until onCreateInputView runs, which is why
    // onEvaluateInputViewShown checks it first. onCreateInputView also hands the same view to
    // Prefs.inputView.
    View inputView;
    View emojiView;
    // Rebuilt each time setupVoiceInputView runs. It asks for English as the preferred language,
    // the web-search language model and at most three results, and onResults commits only the
    // first of those results.
    Intent recognizerIntent;
    // Meta-key state carried between hardware key events. handleKeyEvent folds each key-down in
    // and then adjusts it so that non-locked modifiers are released after the press. onKeyUp folds
    // the key-up in while isEnabled is true, and onStartInputView resets it to 0 when the start is
    // not a restart of the same editor.
    public long metaState;
    // Layout whose background shows a bitmap read from the app's files directory:
    // keyboard_image.png in portrait, keyboard_image_land.png in any other orientation. When the
    // file cannot be decoded, the layout keeps the background from its XML.
    private RelativeLayout backgroundLayout;
    // Static flag for the template list. showTemplates sets it, and commitTemplate and the emoji
    // toggle (-5000) in onKey clear it together with hiding templateFrame.
    static boolean templatesShown;
    public static boolean globalFlag;
    int emojiTabBarHeight;
    // A single ThemeClickListener made when the service is constructed; bindViews attaches this
    // same instance to btnTheme every time a new input view is inflated.
    View.OnClickListener menuClickListener = new ThemeClickListener(this);
    boolean keyRepeat;
    // Found by id in onCreateInputView for every theme. It receives currentKeyboard after each
    // rebuild and reports key actions back to this service, which registers itself as the
    // listener. Its measured height also sizes the emoji grids and the overlay panels.
    MyKeyboardView keyboardView;
    // Static, so commitTemplate and showNoResultsView can reach it through the class. bindViews
    // looks it up again on each inflation, so it refers to the newest input view.
    static FrameLayout templateFrame;
    // The sheet most recently built. Every builder replaces it with a new ScaledKeyboard and then
    // passes it to keyboardView. setSpecialKeyIcons and the icon loops change icons on its keys in
    // place, so they must run after the rebuild and before invalidateAllKeys for the change to
    // show.
    ScaledKeyboard currentKeyboard;
    // Null until showTemplates first runs. onKey and showNoResultsView test it before filtering or
    // toggling views, so typing before templates are shown only resets typedWord.
    TemplateAdapter templateAdapter;
    // Kept separate from selectionMode. Both start false.
    // When true, the next letter is committed in upper case. shiftLocked decides whether that lasts
    // for one letter or stays on.
    private boolean shifted = false;
    // Reset to false by the constructor, by onCreateInputView and by the clipboard, close and
    // delete codes in onKey. Only -2254 switches it from false to true.
    boolean selectionMode = false;
    // Obtained in bindViews, so playKeyFeedback needs an input view to have been bound before it
    // can play a sound.
    private AudioManager audioManager;
    // Created with the voice panel in setupVoiceInputView. onEndOfSpeech, onError and onResults
    // touch it or speakLabel, so they depend on that panel having been built first.
    ToggleButton speechToggle;
    // The five special-key icons (delete, shift on, shift off, enter, space) are loaded once per
    // onCreateInputView from the icon arrays at themeIndex. Every sheet rebuild reuses them until
    // the next inflation.
    Drawable deleteIcon;
    Drawable shiftOnIcon;
    Drawable shiftOffIcon;
    Drawable enterIcon;
    Drawable spaceIcon;
    // Static and starting as true, so the value lives in the class rather than in one service
    // instance. A new instance in the same process sees whatever was last stored, not a fresh
    // true.
    // This gates the key preview in playKeyFeedback.
    static boolean inputReady = true;
    // Default SharedPreferences, fetched lazily in onCreateInputView and kept once fetched. The
    // layout switchers write the chosen layout type under the key layout, and onCreateInputView
    // reads the theme from theme_no.
    SharedPreferences pref;
    // Replaced by a fresh editor on each layout switch and committed straight away, so the chosen
    // layout is written synchronously before the keyboard is rebuilt.
    SharedPreferences.Editor settingsEditor;

    // Overlay shared by the popup menu, the layout chooser and the voice panel. Each of them
    // removes all children before adding its own, so only one of those panels is shown at a time,
    // and each sets the overlay's height to keyboardView's height.
    RelativeLayout customMenuLayout;

    // Replaced with a new adapter every time an emoji page grid is built. The last constructor
    // argument equals the page's position in emojiTabButtons: 0 people, 1 flower, 2 bell, 3 car, 4
    // symbol.
    EmojiAdapter emojiAdapter = null;
    // Static and not initialized here, so it is null until assigned. emojiNames, by contrast,
    // starts as an empty list.
    static ArrayList<String> candidates;
    // Holds five tab buttons after bindViews, in the order people, flower, bell, car, symbol.
    // highlightEmojiTab uses each button's tag, not its list position, to pick icons.
    ArrayList<ImageButton> emojiTabButtons = new ArrayList<>();
    // Parent of the current emoji grid. Many paths call removeView with emojiGrid whether or not
    // the grid is attached; ViewGroup ignores a view that is not one of its children, so those
    // calls change nothing while the panel is closed.
    RelativeLayout emojiContainer;
    // Row of emoji tab buttons. The emoji toggle shows it, and the start of onKey hides it again
    // on any key.
    LinearLayout emojiTabBar;
    // When mainBar is GONE, every path that restores it also hides altBar, so the two bars take
    // turns in the same place.
    LinearLayout mainBar;
    LinearLayout altBar;
    // Panel holding languageList. showLanguageList shows it in place of the keyboard view, and the
    // layout switches, the emoji toggle and the close-editor code hide it again.
    LinearLayout languagePanel;
    // Looked up again on every refreshShiftState call and given Prefs.languageAdapter only when
    // that adapter is non-null; otherwise it keeps whatever adapter it had.
    ListView languageList;
    // Found in showTemplates. showNoResultsView swaps it for noResultsView, and a delete in onKey
    // that shortens typedWord brings the list back.
    ListView templateListView;
    ListView historyList;
    // Shows the input level while listening: onBeginningOfSpeech gives it a range of 0 to 10,
    // onRmsChanged sets its progress, and onEndOfSpeech turns it back to indeterminate.
    ProgressBar speechLevelBar;
    TextView speakLabel;
    boolean extraPanelPending;
    // While false, onStartInputView inflates a fresh input view on every start and stores false
    // again, so theme, sizes and icons are rebuilt each time the input view starts.
    boolean inputViewCreated;
    // Starts as an empty list, so it is not null when the service is constructed.
    // Starts empty rather than null, so it can be iterated or cleared straight away.
    ArrayList<String> emojiNames = new ArrayList<>();

    // Shifted sheets for layout type 1, read by showShiftedKeyboard. Entry i must describe the
    // same language as entry i of threeKeyLayouts and every other table.
    int[] capsThreeKeyLayouts = {
        R.xml.caps_eng_default_querty3key0,  R.xml.caps_eng_default_querty3key1,
            R.xml.caps_eng_default_querty3key2,  R.xml.caps_arabic_default_querty3key7,  R.xml.caps_bulgarian_default_querty3key4,
            R.xml.caps_catalan_default_querty3key12,  R.xml.caps_croatian_default_querty3key17,  R.xml.caps_czech_default_querty3key41,
            R.xml.caps_danish_default_querty3key13,  R.xml.caps_dutch_default_querty3key23,  R.xml.caps_dutch1_default_querty3key43,
           R.xml.caps_french_default_querty3key16,   R.xml.caps_finnish_default_querty3key29,
            R.xml.caps_georgian_default_querty3key10,  R.xml.caps_german_default_querty3key14,   R.xml.caps_greek_default_querty3key3,
         R.xml.caps_hebrew_default_querty3key9,       R.xml.caps_hindi_default_querty3key8,  R.xml.caps_hun_default_querty3key21,
            R.xml.caps_indonesian_default_querty3key18,  R.xml.caps_italian_default_querty3key19,
           R.xml.caps_japanese_default_querty3key39,   R.xml.caps_korean_default_querty3key11,   R.xml.caps_korean1_default_querty3key45,
           R.xml.caps_lithu_default_querty3key20,    R.xml.caps_malay_default_querty3key22,
            R.xml.caps_norwe_default_querty3key24,  R.xml.caps_persian_default_querty3key34,  R.xml.caps_polish_default_querty3key25,
            R.xml.caps_portug_default_querty3key26,    R.xml.caps_roman_default_querty3key27,   R.xml.caps_russian_default_querty3key5,
            R.xml.caps_serbian_default_querty3key33,  R.xml.caps_spanish_default_querty3key15,  R.xml.caps_slovak_default_querty3key28,
            R.xml.caps_swedish_default_querty3key30,  R.xml.caps_tagalog_default_querty3key31,  R.xml.caps_thai_default_querty3key35,
            R.xml.caps_turkish_default_querty3key37,  R.xml.caps_turkishfkey_default_querty3key42,  R.xml.caps_ukrai_default_querty3key32,
            R.xml.caps_urdu_default_querty3key6,  R.xml.caps_viet_default_querty3key40,  R.xml.caps_chai1_default_querty3key36,
            R.xml.caps_chai2_default_querty3key38,  R.xml.caps_chai3_default_querty3key44
    };
    // Same 46-entry language order as capsThreeKeyLayouts, drawn from the capson resources instead of the
    // caps ones.
    int[] capsOnThreeKeyLayouts = {
            R.xml.capson_eng_default_querty3key0,  R.xml.capson_eng_default_querty3key1,
            R.xml.capson_eng_default_querty3key2, R.xml.capson_arabic_default_querty3key7,   R.xml.capson_bulgarian_default_querty3key4,
            R.xml.capson_catalan_default_querty3key12,   R.xml.capson_croatian_default_querty3key17,
            R.xml.capson_czech_default_querty3key41,   R.xml.capson_danish_default_querty3key13,  R.xml.capson_dutch_default_querty3key23,
            R.xml.capson_dutch1_default_querty3key43,  R.xml.capson_french_default_querty3key16,   R.xml.capson_finnish_default_querty3key29,
            R.xml.capson_georgian_default_querty3key10,  R.xml.capson_german_default_querty3key14,   R.xml.capson_greek_default_querty3key3,
            R.xml.capson_hebrew_default_querty3key9,    R.xml.capson_hindi_default_querty3key8,   R.xml.capson_hun_default_querty3key21,
            R.xml.capson_indonesian_default_querty3key18,   R.xml.capson_italian_default_querty3key19,  R.xml.capson_japanese_default_querty3key39,
            R.xml.capson_korean_default_querty3key11,   R.xml.capson_korean1_default_querty3key45,   R.xml.capson_lithu_default_querty3key20,
            R.xml.capson_malay_default_querty3key22,  R.xml.capson_norwe_default_querty3key24,   R.xml.capson_persian_default_querty3key34,
            R.xml.capson_polish_default_querty3key25,   R.xml.capson_portug_default_querty3key26,   R.xml.capson_roman_default_querty3key27,
           R.xml.capson_russian_default_querty3key5,  R.xml.capson_serbian_default_querty3key33,  R.xml.capson_spanish_default_querty3key15,
            R.xml.capson_slovak_default_querty3key28, R.xml.capson_swedish_default_querty3key30,   R.xml.capson_tagalog_default_querty3key31,
            R.xml.capson_thai_default_querty3key35,  R.xml.capson_turkish_default_querty3key37,  R.xml.capson_turkishfkey_default_querty3key42,
            R.xml.capson_ukrai_default_querty3key32,   R.xml.capson_urdu_default_querty3key6,   R.xml.capson_viet_default_querty3key40,
            R.xml.capson_chai1_default_querty3key36,   R.xml.capson_chai2_default_querty3key38,   R.xml.capson_chai3_default_querty3key44
    };
    // Caps-lock sheets for layout type 0, read only by showCapsLockKeyboard. They come from the
    // capson resources, while a single shifted letter uses the caps ones.
    int[] capsOnDefaultLayouts = {
          R.xml.capson_eng_default_querty0,  R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2,  R.xml.capson_arabic_default_querty7,  R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12,  R.xml.capson_croatian_default_querty17,  R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13,  R.xml.capson_dutch_default_querty23,  R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16,  R.xml.capson_finnish_default_querty29,   R.xml.capson_georgian_default_querty10,
           R.xml.capson_german_default_querty14,  R.xml.capson_greek_default_querty3,  R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8,  R.xml.capson_hun_default_querty21,  R.xml.capson_indonesian_default_querty18,
          R.xml.capson_italian_default_querty19,   R.xml.capson_japanese_default_querty39,  R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45,   R.xml.capson_lithu_default_querty20,  R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24,   R.xml.capson_persian_default_querty34,  R.xml.capson_polish_default_querty25,
           R.xml.capson_portug_default_querty26,  R.xml.capson_roman_default_querty27,   R.xml.capson_russian_default_querty5,
           R.xml.capson_serbian_default_querty33,  R.xml.capson_spanish_default_querty15,  R.xml.capson_slovak_default_querty28,
           R.xml.capson_swedish_default_querty30,  R.xml.capson_tagalog_default_querty31,   R.xml.capson_thai_default_querty35,
           R.xml.capson_turkish_default_querty37,  R.xml.capson_turkishfkey_default_querty42,   R.xml.capson_ukrai_default_querty32,
           R.xml.capson_urdu_default_querty6,   R.xml.capson_viet_default_querty40,   R.xml.capson_chai1_default_querty36,
           R.xml.capson_chai2_default_querty38,  R.xml.capson_chai3_default_querty44
    };
    // Shifted sheets for layout type 2. Only entry 0 uses a gap resource; entries 1 to 45 repeat
    // capsDefaultLayouts, so those languages get the same shifted sheet in both layout types.
    int[] capsGapLayouts = {
            R.xml.caps_eng_gap_default_querty0,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
           R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
           R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
           R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
           R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
           R.xml.caps_turkish_default_querty37,
           R.xml.caps_turkishfkey_default_querty42,
           R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
           R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44
    };
    // Created empty in onCreateInputView. The cursor and selection codes in onKey clear it after
    // moving, so those codes need onCreateInputView to have run first.
    private Map<Keyboard.Key, View> keyViews;

	// Keyboard layout resources for the caps states, one entry per language
	int[] capsRightLayouts = new int[]{ R.xml.caps_eng_right_default_querty0,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37, R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36, R.xml.caps_chai2_default_querty38,  R.xml.caps_chai3_default_querty44 };

	// Shifted sheets for layout type 4. As in capsRightLayouts, only entry 0 uses a left-handed
	// resource and the rest are the default shifted sheets.
	int[] capsLeftLayouts = new int[]{ R.xml.caps_eng_left_default_querty0,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37, R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36, R.xml.caps_chai2_default_querty38,  R.xml.caps_chai3_default_querty44 };

	// Caps-lock sheets for layout type 2, read by showCapsLockKeyboard. Only entry 0 has a gap
	// resource of its own.
	int[] capsOnGapLayouts = new int[]{ R.xml.capson_eng_gap_default_querty0,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10, R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5, R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35, R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36, R.xml.capson_chai2_default_querty38,  R.xml.capson_chai3_default_querty44 };

	// Caps-lock sheets for layout type 3, used by showCapsLockKeyboard in the same way, with a
	// right-handed resource only at entry 0.
	int[] capsOnRightLayouts = new int[]{
			R.xml.capson_eng_right_default_querty0,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17,  R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10, R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5, R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35, R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36, R.xml.capson_chai2_default_querty38,  R.xml.capson_chai3_default_querty44};

    // Shift-locked variants, with the same 46 entries in the same language order as defaultLayouts
    // and capsDefaultLayouts, so one index picks the matching language in each table. Adding or removing
    // a language means editing every table at the same position.
    int[] capsOnLeftLayouts = {

            R.xml.capson_eng_left_default_querty0,
            R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2,
            R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17,
            R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13,
            R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14,
            R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21,
            R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19,
            R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20,
            R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24,
            R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25,
            R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27,
            R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33,
            R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28,
            R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31,
            R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37,
            R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32,
            R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40,
            R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38,
            R.xml.capson_chai3_default_querty44
    };

    // Paired with shifted. Shifted true and shiftLocked false means the next letter is capitalised
    // and then a reset task is posted. Both true is caps lock. Shifted false with shiftLocked true
    // is the plain state that the shift key and lowercase letters leave behind.
    boolean shiftLocked = false;
    // Shifted sheets for layout type 0, used by showShiftedKeyboard when shift is armed for one
    // letter.
    int[] capsDefaultLayouts = {

            R.xml.caps_eng_default_querty0,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
            R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
            R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42,
            R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
            R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44
    };

    // True while a number or symbol sheet replaces the letters. The symbol and number codes in
    // onKey set it, and -2830/-2831 and refreshShiftState clear it.
    boolean symbolSheetShown = false;
    // Unshifted letter sheets for layout type 1. showUnshiftedKeyboard, createKeyboard and the
    // -2830 case read them at Prefs.languageIndex.
    int[] threeKeyLayouts = {

            R.xml.eng_default_querty3key0,
            R.xml.eng_default_querty3key1,
            R.xml.eng_default_querty3key2,
            R.xml.arabic_default_querty3key7,
            R.xml.bulgarian_default_querty3key4,
            R.xml.catalan_default_querty3key12,
            R.xml.croatian_default_querty3key17,
            R.xml.czech_default_querty3key41,
            R.xml.danish_default_querty3key13,
            R.xml.dutch_default_querty3key23,
            R.xml.dutch1_default_querty3key43,
            R.xml.french_default_querty3key16,
            R.xml.finnish_default_querty3key29,
            R.xml.georgian_default_querty3key10,
            R.xml.german_default_querty3key14,
            R.xml.greek_default_querty3key3,
            R.xml.hebrew_default_querty3key9,
            R.xml.hindi_default_querty3key8,
            R.xml.hun_default_querty3key21,
            R.xml.indonesian_default_querty3key18,
            R.xml.italian_default_querty3key19,
            R.xml.japanese_default_querty3key39,
            R.xml.korean_default_querty3key11,
            R.xml.korean1_default_querty3key45,
            R.xml.lithu_default_querty3key20,
            R.xml.malay_default_querty3key22,
            R.xml.norwe_default_querty3key24,
            R.xml.persian_default_querty3key34,
            R.xml.polish_default_querty3key25,
            R.xml.portug_default_querty3key26,
            R.xml.roman_default_querty3key27,
            R.xml.russian_default_querty3key5,
            R.xml.serbian_default_querty3key33,
            R.xml.spanish_default_querty3key15,
            R.xml.slovak_default_querty3key28,
            R.xml.swedish_default_querty3key30,
            R.xml.tagalog_default_querty3key31,
            R.xml.thai_default_querty3key35,
            R.xml.turkish_default_querty3key37,
            R.xml.turkishfkey_default_querty3key42,
            R.xml.ukrai_default_querty3key32,
            R.xml.urdu_default_querty3key6,
            R.xml.viet_default_querty3key40,
            R.xml.chai1_default_querty3key36,
            R.xml.chai2_default_querty3key38,
            R.xml.chai3_default_querty3key44
    };
    // Unshifted letter sheets for layout type 0, the type that showDefaultLayout and
    // resetToDefaultLayout store.
    int[] defaultLayouts = {

            R.xml.eng_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44
    };

    // Delete-key icons, one per theme, read at themeIndex in onCreateInputView. This array and the
    // enter, shift and space icon arrays each hold nine entries, so themeIndex must stay within 0
    // to 8.
    private int[] backButtonIcons = {

            R.drawable.btn_back,
            R.drawable.btn_back1,
            R.drawable.btn_back2,
            R.drawable.btn_back3,
            R.drawable.btn_back4,
            R.drawable.btn_back5,
            R.drawable.btn_back6,
            R.drawable.btn_back7,
            R.drawable.btn_back8,
    };

    // Cleared by onCreateInputView and by the close code -2256. When true, closing the emoji panel
    // rebuilds the letter sheet through createKeyboard.
    boolean editorOpen = false;
    // Whether the emoji panel is open. The -5000 code flips it, so one key both opens and closes
    // the panel.
    boolean emojiEnabled = false;
    // Grid of the current emoji page, or null before any page is built. Each page method removes
    // the old grid from emojiContainer before replacing this reference.
    GridView emojiGrid = null;

    // Enter-key icons, indexed by themeIndex like backButtonIcons.
    private int[] enterButtonIcons = {
            R.drawable.btn_enter,
            R.drawable.btn_enter1,
            R.drawable.btn_enter2,
            R.drawable.btn_enter3,
            R.drawable.btn_enter4,
            R.drawable.btn_enter5,
            R.drawable.btn_enter6,
            R.drawable.btn_enter7,
            R.drawable.btn_enter8
    };
    public ArrayList<String> errorMessages = null;
    // Height in pixels passed to every ScaledKeyboard. It is 0 until updateKeyboardSize runs in
    // onCreateInputView, which happens before the first keyboard is built there.
    int keyboardHeight = 0;

    // Theme read from preferences in onCreateInputView. It selects the layout file, the
    // special-key icons and the emoji tab icons, and is copied to Prefs.themeIndex.
    int themeIndex = 0;

    // Keyboard layouts per language: default, right-handed and left-handed variants
    // (only the first entry differs between them).
    int[] gapLayouts = {
            R.xml.eng_gap_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44,
    };

    // rightLayouts runs in parallel with gapLayouts and leftLayouts. All three hold 46
    // entries in the same language order, so one index picks the same language from whichever
    // array is active. Adding, removing or moving a language in only one array shifts every later
    // language by one in that array. The number at the end of each resource name is not its
    // position here: arabic_default_querty7 sits at index 3.
    int[] rightLayouts = {
            R.xml.eng_right_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44,
    };

    // Unshifted sheets for layout type 4, parallel to rightLayouts: only entry 0 is a left-handed
    // resource.
    int[] leftLayouts = {
            R.xml.eng_left_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44,
    };

    ArrayList<Integer> keyCodeHistory = new ArrayList<>();
    // Holds at most one pending dead-key accent from a hardware keyboard. handleKeyEvent empties
    // it on every printable key and appends only a dead key, and onKeyDown clears it when delete
    // removes the shown accent.
    private StringBuilder composingBuffer = new StringBuilder();
    // Vibration length for VibratorHelper. Any negative value, including the starting -1, makes
    // vibrateOnKey use the view's haptic feedback instead.
    private long vibrationDuration = -1L;

    // Set by caps lock (-978903, or a first shift press when auto-capitalize is off). While true,
    // the enter, delete, field-start and return-to-letters paths keep caps lock instead of arming
    // or clearing a single capital. The shift key clears it.
    boolean disableAutoCap = false;
    boolean speechStopped = false;

    // ── Pressed-state icons per theme ─────────────────────────────────────
    private int[] pressedThemeIcons0 = {
            R.drawable.emoji_presedtheme0,
            R.drawable.flower_presed0,
            R.drawable.bell_presed0,
            R.drawable.car_presed0,
            R.drawable.sign_presed0
    };

    // Each pressed and unpressed array holds five icons in tab order (people, flower, bell, car,
    // symbol), so a tab tag from 0 to 4 indexes them directly. There is one pair of arrays for
    // each theme from 0 to 8.
    private int[] pressedThemeIcons1 = {
            R.drawable.emoji_presedtheme1,
            R.drawable.flower_presed1,
            R.drawable.bell_presed1,
            R.drawable.car_presed1,
            R.drawable.sign_presed1
    };

    private int[] pressedThemeIcons2 = {
            R.drawable.emoji_presedtheme2,
            R.drawable.flower_presed2,
            R.drawable.bell_presed2,
            R.drawable.car_presed2,
            R.drawable.sign_presed2
    };

    private int[] pressedThemeIcons3 = {
            R.drawable.emoji_presedtheme3,
            R.drawable.flower_presed3,
            R.drawable.bell_presed3,
            R.drawable.car_presed3,
            R.drawable.sign_presed3
    };

    private int[] pressedThemeIcons4 = {
            R.drawable.emoji_presedtheme4,
            R.drawable.flower_presed4,
            R.drawable.bell_presed4,
            R.drawable.car_presed4,
            R.drawable.sign_presed4
    };

    private int[] pressedThemeIcons5 = {
            R.drawable.emoji_presedtheme5,
            R.drawable.flower_presed5,
            R.drawable.bell_presed5,
            R.drawable.car_presed5,
            R.drawable.sign_presed5
    };

    private int[] pressedThemeIcons6 = {
            R.drawable.emoji_presedtheme6,
            R.drawable.flower_presed6,
            R.drawable.bell_presed6,
            R.drawable.car_presed6,
            R.drawable.sign_presed6
    };

    private int[] pressedThemeIcons7 = {
            R.drawable.emoji_presedtheme7,
            R.drawable.flower_presed7,
            R.drawable.bell_presed7,
            R.drawable.car_presed7,
            R.drawable.sign_presed7
    };

    private int[] pressedThemeIcons8 = {
            R.drawable.emoji_presedtheme8,
            R.drawable.flower_presed8,
            R.drawable.bell_presed8,
            R.drawable.car_presed8,
            R.drawable.sign_presed8
    };
    // ── Unpressed-state icons per theme ───────────────────────────────────

    private int[] unpressedThemeIcons0 = {
            R.drawable.emoji_unpresedtheme0,
            R.drawable.flower_unpresed0,
            R.drawable.bell_unpresed0,
            R.drawable.car_unpresed0,
            R.drawable.sign_unpresed0
    };

    private int[] unpressedThemeIcons1 = {
            R.drawable.emoji_unpresedtheme1,
            R.drawable.flower_unpresed1,
            R.drawable.bell_unpresed1,
            R.drawable.car_unpresed1,
            R.drawable.sign_unpresed1
    };

    private int[] unpressedThemeIcons2 = {
            R.drawable.emoji_unpresedtheme2,
            R.drawable.flower_unpresed2,
            R.drawable.bell_unpresed2,
            R.drawable.car_unpresed2,
            R.drawable.sign_unpresed2
    };

    private int[] unpressedThemeIcons3 = {
            R.drawable.emoji_unpresedtheme3,
            R.drawable.flower_unpresed3,
            R.drawable.bell_unpresed3,
            R.drawable.car_unpresed3,
            R.drawable.sign_unpresed3
    };

    private int[] unpressedThemeIcons4 = {
            R.drawable.emoji_unpresedtheme4,
            R.drawable.flower_unpresed4,
            R.drawable.bell_unpresed4,
            R.drawable.car_unpresed4,
            R.drawable.sign_unpresed4
    };

    private int[] unpressedThemeIcons5 = {
            R.drawable.emoji_unpresedtheme5,
            R.drawable.flower_unpresed5,
            R.drawable.bell_unpresed5,
            R.drawable.car_unpresed5,
            R.drawable.sign_unpresed5
    };

    // noResultsView replaces the template list when showNoResultsView runs. popupContainer is a
    // second overlay that resetPanels, showPopupMenu and the emoji toggle empty and hide.
    RelativeLayout noResultsView, popupContainer;

    // Shared instance fetched in bindViews; vibrateOnKey checks it for null before use.
    private VibratorHelper vibratorHelper;

    // Themes 6 to 8 complete the unpressed icon set; highlightEmojiTab picks one of the nine
    // arrays by theme.
    private int[] unpressedThemeIcons6 = {com.valvivio.myphotokeyboard.R.drawable.emoji_unpresedtheme6, com.valvivio.myphotokeyboard.R.drawable.flower_unpresed6, com.valvivio.myphotokeyboard.R.drawable.bell_unpresed6, com.valvivio.myphotokeyboard.R.drawable.car_unpresed6, com.valvivio.myphotokeyboard.R.drawable.sign_unpresed6};
    private int[] unpressedThemeIcons7 = {com.valvivio.myphotokeyboard.R.drawable.emoji_unpresedtheme7, com.valvivio.myphotokeyboard.R.drawable.flower_unpresed7, com.valvivio.myphotokeyboard.R.drawable.bell_unpresed7, com.valvivio.myphotokeyboard.R.drawable.car_unpresed7, com.valvivio.myphotokeyboard.R.drawable.sign_unpresed7};
    private int[] unpressedThemeIcons8 = {com.valvivio.myphotokeyboard.R.drawable.emoji_unpresedtheme8, com.valvivio.myphotokeyboard.R.drawable.flower_unpresed8, com.valvivio.myphotokeyboard.R.drawable.bell_unpresed8, com.valvivio.myphotokeyboard.R.drawable.car_unpresed8, com.valvivio.myphotokeyboard.R.drawable.sign_unpresed8};

    // Shift icons per theme: the off icon for plain sheets and the on icon for shifted and
    // caps-lock sheets. shiftOffIcon and shiftOnIcon are loaded from these at themeIndex.
    private int[] shiftOffIcons = {R.drawable.btn_shift_off, R.drawable.btn_shift_off1, R.drawable.btn_shift_off2, R.drawable.btn_shift_off3, R.drawable.btn_shift_off4, R.drawable.btn_shift_off5, R.drawable.btn_shift_off6, R.drawable.btn_shift_off7, R.drawable.btn_shift_off8};
    private int[] shiftOnIcons = {R.drawable.btn_shift_on, R.drawable.btn_shift_on1, R.drawable.btn_shift_on2, R.drawable.btn_shift_on3, R.drawable.btn_shift_on4, R.drawable.btn_shift_on5, R.drawable.btn_shift_on6, R.drawable.btn_shift_on7, R.drawable.btn_shift_on8};

    private int[] spaceIcons = {R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space2, R.drawable.btn_space3, R.drawable.btn_space4, R.drawable.btn_space5, R.drawable.btn_space6, R.drawable.btn_space7, R.drawable.btn_space8};

    // Created anew, with this service as its RecognitionListener, every time setupVoiceInputView
    // builds the voice panel.
    SpeechRecognizer speechRecognizer= null;

    // Snapshot of all text before the cursor, taken at the first delete of a run and written back
    // by onShake. onKeyUp, onDestroy, onCreateInputView and onShake empty it, and an empty value
    // makes onShake do nothing.
    String textBeforeDeletes = "";
    // inDeleteRun marks an unbroken run of deletes and any typed character clears it.
    // doubleShiftPending alternates caps lock on and off when auto-capitalize is off.
    boolean inDeleteRun = false, doubleShiftPending = false;
    String pendingText = "";
    boolean pendingTextActive = false;

    // True only while the emoji panel is open. The start of onKey clears it, and the emoji toggle
    // sets it again when opening.
    boolean panelOpen;
    boolean isListening;
    // Gates hardware-key handling in onKeyDown and onKeyUp, and the full-stop capital in onKey. It
    // starts true.
    public boolean isEnabled = true;

    // Shows the language list in place of the keyboard. resetPanels and refreshShiftState run
    // first, so the popup container is emptied and languageList gets the current adapter even when
    // Prefs.panelMode is not 0 and the panel itself stays hidden. When it is shown, the emoji grid
    // and tab bar are removed and shifted is cleared while the list covers the keys.
    final void showLanguageList() {
        this.resetPanels();
        this.refreshShiftState(this.inputView);
        if (customMenuLayout.getVisibility() == View.VISIBLE) {
            this.customMenuLayout.setVisibility(View.GONE);
        }
        if (Prefs.panelMode == 0) {
            try {
                this.languagePanel.setVisibility(View.VISIBLE);
                this.languagePanel.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
                this.keyboardView.setVisibility(View.GONE);
                // This removes the grid held in the field, not any grid that showLayoutChooser
                // creates locally.
                this.emojiContainer.removeView(emojiGrid);
                this.emojiTabBar.setVisibility(View.GONE);
                this.shifted = false;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // Each tab's tag must parse as an integer from 0 to 4, because it indexes the icon arrays. The
    // pressed icon comes from the active index and the unpressed one from the tab's own tag. Themes
    // outside 0–8 change nothing.
    private void highlightEmojiTab(int activeIndex, int theme) {
        // Example: activeIndex 2 with theme 0 gives the bell tab pressedThemeIcons0[2], and the
        // people, flower, car and symbol tabs get unpressedThemeIcons0 at their own tags. A tag
        // that is not a number stops the loop at that button and leaves the later buttons
        // unchanged.
        try {
            if (theme == 0) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons0[activeIndex] : unpressedThemeIcons0[tab]);
                }
            } else if (theme == 1) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons1[activeIndex] : unpressedThemeIcons1[tab]);
                }
            } else if (theme == 2) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons2[activeIndex] : unpressedThemeIcons2[tab]);
                }
            } else if (theme == 3) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons3[activeIndex] : unpressedThemeIcons3[tab]);
                }
            } else if (theme == 4) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons4[activeIndex] : unpressedThemeIcons4[tab]);
                }
            } else if (theme == 5) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons5[activeIndex] : unpressedThemeIcons5[tab]);
                }
            } else if (theme == 6) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons6[activeIndex] : unpressedThemeIcons6[tab]);
                }
            } else if (theme == 7) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons7[activeIndex] : unpressedThemeIcons7[tab]);
                }
            } else if (theme == 8) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons8[activeIndex] : unpressedThemeIcons8[tab]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // The emoji tab buttons come from root, and every other view from inputView. The list is
    // rebuilt from scratch on each call.
    private void bindViews(View root) {
        // Every caller passes inputView as root, so all lookups hit the same tree. Each call makes
        // new listener objects for the close, layout, search, template and reset buttons, and
        // refreshes vibratorHelper and audioManager, which vibrateOnKey and playKeyFeedback need.
        templateFrame = inputView.findViewById(R.id.fl_template);
        noResultsView = inputView.findViewById(R.id.templateLayout);
        customMenuLayout = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
        popupContainer = inputView.findViewById(R.id.customText_option_pad);
        inputView.findViewById(R.id.closeImeButton).setOnClickListener(new CloseClickListener(this));
        inputView.findViewById(R.id.setKeyboardLay1Btn).setOnClickListener(new Layout1ClickListener(this));
        inputView.findViewById(R.id.setKeyboardLay2Btn).setOnClickListener(new Layout2ClickListener(this));
        inputView.findViewById(R.id.btnTheme).setOnClickListener(this.menuClickListener);
        // A new list, so no buttons from a previously inflated view are kept; highlightEmojiTab
        // iterates only these five.
        emojiTabButtons = new ArrayList<>();
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_people));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_flower));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_bell));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_car));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_symbol));
        vibratorHelper = VibratorHelper.getInstance(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mainBar = inputView.findViewById(R.id.mainMenuLay);
        inputView.findViewById(R.id.btn_Search).setOnClickListener(new SearchClickListener(this));
        inputView.findViewById(R.id.addTemplate).setOnClickListener( new TemplateAddListener(this));
        inputView.findViewById(R.id.btn_template).setOnClickListener(new ResetClickListener(this));
    }

    // Static entry point so that listener classes can reach the private highlightEmojiTab on a
    // given service instance.
    static void applyEmojiTabHighlight(SimpleIME simpleIME, int activeIndex, int theme) {
        simpleIME.highlightEmojiTab(activeIndex, theme);
    }

    // This writes shifted.
    static void setShifted(SimpleIME simpleIME ,boolean  value) {
        // Only the flag changes here; the sheet on screen is not rebuilt.
        simpleIME.shifted = value;
    }

    // Called after a letter is deleted: when the text before the cursor is empty or ends a
    // sentence (a full stop or a new line, spaces after it aside), shift is armed for one letter.
    private void onLetterDeleted(String text, char keyCodeChar) {
        // Example: before-cursor text "Hi.  " trims to "Hi.", which ends with a full stop, so
        // shift is armed; "Hi there" changes nothing. A null connection throws here, and the catch
        // in onKey's delete case turns that into ignoreNextKey.
        String before = this.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString().replaceAll(" +$", "");
        if (before.length() == 0 || before.endsWith(".") || before.endsWith("\n")) {
            this.shifted = true;
            this.shiftLocked = false;
            this.showShiftedKeyboard();
        }
    }

    // Restores the main bar and clears the popup container before a panel is shown.
    final void resetPanels() {
        if (this.mainBar.getVisibility() == View.GONE) {
            this.altBar.setVisibility(View.GONE);
            this.mainBar.setVisibility(View.VISIBLE);
        }
        this.popupContainer.setVisibility(View.GONE);
        this.popupContainer.removeAllViews();
    }

    // Builds the emoji panel's grid for the page in Prefs.emojiPage (0, people) and highlights its
    // tab in this theme's icons. The caller adds the grid to emojiContainer.
    final void setupEmojiGrid() {
        this.highlightEmojiTab(Prefs.emojiPage, this.themeIndex);
        this.showPeopleEmojis();
    }

    // A language chosen in the keyboard's list: its keys at the current layout type, and the
    // second-layout button shown or hidden for it.
    public void reloadKeyboard() {
        // The new sheet is always the unshifted one for the stored layout type; shifted and
        // shiftLocked keep their values but no shifted or caps-lock sheet is rebuilt.
        this.createKeyboard();
        this.keyboardView.setKeyboard(this.currentKeyboard);
        this.setSpecialKeyIcons();
        this.keyboardView.invalidateAllKeys();
        this.updateLayout2Button();
    }

    // Turns a hardware key into a character and passes it to onKey. It returns false, leaving the
    // event to onKeyDown's super call, when the key has no character under the current meta state
    // or no editor is connected.
    private boolean handleKeyEvent(int keyCode, KeyEvent evt) {
        this.metaState = MetaKeyKeyListener.handleKeyDown(this.metaState, keyCode, evt);
        int rawChar = evt.getUnicodeChar(MetaKeyKeyListener.getMetaState(this.metaState));
        this.metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(this.metaState);
        InputConnection currentInputConnection = this.getCurrentInputConnection();
        if (rawChar == 0 || currentInputConnection == null) {
            return false;
        }
        // The combining-accent bit marks a dead key; masking it off leaves the accent character
        // itself, which is both committed and kept in composingBuffer.
        boolean deadKey = (KeyCharacterMap.COMBINING_ACCENT & rawChar) != 0;
        if ((KeyCharacterMap.COMBINING_ACCENT & rawChar) != 0) {
            rawChar &= KeyCharacterMap.COMBINING_ACCENT_MASK;
        }
        // Example: an accent dead key, then e. The first call commits the accent and stores it;
        // the second finds getDeadChar(accent, 'e') non-zero, deletes the shown accent and commits
        // the combined letter instead. If the pair does not combine, the accent stays and the new
        // character follows it.
        if (this.composingBuffer.length() > 0) {
            // combine with the dead key at the end of the buffer
            int composingChar = KeyEvent.getDeadChar(this.composingBuffer.charAt(this.composingBuffer.length() - 1), rawChar);
            if (composingChar != 0) {
                this.composingBuffer.setLength(this.composingBuffer.length() - 1);
                rawChar = composingChar;
                currentInputConnection.deleteSurroundingText(1, 0); // the accent shown so far
            }
        }
        // A dead key's accent is shown and kept in the buffer for the next character.
        this.composingBuffer.setLength(0);
        if (deadKey) this.composingBuffer.append((char) rawChar);
        this.onKey(rawChar, null);
        return true;
    }

    // Decides shift from the character before the cursor. With caps lock held it only sets both
    // flags and leaves the sheet alone. An uppercase letter before the cursor goes through a
    // synthetic shift press; an empty field or a missing connection lands in the catch and arms
    // shift for one letter. Any other character leaves the flags as they were.
    private void refreshShiftState(View view) {
        this.symbolSheetShown = false;
        this.languageList = view.findViewById(R.id.keyboardlang);

        LanguageAdapter languageAdapter = Prefs.languageAdapter;
        if (languageAdapter != null) {
            languageList.setAdapter(languageAdapter);
        }
        try {
            if (this.disableAutoCap) {
                this.shifted = true;
                this.shiftLocked = true;
                return;
            }
            // getTextBeforeCursor(1, 0) returns an empty sequence at the start of the field, so
            // charAt(0) throws and the catch arms shift; this is how a new or empty field starts
            // with a capital.
            char ch = this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(ch) && Character.isUpperCase(ch) && Prefs.autoCapitalize) {
                this.shiftLocked = false;
                this.shifted = false;
                // An uppercase letter before the cursor toggles shift through the normal key path.
                // The code array only has to be non-null.
                this.onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        } catch (Exception e) {
            // no text before the cursor: start with the shifted layout
            if (!disableAutoCap) {
                this.shifted = true;
                this.shiftLocked = false;
                this.showShiftedKeyboard();
            }
        }
    }

    // This writes speechStopped.
    static void setSpeechStopped(SimpleIME simpleIME, boolean flag) {
        simpleIME.speechStopped = flag;
    }

    com.valvivio.myphotokeyboard.adapters.BlankAdapter actionCallback = null;
    // Gives the emoji button and each emoji tab its own listener object carrying the theme, so tab
    // clicks can re-highlight with this theme's icon arrays. It must run after bindViews, because
    // the lookups go through inputView.
    private void bindEmojiButtons(int theme) {
        inputView.findViewById(R.id.btn_emoji).setOnClickListener(new EmojiClickListener(this,theme));
        inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new ImeClickListener(this));
        inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new KeyboardButtonClickListener(this,theme));
        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new KeyboardAltButtonClickListener(this,theme));
        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new KeyPressListener(this,theme));
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new KeyTouchListener(this,theme));
        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new ViewSwitchListener(this,theme));
    }

    // Sends a matching down and up event, which editors treat as one full key press; onKeyDown
    // uses it to spell out a word letter by letter.
    private void sendKeyTap(int keyCode) {
        this.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        this.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // Key preview is switched off in both branches. pressEvent is only reached when previews
    // are enabled and inputReady is true.
    private void playKeyFeedback(int keyCode) {
        if (Prefs.keyPreviewEnabled && inputReady) {
            this.keyboardView.setPreviewEnabled(false);
            this.keyboardView.pressEvent(keyCode);

        } else {
            this.keyboardView.setPreviewEnabled(false);

        }
        // The sound follows the key: delete, space (32) and done each get their own effect and
        // every other code the standard click, played at Prefs.soundLevel volume through the
        // audioManager from bindViews.
        if (Prefs.soundEnabled) {
            int soundId;
            switch (keyCode) {
                case Keyboard.KEYCODE_DELETE:
                    soundId = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case 32:
                    soundId = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                case Keyboard.KEYCODE_DONE:
                    soundId = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                default:
                    soundId = AudioManager.FX_KEYPRESS_STANDARD;
            }
            this.audioManager.playSoundEffect(soundId, Prefs.soundLevel);
        }
    }

    // Prefs.layoutType picks one of five layout tables (0–4), each indexed by
    // Prefs.languageIndex. Every table therefore needs an entry for every language index. Any
    // other type leaves the current keyboard in place, but the icons are still refreshed.
    private void showUnshiftedKeyboard() {
        int layoutType = Prefs.layoutType;
        if (layoutType == 0) {
            this.currentKeyboard = new ScaledKeyboard(this, this.defaultLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 1) {
            this.currentKeyboard = new ScaledKeyboard(this, this.threeKeyLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 2) {
            this.currentKeyboard = new ScaledKeyboard(this, this.gapLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 3) {
            this.currentKeyboard = new ScaledKeyboard(this, this.rightLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 4) {
            this.currentKeyboard = new ScaledKeyboard(this, this.leftLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        }
        this.setSpecialKeyIcons();
        this.keyboardView.invalidateAllKeys();
    }

    // Builds the shifted sheet for the current layout type and language and gives shift keys the
    // on icon. It sets no flags; callers set shifted and shiftLocked themselves, usually shifted
    // true and shiftLocked false for a single capital.
    private void showShiftedKeyboard() {
        int layoutType = Prefs.layoutType;
        if (layoutType == 0) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsDefaultLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 1) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsThreeKeyLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 2) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsGapLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 3) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsRightLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (layoutType == 4) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsLeftLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        }
        // Icons are set on the new sheet directly rather than through setSpecialKeyIcons, which
        // would give the shift keys the off icon.
        Iterator iterator = this.currentKeyboard.getKeys().iterator();
        while (iterator.hasNext()) {
            Keyboard.Key key = (Keyboard.Key) iterator.next();
            try {
                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                    case -978903:
                    // Both the shift key (-1) and code -978903 get shiftOnIcon here.
                    case Keyboard.KEYCODE_SHIFT:
                        key.icon = shiftOnIcon;
                        break;
                    case Keyboard.KEYCODE_DELETE:
                        key.icon = deleteIcon;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        key.icon = enterIcon;
                        break;
                    case 32:
                        key.icon = spaceIcon;
                        break;
                    case -2264:
                        key.icon = deleteIcon;
                        break;
                    default:
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        this.keyboardView.invalidateAllKeys();
    }

    // Builds the unshifted sheet for the current layout type and language without attaching it or
    // setting icons; callers pass currentKeyboard to keyboardView themselves. onCreateInputView
    // calls it before keyboardView has been found.
    final void createKeyboard() {
        int layoutType = Prefs.layoutType;
        if (layoutType == 0) {
            this.currentKeyboard = new ScaledKeyboard(this, this.defaultLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
        } else if (layoutType == 1) {
            this.currentKeyboard = new ScaledKeyboard(this, this.threeKeyLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
        } else if (layoutType == 2) {
            this.currentKeyboard = new ScaledKeyboard(this, this.gapLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
        } else if (layoutType == 3) {
            this.currentKeyboard = new ScaledKeyboard(this, this.rightLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
        } else if (layoutType == 4) {
            this.currentKeyboard = new ScaledKeyboard(this, this.leftLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
        }
    }

    // Clearing first keeps repeated calls from stacking popups.
    final void showLayoutChooser() {
        this.customMenuLayout.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(this.getApplicationContext());
        RelativeLayout.LayoutParams tableLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tableLayParam.setMargins(10, 0, 10,15);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundResource(R.drawable.popup_box_bg);
        mainLayout.setLayoutParams(tableLayParam);
        GridView layoutGrid = new GridView(this.getApplicationContext());
        layoutGrid.setNumColumns(3);
        layoutGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layoutGrid.setVerticalSpacing(15);
        ArrayList<String> list = new ArrayList<>();
        // The number of layout choices depends on the language: index 0 offers five, the fourteen
        // listed indices offer one, and every other language offers two. The listed indices are
        // the same ones for which updateLayout2Button hides the second-layout button. Example:
        // languageIndex 13 gives only "1".
        int language = Prefs.languageIndex;
        try {
            if (language == 0) {
                list.add("1");
                list.add("2");
                list.add("3");
                list.add("4");
                list.add("5");
            } else if (language == 3 || language == 13 || language == 17 || language == 21 || language == 22 || language == 23 ||
                    language == 27 || language == 32 || language == 37 || language == 41 || language == 42 || language == 43 ||
                    language == 44 || language == 45) {
                list.add("1");
            } else {
                list.add("1");
                list.add("2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButtonGridAdapter adapter = new ButtonGridAdapter(this.getApplicationContext(), list);
        layoutGrid.setAdapter(adapter);
        mainLayout.addView(layoutGrid);
        mainLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
        // The overlay takes the keyboard view's current height so the chooser covers the keys; a
        // keyboard view that has not been laid out yet reports 0.
        this.customMenuLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight()));
        this.customMenuLayout.setBackgroundDrawable(null);
        this.customMenuLayout.setVisibility(View.VISIBLE);
        this.customMenuLayout.addView(mainLayout);
    }

    boolean forceDefaultIcons;
    boolean forceActionIcons;
    ListView undoView;
    boolean changed = false;
    boolean isKB2 = false;
    public boolean noRecClient = true;

    // Builds the voice panel inside customMenuLayout and a new recognizer with this service as
    // listener, so onBeginningOfSpeech, onRmsChanged, onResults and the other RecognitionListener
    // callbacks arrive here. The label color comes from Prefs.textColors at Prefs.themeIndex, and
    // Color.parseColor throws for a string it cannot parse.
    final void setupVoiceInputView() {
        customMenuLayout.removeAllViews();
        LinearLayout panel = new LinearLayout(this.getApplicationContext());
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        panelParams.setMargins(10, 0, 10, 15);
        panel.setGravity(Gravity.CENTER);
        panel.setWeightSum(2.0f);
        panel.setLayoutParams(panelParams);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(R.drawable.popup_box_bg);
        View voiceView = this.getLayoutInflater().inflate(R.layout.voice_input_layout, null);
        this.speechToggle = (ToggleButton) voiceView.findViewById(R.id.toggleButton1);
        this.speechToggle.setBackgroundResource(R.drawable.speakpressxml);
        this.speechToggle.setOnCheckedChangeListener(new SpeechToggleListener(this));
        this.speakLabel = (TextView) voiceView.findViewById(R.id.speacktext);
        this.speakLabel.setTextColor(Color.parseColor(Prefs.textColors[Prefs.themeIndex]));
        this.speakLabel.setShadowLayer(5.0F, 0.0F, 0.0F, Color.BLACK);
        this.speakLabel.setGravity(Gravity.CENTER);
        this.speakLabel.setTextSize(20.0F);
        this.speechLevelBar = (ProgressBar) voiceView.findViewById(R.id.progressBar1);
        this.speechLevelBar.setVisibility(ProgressBar.INVISIBLE);
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        this.speechRecognizer.setRecognitionListener(this);
        this.recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // Must run before any recognition error arrives, because getErrorMessage reads errorMessages
        // by index.
        this.populateErrorMessages();
        panel.addView(voiceView);
        panel.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
        customMenuLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, keyboardView.getHeight()));
        customMenuLayout.setBackgroundDrawable(null);
        customMenuLayout.setVisibility(View.VISIBLE);
        customMenuLayout.addView(panel);
    }
    // The order is a contract with getErrorMessage, which reads entries 0 to 9 by index. errorMessages
    // stays null until this runs, so an error reported before setupVoiceInputView throws
    // NullPointerException.
    private void populateErrorMessages() {
        // Replacing the list instead of adding to it keeps exactly ten entries however many times
        // the voice panel is built.
        errorMessages = null;
        errorMessages = new ArrayList<>();
        errorMessages.add("Audio recording error");
        errorMessages.add("Couldn't Connect");
        errorMessages.add("Insufficient permissions");
        errorMessages.add("Network error");
        errorMessages.add("Network timeout");
        errorMessages.add("No match");
        errorMessages.add("Service busy");
        errorMessages.add("server not responding");
        errorMessages.add("No speech input");
        errorMessages.add("Please !Try Again");
    }
    // Replaces the keyboard area with the settings menu: seven buttons, each with its own
    // listener, inflated fresh on every call. The keyboard view, language panel, emoji grid, tab
    // bar and popup container are all hidden or emptied first, so only the menu is visible.
    final void showPopupMenu() {
        LayoutInflater inflater = this.getLayoutInflater();
        View menuView = inflater.inflate(R.layout.poup, null);
        menuView.findViewById(R.id.btnTheme).setOnClickListener(new OpenThemeListener(this));
        menuView.findViewById(R.id.btnSetting).setOnClickListener(new OpenSettingsListener(this));
        menuView.findViewById(R.id.btnFonts).setOnClickListener(new OpenFontListener(this));
        menuView.findViewById(R.id.btnLanguage).setOnClickListener(new ActionClickListener(this));
        menuView.findViewById(R.id.btnEdit).setOnClickListener(new EditorModeListener(this));
        menuView.findViewById(R.id.btnLayout).setOnClickListener(new PanelToggleClickListener(this));
        menuView.findViewById(R.id.btnvoice).setOnClickListener(new PanelToggleResetClickListener(this));
        // The height read below still reflects the last layout, because GONE only
        // takes effect on the next layout pass.
        keyboardView.setVisibility(View.GONE);
        if (popupContainer.getVisibility() == RelativeLayout.VISIBLE) {
            popupContainer.setVisibility(View.GONE);
        }
        popupContainer.removeAllViews();
        if (languagePanel.getVisibility() == LinearLayout.VISIBLE) {
            languagePanel.setVisibility(LinearLayout.GONE);
        }
        emojiContainer.removeView(this.emojiGrid);
        emojiTabBar.setVisibility(LinearLayout.GONE);
        customMenuLayout.setVisibility(View.VISIBLE);
        customMenuLayout.removeAllViews();
        customMenuLayout.setGravity(Gravity.CENTER);
        customMenuLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,keyboardView.getHeight()));
        customMenuLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(),R.anim.fadein));
        customMenuLayout.addView(menuView);
        this.forceActionIcons = true;
    }
    // Reassigns icons by each key's first code; keys with other codes keep their current icon. -1
    // is Keyboard.KEYCODE_SHIFT, -4 KEYCODE_DONE, -5 KEYCODE_DELETE and 32 the space character.
    // Unlike showCapsLockKeyboard, shift gets shiftOffIcon here. Nothing is redrawn until the view
    // is invalidated.
    final void setSpecialKeyIcons() {
        List<Keyboard.Key> keys = this.currentKeyboard.getKeys();
        for (final Keyboard.Key key : keys) {
            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = this.shiftOffIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = this.enterIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = this.deleteIcon;
                    break;
                case -978903:
                    key.icon = this.shiftOffIcon;
                    break;
                case -2264:
                    key.icon = this.deleteIcon;
                    break;
                case 32:
                    key.icon = this.spaceIcon;
                    break;
            }
        }
    }
    // Deletes one character before the cursor, or two when the one before it is a high surrogate.
    // Example: after "hi" and an emoji stored as two chars, the last char is a low surrogate, not
    // a letter, so the two-char check finds the high surrogate and deletes both. With nothing
    // before the cursor, charAt throws and only a log line is written.
    final void deleteLastChar() {
        try {
            final char lastChar = this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(lastChar)) {
                Log.d("main", "isLetter");
                this.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else if (Character.isISOControl(lastChar)) {
                Log.d("main", "isIsoCHar");
                this.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else {
                if (Character.isDigit(lastChar)) {
                    Log.d("main", "isDigit");
                }
                if (Character.isHighSurrogate(lastChar)) {
                    Log.d("main", "isHigh Surrigate");
                }
                Character.isDefined(lastChar);
                Log.d("main", "isDefined");
                // A surrogate pair takes two chars and is removed as a whole
                final char secondLastChar = this.getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0);
                if (Character.isHighSurrogate(secondLastChar)) {
                    this.getCurrentInputConnection().deleteSurroundingText(2, 0);
                } else {
                    this.getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
            }
        } catch (Exception e) {
            Log.d("main", "Exception deleting no char " + e);
        }
    }
    // Replaces the grid with 120 items, "fg1" to "fg120", at eight per row, which gives 15 full
    // rows. The old grid is removed before the field is overwritten. Otherwise it would stay in
    // emojiContainer with no reference left to remove it.
    final void showBellEmojis() {
        this.emojiNames = null;
        this.emojiNames = new ArrayList<>();
        this.emojiContainer.removeView(this.emojiGrid);
        for (int k = 1; k <= 120; ++k) {
            this.emojiNames.add("fg" + k);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        // Height is the keyboard height less emojiTabBarHeight, e.g. 640 - 120 = 520 px. getHeight() is 0
        // until the keyboard view has been laid out.
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight() - this.emojiTabBarHeight));
        this.emojiAdapter = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.emojiNames, 2);
        this.emojiGrid.setAdapter(this.emojiAdapter);
        this.emojiContainer.addView(this.emojiGrid);
    }
    // Same steps as showBellEmojis with 110 items, "fl1" to "fl110", which at eight columns fill
    // 13 rows and 6 cells of a fourteenth. The adapter's last argument, 1, is the flower tab's
    // position.
    final void showFlowerEmojis() {
        this.emojiNames = null;
        this.emojiNames = new ArrayList<>();
        this.emojiContainer.removeView(this.emojiGrid);
        for (int k = 1; k <= 110; ++k) {
            this.emojiNames.add("fl" + k);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight() - this.emojiTabBarHeight));
        this.emojiAdapter = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.emojiNames, 1);
        this.emojiGrid.setAdapter(this.emojiAdapter);
        this.emojiContainer.addView(this.emojiGrid);
    }
    // 72 items, "sy1" to "sy72", make exactly 9 rows of eight; argument 4 is the symbol tab's
    // position.
    final void showSymbolEmojis() {
        this.emojiNames = null;
        this.emojiNames = new ArrayList<>();
        this.emojiContainer.removeView(this.emojiGrid);
        for (int k = 1; k <= 72; ++k) {
            this.emojiNames.add("sy" + k);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight() - this.emojiTabBarHeight));
        this.emojiAdapter = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.emojiNames, 4);
        this.emojiGrid.setAdapter(this.emojiAdapter);
        this.emojiContainer.addView(this.emojiGrid);
    }
    // 70 items, "tr1" to "tr70", give 8 full rows with 6 left over; argument 3 is the car tab's
    // position.
    final void showCarEmojis() {
        this.emojiNames = null;
        this.emojiNames = new ArrayList<>();
        this.emojiContainer.removeView(this.emojiGrid);
        for (int k = 1; k <= 70; ++k) {
            this.emojiNames.add("tr" + k);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight() - this.emojiTabBarHeight));
        this.emojiAdapter = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.emojiNames, 3);
        this.emojiGrid.setAdapter(this.emojiAdapter);
        this.emojiContainer.addView(this.emojiGrid);
    }
    // Builds the people page, 133 items "emoji1" to "emoji133", 16 full rows plus 5. Unlike the
    // other pages, it does not add the grid to emojiContainer; the emoji toggle in onKey adds it
    // after setupEmojiGrid returns, and a caller that skips that step leaves the grid detached.
    final void showPeopleEmojis() {
        this.emojiNames = null;
        this.emojiNames = new ArrayList<>();
        for (int k = 1; k <= 133; ++k) {
            this.emojiNames.add("emoji" + k);
        }
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setGravity(Gravity.CENTER);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight() - this.emojiTabBarHeight));
        this.emojiAdapter = new com.valvivio.myphotokeyboard.adapters.EmojiAdapter(this.getApplicationContext(), this.emojiNames, 0);
        this.emojiGrid.setAdapter(this.emojiAdapter);
    }
    // Chooses the keyboard height in pixels, which showCapsLockKeyboard later passes to
    // ScaledKeyboard.
    private void updateKeyboardSize() {
        // Example: a portrait screen 1920 px tall with no saved height (-1) gives 640, and a
        // landscape screen 1080 px tall gives 540, which is also stored in
        // Prefs.landscapeDefaultHeight. A saved height other than -1 is used as it is.
        Display defaultDisplay = ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);
        // Every other orientation, including undefined, takes the landscape branch.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int portraitHeight = Prefs.keyboardHeight;
            if (portraitHeight == -1) {
                portraitHeight = dm.heightPixels / 3;
            }
            this.keyboardHeight = portraitHeight;
        } else {
            int landscapeHeight = Prefs.keyboardHeightLand;
            if (landscapeHeight == -1) {
                landscapeHeight = dm.heightPixels / 2;
                Prefs.landscapeDefaultHeight = landscapeHeight;
            }
            this.keyboardHeight = landscapeHeight;
        }
        // emojiTabBarHeight is 40 dp in pixels. The grid panels subtract it from the keyboard height.
        this.emojiTabBarHeight = Prefs.toPixels(this.getApplicationContext(), 40);
        this.noRecClient = true;
    }
    // Shows templateFrame, sets templatesShown, rebuilds the keyboard and binds Prefs.templateList to
    // list_view in inputView.
    final void showTemplates() {
        templateFrame.setVisibility(View.VISIBLE);
        SimpleIME.templatesShown = true;
        this.forceDefaultIcons = true;
        this.createKeyboard();
        this.keyboardView.setKeyboard(this.currentKeyboard);
        this.keyboardView.setVisibility(View.VISIBLE);
        this.templateListView = (ListView) this.inputView.findViewById(R.id.list_view);
        // A new adapter over Prefs.templateList each time; onKey then filters it by typedWord as
        // letters are typed or deleted.
        this.templateAdapter = new com.valvivio.myphotokeyboard.adapters.TemplateAdapter(this.getApplicationContext(), Prefs.templateList);
        this.templateListView.setAdapter(this.templateAdapter);
        this.templateListView.setTextFilterEnabled(true);
    }
    // Builds the keyboard for Prefs.layoutType 0 to 4 from the matching array at
    // Prefs.languageIndex, at the height held in keyboardHeight. Any other layoutType keeps
    // the previous currentKeyboard. languageIndex must lie within the chosen array.
    public void showCapsLockKeyboard() {
        // shifted is cleared before the rebuild. Callers such as -978903, the shift key and -2830
        // set shifted and shiftLocked to true only after this returns.
        this.shifted = false;
        final int prefLayout = Prefs.layoutType;
        switch (prefLayout) {
            case 0:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnDefaultLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 1:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnThreeKeyLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 2:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnGapLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 3:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnRightLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
            break;

            case 4:
            this.currentKeyboard = new ScaledKeyboard(this, this.capsOnLeftLayouts[Prefs.languageIndex], this.keyboardHeight, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
            break;
        }

        // Only codes[0] counts. Here shift and the -978903 key both get shiftOnIcon.
        for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
            try {

                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {

                    case Keyboard.KEYCODE_DONE:
                    key.icon = this.enterIcon;
                    break;
                    case Keyboard.KEYCODE_DELETE:
                    key.icon = this.deleteIcon;
                    break;
                    case -2264:
                    key.icon = this.deleteIcon;
                    break;
                    case -978903:
                    key.icon = this.shiftOnIcon;
                    break;
                    case Keyboard.KEYCODE_SHIFT:
                    key.icon = this.shiftOnIcon;
                    break;
                    case 32:
                    key.icon = this.spaceIcon;
                    break;
                }
            }
            catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        this.keyboardView.invalidateAllKeys();
    }
    // Receives shake events from ShakeDetector, which onStartInputView registers and onKeyUp and
    // onDestroy unregister. It writes back the text captured at the start of the last delete run.
    @Override
    public void onShake(final float force) {
        // Does nothing unless textBeforeDeletes holds text and the extracted field text contains a space.
        if (!this.textBeforeDeletes.equals("")) {
            try {
                final InputConnection ic = this.getCurrentInputConnection();
                final ExtractedTextRequest request = new ExtractedTextRequest();
                // If the editor gives no extracted text, reading .text throws, and the catch ends
                // the attempt before anything is deleted.
                final CharSequence fieldText = ic.getExtractedText(request, 0).text;
                if (fieldText.toString().contains(" ")) {
                    // Replace the last word of the field with the latest text
                    final CharSequence textBefore = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    // Deletes as many chars before the cursor as the whole extracted field holds.
                    // Example: with field "hello wrld", textBeforeDeletes "world" and deletionStarted false, textBefore
                    // keeps "hello" and "hello world" is committed.
                    ic.deleteSurroundingText(fieldText.toString().length(), 0);
                    String replacement = this.textBeforeDeletes;
                    // While deletionStarted, the whole field is replaced by textBeforeDeletes alone.
                    if (!this.deletionStarted && textBefore.toString().contains(" ")) {
                        replacement = textBefore.toString().substring(0, textBefore.toString().lastIndexOf(" ")) + " " + this.textBeforeDeletes;
                    }
                    ic.commitText(replacement, 1);
                    // State is cleared only after a commit. An exception leaves textBeforeDeletes set for
                    // the next shake.
                    this.deletionStarted = false;
                    this.textBeforeDeletes = "";
                    this.inDeleteRun = false;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // Required by SensorCallback; acceleration readings are ignored.
    @Override
    public void onAcceleration(final float x, final float y, final float z) {
    }
    // position must be a valid index into WordLists.peopleEmoji. newCursorPosition 1 leaves the
    // cursor after the word. The five commit...Emoji methods differ only in the list they read.
    public void commitPeopleEmoji(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.peopleEmoji[position], 1);
    }
    // Works through the static inputService rather than this instance. Example: typedWord "hel" and word
    // "hello" deletes 3 chars and commits "hello ". It then resets the typed word and hides
    // templateFrame.
    public void commitTemplate(final String word) {
        SimpleIME.inputReady = true;
        SimpleIME.inputService.getCurrentInputConnection().deleteSurroundingText(typedWord.length(), 0);
        SimpleIME.inputService.getCurrentInputConnection().commitText(word + " ", 1);
        SimpleIME.typedWord = "";
        SimpleIME.templateFrame.setVisibility(View.GONE);
        SimpleIME.templatesShown = false;
        SimpleIME.composing = false;
    }
    // Switches to layout type 0, stores it under layout in preferences and shows the unshifted
    // sheet, after hiding the language panel and the emoji grid. showLayout1 to showLayout4 follow
    // the same steps for types 1 to 4.
    public void showDefaultLayout() {
        this.isKB2 = false;
        this.changed = false;
        this.languagePanel.setVisibility(LinearLayout.GONE);
        this.keyboardView.setVisibility(LinearLayout.VISIBLE);
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiTabBar.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 0;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        this.showUnshiftedKeyboard();
        // With auto-capitalize on, the synthetic press always toggles shifted from false to true,
        // so a layout switch ends on the new type's shifted sheet, ready for a capital.
        if (!this.changed && Prefs.autoCapitalize) {
            this.shiftLocked = false;
            this.shifted = false;
            // Sends a simulated shift press (KEYCODE_SHIFT, -1) with both shift flags cleared,
            // so onKey's shift handling always starts from the same state.
            this.onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitCarEmoji(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.carEmoji[position], 1);
    }
    // Unlike showDefaultLayout, it first sends -2830 through onKey. That rebuilds the letter sheet
    // of the old layout type and runs that case's capital check before the new type is stored and
    // its sheet replaces it.
    public void showLayout1() {
        this.isKB2 = false;
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.languagePanel.setVisibility(LinearLayout.GONE);
        this.keyboardView.setVisibility(LinearLayout.VISIBLE);
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiTabBar.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 1;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        this.showUnshiftedKeyboard();
        if (!this.changed && Prefs.autoCapitalize) {
            this.shiftLocked = false;
            this.shifted = false;
            this.onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitBellEmoji(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.bellEmoji[position], 1);
    }
    // Same sequence as showLayout1 for type 2, except that isKB2 keeps its value.
    public void showLayout2() {
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.languagePanel.setVisibility(LinearLayout.GONE);
        this.keyboardView.setVisibility(LinearLayout.VISIBLE);
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiTabBar.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 2;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        this.showUnshiftedKeyboard();
        if (!this.changed && Prefs.autoCapitalize) {
            this.shiftLocked = false;
            this.shifted = false;
            this.onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitFlowerEmoji(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.flowerEmoji[position], 1);
    }
    // Same sequence for type 3, the right-handed sheets in rightLayouts.
    public void showLayout3() {
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.languagePanel.setVisibility(LinearLayout.GONE);
        this.keyboardView.setVisibility(LinearLayout.VISIBLE);
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiTabBar.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 3;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        this.showUnshiftedKeyboard();
        if (!this.changed && Prefs.autoCapitalize) {
            this.shiftLocked = false;
            this.shifted = false;
            this.onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    public void commitSymbolEmoji(final int position) {
        final InputConnection connection = this.getCurrentInputConnection();
        connection.commitText(WordLists.symbolEmoji[position], 1);
    }
    // Maps a SpeechRecognizer error code to a message by its position in errorMessages: 1 network
    // timeout, 2 network, 3 audio, 4 server, 5 client, 6 speech timeout, 7 no match, 8 busy, 9
    // insufficient permissions. Any other code gets the last entry. These indices only hold while
    // populateErrorMessages adds its ten strings in the present order, so change both together.
    public String getErrorMessage(final int error) {
        // Example: ERROR_NO_MATCH returns the sixth string added, "No match", and a code not
        // listed returns "Please !Try Again".
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                return this.errorMessages.get(4);
            }
            case SpeechRecognizer.ERROR_NETWORK: {
                return this.errorMessages.get(3);
            }
            case SpeechRecognizer.ERROR_AUDIO: {
                return this.errorMessages.get(0);
            }
            case SpeechRecognizer.ERROR_SERVER: {
                return this.errorMessages.get(7);
            }
            case SpeechRecognizer.ERROR_CLIENT: {
                return this.errorMessages.get(1);
            }
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                return this.errorMessages.get(8);
            }
            case SpeechRecognizer.ERROR_NO_MATCH: {
                return this.errorMessages.get(5);
            }
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                return this.errorMessages.get(2);
            }
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                return this.errorMessages.get(6);
            }
            default: {
                return this.errorMessages.get(9);
            }
        }
    }
    // Same sequence for type 4, the left-handed sheets in leftLayouts.
    public void showLayout4() {
        this.changed = false;
        this.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        this.languagePanel.setVisibility(LinearLayout.GONE);
        this.keyboardView.setVisibility(LinearLayout.VISIBLE);
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiTabBar.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 4;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        this.showUnshiftedKeyboard();
        if (!this.changed && Prefs.autoCapitalize) {
            this.shiftLocked = false;
            this.shifted = false;
            this.onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }
    // Does the same as showDefaultLayout, but first calls keyboardView.dismissPreview().
    public void resetToDefaultLayout() {
        // No unshifted sheet is built before the optional shift press. With auto-capitalize on,
        // that press builds the type 0 shifted sheet; with it off, the sheet already shown stays
        // even though type 0 has been stored.
        this.isKB2 = false;
        this.keyboardView.dismissPreview();
        this.changed = false;
        this.languagePanel.setVisibility(LinearLayout.GONE);
        this.keyboardView.setVisibility(LinearLayout.VISIBLE);
        this.emojiContainer.removeView(this.emojiGrid);
        this.emojiTabBar.setVisibility(LinearLayout.GONE);
        this.settingsEditor = this.pref.edit();
        Prefs.layoutType = 0;
        this.settingsEditor.putInt("layout", Prefs.layoutType);
        this.settingsEditor.commit();
        if (!this.changed && Prefs.autoCapitalize) {
            this.shiftLocked = false;
            this.shifted = false;
            this.onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
        }
        this.keyboardView.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
    }

    boolean reloadPending;

    // inputService is static and points to the most recently constructed service, and
    // commitTemplate works through it. The other assignments repeat the field initialisers.
    public SimpleIME() {
        inputService = this;
        shiftLocked = false;
        actionCallback = null;
        shifted = false;
        selectionMode = false;
        symbolSheetShown = false;
        editorOpen = false;
        emojiEnabled = false;
        vibrationDuration = -1L;
        themeIndex = 0;
        panelOpen = false;
        textBeforeDeletes = "";
        inDeleteRun = false;
        isListening = false;
    }

    // Maps a chooser position from 0 to 4 to the layout method of that type, fading out
    // customMenuLayout first. Any other value returns before the overlay is emptied, so the
    // chooser stays on screen.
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
        this.customMenuLayout.removeAllViews();
    }

    // Hides the second-layout button for the fourteen listed language indices, the same set for
    // which showLayoutChooser offers one choice. For any other language it only turns a GONE
    // button back to VISIBLE and leaves a button in any other state as it is.
    public void updateLayout2Button() {
        if (Prefs.languageIndex == 3 || Prefs.languageIndex == 13 || Prefs.languageIndex == 17 || Prefs.languageIndex == 21 || Prefs.languageIndex == 22 || Prefs.languageIndex == 23 || Prefs.languageIndex == 27 || Prefs.languageIndex == 32 || Prefs.languageIndex == 37 || Prefs.languageIndex == 41 || Prefs.languageIndex == 42 || Prefs.languageIndex == 43 || Prefs.languageIndex == 44 || Prefs.languageIndex == 45) {
            this.inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
            return;
        }
        if (this.inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() != View.GONE) {
            return;
        }
        this.inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
    }

    public void showNoResultsView() {
        // The swap happens only when a template adapter exists, the static template frame is
        // VISIBLE, and the no-results view is still GONE. Repeated calls after the first change
        // nothing.
        if (this.templateAdapter != null && templateFrame.getVisibility() == View.VISIBLE && this.noResultsView.getVisibility() == View.GONE) {
            this.noResultsView.setVisibility(View.VISIBLE);
            this.templateListView.setVisibility(View.GONE);
        }
    }

    public void vibrateOnKey() {
        // FLAG_IGNORE_GLOBAL_SETTING: the tap is felt even when system haptics are off.
        if (this.vibrationDuration < 0L) {
            if (this.keyboardView != null) {
                this.keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            return;
        }
        // vibratorHelper is assigned in bindViews; the null check covers a press before that.
        if (this.vibratorHelper != null) {
            this.vibratorHelper.vibrate(this.vibrationDuration);
        }
    }

    // Speech has started: the level bar leaves its indeterminate state and takes a range of 0 to
    // 10 for onRmsChanged.
    @Override
    public void onBeginningOfSpeech() {
        this.speechLevelBar.setIndeterminate(false);
        this.speechLevelBar.setMax(10);
    }

    @Override
    public void onBufferReceived(byte[] arrby) {
    }

    // Rebuilds the whole input view, and the order matters. Preferences and Prefs.load come first
    // because the size, theme and layout tables read them. updateKeyboardSize must precede
    // createKeyboard, which needs keyboardHeight. The theme icons must be loaded before the key
    // loop assigns them, and bindViews needs inputView inflated.
    @Override
    public View onCreateInputView() {
        // Per-session state is reset here, including the static candidates list, typedWord and the
        // input flags, so a new view starts with no half-typed word or open panel.
        SimpleIME.candidates = null;
        SimpleIME.candidates = new ArrayList<>();
        inputReady = true;
        composing = false;
        this.editorOpen = false;
        this.extraPanelPending = false;
        this.emojiEnabled = false;
        this.isListening = false;
        this.inDeleteRun = false;
        this.textBeforeDeletes = "";
        Prefs.freshInput = true;
        this.panelOpen = false;
        SimpleIME.typedWord = "";
        if (this.pref == null) {
            this.pref = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // theme_no defaults to 0. A value above 8 would fall outside the nine-entry icon arrays
        // read next.
        this.themeIndex = this.pref.getInt("theme_no", 0);
        Prefs.load(this.getApplicationContext());
        this.updateKeyboardSize();
        this.createKeyboard();
        Prefs.themeIndex = this.themeIndex;
        this.shiftOffIcon = this.getResources().getDrawable(this.shiftOffIcons[this.themeIndex]);
        this.shiftOnIcon = this.getResources().getDrawable(this.shiftOnIcons[this.themeIndex]);
        this.spaceIcon = this.getResources().getDrawable(this.spaceIcons[this.themeIndex]);
        this.enterIcon = this.getResources().getDrawable(this.enterButtonIcons[this.themeIndex]);
        this.deleteIcon = this.getResources().getDrawable(this.backButtonIcons[this.themeIndex]);
        this.keyViews = new HashMap<Keyboard.Key, View>();
        this.selectionMode = false;
        Prefs.attach(this);
        this.symbolSheetShown = false;
        // The nine cases differ only in the layout file, mykeyboard to mykeyboard8, and in the
        // theme passed to bindEmojiButtons. They look up the same view ids, so the rest of the
        // class works alike for every theme.
        switch (this.themeIndex) {
            case 0: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(0);
                break;
            }
            case 1: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard1, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(1);
                break;
            }
            case 2: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard2, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(2);
                break;
            }
            case 3: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard3, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(3);
                break;
            }
            case 4: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard4, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(4);
                break;
            }
            case 5: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard5, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(5);
                break;
            }
            case 6: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard6, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(6);
                break;
            }
            case 7: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard7, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(7);
                break;
            }
            case 8: {
                this.shifted = false;
                this.inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard8, null);
                this.emojiTabBar = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.backgroundLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.emojiContainer = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.languagePanel = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.bindViews(this.inputView);
                this.bindEmojiButtons(8);
                break;
            }
        }
        // Runs after inflation because it reads the button from the new inputView.
        this.updateLayout2Button();
        // Portrait and landscape use different saved images; decodeFile returns null when the file
        // is missing, and the layout's own background is then kept.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");
            if (bitmap != null) {
                this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image_land.png");
            if (bitmap != null) {
                this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
        // Theme icons for the special keys; all other keys keep their own icon
        for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
            // Same mapping as setSpecialKeyIcons, written inline; the default case continues to
            // the next key, so keys with other codes keep their icon.
            try {
                int keyCode = Integer.parseInt(String.valueOf(key.codes[0]));
                Drawable keyIcon;
                switch (keyCode) {
                    case -978903:
                    case Keyboard.KEYCODE_SHIFT:
                        keyIcon = this.shiftOffIcon;
                        break;
                    case -2264:
                    case Keyboard.KEYCODE_DELETE:
                        keyIcon = this.deleteIcon;
                        break;
                    case 32:
                        keyIcon = this.spaceIcon;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        keyIcon = this.enterIcon;
                        break;
                    default:
                        continue;
                }
                key.icon = keyIcon;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        // An empty BitmapDrawable has no bitmap to draw, so the keyboard view's own background
        // shows nothing and backgroundLayout behind it stays visible.
        this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
        this.keyboardView.setKeyboard(this.currentKeyboard);
        this.keyboardView.setOnKeyboardActionListener(this);
        this.keyboardView.invalidate();
        // The same view is stored in Prefs.inputView and returned to the framework.
        return Prefs.inputView = this.inputView;
    }

    // Stops shake events when the service ends and drops any delete-run snapshot.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ShakeDetector.isRegistered()) {
            ShakeDetector.unregister();
        }
        this.textBeforeDeletes = "";
    }

    @Override
    public void onEndOfSpeech() {
        this.speechLevelBar.setIndeterminate(true);
        this.speechToggle.setChecked(false);
    }

    @Override
    public void onError(int n) {
        this.speechToggle.setChecked(false);
        this.speakLabel.setText(this.getErrorMessage(n));
        this.speechToggle.setBackgroundResource(R.drawable.speakpressxml);
    }

    // The framework asks this whenever it decides whether to show the input view, so the saved
    // background picture is reloaded each time and a newly saved image appears without rebuilding
    // the view. The answer itself comes from super.
    @Override
    public boolean onEvaluateInputViewShown() {
        // inputView is assigned only in onCreateInputView, so it stays null until that has
        // run. Until then the background reload is skipped.
        if (this.inputView != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");
                if (bitmap != null) {
                    this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image_land.png");
                if (bitmap != null) {
                    this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        }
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

    // Static reference to the latest service, set in the constructor; commitTemplate reaches the
    // input connection through it.
    public static  InputMethodService inputService;
    // When true, the next typed character first empties typedWord. commitTemplate,
    // onCreateInputView and the emoji toggle set it false.
    static boolean composing;
    // typedWord holds the characters typed since the last reset and is used as the suggestion
    // filter prefix.
    // Starts as an empty string rather than null. Being static, it keeps its last value across
    // service instances in the same process.
    static String typedWord        = "";
    boolean wasHandled;
    boolean candidatesSet;
    // Set together with textBeforeDeletes at the first delete of a run and cleared only by
    // onShake, which uses it to choose between replacing the whole field and only its last word.
    boolean deletionStarted = false;

    // Central dispatcher for every key code, from the keyboard view and from internal calls such
    // as the synthetic shift press and -2830. Negative codes select sheets, panels, cursor moves
    // and clipboard actions; any other code is committed as one character. Every call first closes
    // the emoji panel, so even a synthetic call made while the panel is open shows the keyboard
    // again.
    @Override
    @SuppressLint({ "NewApi", "ResourceType" })
    public void onKey(int keyCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        panelOpen = false;
        emojiContainer.removeView(emojiGrid);
        keyboardView.setVisibility(View.VISIBLE);
        if (emojiTabBar.getVisibility() == View.VISIBLE)
            emojiTabBar.setVisibility(View.GONE);

        // Set when a delete throws. The next key, whatever it is, only redraws the keys and clears
        // the flag, and a synthetic shift press can be swallowed the same way.
        if (Prefs.ignoreNextKey) {
            keyboardView.invalidateAllKeys();
            Prefs.ignoreNextKey = false;
            return;
        }

        switch (keyCode) {
            case Keyboard.KEYCODE_DONE: {
                Prefs.keyPressed = true;
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }
                EditorInfo editorInfo = getCurrentInputEditorInfo();
                // Masking with IME_MASK_ACTION and IME_FLAG_NO_ENTER_ACTION keeps the flag bit in
                // the value. Example: a search field that also sets the no-enter-action flag gives
                // 0x40000003, which matches no action case and falls to default, so an enter key
                // event is sent instead of the search action.
                switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                    case EditorInfo.IME_ACTION_GO:
                        // With browser search on, a go action opens a web search in the browser
                        // instead of acting on the field. Any open SearchActivity is finished, the
                        // whole field text is URL-encoded into the query, and the activity is
                        // started with FLAG_ACTIVITY_NEW_TASK, which a service context needs to
                        // start an activity.
                        if (Prefs.searchInBrowser) {
                            Activity searchActivity = SearchActivity.instance;
                            if (searchActivity != null)
                                searchActivity.finish();
                            String searchQuery = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                            String url = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=" + Uri.encode(searchQuery);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myIntent.setData(Uri.parse(url));
                            startActivity(myIntent);
                        } else {
                            inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                        }
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                        break;
                    case EditorInfo.IME_ACTION_NONE:
                    default:
                        // Fields with no matching action get an ENTER key event. With
                        // auto-capitalize on and caps lock off, shift is then armed for the first
                        // letter after it.
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        if (!disableAutoCap && Prefs.autoCapitalize) {
                            shiftLocked = false;
                            shifted = true;
                            pendingText = "";
                            showShiftedKeyboard();
                        }
                        break;
                }
                break;
            }
            // Key code 66 is handled the same way as delete.
            case Keyboard.KEYCODE_DELETE:
            case 66:
                Prefs.keyPressed = true;
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }

                try {
                    // An empty field leaves the delete without effect. A field whose extracted
                    // text is unavailable throws here, which ends in the catch and swallows the
                    // next key.
                    if (inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length() >= 1) {
                        CharSequence charSequence = inputConnection.getTextBeforeCursor(1, 0);
                        // At the field's start there is nothing to delete.
                        if (charSequence.length() == 0)
                            break;
                        char lastChar = charSequence.charAt(0);
                        // inDeleteRun stays true for a run of deletes. The text before the cursor
                        // is saved in textBeforeDeletes once, at the first delete of the run. A typed
                        // character clears inDeleteRun, so the next delete starts a new run.
                        if (!inDeleteRun) {
                            deletionStarted = true;
                            textBeforeDeletes = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                            inDeleteRun = true;
                        }
                        if (templateAdapter != null && templateFrame.getVisibility() == View.VISIBLE && typedWord.length() > 0) {
                            templateListView.setVisibility(View.VISIBLE);
                            noResultsView.setVisibility(View.GONE);
                            // Example: typedWord "hel" becomes "he", and the template list is
                            // shown again and re-filtered in case the empty view had replaced it.
                            typedWord = typedWord.substring(0, typedWord.length() - 1);
                            templateAdapter.getFilter().filter(typedWord);
                        }
                        if (Character.isLetter(lastChar)) {
                            Log.d("main", "isLetter");
                            inputConnection.deleteSurroundingText(1, 0);
                            EditorInfo editorInfo = getCurrentInputEditorInfo();
                            // In fields with a specific editor action the deletion ends here; only
                            // plain fields re-check for a capital after a deleted letter.
                            switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                                case EditorInfo.IME_ACTION_GO:
                                    break;
                                case EditorInfo.IME_ACTION_NEXT:
                                    break;
                                case EditorInfo.IME_ACTION_SEARCH:
                                    break;
                                case EditorInfo.IME_ACTION_SEND:
                                    break;
                                case EditorInfo.IME_ACTION_DONE:
                                    break;
                                case EditorInfo.IME_ACTION_NONE:
                                default:
                                    // symbolSheetShown is true while a number or symbol sheet is
                                    // shown, so auto-capitalize is not re-checked after deleting
                                    // there.
                                    if (!disableAutoCap && !symbolSheetShown && Prefs.autoCapitalize) {
                                        onLetterDeleted(inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString(), lastChar);
                                    }
                                    break;
                            }
                        } else if (Character.isHighSurrogate(inputConnection.getTextBeforeCursor(2, 0).charAt(0))) {
                            Log.d("main", "isEmoji");
                            inputConnection.deleteSurroundingText(2, 0);
                        } else {
                            inputConnection.deleteSurroundingText(1, 0);
                        }
                    }
                } catch (Exception e) {
                    Prefs.ignoreNextKey = true;
                    Log.d("main", "Exception deleting no char " + e);
                }
                break;
            case -1763:
                // symbolSheetShown marks a non-letter sheet. The letter case -2830/-2831 clears it.
                symbolSheetShown = true;
                Prefs.keyPressed = true;
                // Layout type 1 has no numeric sheet here, so for that type currentKeyboard keeps
                // the previous sheet, which is re-attached with fresh icons. Number and symbol
                // sheets pass 1 as the last constructor argument, letter sheets 0.
                if (Prefs.layoutType == 0)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.numeric_shift_querty, keyboardHeight, 1);
                else if (Prefs.layoutType == 2)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.layout3_numeric_shift_querty, keyboardHeight, 1);
                else if (Prefs.layoutType == 3)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.right_numeric_shift_querty, keyboardHeight, 1);
                else if (Prefs.layoutType == 4)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.left_numeric_shift_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                shifted = false;
                return;
            case -2831:
            // Returns from a number or symbol sheet to the letters of the current layout type and
            // language. With caps lock held, the caps-lock sheet replaces them at once. Otherwise
            // the character before the cursor decides: an uppercase letter re-arms shift through a
            // synthetic press, an empty field lands in the catch and arms shift, and anything else
            // leaves the lowercase sheet and the flags as they were.
            case -2830: {
                Prefs.keyPressed = true;
                symbolSheetShown = false;
                if (Prefs.layoutType != 0) {
                    if (Prefs.layoutType == 1)
                        currentKeyboard = new ScaledKeyboard(this, threeKeyLayouts[Prefs.languageIndex], keyboardHeight, 0);
                    if (Prefs.layoutType == 2)
                        currentKeyboard = new ScaledKeyboard(this, gapLayouts[Prefs.languageIndex], keyboardHeight, 0);
                    if (Prefs.layoutType == 3)
                        currentKeyboard = new ScaledKeyboard(this, rightLayouts[Prefs.languageIndex], keyboardHeight, 0);
                    if (Prefs.layoutType == 4)
                        currentKeyboard = new ScaledKeyboard(this, leftLayouts[Prefs.languageIndex], keyboardHeight, 0);
                }
                // Prefs.languageIndex must be a valid index into each layout array used in this case.
                if (Prefs.layoutType == 0)
                    currentKeyboard = new ScaledKeyboard(this, defaultLayouts[Prefs.languageIndex], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                try {
                    if (disableAutoCap) {
                        showCapsLockKeyboard();
                        shiftLocked = true;
                        shifted = true;
                    }
                    char lastChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(lastChar) && Character.isUpperCase(lastChar) && !disableAutoCap && Prefs.autoCapitalize) {
                        shiftLocked = false;
                        // shifted is set to false first, so the toggle in the -1 case lands on
                        // true with shiftLocked false. That arms shift for one letter.
                        shifted = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                } catch (Exception e) {
                    // The catch also covers a missing connection. With caps lock held it changes
                    // nothing, because the caps-lock sheet is already shown.
                    if (!disableAutoCap) {
                        shifted = true;
                        shiftLocked = false;
                        showShiftedKeyboard();
                    }
                }
                return;
            }
            // Each symbol code loads one fixed sheet for every layout type and language: -9789020
            // and -9789001 load sym_querty2, -97890 and -978902 load sym_querty1, -99255, -1762
            // and -978901 load sym_querty, -972550 and -97255 load sym_querty3, and -6002 loads
            // num_querty. Of these, only -1762 and -6002 also clear shifted.
            case -9789020:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty2, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();

                return;
            case -97890:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty1, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();

                return;
            case -99255:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();

                return;
            case -972550:

                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty3, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();

                return;
            case -1762:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                shifted = false;
                return;
            case -6002:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.num_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                shifted = false;
                return;
            case -9789001:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty2, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();

                return;
            // Unshifted counterpart of -1763: numeric sheets per layout type, again with no sheet
            // for type 1.
            case -6003:
                symbolSheetShown = true;
                Prefs.keyPressed = true;
                if (Prefs.layoutType == 0)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.numeric_querty, keyboardHeight, 1);
                else if (Prefs.layoutType == 2)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.layout3_numeric_querty, keyboardHeight, 1);
                else if (Prefs.layoutType == 3)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.right_numeric_querty, keyboardHeight, 1);
                else if (Prefs.layoutType == 4)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.left_numeric_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                shifted = false;
                return;
            case -97255:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty3, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();

                return;
            case -978901:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            case -978902:
                Prefs.keyPressed = true;
                symbolSheetShown = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty1, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                setSpecialKeyIcons();
                keyboardView.invalidateAllKeys();
                return;
            // Caps-lock key. It shows the caps-lock sheet and sets both shift flags and
            // disableAutoCap, so the enter, delete and field-start checks keep caps lock until the
            // shift key is pressed.
            case -978903:
                Prefs.keyPressed = true;
                showCapsLockKeyboard();
                shifted = true;
                shiftLocked = true;
                disableAutoCap = true;
                return;
            case -5000:
                // Toggles the emoji panel in place of the keyboard.
                inputReady = true;
                // Opening or closing the emoji panel hides the template frame and stops word
                // tracking.
                templateFrame.setVisibility(View.GONE);
                templatesShown = false;
                composing = false;
                // A second press closes the panel. The keyboard view was already made visible and
                // emojiTabBar hidden at the top of onKey.
                if (emojiEnabled) {
                    // Closing: any open popup is emptied, and the keyboard view that the start of
                    // onKey already showed fades in.
                    if (popupContainer.getVisibility() == View.VISIBLE) {
                        popupContainer.removeAllViews();
                        popupContainer.setVisibility(View.GONE);
                    }
                    emojiEnabled = false;
                    panelOpen = false;
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorOpen) {
                        createKeyboard();
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                    return;
                }
                // Opening: the emoji flag and panelOpen go true, and the language panel, settings
                // overlay and popup container are hidden, so only the tab bar and grid take the
                // keyboard's place.
                emojiEnabled = true;
                panelOpen = true;
                Prefs.keyPressed = true;
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }
                if (languagePanel.getVisibility() == View.VISIBLE)
                    languagePanel.setVisibility(View.GONE);
                if (customMenuLayout.getVisibility() == View.VISIBLE)
                    customMenuLayout.setVisibility(View.GONE);
                if (popupContainer.getVisibility() == View.VISIBLE) {
                    popupContainer.removeAllViews();
                    popupContainer.setVisibility(View.GONE);
                }
                emojiTabBar.setVisibility(View.VISIBLE);
                // Opening always starts on page 0, people, whatever page was last shown;
                // setupEmojiGrid highlights that tab and builds the grid, which is attached here.
                Prefs.emojiPage = 0;
                setupEmojiGrid();
                keyboardView.setVisibility(View.GONE);
                emojiContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                emojiContainer.addView(emojiGrid);
                return;
            // Deletes through the editor's own key handling by sending a DEL key-down, unlike the
            // -5 path, which edits the text directly. Selection mode and meta states are cleared
            // first.
            case -2264:
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            case -2254:
                // selectionMode is a selection-mode flag for the cursor keys, separate from shifted.
                // While it is on, -2259 and -2257 select text instead of moving the cursor. Cut,
                // copy, paste, delete and close clear it together with the meta state.
                if (!selectionMode) {
                    selectionMode = true;
                    // A left-shift key-down is sent to the editor when the mode turns on, and the
                    // meta states are cleared when it turns off.
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                    Toast.makeText(getApplicationContext(), "Shift on", 100).show();
                } else if (selectionMode) {
                    selectionMode = false;
                    keyViews.clear();
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    Toast.makeText(getApplicationContext(), "Shift off", 100).show();
                }
                return;
            // Move to end. In selection mode the selection runs from its start to the end of the
            // field; otherwise the cursor jumps to the end. Passing 1 as the flags of
            // getExtractedText is GET_EXTRACTED_TEXT_MONITOR, which asks the editor to keep
            // reporting changes.
            case -2259:
                keyViews.clear();
                if (selectionMode) {
                    selectionMode = true;
                    InputConnection ic = getCurrentInputConnection();
                    ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 1);
                    ic.setSelection(extractedText.selectionStart, extractedText.text.length());
                } else {
                    if (getCurrentInputConnection() != null) {
                        CharSequence textAfter = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                        if (!TextUtils.isEmpty(textAfter)) {
                            // Example: "abc|def" with nothing selected gives 3 after plus 3
                            // before, so the cursor goes to 6. With "b" selected in "a[b]c" the
                            // count is 1 + 1 + 1 = 3. Nothing happens when there is no text after
                            // the cursor.
                            int after = textAfter.length();
                            try {
                                CharSequence textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                                if (!TextUtils.isEmpty(textBefore)) {
                                    after += textBefore.length();
                                }
                                // Selected text stands between the two.
                                CharSequence selected = getCurrentInputConnection().getSelectedText(0);
                                if (!TextUtils.isEmpty(selected)) {
                                    after += selected.length();
                                }
                                getCurrentInputConnection().setSelection(after, after);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return;
            // Sends a down-arrow key-down; any exception, such as a missing connection, is
            // ignored.
            case -2258:
                try {
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                    keyViews.clear();
                } catch (Exception e) {

                }
                return;
            // Move to start. In selection mode the selection runs from the cursor back to the
            // field start, e.g. setSelection(5, 0) with five chars before the cursor; otherwise
            // the cursor goes to position 0.
            case -2257:
                if (selectionMode) {

                    selectionMode = true;
                    CharSequence beforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    String textBefore = beforeCursor.toString();
                    if (textBefore.length() > 0) {
                        getCurrentInputConnection().setSelection(textBefore.length(), 0);
                    }
                } else {
                    getCurrentInputConnection().setSelection(0, 0);
                }
                keyViews.clear();
                return;
            // Closes the editing panel. Selection mode and meta states are cleared, every overlay
            // is hidden and emptied, and the unshifted letter sheet from createKeyboard is shown
            // without new icons.
            case -2256:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                customMenuLayout.setVisibility(View.GONE);
                customMenuLayout.removeAllViews();
                popupContainer.setVisibility(View.GONE);
                popupContainer.removeAllViews();
                languagePanel.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                createKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

                editorOpen = false;
                wasHandled= false;
                return;
            // Right arrow unless the cursor is already at the end. Example: in "ab|c" the 2 chars
            // before differ from the 3 in the field, so a right key-down is sent; at "abc|" both
            // are 3 and nothing is sent. The flag 1 asks for text with styles, which does not
            // change its length.
            case -2255:
                try {
                    int beforeLength = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length();
                    String fullText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    int fullLength = fullText.length();
                    if (beforeLength != fullLength) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        keyViews.clear();

                    }
                } catch (Exception e) {

                }

                return;
            // Ends selection mode, then calls setSelection with the current selection start plus
            // five as one end and 0 as the other; with the selection starting at 2, that is
            // setSelection(7, 0).
            case -2263: {
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                InputConnection ic = getCurrentInputConnection();
                ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
                int start = extractedText.selectionStart;
                int end = extractedText.selectionEnd;
                ic.setSelection(start + 5, 0);
                keyViews.clear();

                return;
            }
            // Paste, cut and copy (-2262, -2261, -2260) go through the editor's context-menu
            // actions, each ending selection mode first.
            case -2262:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                return;
            case -2261:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                return;
            case -2260:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                return;

            // Left arrow unless the cursor is at the field start, where nothing precedes it.
            case -2253:
                try {

                    int beforeLength = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length();
                    if (beforeLength > 0) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                        keyViews.clear();

                    }
                } catch (Exception e) {

                }
                return;
            // Selects everything and commits an empty string over it, which clears the whole
            // field.
            case -2252:
                selectionMode = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.performContextMenuAction(android.R.id.selectAll);
                inputConnection.commitText("", 1);
                return;
            // Up arrow only when a line break comes before the cursor, so nothing is sent on the
            // first line. Example: "a\nb|" sends up, "ab|" does not.
            case -2251: {
                CharSequence charBefore = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1);
                if (charBefore.toString().contains("\n"))
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                return;
            }
            // Selects the whole field, from 0 to the length of the extracted text.
            case -2250:
                inputConnection.setSelection(0, inputConnection.getExtractedText(new ExtractedTextRequest(), 1).text.length());
                return;

            case Keyboard.KEYCODE_SHIFT:
                Prefs.keyPressed = true;
                // With auto-capitalize on, shift toggles a single capital. Example from the plain
                // state: shifted false becomes true, the shifted sheet appears and shiftLocked
                // goes false, so the next letter is a capital; a second press returns to the plain
                // sheet with shiftLocked true.
                if (Prefs.autoCapitalize) {
                    disableAutoCap = false;
                    shifted = !shifted;
                    if (shifted) {
                        showShiftedKeyboard();
                        shiftLocked = false;
                        keyboardView.invalidateAllKeys();
                        return;
                    }
                    showUnshiftedKeyboard();
                    shiftLocked = true;
                    keyboardView.invalidateAllKeys();
                    return;
                }
                // Without auto-capitalize, the first shift press turns on caps lock (shifted and
                // shiftLocked both true). The next press turns it off again.
                if (doubleShiftPending) {
                    doubleShiftPending = false;
                    showUnshiftedKeyboard();
                    shifted = false;
                    shiftLocked = true;
                    disableAutoCap = false;
                    keyboardView.invalidateAllKeys();
                    return;
                }
                doubleShiftPending = true;
                showCapsLockKeyboard();
                shifted = true;
                shiftLocked = true;
                disableAutoCap = true;
                return;
            // Any code not matched above is treated as one UTF-16 character: 97 commits "a", or
            // "A" when shifted.
            default:
                // composing clears the word prefix at the next typed character instead of at
                // the moment it is set.
                if (composing) {
                    typedWord = "";
                    composing = false;
                }

                char ch = (char) keyCode;
                inDeleteRun = false;

                if (Character.isLetter(ch) && shifted) {
                    char upper = Character.toUpperCase(ch);
                    inputConnection.commitText(String.valueOf(upper), 1);
                    // shifted with shiftLocked false means shift for a single letter: the first
                    // letter schedules ShiftResetTask. shifted with shiftLocked true is the sticky
                    // caps-lock state, and no reset is scheduled.
                    if (!shiftLocked) {
                        // Example: in layout type 1 without caps lock, the reset task runs 800 ms
                        // after the capital; in every other case it is posted with no delay.
                        // shiftLocked goes true at once, so letters typed before the task runs are
                        // still capitals but post no further reset.
                        int uncappedDelay = Prefs.layoutType == 1 && !disableAutoCap
                                ? 800 : 0;
                        shiftLocked = true;
                        new Handler().postDelayed(new ShiftResetTask(this), uncappedDelay);
                    }
                    Log.d("tag", "SuggestionView : " + Prefs.suggestionEnabled);
                    Log.d("tag", "tmpShowSuggestion : " + isEnabled);
                    // The word prefix only grows while the template frame is visible. Otherwise
                    // it is cleared, so an old prefix never reaches the filter later.
                    if (templateAdapter != null && templateFrame.getVisibility() == View.VISIBLE) {
                        typedWord += upper;
                        templateAdapter.getFilter().filter(typedWord);
                    } else {
                        typedWord = "";
                    }
                    return;
                }
                // Non-letters are committed unchanged even when shifted, and shift stays armed for
                // the next letter.
                inputConnection.commitText(String.valueOf(ch), 1);

                if (templateAdapter != null && templateFrame.getVisibility() == View.VISIBLE) {
                    typedWord += ch;
                    templateAdapter.getFilter().filter(typedWord);
                } else {
                    typedWord = "";
                }
                // The full-stop capital applies only in fields without a specific editor action,
                // as in the enter and delete paths.
                EditorInfo editorInfo = getCurrentInputEditorInfo();
                switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                    case EditorInfo.IME_ACTION_GO:
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        break;
                    case EditorInfo.IME_ACTION_NONE:
                    default:
                        // A full stop starts a new sentence, so shift turns on.
                        if (keyCode == 46 && Prefs.autoCapitalize && isEnabled) {
                            shifted = true;
                            shiftLocked = false;
                            showShiftedKeyboard();
                        }
                        break;
                }
                Log.d("tag", "SuggestionView : " + Prefs.suggestionEnabled);
                Log.d("tag", "tmpShowSuggestion : " + isEnabled);
                // 97 to 122 are the ASCII codes for 'a' to 'z'. After a lowercase letter shiftLocked
                // is true, so a later shift press starts a fresh single-letter shift.
                if (keyCode >= 97 && keyCode <= 122)
                    shiftLocked = true;
                break;
        }
    }

  // Hardware keys. Back first lets the keyboard view handle it, enter returns false without
  // calling super, delete removes a pending dead-key accent through onKey, Alt+Space is expanded
  // into single key taps, and every other key goes through handleKeyEvent while isEnabled is true.
  // Anything not consumed goes to the default handling in super.
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getRepeatCount() == 0) {
        if (this.keyboardView != null && this.keyboardView.handleBack()) {
          return true;
        }
      }
    }
    else if (keyCode == KeyEvent.KEYCODE_ENTER) {
      return false;
    }
    else if (keyCode == KeyEvent.KEYCODE_DEL) {
      // Only when an accent is pending: the buffer is emptied and the shown accent deleted through
      // the delete path. Otherwise the delete key goes on to super.
      if (this.composingBuffer.length() > 0) {
        this.composingBuffer.setLength(0);
        onKey(Keyboard.KEYCODE_DELETE, null);
        return true;
      }
    }
    else {
      // Alt+Space types "android"
      if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
          // Alt is cleared first so the taps arrive as plain letters.
          inputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
          sendKeyTap(KeyEvent.KEYCODE_A);
          sendKeyTap(KeyEvent.KEYCODE_N);
          sendKeyTap(KeyEvent.KEYCODE_D);
          sendKeyTap(KeyEvent.KEYCODE_R);
          sendKeyTap(KeyEvent.KEYCODE_O);
          sendKeyTap(KeyEvent.KEYCODE_I);
          sendKeyTap(KeyEvent.KEYCODE_D);
          return true;
        }
      }
      if (this.isEnabled && handleKeyEvent(keyCode, event))
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  // Every hardware key-up unregisters the shake detector and empties textBeforeDeletes, so a shake
  // can restore deleted text only while no hardware key has been released since the delete run
  // began. With browser search on and a SearchActivity open, releasing back calls its
  // onBackPressed.
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (SearchActivity.instance != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      int action = event.getAction();
      if (action != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
        if (action == KeyEvent.ACTION_UP && Prefs.searchInBrowser) {
          (SearchActivity.instance).onBackPressed();
        }
      }
    }

    if (ShakeDetector.isRegistered())
      ShakeDetector.unregister();
    this.textBeforeDeletes = "";
    if (this.isEnabled)
      this.metaState = MetaKeyKeyListener.handleKeyUp(this.metaState, keyCode, event);
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPartialResults(Bundle bundle) {
  }

  // Feedback runs on press, before the key's action reaches onKey: sound and preview through
  // playKeyFeedback, vibration through vibrateOnKey, each behind its own preference.
  @Override
  public void onPress(int primaryCode) {
    if (Prefs.keyFeedbackEnabled)
      playKeyFeedback(primaryCode);
    if (Prefs.vibrationEnabled)
      vibrateOnKey();
  }

  @Override
  public void onReadyForSpeech(Bundle bundle) {
  }

  @Override
  public void onRelease(int primaryCode) {
    new Handler().postDelayed(new RedrawRunnable(this), 22L);
  }

  // Commits the best recognition result, the first in the list, or an empty string when the list
  // is empty, and resets the label and toggle for the next attempt.
  @Override
  public void onResults(Bundle bundle) {
    Iterator<String> iterator = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).iterator();
    String result = iterator.hasNext() ? iterator.next() : "";
    this.speakLabel.setText("Speak Now");
    this.speechToggle.setBackgroundResource(R.drawable.speakpressxml);
    getCurrentInputConnection().commitText(result, 1);
  }

  // The level is truncated to an int, so 6.7 shows as 6 on the 0 to 10 bar; ProgressBar clamps
  // values outside its range.
  @Override
  public void onRmsChanged(float rmsdB) {
    this.speechLevelBar.setProgress((int) rmsdB);
  }

  // Called when the input view starts on a field. Only the metaState reset depends on the second
  // argument, the platform's restarting flag; shake registration, the rebuild and the shift check
  // run on every start.
  @Override
  @SuppressLint("NewApi")
  public void onStartInputView(EditorInfo editorInfo, boolean performStart) {
    super.onStartInputView(editorInfo, performStart);
	if (!performStart)
              this.metaState = 0;
              // Registered on each start when the device supports it; onKeyUp and onDestroy remove
              // it.
              if (ShakeDetector.isSupported(this))
	            	  ShakeDetector.register(this);
              Log.d("main", "start inpitview");
              if(!inputViewCreated)
            	  
	{
		Log.d("tag2","PopupView");
              // setInputView replaces the framework's view with a newly built one, so panels,
              // icons and theme follow the latest preferences on every start.
              setInputView(onCreateInputView());
              inputViewCreated = false;
            }
              // A field starts a sentence: its first letter is a capital when auto-capitals are on.
              if (!disableAutoCap && Prefs.autoCapitalize)
                refreshShiftState(inputView);
  }

  // Text from keys with output text is ignored; only key codes reach onKey.
  @Override
  public void onText(CharSequence text) {
  }

  // Swipe gestures from the keyboard view are ignored.
  @Override
  public void swipeDown() {
   }

  @Override
  public void swipeLeft() {
  }

  @Override
  public void swipeRight() {
   }

  @Override
  public void swipeUp() {
  }
}
