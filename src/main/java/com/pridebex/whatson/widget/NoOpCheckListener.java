/*
 * An OnCheckListener whose onCheck ignores the view it receives, giving a do-nothing default.
 */
package com.pridebex.whatson.widget;

import android.view.View;

import app.subscription.view.selection.OnCheckListener;

public final class NoOpCheckListener implements OnCheckListener {
    public NoOpCheckListener() {
    }

    @Override
    public void onCheck(View obj) {
    }
}
