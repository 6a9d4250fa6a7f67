/*
 * Holds one row of the `ad` table as five nullable fields. equals and hashCode are value-based
 * over all five fields, so records from separate reads compare equal when every column matches.
 * AdDaoImpl builds these from cursor rows and binds their fields back into SQL.
 */
package app.adcache;

import app.util.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AdRecord{

    /**
     * Nullable so that a record can carry SQL NULL in the id column.
     */
    public Integer id;
    public String topic;
    public String fileName;
    public String webUrl;
    public String gpAppName;

    public AdRecord(Integer id, String topic, String fileName, String webUrl, String gpAppName) {
        k.a.a.a.a(-133370480626012L);
        this.id = id;
        this.topic = topic;
        this.fileName = fileName;
        this.webUrl = webUrl;
        this.gpAppName = gpAppName;
    }

    public final String getTopic() {
        return topic;
    }

    // ─── EQUALS ──────────────────────────────────────────────────────

    public boolean equals(Object other) {
        // Each field is compared with null-safe equality, so two null values count as equal and a
        // null never throws.
        if (this == other) return true;
        if (!(other instanceof AdRecord)) return false;
        AdRecord adRecord = (AdRecord)other;
        if (!Intrinsics.areEqual(id, adRecord.id)) return false;
        if (!Intrinsics.areEqual(topic, adRecord.topic)) return false;
        if (!Intrinsics.areEqual(fileName, adRecord.fileName)) return false;
        if (!Intrinsics.areEqual(webUrl, adRecord.webUrl)) return false;
        if (!Intrinsics.areEqual(gpAppName, adRecord.gpAppName)) return false;
        return true;
    }

    // ─── HASHCODE ────────────────────────────────────────────────────

    public int hashCode() {
        int result;
        // The fields are folded in the order id, topic, fileName, webUrl, gpAppName. Each hash is
        // added and then multiplied by 31, and a null field contributes 0. The last field is added
        // without a further multiplication.
        result = (id == null ? 0 : id.hashCode()) * 31;
        result = (result + (topic == null ? 0 : topic.hashCode())) * 31;
        result = StringUtils.hashScaled(fileName, result, 31);
        result = (result + (webUrl == null ? 0 : webUrl.hashCode())) * 31;
        result = result + (gpAppName == null ? 0 : gpAppName.hashCode());
        return result;
    }

    // ─── TOSTRING ────────────────────────────────────────────────────

    public String toString() {
        // Builds a labelled listing of every field and closes it with ')'.
        StringBuilder builder = new StringBuilder();
        builder.append(k.a.a.a.a(-133482149775708L));
        builder.append(id);
        builder.append(k.a.a.a.a(-133512214546780L));
        StringUtils.appendStringAndLong(builder, topic, -133550869252444L);
        StringUtils.appendStringAndLong(builder, fileName, -133602408859996L);
        StringUtils.appendStringAndLong(builder, webUrl, -133645358532956L);
        return StringUtils.appendCharAndString(builder, gpAppName, ')');
    }
}
