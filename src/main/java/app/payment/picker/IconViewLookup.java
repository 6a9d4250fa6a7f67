package app.payment.picker;

import android.view.View;
import android.widget.ImageView;

import com.pridebex.whatson.R;

import m.s.b.a;
import m.s.c.k_2;

/**
 * Finds the icon ImageView inside one payment method row when the lazy value is first read.
 */
public final class IconViewLookup extends k_2 implements a {
    public final View $view;

    public IconViewLookup(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        return (ImageView) this.$view.findViewById(R.id.method_icon);
    }
}
