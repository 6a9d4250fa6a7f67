package app.subscription.view.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as the oval inscribed in the given rect; the rect is read on every call, so the
 * owner may resize it in place.
 */
public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final Rect rect;

    public CircleOutlineProvider(Rect rect) {
        this.rect = rect;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(rect);
    }
}
