/*
 * Adapter that always reports zero items, so a list bound to it shows nothing and should not ask
 * for any row view.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class BlankAdapter extends BaseAdapter
{
    public int getCount()
    {
        return 0;
    }
    
    public Object getItem(int i)
    {
        return null;
    }
    
    public long getItemId(int i)
    {
        return 0;
    }
    
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return null;
    }
}
