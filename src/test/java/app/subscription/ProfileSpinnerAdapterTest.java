package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adcache.AdSettings;

import com.pridebex.whatson.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileSpinnerAdapterTest {
    /**
     * Only topic, name and priority vary between profiles. The other constructor arguments are
     * fixed.
     */
    private static AdSettings profile(String topic, String name, byte priority) {
        return new AdSettings(1, topic, name, true, (byte) 0, null, null, true, priority, (byte) 0, true, 0L);
    }

    @Test
    public void firstRowIsThePlaceholderAndTheOthersNameTheProfile() {
        Context context = RuntimeEnvironment.getApplication();
        // The first list entry sits at position 0, which renders as the placeholder instead of
        // that entry's name.
        ProfileSpinnerAdapter<AdSettings> adapter = new ProfileSpinnerAdapter<>(context, R.layout.ed,
                Arrays.asList(profile("+100", "first", (byte) 2), profile("+200", "Anna", (byte) 2)), R.id.TextPersonName1);
        FrameLayout parent = new FrameLayout(context);

        View placeholder = adapter.getDropDownView(0, null, parent);
        assertEquals("bb", ((TextView) placeholder.findViewById(R.id.dropdown_item_name)).getText().toString());
        // The placeholder hides the number view entirely (GONE), so it takes no space.
        assertEquals(View.GONE, placeholder.findViewById(R.id.dropdown_item_number).getVisibility());
        assertEquals("d7", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_spinner_item_info)).getText().toString());

        View row = adapter.getDropDownView(1, null, parent);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.dropdown_item_name)).getText().toString());
        assertEquals("+200", ((TextView) row.findViewById(R.id.dropdown_item_number)).getText().toString());
        // The last row keeps its divider's space but hides it.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_divider).getVisibility());
        // The closed spinner joins name and topic with a comma and two spaces.
        assertEquals("Anna,  +200", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_spinner_item_info)).getText().toString());
        // A position past the end gives null rather than throwing.
        assertNull(adapter.getItem(2));
    }
}
