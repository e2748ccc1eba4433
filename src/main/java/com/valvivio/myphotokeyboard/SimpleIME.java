package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvivio.myphotokeyboard.adapter.ActionAdapter;
import com.valvivio.myphotokeyboard.adapters.EmojiAdapter;
import com.valvivio.myphotokeyboard.adapters.TemplateAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Suppresses the NewApi and WrongConstant lint checks for the whole class, so matching warnings
 * anywhere below are not reported.
 */
@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, RecognitionListener, SpeechCallback
 {

    View candidateView;
    View emojiView;
    Intent recognizerIntent;
    public long metaState;
    private RelativeLayout candidateBar;
    // Static flag shared by every instance in the process. Creating a new service does not reset
    // it.
    static boolean candidateActive;
    public static boolean globalFlag;
    int keyboardPadding;
    // Created in the field initializer, so it exists before any lifecycle callback runs. It
    // receives this service as its argument.
    View.OnClickListener clickListener = new KeyClickListener(this);
    boolean keyRepeat;
    MyKeyboardView keyboardView;
    static FrameLayout rootFrame;
    ScaledKeyboard currentKeyboard;
    TemplateAdapter languageSwitcher;
    ActionAdapter actionCallback = null;
    // Kept separate from isCapsOn. Both start false.
    private boolean capsLock = false;
    boolean isCapsOn = false;
    private AudioManager audioManager;
    private KeyboardManager keyboardManager;
    ToggleButton toggleButton;
    Drawable defaultKeyIcon;
    Drawable enterIcon;
    Drawable emojiIcon;
    Drawable actionIcon;
    Drawable spaceIcon;
    // Static and starting as true, so the value lives in the class rather than in one service
    // instance. A new instance in the same process sees whatever was last stored, not a fresh
    // true.
    static boolean isInitialized = true;
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;


    // Static, so only one service reference is held per process. A later assignment replaces the
    // earlier one.
    public static InputMethodService activeService;
    RelativeLayout customMenuLayout;

    EmojiAdapter dictionary = null;
    // Static and not initialized here, so it is null until assigned. candidateWords, by contrast,
    // starts as an empty list.
    static ArrayList<String> candidates;
    // Starts as an empty list, so it is not null when the service is constructed.
    ArrayList<ImageButton> emojiTabButtons = new ArrayList<>();
    // Starts as an empty string rather than null. Being static, it keeps its last value across
    // service instances in the same process.
    static String currentText = "";
    RelativeLayout emojiContainer;
    RelativeLayout popupContainer;
    LinearLayout emojiLayout;
    LinearLayout mainBar;
    LinearLayout altBar;
    LinearLayout candidatesLayout;
    ListView candidateList;
    ListView suggestionList;
    ListView historyList;
    RelativeLayout noResultsView;
    ProgressBar loadingBar;
    TextView speakLabel;
    boolean extraPanelPending;
    boolean inputViewCreated;
    // Starts as an empty list, so it is not null when the service is constructed.
    ArrayList<String> candidateWords = new ArrayList<>();

    // The four layout tables hold 46 resource ids each, in the same language order. Add or remove
    // a layout in all four at the same position, or later entries stop lining up across tables.
    int[] capsLayouts = {
        R.xml.caps_eng_default_querty3key0,  R.xml.caps_eng_default_querty3key1,
            R.xml.caps_eng_default_querty3key2,  R.xml.caps_arabic_default_querty3key7,  R.xml.caps_bulgarian_default_querty3key4,
            R.xml.caps_catalan_default_querty3key12,  R.xml.caps_croatian_default_querty3key17,  R.xml.caps_czech_default_querty3key41,
            R.xml.caps_danish_default_querty3key13,  R.xml.caps_dutch_default_querty3key23,  R.xml.caps_dutch1_default_querty3key43,
           R.xml.caps_french_default_querty3key16,   R.xml.caps_finnish_default_querty3key29,
            R.xml.caps_german_default_querty3key14,  R.xml.caps_german_default_querty3key14,   R.xml.caps_greek_default_querty3key3,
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
    // Same 46-entry language order as capsLayouts, drawn from the capson resources instead of the
    // caps ones.
    int[] capsOnLayouts = {
            R.xml.capson_eng_default_querty3key0,  R.xml.capson_eng_default_querty3key1,
            R.xml.capson_eng_default_querty3key2, R.xml.capson_arabic_default_querty3key7,   R.xml.capson_bulgarian_default_querty3key4,
            R.xml.capson_catalan_default_querty3key12,   R.xml.capson_croatian_default_querty3key17,
            R.xml.capson_czech_default_querty3key41,   R.xml.capson_danish_default_querty3key13,  R.xml.capson_dutch_default_querty3key23,
            R.xml.capson_dutch1_default_querty3key43,  R.xml.capson_french_default_querty3key16,   R.xml.capson_finnish_default_querty3key29,
            R.xml.capson_german_default_querty3key14,  R.xml.capson_german_default_querty3key14,   R.xml.capson_greek_default_querty3key3,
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
    // Same language order as the 3key tables, but drawn from the resources without the 3key part.
    int[] capsOnShortLayouts = {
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
    // Only index 0 uses a gap resource. Indexes 1 to 45 are the same plain caps resources in the
    // shared language order.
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
    // Not initialized here, so it is null until assigned.
    private Map<Keyboard.Key, View> keyViews;


}
