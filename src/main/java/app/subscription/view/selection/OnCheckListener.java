package app.subscription.view.selection;

import android.view.View;

/**
 * Told which child a SelectableLinearLayout has just selected.
 */
public interface OnCheckListener {
    void onCheck(View view);
}
