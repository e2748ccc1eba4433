/*
 * TextView that swaps in the app font loaded from the asset AppConstants.fontFileName, but only
 * when it is built with XML attributes. The constructor without an AttributeSet passes null and so
 * keeps the default typeface. applyCustomFont creates the typeface anew for each view, and it
 * obtains the textAttrs array but recycles it without reading it.
 */
package com.valvivio.myphotokeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class MetaFont extends android.support.v7.widget.AppCompatTextView {
    private static final int[] textAttrs = new int[]{android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};

    public MetaFont(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public MetaFont(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(attributeSet);
    }

    public MetaFont(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyCustomFont(attributeSet);
    }

    private void applyCustomFont(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, textAttrs);
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), AppConstants.fontFileName));
            a.recycle();
        }
    }
}
