package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvivio.myphotokeyboard.adapters.ButtonGridAdapter;
import com.valvivio.myphotokeyboard.adapters.EmojiAdapter;
import com.valvivio.myphotokeyboard.adapters.LanguageAdapter;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({"NewApi", "WrongConstant"})
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, SensorCallback {


    // This gates the key preview in playKeyFeedback.
    static boolean isInitialized = true;
    static ArrayList<String> candidates;
    public static InputMethodService activeService;
    RelativeLayout noResultsView, popupContainer;
    static FrameLayout rootFrame;
    View.OnClickListener clickListener = new  KeyClickListener(this);
    public SimpleIME() {
        // Each new instance overwrites the static reference, so it always points at the most
        // recently constructed service.
        activeService = this;
    }
    LinearLayout mainBar;



    private VibratorHelper settings;
    private AudioManager audioManager;

    boolean inputViewCreated = false;
    EmojiAdapter dictionary = null;

    ArrayList<ImageButton> emojiTabButtons = new ArrayList<>();
    private boolean capsLock = false;

    boolean autoShift = false;
    boolean needsRefresh = false;
    int currentLayoutIndex = 0;
    MyKeyboardView keyboardView;
    ScaledKeyboard currentKeyboard;

    boolean extraPanelOpen = false;

    GridView emojiGrid = null;
    LinearLayout emojiLayout;
    RelativeLayout customMenuLayout;
    RelativeLayout emojiContainer;
    LinearLayout candidatesLayout;
    View candidateView;
    ListView candidateList;
    boolean capsLockActive = false;
    boolean extraPanelPending = false;
    LinearLayout altBar;
    public long metaState;
    Drawable actionIcon;
    Drawable enterIcon;
    Drawable spaceIcon;
    Drawable defaultKeyIcon;

    public ArrayList<String> suggestionList = null;
    private StringBuilder composingBuffer = new StringBuilder();

    // These five entries follow the tab order people, flower, bell, car, symbol, and are indexed
    // by each tab button's tag.
    private int[] emojiIconsTheme6 = {com.valvivio.myphotokeyboard.R.drawable.emoji_unpresedtheme6, com.valvivio.myphotokeyboard.R.drawable.flower_unpresed6, com.valvivio.myphotokeyboard.R.drawable.bell_unpresed6, com.valvivio.myphotokeyboard.R.drawable.car_unpresed6, com.valvivio.myphotokeyboard.R.drawable.sign_unpresed6};
    private int[] emojiIconsTheme7 = {com.valvivio.myphotokeyboard.R.drawable.emoji_unpresedtheme7, com.valvivio.myphotokeyboard.R.drawable.flower_unpresed7, com.valvivio.myphotokeyboard.R.drawable.bell_unpresed7, com.valvivio.myphotokeyboard.R.drawable.car_unpresed7, com.valvivio.myphotokeyboard.R.drawable.sign_unpresed7};
    private int[] emojiIconsTheme8 = {com.valvivio.myphotokeyboard.R.drawable.emoji_unpresedtheme8, com.valvivio.myphotokeyboard.R.drawable.flower_unpresed8, com.valvivio.myphotokeyboard.R.drawable.bell_unpresed8, com.valvivio.myphotokeyboard.R.drawable.car_unpresed8, com.valvivio.myphotokeyboard.R.drawable.sign_unpresed8};

    // These nine-entry tables are indexed by theme number, 0 to 8.
    private int[] shiftOffIcons = {R.drawable.btn_shift_off, R.drawable.btn_shift_off1, R.drawable.btn_shift_off2, R.drawable.btn_shift_off3, R.drawable.btn_shift_off4, R.drawable.btn_shift_off5, R.drawable.btn_shift_off6, R.drawable.btn_shift_off7, R.drawable.btn_shift_off8};
    private int[] shiftOnIcons = {R.drawable.btn_shift_on, R.drawable.btn_shift_on1, R.drawable.btn_shift_on2, R.drawable.btn_shift_on3, R.drawable.btn_shift_on4, R.drawable.btn_shift_on5, R.drawable.btn_shift_on6, R.drawable.btn_shift_on7, R.drawable.btn_shift_on8};

    private int[] spaceIcons = {R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space2, R.drawable.btn_space3, R.drawable.btn_space4, R.drawable.btn_space5, R.drawable.btn_space6, R.drawable.btn_space7, R.drawable.btn_space8};


    SpeechRecognizer speechRecognizer= null;

    String pendingKey = "";
    boolean pendingSpace = false, doubleShiftPending = false;
    String pendingText = "";
    boolean pendingTextActive = false;

    boolean isShiftOn;
    boolean isListening;
    public boolean isEnabled = true;



    // The panel swap only happens in panel mode 0. A missing animation resource aborts the swap
    // partway through, leaving whichever views were already changed.
    final void showMainMenu() {
        this.resetPanels();
        this.refreshShiftState(this.candidateView);
        if (customMenuLayout.getVisibility() == View.VISIBLE) {
            this.customMenuLayout.setVisibility(View.GONE);
        }
        if (Prefs.panelMode == 0) {
            try {
                this.candidatesLayout.setVisibility(View.VISIBLE);
                this.candidatesLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
                this.keyboardView.setVisibility(View.GONE);
                // This removes the grid held in the field, not any grid that showEmojiPopup
                // creates locally.
                this.emojiContainer.removeView(emojiGrid);
                this.emojiLayout.setVisibility(View.GONE);
                this.capsLock = false;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // Each tab's tag must parse as an integer from 0 to 4, because it indexes the icon arrays. The
    // pressed icon comes from the active index and the unpressed one from the tab's own tag. Ids
    // outside 0–8 change nothing.
    private void highlightEmojiTab(int activeIndex, int id) {
        try {
            if (id == 0) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons0[activeIndex] : unpressedThemeIcons0[tab]);
                }
            } else if (id == 1) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons1[activeIndex] : unpressedThemeIcons1[tab]);
                }
            } else if (id == 2) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons2[activeIndex] : unpressedThemeIcons2[tab]);
                }
            } else if (id == 3) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons3[activeIndex] : unpressedThemeIcons3[tab]);
                }
            } else if (id == 4) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons4[activeIndex] : unpressedThemeIcons4[tab]);
                }
            } else if (id == 5) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons5[activeIndex] : unpressedThemeIcons5[tab]);
                }
            } else if (id == 6) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons6[activeIndex] : emojiIconsTheme6[tab]);
                }
            } else if (id == 7) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons7[activeIndex] : emojiIconsTheme7[tab]);
                }
            } else if (id == 8) {
                for (ImageButton btn : emojiTabButtons) {
                    int tab = Integer.parseInt((String) btn.getTag());
                    btn.setBackgroundResource(tab == activeIndex ? pressedThemeIcons8[activeIndex] : emojiIconsTheme8[tab]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // The emoji tab buttons come from root, and every other view from candidateView. The list is
    // rebuilt from scratch on each call.
    private void bindViews(View root) {
        rootFrame = candidateView.findViewById(R.id.fl_template);
        noResultsView = candidateView.findViewById(R.id.templateLayout);
        customMenuLayout = (RelativeLayout) candidateView.findViewById(R.id.customMenulay);
        popupContainer = candidateView.findViewById(R.id.customText_option_pad);
        candidateView.findViewById(R.id.closeImeButton).setOnClickListener(new CloseClickListener(this));
        candidateView.findViewById(R.id.setKeyboardLay1Btn).setOnClickListener(new Layout1ClickListener(this));
        candidateView.findViewById(R.id.setKeyboardLay2Btn).setOnClickListener(new Layout2ClickListener(this));
        candidateView.findViewById(R.id.btnTheme).setOnClickListener(this.clickListener);
        ArrayList<ImageButton> arrayList = null;
        emojiTabButtons = (ArrayList<ImageButton>) (arrayList = new ArrayList());
        ((ArrayList<ImageButton>) arrayList).add((ImageButton) root.findViewById(R.id.emojis_tab_1_people));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_flower));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_bell));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_car));
        emojiTabButtons.add((ImageButton) root.findViewById(R.id.emojis_tab_1_symbol));
        // The vibration helper and audio manager are looked up here, so playKeyFeedback needs
        // bindViews to have run first.
        settings = VibratorHelper.getInstance(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mainBar = candidateView.findViewById(R.id.mainMenuLay);
        candidateView.findViewById(R.id.btn_Search).setOnClickListener(new SearchClickListener(this));
        candidateView.findViewById(R.id.addTemplate).setOnClickListener( new TemplateAddListener(this));
        candidateView.findViewById(R.id.btn_template).setOnClickListener(new ResetClickListener(this));
    }

    static void applyEmojiTabHighlight(SimpleIME simpleIME, int activeIndex, int id) {
        simpleIME.highlightEmojiTab(activeIndex, id);
    }

    // This writes capsLock.
    static void setMenuVisible(SimpleIME simpleIME ,boolean  value) {
        simpleIME.capsLock = value;
    }

    private void onCharTyped(String text, char keyCodeChar) {

    }

    private boolean handleKeyEvent(int keyCode, KeyEvent evt) {
        // The meta state must be folded in before the character is read, and one-shot modifiers
        // cleared after it. Otherwise a single Shift press would either not apply or stay latched
        // for later keys.
        this.metaState = MetaKeyKeyListener.handleKeyDown(this.metaState, keyCode, evt);
        int rawChar = evt.getUnicodeChar(MetaKeyKeyListener.getMetaState(this.metaState));
        this.metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(this.metaState);
        InputConnection currentInputConnection = this.getCurrentInputConnection();
        // Returning false lets the framework handle keys that produce no character, or arrive
        // while no editor is bound.
        if (rawChar == 0 || currentInputConnection == null) {
            return false;
        }
        // getUnicodeChar sets the top bit (KeyCharacterMap.COMBINING_ACCENT) when the key is a
        // dead key. Masking it off leaves the accent's own code point, which is then handled like
        // any other character.
        if ((0x80000000 & rawChar) != 0) {
            rawChar &= 0x7fffffff;
        }
        // When the buffer ends in an accent that KeyEvent.getDeadChar can combine with this
        // character, that accent is dropped from the buffer and replaced by the composed
        // character. A result of 0 means no combination exists, and both stay as they are.
        if (this.composingBuffer.length() > 0) {
            // combine with the dead key at the end of the buffer
            int composingChar = KeyEvent.getDeadChar(this.composingBuffer.charAt(this.composingBuffer.length() - 1), rawChar);
            if (composingChar != 0) {
                this.composingBuffer.setLength(this.composingBuffer.length() - 1);
                rawChar = composingChar;
            }
        }
        this.onKey(rawChar, null);
        return true;
    }

    // Besides shift handling, this rebinds the language list adapter each time it runs. When
    // Prefs.languageAdapter is null, the list keeps whatever adapter it had.
    private void refreshShiftState(View view) {
        this.needsRefresh = false;
        this.candidateList = view.findViewById(R.id.keyboardlang);

        LanguageAdapter languageAdapter = Prefs.languageAdapter;
        if (languageAdapter != null) {
            candidateList.setAdapter(languageAdapter);
        }
        try {
            // With auto-capitalisation disabled, both flags are forced on and the text before the
            // cursor is never read.
            if (this.disableAutoCap) {
                this.capsLock = true;
                this.autoShift = true;
                return;
            }
            // This throws when there is no input connection, or when nothing precedes the cursor
            // (null or empty text). The catch below treats both cases as the start of a field.
            char ch = this.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(ch) && Character.isUpperCase(ch) && Prefs.autoCapitalize) {
                this.autoShift = false;
                this.capsLock = false;
                // Code -1 is Keyboard.KEYCODE_SHIFT, so an uppercase letter before the cursor
                // toggles shift through the normal key path. The code array only has to be
                // non-null.
                this.onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        } catch (Exception e) {
            // no text before the cursor: start with the shifted layout
            if (!disableAutoCap) {
                this.capsLock = true;
                this.autoShift = false;
                this.updateKeyIcons();
            }
        }
    }

    // This writes capsLockActive.
    static void setDeadKeyState(SimpleIME simpleIME, boolean flag) {
        simpleIME.capsLockActive = flag;
    }

    com.valvivio.myphotokeyboard.adapters.BlankAdapter actionCallback = null;
    // Each call replaces the listeners, so the theme they carry is the one from the latest call.
    private void bindEmojiButtons(int theme) {
        candidateView.findViewById(R.id.btn_emoji).setOnClickListener(new EmojiClickListener(this,theme));
        candidateView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new ImeClickListener(this));
        candidateView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new KeyboardButtonClickListener(this,theme));
        candidateView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new KeyboardAltButtonClickListener(this,theme));
        candidateView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new KeyPressListener(this,theme));
        candidateView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new KeyTouchListener(this,theme));
        candidateView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new ViewSwitchListener(this,theme));
    }

    // Down must precede up so the editor sees one complete press. This assumes an input connection
    // is bound.
    private void sendKeyTap(int keyCode) {
        this.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        this.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // Key preview is switched off in both branches. showKeyPreview is only reached when previews
    // are enabled and isInitialized is true.
    private void playKeyFeedback(int keyCode) {
        if (Prefs.keyPreviewEnabled && isInitialized) {
            this.keyboardView.setPreviewEnabled(false);
            this.keyboardView.showKeyPreview(keyCode);

        } else {
            this.keyboardView.setPreviewEnabled(false);

        }
        if (Prefs.soundEnabled) {
            int soundId;
            switch (keyCode) {
                // -5 and -4 are Keyboard.KEYCODE_DELETE and Keyboard.KEYCODE_DONE.
                case -5:
                    soundId = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case 32:
                    // 6 is the value of AudioManager.FX_KEYPRESS_SPACEBAR.
                    soundId = 6;
                    break;
                case -4:
                    soundId = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                default:
                    soundId = AudioManager.FX_KEYPRESS_STANDARD;
            }
            this.audioManager.playSoundEffect(soundId, Prefs.soundVolume);
        }
    }


    // Prefs.keyboardLayoutType picks one of five layout tables (0–4), each indexed by
    // Prefs.languageIndex. Every table therefore needs an entry for every language index. Any
    // other type leaves the current keyboard in place, but the icons are still refreshed.
    private void updateKeyboardForTheme() {
        int theme = Prefs.keyboardLayoutType;
        if (theme == 0) {
            this.currentKeyboard = new ScaledKeyboard(this, this.defaultLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 1) {
            this.currentKeyboard = new ScaledKeyboard(this, this.threeKeyLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 2) {
            this.currentKeyboard = new ScaledKeyboard(this, this.defaultLayouts2[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 3) {
            this.currentKeyboard = new ScaledKeyboard(this, this.rightLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 4) {
            this.currentKeyboard = new ScaledKeyboard(this, this.leftLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        }
        this.updateKeyIcons2();
        this.keyboardView.invalidateAllKeys();
    }

    // This builds the shifted layout for the current type and language, then swaps the drawables
    // on special keys, matched by each key's first code. Keys with other codes keep the icons from
    // their layout XML.
    private void updateKeyIcons() {
        int theme = Prefs.keyboardLayoutType;
        if (theme == 0) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsLayouts2[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 1) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 2) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsGapLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 3) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsRightLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        } else if (theme == 4) {
            this.currentKeyboard = new ScaledKeyboard(this, this.capsLeftLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
            this.keyboardView.setKeyboard(this.currentKeyboard);
        }
        Iterator iterator = this.currentKeyboard.getKeys().iterator();
        while (iterator.hasNext()) {
            Keyboard.Key key = (Keyboard.Key) iterator.next();
            try {
                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                    case -978903:
                    // Both the shift key (-1) and code -978903 get enterIcon here.
                    case -1:
                        key.icon = enterIcon;
                        break;
                    case -5:
                        key.icon = defaultKeyIcon;
                        break;
                    case -4:
                        key.icon = actionIcon;
                        break;
                    case 32:
                        key.icon = spaceIcon;
                        break;
                    case -2264:
                        key.icon = defaultKeyIcon;
                        break;
                    default:
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        this.keyboardView.invalidateAllKeys();
    }

    // This only builds the keyboard. Callers must still hand it to keyboardView.setKeyboard for it
    // to show.
    final void createKeyboard() {
        int theme = Prefs.keyboardLayoutType;
        if (theme == 0) {
            this.currentKeyboard = new ScaledKeyboard(this, this.defaultLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
        } else if (theme == 1) {
            this.currentKeyboard = new ScaledKeyboard(this, this.threeKeyLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
        } else if (theme == 2) {
            this.currentKeyboard = new ScaledKeyboard(this, this.defaultLayouts2[Prefs.languageIndex], this.currentLayoutIndex, 0);
        } else if (theme == 3) {
            this.currentKeyboard = new ScaledKeyboard(this, this.rightLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
        } else if (theme == 4) {
            this.currentKeyboard = new ScaledKeyboard(this, this.leftLayouts[Prefs.languageIndex], this.currentLayoutIndex, 0);
        }
    }

    // Clearing first keeps repeated calls from stacking popups. -1 and -2 are MATCH_PARENT and
    // WRAP_CONTENT, and gravity 17 is Gravity.CENTER.
    final void showEmojiPopup() {
        this.customMenuLayout.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(this.getApplicationContext());
        RelativeLayout.LayoutParams tableLayParam = new RelativeLayout.LayoutParams(-1, -1);
        tableLayParam.setMargins(10, 0, 10,15);
        mainLayout.setGravity(17);
        mainLayout.setBackgroundResource(R.drawable.popup_box_bg);
        mainLayout.setLayoutParams(tableLayParam);
        GridView emojiGrid = new GridView(this.getApplicationContext());
        emojiGrid.setNumColumns(3);
        emojiGrid.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        emojiGrid.setVerticalSpacing(15);
        ArrayList<String> list = new ArrayList<>();
        int language = Prefs.languageIndex;
        try {
            // Language 0 gets five entries, the listed languages get one, and all others get two.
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
        emojiGrid.setAdapter(adapter);
        mainLayout.addView(emojiGrid);
        mainLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein));
        // The popup takes the keyboard's current height. Before the keyboard has been laid out,
        // that height is 0.
        this.customMenuLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, this.keyboardView.getHeight()));
        this.customMenuLayout.setBackgroundDrawable(null);
        this.customMenuLayout.setVisibility(View.VISIBLE);
        this.customMenuLayout.addView(mainLayout);
    }

    boolean disableAutoCap = false;

}
