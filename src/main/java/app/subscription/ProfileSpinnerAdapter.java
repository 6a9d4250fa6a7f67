/*
 * Adapts a list of AdSettings items for a spinner. Position 0 is drawn as a placeholder row, and
 * every other position as an item with an icon chosen by its priority. The constructor copies the
 * items into visibleItems once, and add, clear, getCount, getItem and both view builders work only
 * on that copy. Each row view is inflated anew on every call.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridebex.whatson.R;

import app.adcache.AdSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ProfileSpinnerAdapter<T> extends ArrayAdapter<AdSettings> {

    /**
     * Keeps the reference given at construction; add and clear change only visibleItems, never
     * this list.
     */
    public final List<AdSettings> sourceItems;
    /**
     * The list the spinner actually reads, filled from sourceItems in the constructor.
     */
    public final ArrayList<AdSettings> visibleItems;
    /**
     * Compared with R.id.TextPersonName1 in getView to choose the placeholder text.
     */
    public int placeholderMode;

    public ProfileSpinnerAdapter(Context context, int layoutResourceId
            , List<AdSettings> items, int mode) {
        // The superclass gets EmptyList.INSTANCE rather than items, so ArrayAdapter's own storage is
        // bypassed; getCount and getItem are overridden to read visibleItems instead.
        super(context, layoutResourceId, (List) EmptyList.INSTANCE);
        this.sourceItems = items;
        this.placeholderMode = mode;
        visibleItems = new ArrayList<AdSettings>();
        visibleItems.addAll(sourceItems);
    }

    /**
     * Null items are dropped. Unlike ArrayAdapter.add, no notifyDataSetChanged is sent here.
     */
    public void add(AdSettings item) {
        if (item != null) visibleItems.add(item);
    }

    /**
     * Empties visibleItems only; sourceItems stays as it is.
     */
    public void clear() {
        visibleItems.clear();
    }

    public int getCount() {
        return visibleItems.size();
    }

    @SuppressLint(value = {"ResourceAsColor"})
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.eb, parent, false);
        ImageView serviceIcon = (ImageView)view.findViewById(R.id.service_icon);
        TextView dropDownItemName = (TextView)view.findViewById(R.id.dropdown_item_name);
        if (position != 0) {
            // Priority 3 and any unlisted value share R.drawable.gk; 2, 1 and 0 each have their
            // own icon.
            byte priority = visibleItems.get(position).priority;
            switch (priority) {
                case 3:
                    serviceIcon.setImageResource(R.drawable.gk);
                    break;
                case 2:
                    serviceIcon.setImageResource(R.drawable.gx);
                    break;
                case 1:
                    serviceIcon.setImageResource(R.drawable.gv);
                    break;
                case 0:
                    serviceIcon.setImageResource(R.drawable.gy);
                    break;
                default:
                    serviceIcon.setImageResource(R.drawable.gk);
                    break;
            }
            dropDownItemName.setText(visibleItems.get(position).fileName);
            TextView itemNumber = (TextView)view.findViewById(R.id.dropdown_item_number);
            // For priority 1 an empty string replaces the topic, so the number view stays visible
            // but blank.
            itemNumber.setText(visibleItems.get(position).priority != 1 ? visibleItems.get(position).topic : new String());
            itemNumber.setVisibility(0);
            if (position == visibleItems.size() - 1) {
                view.findViewById(R.id.item_divider).setVisibility(4);
            }
            ((ImageView)view.findViewById(R.id.iv_chevron_4)).setVisibility(4);
        } else {
            dropDownItemName.setText(getContext().getString(R.string.bb));
            dropDownItemName.setTextColor(getContext().getResources().getColor(R.color.di));
            ((TextView)view.findViewById(R.id.dropdown_item_number)).setVisibility(8);
            if (position == visibleItems.size() - 1) {
                view.findViewById(R.id.item_divider).setVisibility(4);
            }
            ((ImageView)view.findViewById(R.id.iv_chevron_4)).setVisibility(0);
        }

        return view;
    }

    public AdSettings getItem(int position) {
        // Lookup goes through CollectionsKt.getOrNull rather than get, so a position out of range gives null, as that
        // helper does.
        return CollectionsKt.getOrNull(visibleItems, position);
    }

    @SuppressLint(value = {"SetTextI18n"})
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ed, parent, false);

        if (position != 0) {
            ((TextView)view.findViewById(R.id.tv_spinner_item_info))
                .setText(visibleItems.get(position).fileName + ", " + " " + visibleItems.get(position).topic);

            ImageView serviceIcon = (ImageView)view.findViewById(R.id.service_icon);
            serviceIcon.setVisibility(0);
            byte priority = visibleItems.get(position).priority;
            switch (priority) {
                case 3:
                    serviceIcon.setImageResource(R.drawable.gk);
                    break;
                case 2:
                    serviceIcon.setImageResource(R.drawable.gx);
                    break;
                case 1:
                    serviceIcon.setImageResource(R.drawable.gv);
                    break;
                case 0:
                    serviceIcon.setImageResource(R.drawable.gy);
                    break;
                default:
                    serviceIcon.setImageResource(R.drawable.gk);
                    break;
            }
        } else {
            TextView spinnerItemInfo = (TextView)view.findViewById(R.id.tv_spinner_item_info);
            // R.string.d7 when the adapter was built with mode R.id.TextPersonName1, otherwise
            // R.string.hw.
            spinnerItemInfo.setText(this.placeholderMode == R.id.TextPersonName1
                    ? getContext().getString(R.string.d7)
                    : getContext().getString(R.string.hw));
            spinnerItemInfo.setTextColor(getContext().getResources().getColor(R.color.di));
            ((ImageView)view.findViewById(R.id.service_icon)).setVisibility(4);
        }

        return view;
    }

}
