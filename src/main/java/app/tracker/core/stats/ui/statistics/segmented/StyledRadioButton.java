/*
 * A radio button that RadioButtonStyler styles. All three constructors pass straight to
 * AppCompatRadioButton, and the one used for XML inflation names the theme's radioButtonStyle as
 * its default style attribute.
 */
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
        // The theme's radio button style, which R.style.hd also takes as its parent.
        super(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public StyledRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
