/*
 * Makes the children of a horizontal radio group share its width equally by giving each child
 * width 0 and weight 1. This applies both to children added in code without params and to children
 * inflated from XML; vertical groups keep RadioGroup's defaults.
 */
package app.tracker.core.stats.ui.statistics.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public class WeightedRadioGroup extends RadioGroup {

    public WeightedRadioGroup(Context context) {
        super(context);
    }

    public WeightedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) super.generateDefaultLayoutParams();
        if (this.getOrientation() == LinearLayout.HORIZONTAL) {
            params.width = 0;
            params.weight = 1.0f;
        }
        return params;
    }

    @Override
    public RadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // When the group is horizontal, any width and weight given in XML are overwritten.
        RadioGroup.LayoutParams params = super.generateLayoutParams(attrs);
        if (this.getOrientation() == LinearLayout.HORIZONTAL) {
            params.width = 0;
            params.weight = 1.0f;
        }
        return params;
    }
}
