/*
 * Shows a grid of keyboard layout previews from a list of strings. The list sets only how many
 * cells there are. Each cell is a button whose background is picked by its position, and each
 * button gets a GridButtonClickListener carrying that position. The string values themselves are
 * never displayed.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valvivio.myphotokeyboard.R;

import java.util.ArrayList;

/**
 * A grid of layout preview buttons; tapping one calls showLayoutByIndex with its position.
 */
public class ButtonGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList<String> items = null;
    Context context = null;

    /**
     * Holds the inflated button so a recycled cell does not need another findViewById call.
     */
    static class ButtonViewHolder {
        protected Button button;

        ButtonViewHolder() {
        }
    }

    @SuppressLint("WrongConstant")
    public ButtonGridAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.items.size();
    }

    public String getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ButtonViewHolder buttonViewHolder;
        // A null convertView means inflating a new cell and storing its holder in the tag.
        // Otherwise the holder is read back from the recycled view's tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.cutom_grid_item, null);
            buttonViewHolder = new ButtonViewHolder();
            buttonViewHolder.button = view.findViewById(R.id.btnItemForCustomGrid);
            view.setTag(buttonViewHolder);
        } else {
            buttonViewHolder = (ButtonViewHolder) view.getTag();
        }
        // Positions 0 to 4 map to lay1 to lay5. Any other position sets no background here, so a
        // recycled button keeps whatever image it showed before.
        switch (i) {
            case 0:
                buttonViewHolder.button.setBackgroundResource(R.drawable.lay1);
                break;
            case 1:
                buttonViewHolder.button.setBackgroundResource(R.drawable.lay2);
                break;
            case 2:
                buttonViewHolder.button.setBackgroundResource(R.drawable.lay3);
                break;
            case 3:
                buttonViewHolder.button.setBackgroundResource(R.drawable.lay4);
                break;
            case 4:
                buttonViewHolder.button.setBackgroundResource(R.drawable.lay5);
                break;
        }
        // A new listener is set on every bind, so a recycled button always reports its current
        // position, not the one from its earlier row.
        buttonViewHolder.button.setOnClickListener(new GridButtonClickListener(this, i));
        return view;
    }
}
