package com.pridebex.whatson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomSwipeToRefresh extends SwipeRefreshLayout {

    /**
     * The scaled distance a finger must move before a drag counts as horizontal or vertical.
     */
    public final int touchSlop;

    public boolean horizontalSwipe;

    public float startX;

    public boolean verticalSwipe;

    public float startY;

    // Lets horizontal drags pass to children instead of starting a refresh
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Down starts a gesture: record where it began.
        if (motionEvent.getAction() == 0) {
            this.startX = motionEvent.getX();
            this.startY = motionEvent.getY();
            return super.onInterceptTouchEvent(motionEvent);
        } else {
            int action = motionEvent.getAction();
            // Up and cancel end the gesture, so the direction chosen for it is cleared.
            if (action == 1) {
                this.horizontalSwipe = false;
                this.verticalSwipe = false;
                return super.onInterceptTouchEvent(motionEvent);
            } else if (action == 2) {
                boolean z = Math.abs(motionEvent.getX() - this.startX) > ((float) this.touchSlop);
                boolean z2 = Math.abs(motionEvent.getY() - this.startY) > ((float) this.touchSlop);
                // The first axis to pass the slop decides the gesture, with vertical checked
                // first. Once chosen, it stays for the rest of the gesture.
                if (this.horizontalSwipe || !z2) {
                    if ((!z && !this.horizontalSwipe) || this.verticalSwipe) {
                        return super.onInterceptTouchEvent(motionEvent);
                    }
                    this.horizontalSwipe = true;
                    // Not intercepting lets the child keep the horizontal drag.
                    return false;
                }
                this.verticalSwipe = true;
                return super.onInterceptTouchEvent(motionEvent);
            } else if (action != 3) {
                return super.onInterceptTouchEvent(motionEvent);
            } else {
                this.horizontalSwipe = false;
                this.verticalSwipe = false;
                return super.onInterceptTouchEvent(motionEvent);
            }
        }
    }

    @Override
    public void onNestedScroll(View view, int i2, int i3, int i4, int i5) {
        // Nested scrolling is ignored during a horizontal drag, so it cannot pull down the refresh
        // indicator.
        if (this.horizontalSwipe) {
            return;
        }
        super.onNestedScroll(view, i2, i3, i4, i5);
    }

    public CustomSwipeToRefresh(Context context) {
        this(context, null, 2, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attributeSet, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 set means no attribute set was supplied, so null is passed.
        this(context, (i2 & 2) != 0 ? null : attributeSet);
    }
}
