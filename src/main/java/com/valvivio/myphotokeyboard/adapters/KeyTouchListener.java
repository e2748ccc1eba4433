/*
 * Commits an emoji from the group chosen by the adapter's mode when a finger lifts off a grid
 * cell, using the cell's position as the emoji index.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.valvivio.myphotokeyboard.SimpleIME;

class KeyTouchListener implements View.OnTouchListener {
    final EmojiAdapter adapter;
    final int position;

    KeyTouchListener(EmojiAdapter emojiAdapter, int position) {
        this.adapter = emojiAdapter;
        this.position = position;
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_UP acts. Other actions, such as move or cancel, fall through and do nothing.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Modes 0 to 4 commit people, flower, bell, car and symbol emoji, and any other mode
                // commits nothing. SimpleIME.inputService must be a live SimpleIME.
                if (this.adapter.mode == 0) {
                    ((SimpleIME) SimpleIME.inputService).commitPeopleEmoji(this.position);
                } else if (this.adapter.mode == 1) {
                    ((SimpleIME) SimpleIME.inputService).commitFlowerEmoji(this.position);
                } else if (this.adapter.mode == 2) {
                    ((SimpleIME) SimpleIME.inputService).commitBellEmoji(this.position);
                } else if (this.adapter.mode == 3) {
                    ((SimpleIME) SimpleIME.inputService).commitCarEmoji(this.position);
                } else if (this.adapter.mode == 4) {
                    ((SimpleIME) SimpleIME.inputService).commitSymbolEmoji(this.position);
                }
                break;
        }
        // Returning true for ACTION_DOWN is what makes the view keep receiving this gesture, so
        // the later ACTION_UP reaches this listener.
        return true;
    }
}
