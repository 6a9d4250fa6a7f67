/*
 * Holds a copy of a session list and renders it as a range label: the start of the last entry,
 * then " - " for one entry or " ... " for several, then the first entry's end or, when that entry
 * is open-ended, a string resource.
 */
package app.sessions.group;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;
import app.sessions.model.time.ClockTime;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionGroup {
    public List<SessionItem> sessions;
    public boolean showEmptyLabel = false;


    public SessionGroup(List<SessionItem> list) {
        sessions = new ArrayList<>(list);
    }

    public int getCount() {
        if (sessions == null) {
            return 0;
        }
        return sessions.size();
    }

    /**
     * Throws on an empty group, since element 0 is read without a size check.
     */
    public ClockTime getFirstStart() {
        return ((SessionSlot) sessions.get(0)).start;
    }

    @Override
    public String toString() {
        if (sessions.size() == 0) {
            return "";
        }
        String separator = sessions.size() == 1 ? " - " : " ... ";
        ClockTime clockTime = ((SessionSlot) sessions.get(sessions.size() - 1)).start;
        String secondStart = ((SessionSlot) sessions.get(0)).openEnded ? App.instance.getString(R.string.gi) : ((SessionSlot) sessions.get(0)).end.toString();
        return StringUtils.concatThree(clockTime.toString(), separator, secondStart);
    }
}
