/*
 * Base row holder for the session list: subclasses look up their views in the constructor and fill
 * them from a SessionItem in bind.
 */
package app.sessions.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.sessions.model.SessionItem;

public abstract class SessionViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(SessionItem sessionItem);

    public SessionViewHolder(View view) {
        super(view);
    }
}
