package app.tracker.core.stats.ui.statistics.segmented;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.pridebex.whatson.R;

public class StyledRadioButton extends AppCompatRadioButton {
    public StyledRadioButton(Context context) {
        super(context);
    }

    public StyledRadioButton(Context context, AttributeSet attrs) {
        // This passes a style resource in the defStyleAttr slot, so it is not the same as the
        // three-argument constructor.
        super(context, attrs, R.style.hd);
    }

    public StyledRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
