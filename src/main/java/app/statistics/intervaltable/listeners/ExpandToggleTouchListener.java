package app.statistics.intervaltable.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.statistics.crossfade.CrossFadeHolder;

import com.pridebex.whatson.R;
import com.pridebex.whatson.statistics.ui.statistics.intervaltable.AnimatedExpandableListView;

/**
 * Registers itself on the given row view in the constructor; the row's tag must already hold a
 * CrossFadeHolder or the cast fails.
 */
public class ExpandToggleTouchListener implements View.OnTouchListener {

    public CrossFadeHolder rowHolder;

    public ExpandToggleTouchListener(AnimatedExpandableListView listView, View view) {

        // Fetch reference to the row's ViewHolder
        rowHolder = (CrossFadeHolder) view.getTag();
        // Set up the touch listener
        view.setOnTouchListener(this);
    }

    /**
     * Do the UI highlighting.
     *
     * @param view The View object that received the touch event
     * @param motionEvent The MotionEvent object containing full information about the event
     * @return Always true, the event is consumed here
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only DOWN, UP and CANCEL change the row; moves and other actions are consumed without
        // effect.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Replace the original background drawable with the pressed one
                if (!rowHolder.active) {
                    // The active flag keeps a repeated DOWN from running the 200 ms cross-fade
                    // twice.
                    rowHolder.crossFadeView.crossFade(200L);
                }

                rowHolder.active = true;
                if (rowHolder.selection.lastChild) {
                    // Pressed drawable depends on whether the row is its group's last child.
                    rowHolder.crossFadeView.setBackgroundResource(R.drawable.ju);
                }
                else {
                    rowHolder.crossFadeView.setBackgroundResource(R.drawable.jw);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Restore the original background drawable.
                if (rowHolder.active) {
                    // Fades back only if a DOWN made the row active, so a stray UP does not
                    // animate.
                    rowHolder.crossFadeView.crossFade(200L);
                }

                rowHolder.active = false;
                if (rowHolder.selection.lastChild) {
                    rowHolder.crossFadeView.setBackgroundResource(R.drawable.jq);
                }
                else {
                    rowHolder.crossFadeView.setBackgroundResource(R.drawable.jl);
                }
                break;
        }

        // Consuming every event means click and long-click handlers on this view never fire.
        return true;
    }
}
