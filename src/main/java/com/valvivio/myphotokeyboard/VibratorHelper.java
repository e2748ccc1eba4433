/*
 * Keeps one shared VibratorHelper that wraps the system Vibrator service.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

@SuppressLint("WrongConstant")
public class VibratorHelper
{
    private static final Method hasVibratorMethod = Prefs.findMethod(Vibrator.class, "hasVibrator");
    private static final VibratorHelper instance = new VibratorHelper();
    /**
     * This is set on the first getInstance call and then reused, whichever context later callers
     * pass in.
     */
    private Vibrator vibrator;
    
    public static VibratorHelper getInstance(Context context)
    {
        // Later calls skip the lookup, so the service comes from the first context passed.
        if (instance.vibrator == null)
            instance.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return instance;
    }
    
    /**
     * getInstance must have run at least once before this is called, because the vibrator is only
     * set there. The duration is in milliseconds.
     */
    public void vibrate(long duration)
    {
        this.vibrator.vibrate(duration);
    }
}
