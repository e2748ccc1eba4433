/*
 * Shared static settings: store and developer page addresses, a share message, a font asset file
 * name and a Typeface slot.
 */
package com.valvivio.myphotokeyboard;

import android.graphics.Typeface;

public class AppConstants {
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.myphotokeyboard";
    public static String shareMessage = "Hey! Check Out My Keyboard Theme is tool to customize your android keyboard with beautiful themes...!!!";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public static String fontFileName = "quicksand.otf";

    /**
     * Holds null until code assigns it, since no initializer is given.
     */
    public static Typeface typeface;
}
