package app.subscription;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewIdsTest {
    @Test
    public void numericIdsNameTheirViews() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each ViewIds constant must resolve to the resource entry of the same name. A stale
        // numeric value fails here.
        assertEquals("acceptLicense", res.getResourceEntryName(ViewIds.acceptLicense));
        assertEquals("btn_reload", res.getResourceEntryName(ViewIds.btn_reload));
    }
}
