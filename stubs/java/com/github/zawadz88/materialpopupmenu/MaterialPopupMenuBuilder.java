package f.d.c.a;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for a popup-menu builder library that no registry serves (the main list's row menu,
 * SubscriptionFlowAction, fills a section of it): a section takes items, each set up by a function
 * on its holder (the label, and what choosing it runs), and the menu shows them in order in a real
 * Android PopupMenu at a view.
 */
public final class f_2 {
    private final List<c> sections = new ArrayList<>();

    /** Adds a section that the builder fills. */
    public f_2 section(Function1<? super c, ?> builder) {
        c section = new c();
        builder.invoke(section);
        sections.add(section);
        return this;
    }

    public PopupMenu show(Context context, View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        List<b> items = new ArrayList<>();
        for (int group = 0; group < sections.size(); group++) {
            for (b item : sections.get(group).items) {
                popup.getMenu().add(group, items.size(), Menu.NONE, item.label);
                items.add(item);
            }
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            items.get(menuItem.getItemId()).callback.invoke();
            return true;
        });
        popup.show();
        return popup;
    }

    /** A section: its items in the order they are added. */
    public static final class c {
        private final List<b> items = new ArrayList<>();

        public void a(Function1<? super b, ?> setup) {
            b item = new b();
            setup.invoke(item);
            items.add(item);
        }
    }

    /** An item's holder. */
    public static final class b {
        public String label;
        public Function0<?> callback;
    }
}
