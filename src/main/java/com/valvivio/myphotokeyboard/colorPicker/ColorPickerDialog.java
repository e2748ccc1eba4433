/*
 * A self-contained colour dialog built in code. The constructor lays out a swatch and three
 * sliders, and onProgressChanged rebuilds color from all four channel bars each time one moves.
 * The dialog's button and cancel callbacks turn every way of closing into exactly one listener
 * call. show must be called to display it.
 */
package com.valvivio.myphotokeyboard.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: a swatch over a slider for red, green and blue; the colour is opaque. OK hands
 * the colour to the listener; Cancel, back or a tap outside calls onCancel. Every caller passes
 * supportsAlpha false, and the picker shows no alpha slider.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener,
        DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    public interface OnColorPickListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorPicked(ColorPickerDialog dialog, int color);
    }

    final OnColorPickListener listener;
    final AlertDialog dialog;
    final View swatch;
    // Alpha, red, green and blue, 0 to 255 each.
    final SeekBar[] channels = new SeekBar[4];
    int color;

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, OnColorPickListener listener) {
        this.listener = listener;
        // Alpha is forced to 255, so 0x00336699 becomes 0xff336699.
        this.color = color | 0xff000000;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 px at density 2. The swatch is three times that tall, so
        // 96 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        swatch.setBackgroundColor(this.color);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3));
        int[] values = {Color.alpha(this.color), Color.red(this.color), Color.green(this.color), Color.blue(this.color)};
        for (int i = 0; i < 4; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            // The listener is attached only after setProgress. Setting progress here therefore
            // fires no callback while the later channel bars are still null, which
            // onProgressChanged would dereference.
            channels[i].setOnSeekBarChangeListener(this);
            // Bar 0, the alpha bar, is made but never added to the layout. Its progress stays at
            // the 255 set above, so every colour built below stays opaque.
            if (i > 0) {
                layout.addView(channels[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .setOnCancelListener(this)
                .create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All four bars are read, not only the one that moved. For example, 255, 18, 52 and 86
        // give 0xff123456.
        color = Color.argb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress(), channels[3].getProgress());
        swatch.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A button click dismisses the AlertDialog without cancelling it, so
        // onCancel(DialogInterface) does not also fire and the listener hears once.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onColorPicked(this, color);
        } else {
            listener.onCancel(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Back and a tap outside arrive here, while Cancel arrives through onClick above.
        listener.onCancel(this);
    }
}
