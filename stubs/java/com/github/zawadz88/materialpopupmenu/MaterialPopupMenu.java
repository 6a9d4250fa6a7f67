package com.github.zawadz88.materialpopupmenu;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the menu of the MaterialPopupMenu library, which no registry serves: it shows the
 * built sections' items in order in a real Android PopupMenu at a view.
 */
public final class MaterialPopupMenu {
    private final List<MaterialPopupMenuBuilder.SectionHolder> sections;

    MaterialPopupMenu(List<MaterialPopupMenuBuilder.SectionHolder> sections) {
        this.sections = sections;
    }

    public void show(Context context, View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        List<MaterialPopupMenuBuilder.ItemHolder> items = new ArrayList<>();
        for (int group = 0; group < sections.size(); group++) {
            for (MaterialPopupMenuBuilder.ItemHolder item : sections.get(group).items) {
                popup.getMenu().add(group, items.size(), Menu.NONE, item.label);
                items.add(item);
            }
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            items.get(menuItem.getItemId()).callback.invoke();
            return true;
        });
        popup.show();
    }
}
