/*
 * Overrides setText so every text set on the view, including the text TextView applies from layout
 * attributes, is parsed as HTML before it is stored.
 */
package com.pridebex.whatson.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text parsed as HTML.
 */
@SuppressLint({"AppCompatCustomView"})
public final class TextHtmlView extends TextView {

    @Override
    public void setText(CharSequence text, BufferType type) {
        // API 24 added the fromHtml overload that takes flags; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            // A null text clears the view.
            super.setText((CharSequence) Html.fromHtml(text == null ? "" : text.toString(), 63), type);
        } else {
            // Handles null the same way as the branch above.
            super.setText((CharSequence) Html.fromHtml(text == null ? "" : text.toString()), type);
        }
    }

    public TextHtmlView(Context context) {
        this(context, null, 0);
    }

    public TextHtmlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextHtmlView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

}
