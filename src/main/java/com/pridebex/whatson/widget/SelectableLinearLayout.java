/*
 * A LinearLayout whose children act as a single-choice group. Each child added gets a click
 * listener that routes to select. select clears every child's selected state, selects the clicked
 * view, records its id and notifies the listener.
 */
package com.pridebex.whatson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import app.subscription.view.selection.OnCheckListener;

import java.util.Iterator;

public final class SelectableLinearLayout extends LinearLayout {

    // This is our listener that we dispatch events to.
    public OnCheckListener listener;
    /**
     * This is -1 until a first selection; a child without an id also reports View.NO_ID, which is
     * -1.
     */
    public int selectedId;

    public final OnCheckListener getListener() {
        return this.listener;
    }

    public final int getSelectedId() {
        return this.selectedId;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != null) {
            setup(child);
        }
    }

    public final void setListener(OnCheckListener canceledListener) {
        this.listener = canceledListener;
    }

    public final void select(View v) {
        // Clears all children first so that no previously selected child stays selected.
        Iterator<View> iterator = ViewGroupKt.iterator(this);
        while (iterator.hasNext()) {
            iterator.next().setSelected(false);
        }
        v.setSelected(true);
        this.selectedId = v.getId();
        // The listener fires on every call, even when v was already selected.
        this.listener.onCheck(v);
    }

    private final void setup(View child) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                SelectableLinearLayout.this.select(v);
            }
        });
    }

    public SelectableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A no-op default lets select call the listener before setListener has been used.
        listener = new NoOpCheckListener();
        selectedId = -1;
    }

    public SelectableLinearLayout(Context context) {
        this(context, null, 0);
    }

    public SelectableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
