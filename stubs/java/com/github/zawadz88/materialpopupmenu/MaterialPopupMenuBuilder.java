package com.github.zawadz88.materialpopupmenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the builder of the MaterialPopupMenu library, which no registry serves (the main
 * list's row menu, SubscriptionFlowAction, fills a section of it): a section takes items, each set
 * up by a function on its holder (the label, and what choosing it runs), and the menu it builds
 * shows them in order.
 */
public final class MaterialPopupMenuBuilder {
    private final List<SectionHolder> sections = new ArrayList<>();

    /** Adds a section that init fills. */
    public void section(Function1<? super SectionHolder, Unit> init) {
        SectionHolder section = new SectionHolder();
        init.invoke(section);
        sections.add(section);
    }

    public MaterialPopupMenu build() {
        return new MaterialPopupMenu(sections);
    }

    /** A section: its items in the order they are added. */
    public static final class SectionHolder {
        final List<ItemHolder> items = new ArrayList<>();

        public void item(Function1<? super ItemHolder, Unit> init) {
            ItemHolder item = new ItemHolder();
            init.invoke(item);
            items.add(item);
        }
    }

    /** An item's holder. */
    public static final class ItemHolder {
        String label;
        /**
         * Null until set, so choosing an item without one throws; the library defaults to a no-op.
         */
        Function0<Unit> callback;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCallback(Function0<Unit> callback) {
            this.callback = callback;
        }
    }
}
