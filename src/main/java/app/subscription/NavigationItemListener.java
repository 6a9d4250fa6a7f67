/*
 * Forwards each navigation drawer selection, together with the stored activity, to the static
 * SubscriptionsActivity.handleNavigationItem.
 */
package app.subscription;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.pridebex.whatson.SubscriptionsActivity;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    private final SubscriptionsActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        SubscriptionsActivity.handleNavigationItem(this.activity, menuItem);
        // Returning true tells NavigationView to display the item as selected.
        return true;
    }

    public NavigationItemListener(SubscriptionsActivity activity) {
        this.activity = activity;

    }
}
