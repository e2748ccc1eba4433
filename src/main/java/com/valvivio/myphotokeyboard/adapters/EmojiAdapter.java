/*
 * Backs an emoji grid whose items are drawable resource names. getView inflates or reuses a cell,
 * looks up the drawable by name through getImageResId, and sets it as the image background. It
 * then attaches a KeyTouchListener carrying the adapter and position, and that listener uses mode
 * to pick which emoji group to commit when a finger lifts.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvivio.myphotokeyboard.R;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    ArrayList<String> items = null;
    /**
     * mode is read by KeyTouchListener to choose the emoji group: 0 to 4 each commit from one
     * group, and any other value commits nothing.
     */
    int mode = 0;
    Context context = null;
    /**
     * This field is shared by the whole adapter and is overwritten on every getView, so it only
     * holds the most recently bound cell's image.
     */
    ImageView imageView;
    
    class EmojiViewHolder
    {
        RelativeLayout background;
        
        EmojiViewHolder() {}
    }
    
    @SuppressLint("WrongConstant")
    public EmojiAdapter(Context context, ArrayList<String> list, int mode)
    {
        this.context = context;
        this.items = list;
        this.mode = mode;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount()
    {
        return this.items.size();
    }
    
    public String getItem(int position)
    {
        return this.items.get(position);
    }
    
    public long getItemId(int position)
    {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
    	EmojiViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new EmojiViewHolder();
            convertView = inflater.inflate(R.layout.emoji_item, null);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }

        // The image view is looked up again on every bind instead of being stored in the holder.
        imageView = convertView.findViewById(R.id.ivItemForEmoji);
        
        viewHolder.background = convertView.findViewById(R.id.rlBgForEmoji);
        // Color 0 is fully transparent, which clears any background the recycled cell was given.
        viewHolder.background.setBackgroundColor(0);
        Log.d("position",position+"");
		String path = this.items.get(position);
		// getIdentifier returns 0 when no drawable has that name, and a resource id of 0 removes
		// the background instead of throwing.
		this.imageView.setBackgroundResource(getImageResId(path, Drawable.class));
        // A new touch listener is attached on each bind so the recycled cell reports its current
        // position.
        convertView.setOnTouchListener(new KeyTouchListener(this, position));
        
        return convertView;
    }
    /**
     * This resolves a name such as one stored in items to a drawable id in this app's package. The
     * class argument takes no part in the lookup.
     */
    public int getImageResId(String imageName, Class<?> clazz) {
	    return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }
}
