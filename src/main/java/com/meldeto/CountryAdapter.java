/*
 * Feeds a sticky-header list of CountryItems. Each row is a padded TextView with a name, and each
 * header is a grey TextView with the item's section. Items share a header while their sections
 * start with the same character. Every item needs a non-empty section before display, since
 * getHeaderId and getPositionForLetter read its first character.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatro.model.CountryItem;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * CountryAdapter lists the countries under sticky letter headers. Tapping a country returns it to
 * the activity's caller as the extra "country" and closes the activity.
 */
public class CountryAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    private ArrayList<CountryItem> list;

    public CountryAdapter(final Context context, final ArrayList<CountryItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The given list is kept as it is, not copied, and the view redraws from it.
     */
    public void updateList(final ArrayList<CountryItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** The first position listed under that letter, or -1 when there is none. */
    public int getPositionForLetter(final char letter) {
        // A linear scan, so when items are grouped by section in order it finds the top of a
        // group, e.g. 'M' gives the first M country; the match is case-sensitive.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSection().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CountryItem getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so ids change when updateList reorders items.
        return position;
    }

    private TextView textView(final View convertView, final String text) {
        // A recycled TextView is reused and any other view is replaced by a new one; padding is 12
        // dp in pixels, e.g. 36 px at density 3.
        final TextView view = convertView instanceof TextView ? (TextView) convertView
                : new TextView(context);
        final int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final String name = getItem(position).getName();
        final TextView view = textView(convertView, name);
        // The listener is set on every bind because a recycled view still holds the previous row's
        // listener; the context must be an Activity, or the cast fails at tap time.
        view.setOnClickListener(v -> {
            final Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("country", name));
            activity.finish();
        });
        return view;
    }

    @Override
    public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = textView(convertView, getItem(position).getSection());
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    @Override
    public long getHeaderId(final int position) {
        // The header id is the first character's code, e.g. 65 for 'A', so all sections starting
        // with A share one header.
        return getItem(position).getSection().charAt(0);
    }
}
