/*
 * Spinner adapter over a list of strings that supplies its own layouts. R.layout.ed is used for
 * the closed view and R.layout.ec for each dropdown row. Each writes items.get(position) into its
 * TextView, so a position outside the list throws IndexOutOfBoundsException.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridebex.whatson.R;

import java.util.List;

public final class SpinnerAdapter<T> extends ArrayAdapter<String> {
    public final List<String> items;

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call rather than reusing convertView.
        View rowView = LayoutInflater.from(this.getContext()).inflate(R.layout.ed, parent, false);
        ((TextView)rowView.findViewById(R.id.tv_spinner_item_info)).setText((CharSequence)this.items.get(position));
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(this.getContext()).inflate(R.layout.ec, parent, false);
        ((TextView)rowView.findViewById(R.id.dropdown_item_name)).setText((CharSequence)this.items.get(position));
        return rowView;
    }

    /**
     * The same list goes to ArrayAdapter and into items, so both read the same entries.
     */
    public SpinnerAdapter(Context ctx, int textViewResourceId, List<String> items) {
        super(ctx, textViewResourceId, items);
        this.items = items;
    }
}
