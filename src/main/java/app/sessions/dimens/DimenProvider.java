/*
 * Reads two pixel dimensions from resources: lastRowHeight returns the first as is, bottomPadding
 * the second, and rowHeight the first minus the second.
 */
package app.sessions.dimens;

import android.content.Context;

import com.pridebex.whatson.R;

public class DimenProvider {
    public int rowHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.e_) - context.getResources().getDimensionPixelSize(R.dimen.ea);
    }

    public int lastRowHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.e_);
    }

    public int bottomPadding(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ea);
    }
}
