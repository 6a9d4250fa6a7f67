package app.tracker.core.stats.ui.statistics.segmented;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridebex.whatson.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SegmentedControlTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void horizontalButtonsShareTheRowEqually() {
        WeightedRadioGroup group = new WeightedRadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        StyledRadioButton shortText = new StyledRadioButton(context);
        shortText.setText("a");
        StyledRadioButton longText = new StyledRadioButton(context);
        longText.setText("a much longer label");
        group.addView(shortText);
        group.addView(longText);
        // A horizontal group splits 300 px evenly between two buttons, 150 px each, whatever their
        // text length.
        group.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(150, shortText.getMeasuredWidth());
        assertEquals(150, longText.getMeasuredWidth());

        WeightedRadioGroup vertical = new WeightedRadioGroup(context);
        vertical.setOrientation(LinearLayout.VERTICAL);
        StyledRadioButton button = new StyledRadioButton(context);
        vertical.addView(button);
        // In a vertical group the added button keeps weight 0, so its height follows its content.
        assertEquals(0f, ((LinearLayout.LayoutParams) button.getLayoutParams()).weight, 0f);
    }

    @Test
    public void inflatedButtonsTakeTheThemesRadioButtonStyle() {
        // Inflated through AppTheme, because the radio button style the buttons take comes from
        // that theme.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme))
                .inflate(R.layout.clock_day_night, null);
        assertNotNull(((StyledRadioButton) layout.findViewById(R.id.day_btn)).getButtonDrawable());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stylerCentresTheIconInAQuarterOfTheScreen() {
        // xhdpi is 2 px per dp, so the 360 dp width is 720 px and the 32 dp margin is 64 px: (720
        // - 64) / 4 = 164.
        StyledRadioButton start = new StyledRadioButton(context);
        StyledRadioButton end = new StyledRadioButton(context);
        new RadioButtonStyler(context).styleButtons(start, end);
        // (720 px - 32 dp) / 4 = 164, less half of the 48 px icon
        assertEquals(140, start.getPaddingLeft());
        assertEquals(140, end.getPaddingLeft());
        // Index 0 of getCompoundDrawables is the left drawable, where the styler places the icon.
        assertNotNull(start.getCompoundDrawables()[0]);
        assertNotNull(end.getCompoundDrawables()[0]);
    }
}
