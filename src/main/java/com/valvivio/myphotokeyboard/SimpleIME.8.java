package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvivio.myphotokeyboard.adapters.EmojiAdapter;
import com.valvivio.myphotokeyboard.adapters.TemplateAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Input method service that turns key codes from the keyboard view into edits on the current input
 * connection. It also switches layout sheets, the emoji panel and the cursor and clipboard panel.
 */
@SuppressLint({ "NewApi", "WrongConstant" })
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, SpeechCallback {
    static FrameLayout keyboardFrame;
    public static  InputMethodService inputService;
    public static boolean candidateActive;
    static boolean inputReady = true;
    // These static fields are shared by every instance in the process and can be read without a
    // service reference.
    static     ArrayList<String> candidateWords;
    static boolean resetTypedWord;
    // typedWord holds the characters typed since the last reset and is used as the suggestion
    // filter prefix.
    static String typedWord        = "";
    LinearLayout mainBar;
    LinearLayout         candidatesLayout;
    LinearLayout altBar;
    LinearLayout            emojiLayout;
    boolean extraPanelPending;
    boolean wasHandled;
    boolean candidatesSet;
    ScaledKeyboard currentKeyboard;
    MyKeyboardView keyboardView;
    TemplateAdapter languageSwitcher;
    RelativeLayout noResultsView;
    ListView suggestionList;
    private Map<Keyboard.Key, View> keyViews;
    ListView candidateList;
    RelativeLayout            emojiContainer;
    RelativeLayout popupContainer;
    RelativeLayout         customMenuLayout;
    boolean  isCapsOn     = false;
    EmojiAdapter dictionary = null;
    // When true, the next letter is committed in upper case. autoShift decides whether that lasts
    // for one letter or stays on.
    private boolean  capsLock     = false;
    boolean autoShift = false;
    // This is true while a number or symbol sheet is shown.
    boolean needsRefresh = false;
    boolean extraPanelOpen = false;
    boolean emojiEnabled = false;
    GridView emojiGrid = null;
    int currentLayoutIndex = 0;
    boolean disableAutoCap = false;
    boolean isShiftOn = false;
    String pendingKey = "";
    boolean pendingSpace = false;
    boolean doubleShiftPending = false;
    public boolean isEnabled =true;
    String pendingText="";
    boolean deletionStarted = false;

    @Override
    @SuppressLint({ "NewApi", "ResourceType" })
    public void onKey(int keyCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        isShiftOn = false;
        // Every key press first detaches the emoji grid and shows the keyboard again. The -5000
        // toggle depends on this: the grid has no parent when it is added back, and closing the
        // panel needs no more view work.
        emojiContainer.removeView(emojiGrid);
        keyboardView.setVisibility(View.VISIBLE);
        if (emojiLayout.getVisibility() == View.VISIBLE)
            emojiLayout.setVisibility(View.GONE);

        // A failed delete sets this flag in its catch block. The next key press only redraws the
        // keys and is dropped. The emoji grid is still detached above, because those steps run
        // before this check.
        if (Prefs.ignoreNextKey) {
            keyboardView.invalidateAllKeys();
            Prefs.ignoreNextKey = false;
            return;
        }

        switch (keyCode) {
            case -4: {
                Prefs.keyPressed = true;
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }
                EditorInfo editorInfo = getCurrentInputEditorInfo();
                // The mask keeps the no-enter-action flag, so a field that sets it matches no
                // action case and falls to the default branch. For example, IME_ACTION_SEND (0x4)
                // with IME_FLAG_NO_ENTER_ACTION (0x40000000) gives 0x40000004, which sends a plain
                // Enter.
                switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                    case EditorInfo.IME_ACTION_GO:
                        if (Prefs.searchInBrowser) {
                            Activity searchActivity = SearchActivity.instance;
                            if (searchActivity != null)
                                searchActivity.finish();
                            // The query is the whole field text, URL-encoded.
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity starts from
                            // a service context, not an activity.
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
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        if (!disableAutoCap && Prefs.autoCapitalize) {
                            autoShift = false;
                            // After Enter in a field with no editor action, shift is armed for one
                            // letter so the new line starts with a capital.
                            capsLock = true;
                            pendingText = "";
                            updateKeyIcons();
                        }
                        break;
                }
                break;
            }
            // Key code 66 is handled the same way as delete.
            case -5:
            case 66:
                Prefs.keyPressed = true;
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }

                try {
                    // The extracted text can be null, and then this throws. The catch then sets
                    // Prefs.ignoreNextKey, so the next key is dropped as well.
                    if (inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length() >= 1) {
                        CharSequence charSequence = inputConnection.getTextBeforeCursor(1, 0);
                        char curentChar = charSequence.charAt(0);
                        // pendingSpace stays true for a run of deletes. The text before the cursor
                        // is saved in pendingKey once, at the first delete of the run. A typed
                        // character clears pendingSpace, so the next delete starts a new run.
                        if (!pendingSpace) {
                            deletionStarted = true;
                            pendingKey = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                            pendingSpace = true;
                        }
                        if (languageSwitcher != null && keyboardFrame.getVisibility() == View.VISIBLE && typedWord.length() > 0) {
                            suggestionList.setVisibility(View.VISIBLE);
                            noResultsView.setVisibility(View.GONE);
                            typedWord.replace(String.valueOf(curentChar), "");
                            languageSwitcher.getFilter().filter(typedWord);
                        }
                        if (Character.isLetter(curentChar)) {
                            Log.d("main", "isLetter");
                            inputConnection.deleteSurroundingText(1, 0);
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
                                    // needsRefresh is true while a number or symbol sheet is
                                    // shown, so auto-capitalize is not re-checked after deleting
                                    // there.
                                    if (!disableAutoCap && !needsRefresh && Prefs.autoCapitalize) {
                                        onCharTyped(inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString(), curentChar);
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
                // needsRefresh marks a non-letter sheet. The letter case -2830/-2831 clears it.
                needsRefresh = true;
                Prefs.keyPressed = true;
                // Layout type 1 has no sheet here, so currentKeyboard stays unchanged and is set
                // on the view again.
                if (Prefs.layoutType == 0)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.numeric_shift_querty, currentLayoutIndex, 1);
                else if (Prefs.layoutType == 2)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.layout3_numeric_shift_querty, currentLayoutIndex, 1);
                else if (Prefs.layoutType == 3)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.right_numeric_shift_querty, currentLayoutIndex, 1);
                else if (Prefs.layoutType == 4)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.left_numeric_shift_querty, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                // Symbol and number sheets are never left shifted.
                capsLock = false;
                return;
            case -2831:
            case -2830: {
                Prefs.keyPressed = true;
                needsRefresh = false;
                // Only the default layout type switches the view to the letter keyboard here.
                if (Prefs.layoutType != 0) {
                    if (Prefs.layoutType == 1)
                        currentKeyboard = new ScaledKeyboard(this, threeKeyLayouts[Prefs.themeIndex], currentLayoutIndex, 0);
                    if (Prefs.layoutType == 2)
                        currentKeyboard = new ScaledKeyboard(this, defaultLayouts2[Prefs.themeIndex], currentLayoutIndex, 0);
                    if (Prefs.layoutType == 3)
                        currentKeyboard = new ScaledKeyboard(this, rightLayouts[Prefs.themeIndex], currentLayoutIndex, 0);
                    if (Prefs.layoutType == 4)
                        currentKeyboard = new ScaledKeyboard(this, leftLayouts[Prefs.themeIndex], currentLayoutIndex, 0);
                    return;
                }
                // Prefs.themeIndex must be a valid index into each layout array used in this case.
                currentKeyboard = new ScaledKeyboard(this, defaultLayouts[Prefs.themeIndex], currentLayoutIndex, 0);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                try {
                    // After caps lock (disableAutoCap), returning to letters reloads the shifted
                    // layout and keeps caps lock on.
                    if (disableAutoCap) {
                        loadKeyboardLayout();
                        autoShift = true;
                        capsLock = true;
                    }
                    // An empty field makes charAt(0) throw. The catch below treats that as the
                    // start of the text and turns on one-letter shift.
                    char lastChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(lastChar) && Character.isUpperCase(lastChar) && !disableAutoCap && Prefs.autoCapitalize) {
                        autoShift = false;
                        // capsLock is set to false first, so the toggle in the -1 case lands on
                        // true with autoShift false. That arms shift for one letter.
                        capsLock = false;
                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                } catch (Exception e) {
                    if (!disableAutoCap) {
                        capsLock = true;
                        autoShift = false;
                        updateKeyIcons();
                    }
                }
                return;
            }
            case -9789020:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty2, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();

                return;
            case -97890:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty1, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();

                return;
            case -99255:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();

                return;
            case -972550:

                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty3, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();

                return;
            case -1762:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                capsLock = false;
                return;
            case -6002:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.num_querty, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                capsLock = false;
                return;
            case -9789001:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty2, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();

                return;
            case -6003:
                needsRefresh = true;
                Prefs.keyPressed = true;
                if (Prefs.layoutType == 0)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.numeric_querty, currentLayoutIndex, 1);
                else if (Prefs.layoutType == 2)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.layout3_numeric_querty, currentLayoutIndex, 1);
                else if (Prefs.layoutType == 3)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.right_numeric_querty, currentLayoutIndex, 1);
                else if (Prefs.layoutType == 4)
                    currentKeyboard = new ScaledKeyboard(this, R.xml.left_numeric_querty, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                capsLock = false;
                return;
            case -97255:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty3, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();

                return;
            case -978901:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                return;
            case -978902:
                Prefs.keyPressed = true;
                needsRefresh = true;
                currentKeyboard = new ScaledKeyboard(this, R.xml.sym_querty1, currentLayoutIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons2();
                keyboardView.invalidateAllKeys();
                return;
            // This sets the same sticky caps-lock state as the first shift press without
            // auto-capitalize.
            case -978903:
                Prefs.keyPressed = true;
                loadKeyboardLayout();
                capsLock = true;
                autoShift = true;
                disableAutoCap = true;
                return;
            case -5000:
                // Toggles the emoji panel in place of the keyboard.
                inputReady = true;
                // Opening or closing the emoji panel hides the candidate frame and stops word
                // tracking.
                keyboardFrame.setVisibility(View.GONE);
                candidateActive = false;
                resetTypedWord = false;
                // A second press closes the panel. The keyboard view was already made visible and
                // emojiLayout hidden at the top of onKey.
                if (emojiEnabled) {
                    if (popupContainer.getVisibility() == View.VISIBLE) {
                        popupContainer.removeAllViews();
                        popupContainer.setVisibility(View.GONE);
                    }
                    emojiEnabled = false;
                    isShiftOn = false;
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (extraPanelOpen) {
                        createKeyboard();
                        keyboardView.setKeyboard(currentKeyboard);
                    }
                    return;
                }
                emojiEnabled = true;
                isShiftOn = true;
                Prefs.keyPressed = true;
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }
                if (candidatesLayout.getVisibility() == View.VISIBLE)
                    candidatesLayout.setVisibility(View.GONE);
                if (customMenuLayout.getVisibility() == View.VISIBLE)
                    customMenuLayout.setVisibility(View.GONE);
                if (popupContainer.getVisibility() == View.VISIBLE) {
                    popupContainer.removeAllViews();
                    popupContainer.setVisibility(View.GONE);
                }
                emojiLayout.setVisibility(View.VISIBLE);
                // Prefs.emojiPage is reset to 0 before the grid is built, so the panel always
                // opens on the first page.
                Prefs.emojiPage = 0;
                setupEmojiGrid();
                keyboardView.setVisibility(View.GONE);
                emojiContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                emojiContainer.addView(emojiGrid);
                return;
            case -2264:
                if (mainBar.getVisibility() ==  View.GONE) {
                    altBar.setVisibility(View.GONE);
                    mainBar.setVisibility(View.VISIBLE);
                }
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            case -2254:
                // isCapsOn is a selection-mode flag for the cursor keys, separate from capsLock.
                // While it is on, -2259 and -2257 select text instead of moving the cursor. Cut,
                // copy, paste, delete and close clear it together with the meta state.
                if (!isCapsOn) {
                    isCapsOn = true;
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                    Toast.makeText(getApplicationContext(), "Shift on", 100).show();
                } else if (isCapsOn) {
                    isCapsOn = false;
                    keyViews.clear();
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    Toast.makeText(getApplicationContext(), "Shift off", 100).show();
                }
                return;
            case -2259:
                keyViews.clear();
                // In selection mode this selects from the selection start to the end of the text.
                if (isCapsOn) {
                    isCapsOn = true;
                    InputConnection ic = getCurrentInputConnection();
                    ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 1);
                    ic.setSelection(extractedText.selectionStart, extractedText.text.length());
                } else {
                    if (getCurrentInputConnection() != null) {
                        CharSequence textAfter = getCurrentInputConnection().getTextAfterCursor(1024, 0);
                        if (!TextUtils.isEmpty(textAfter) && 1 >= textAfter.length()) {
                            // With "abc|d", after becomes 1 + 3 = 4, and setSelection(4, 4) puts
                            // the cursor at the end.
                            int after = 1;
                            if (after > textAfter.length()) {
                                after = textAfter.length();
                            }
                            try {
                                CharSequence textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                                if (!TextUtils.isEmpty(textBefore)) {
                                    after += textBefore.length();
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
            case -2258:
                try {
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                    keyViews.clear();
                } catch (Exception e) {

                }
                return;
            case -2257:
                // In selection mode this selects from the cursor back to the start of the text.
                // Otherwise the cursor jumps to position 0.
                if (isCapsOn) {

                    isCapsOn = true;
                    CharSequence beforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    String textLength = beforeCursor.toString();
                    if (textLength.length() > 0) {
                        getCurrentInputConnection().setSelection(textLength.length(), 0);
                    }
                } else {
                    getCurrentInputConnection().setSelection(0, 0);
                }
                keyViews.clear();
                return;
            // This closes the extra panel, clears its views and the popup, and rebuilds the letter
            // keyboard.
            case -2256:
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                customMenuLayout.setVisibility(View.GONE);
                customMenuLayout.removeAllViews();
                popupContainer.setVisibility(View.GONE);
                popupContainer.removeAllViews();
                candidatesLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                createKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

                extraPanelOpen = false;
                wasHandled= false;
                return;
            case -2255:
                try {
                    int after = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length();
                    String compleString = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    int compleLength = compleString.length();
                    // The cursor moves right only if it is not already at the end, found by
                    // comparing the text before it with the full text length. Exceptions from a
                    // missing connection or text are ignored.
                    if (after != compleLength) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        keyViews.clear();

                    }
                } catch (Exception e) {

                }

                return;
            case -2263: {
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                InputConnection ic = getCurrentInputConnection();
                ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
                int start = extractedText.selectionStart;
                int end = extractedText.selectionEnd;
                ic.setSelection(start + 5, 0);
                keyViews.clear();

                return;
            }
            case -2262:
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                return;
            case -2261:
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                return;
            case -2260:
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                return;

            case -2253:
                try {

                    int after = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length();
                    // The cursor moves left only when there is text before it.
                    if (after > 0) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                        keyViews.clear();

                    }
                } catch (Exception e) {

                }
                return;
            case -2252:
                isCapsOn = false;
                getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                // Select all followed by committing an empty string replaces the whole field with
                // nothing.
                inputConnection.performContextMenuAction(android.R.id.selectAll);
                inputConnection.commitText("", 1);
                return;
            case -2251: {
                CharSequence charBefore = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1);
                // Up is sent only when a newline lies before the cursor, meaning the cursor is not
                // on the first line.
                if (charBefore.toString().contains("\n"))
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                return;
            }
            case -2250:
                // This selects the whole field, from 0 to the length of the extracted text.
                inputConnection.setSelection(0, inputConnection.getExtractedText(new ExtractedTextRequest(), 1).text.length());
                return;

            case -1:
                Prefs.keyPressed = true;
                if (Prefs.autoCapitalize) {
                    disableAutoCap = false;
                    capsLock = !capsLock;
                    if (capsLock) {
                        updateKeyIcons();
                        autoShift = false;
                        keyboardView.invalidateAllKeys();
                        return;
                    }
                    updateKeyboardForTheme();
                    autoShift = true;
                    keyboardView.invalidateAllKeys();
                    return;
                }
                // Without auto-capitalize, the first shift press turns on caps lock (capsLock and
                // autoShift both true). The next press turns it off again.
                if (doubleShiftPending) {
                    doubleShiftPending = false;
                    updateKeyboardForTheme();
                    capsLock = false;
                    autoShift = true;
                    disableAutoCap = false;
                    keyboardView.invalidateAllKeys();
                    return;
                }
                doubleShiftPending = true;
                loadKeyboardLayout();
                capsLock = true;
                autoShift = true;
                disableAutoCap = true;
                return;
            default:
                // resetTypedWord clears the word prefix at the next typed character instead of at
                // the moment it is set.
                if (resetTypedWord) {
                    typedWord = "";
                    resetTypedWord = false;
                }

                // The key code is used as one UTF-16 unit. Codes above 0xFFFF keep only their low
                // 16 bits; for example, 0x1F600 becomes 0xF600.
                char ch = (char) keyCode;
                pendingSpace = false;

                // A shifted letter returns early, so it skips the editor-action switch and the
                // full-stop check below.
                if (Character.isLetter(ch) && capsLock) {
                    char upper = Character.toUpperCase(ch);
                    inputConnection.commitText(String.valueOf(upper), 1);
                    // capsLock with autoShift false means shift for a single letter: the first
                    // letter schedules ShiftResetTask. capsLock with autoShift true is the sticky
                    // caps-lock state, and no reset is scheduled.
                    if (!autoShift) {
                        // This is 800 ms for layout type 1 with auto-capitalize active, otherwise
                        // 0. Even with 0 the Handler posts to the current looper, so
                        // ShiftResetTask runs only after this key has been handled.
                        int uncappedDelay = Prefs.layoutType == 1 && !disableAutoCap
                                ? 800 : 0;
                        autoShift = true;
                        new Handler().postDelayed(new ShiftResetTask(this), uncappedDelay);
                    }
                    Log.d("tag", "SuggestionView : " + Prefs.suggestionView);
                    Log.d("tag", "tmpShowSuggestion : " + isEnabled);
                    // The word prefix only grows while the candidate frame is visible. Otherwise
                    // it is cleared, so an old prefix never reaches the filter later.
                    if (languageSwitcher != null && keyboardFrame.getVisibility() == View.VISIBLE) {
                        typedWord += upper;
                        languageSwitcher.getFilter().filter(typedWord);
                    } else {
                        typedWord = "";
                    }
                    return;
                }
                inputConnection.commitText(String.valueOf(ch), 1);

                if (languageSwitcher != null && keyboardFrame.getVisibility() == View.VISIBLE) {
                    typedWord += ch;
                    languageSwitcher.getFilter().filter(typedWord);
                } else {
                    typedWord = "";
                }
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
                            capsLock = true;
                            autoShift = false;
                            updateKeyIcons();
                        }
                        break;
                }
                Log.d("tag", "SuggestionView : " + Prefs.suggestionView);
                Log.d("tag", "tmpShowSuggestion : " + isEnabled);
                // 97 to 122 are the ASCII codes for 'a' to 'z'. After a lowercase letter autoShift
                // is true, so a later shift press starts a fresh single-letter shift.
                if (keyCode >= 97 && keyCode <= 122)
                    autoShift = true;
                break;
        }
    }

}
