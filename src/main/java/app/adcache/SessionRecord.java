/*
 * A value object for one `session` row: a nullable id plus phone id, start and finish as ints.
 * equals and hashCode cover all four fields, so two records compare equal only when every field
 * matches, with two null ids counting as equal. The fields are public and finish also has a
 * setter. Changing a record after placing it in a hashed collection changes its hash.
 */
package app.adcache;

import app.util.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

//================================================================================================================================
//                                                      SESSION RECORD
//================================================================================================================================

public final class SessionRecord{

    /**
     * Nullable, so that a record not yet stored can carry no id; SessionDaoImpl binds it as SQL
     * NULL.
     */
    public Integer id;

    // ─── DATA ───────────────────────────────────────────────────────

    public int phoneId;

    public int start;

    public int finish;

    // ─── GETTER ──────────────────────────────────────────────────────

    public final int getPhoneId() { return this.phoneId; }

    // ─── SETTER ──────────────────────────────────────────────────────

    public final void setFinish(int finish) { this.finish = finish; }

    // ─── EQUALS ──────────────────────────────────────────────────────

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionRecord)) {
            return false;
        } else {
            SessionRecord session = (SessionRecord)other;
            // Uses null-safe comparison for id only; the three int fields are compared with !=.
            if (!Intrinsics.areEqual(this.id, session.id)) {
                return false;
            } else if (this.phoneId != session.phoneId) {
                return false;
            } else if (this.start != session.start) {
                return false;
            } else {
                return this.finish == session.finish;
            }
        }
    }

    // ─── HASHCODE ────────────────────────────────────────────────────

    public int hashCode() {
        Integer boxedId = this.id;
        int idHash;
        if (boxedId != null) {
            idHash = boxedId.hashCode();
        } else {
            idHash = 0;
        }

        int phoneIdHash = Integer.hashCode(this.phoneId);
        int startHash = Integer.hashCode(this.start);
        int finishHash = Integer.hashCode(this.finish);
        // Each field hash is folded in with multiplier 31, and a null id counts as 0. For example,
        // id null, phoneId 1, start 2 and finish 3 give ((0*31+1)*31+2)*31+3 = 1026.
        return (((idHash * 31 + phoneIdHash) * 31 + startHash) * 31 + finishHash);
    }

    // ─── TOSTRING ────────────────────────────────────────────────────

    public String toString() {
        // Builds a labelled listing of all four fields and closes it with ')'.
        StringBuilder builder = new StringBuilder();
        builder.append(k.a.a.a.a(-133817157224796L));
        builder.append(this.id);
        builder.append(k.a.a.a.a(-133868696832348L));
        StringUtils.appendIntAndLong(builder, this.phoneId, -133915941472604L);
        StringUtils.appendIntAndLong(builder, this.start, -133954596178268L);
        return builder.append(this.finish).append(')').toString();
    }

    // ─── SETUP ───────────────────────────────────────────────────────

    public SessionRecord(Integer id, int phoneId, int start, int finish) {
        this.id = id;
        this.phoneId = phoneId;
        this.start = start;
        this.finish = finish;
    }
}
