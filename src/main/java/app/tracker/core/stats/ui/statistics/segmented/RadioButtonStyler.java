/*
 * Styles a two-button segmented control. styleButtons sets each button's icon as a left compound
 * drawable and pads both buttons by a quarter of the screen width less 32dp, minus half the start
 * icon's width. styleGroup sets the group's background.
 */
package app.tracker.core.stats.ui.statistics.segmented;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.RadioGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.pridebex.whatson.R;

public final class RadioButtonStyler {
    public Context context;
    public Context displayContext;

    public RadioButtonStyler(Context context) {
        this.context = context;
        displayContext = this.context;
    }

    /**
     * Converts using the display density and rounds to the nearest pixel, so 16dp at density 2.5
     * is 40px.
     */
    public final int dpToPx(int dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dpValue, displayContext.getResources().getDisplayMetrics()));
    }

    public void styleButtons(StyledRadioButton startButton, StyledRadioButton endButton) {
        Drawable button2Drawable = AppCompatResources.getDrawable(displayContext, R.drawable.h_);
        endButton.setCompoundDrawablesWithIntrinsicBounds(button2Drawable, null, null, null);

        Drawable button1Drawable = AppCompatResources.getDrawable(displayContext, R.drawable.h9);
        startButton.setCompoundDrawablesWithIntrinsicBounds(button1Drawable, null, null, null);

        Resources button1Resources = displayContext.getResources();
        int button1Width = button1Resources.getDrawable(R.drawable.h9).getIntrinsicWidth();
        int middlePosition = 32;
        int width = button1Resources.getDisplayMetrics().widthPixels - dpToPx(middlePosition);
        // Both paddings use the start icon's width; for example, a 1080px-wide screen at density 3
        // loses 96px, leaving 984, a quarter of that is 246, and a 72px icon gives 246 - 36 = 210.
        int splitButtonWidth = width / ((2 * 1) * 2);
        int diff = splitButtonWidth - button1Width / 2;

        startButton.setPadding(diff, 0, 0, 0);
        endButton.setPadding(diff, 0, 0, 0);
    }

    public void styleGroup(RadioGroup radioGroup) {
        int drawable = R.drawable.jd;
        radioGroup.setBackgroundResource(drawable);
    }
}
