/*
 * Adapter and filter for the keyboard's template list. items is the full list passed to the
 * constructor and shown holds the rows being drawn. The filter builds a new shown list, and
 * publishResults swaps it in and refreshes the list. Each row's click listener commits its
 * template through the SimpleIME reached by SimpleIME.inputService, which also gets the no-results
 * call. That static field must hold the running keyboard whenever results or taps arrive.
 */
package com.valvivio.myphotokeyboard.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valvivio.myphotokeyboard.R;
import com.valvivio.myphotokeyboard.SimpleIME;

import java.util.ArrayList;

/**
 * The template list. Its filter keeps the templates that start with the typed word; when none is
 * left, SimpleIME shows its no-results view. A tap commits the template in place of the typed word.
 */
public class TemplateAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    ArrayList<String> items = null;
    // The rows shown: all templates until the first filter result arrives.
    ArrayList<String> shown = null;
    // One filter for the adapter, so a newer typed word cancels a pending older one.
    final Filter filter = new TemplateFilter();

    class TemplateFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The comparison ignores case because both sides are lower-cased, so "he" matches
            // "Hello". An empty constraint matches every template. A null constraint throws on
            // toString, so callers must pass text.
            String prefix = constraint.toString().toLowerCase();
            ArrayList<String> matches = new ArrayList<>();
            // The loop walks a copy, because performFiltering runs on the filter's worker thread
            // while templates may be added to items on the UI thread.
            for (String item : new ArrayList<>(items)) {
                if (item.toLowerCase().startsWith(prefix))
                    matches.add(item);
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread. shown now refers to a new list, so templates
            // added to items later appear only after the next filter pass.
            shown = (ArrayList<String>) results.values;
            notifyDataSetChanged();
            // Zero matches leave the list empty, so the keyboard switches to its no-results view.
            if (results.count == 0)
                ((SimpleIME) SimpleIME.inputService).showNoResultsView();
        }
    }

    @SuppressLint("WrongConstant")
    public TemplateAdapter(Context context, ArrayList<String> list) {
        this.items = list;
        // shown refers to the same list as items until the first filter result arrives, so
        // templates added before then appear at once.
        this.shown = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.shown.size();
    }

    public String getItem(int position) {
        return this.shown.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A recycled row is reused, and only its label text and click listener are changed.
            convertView = this.inflater.inflate(R.layout.keypad_lang_item, null);
        }
        TextView label = convertView.findViewById(R.id.tvLangForKeypadLangItem);
        label.setText(this.shown.get(position));
        // The listener is replaced on every bind, so a recycled row commits its current template.
        convertView.setOnClickListener(new TemplateClickListener(this.shown.get(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }
}
