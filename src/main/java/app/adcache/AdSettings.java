/*
 * A Parcelable value holding an ad's settings, passed between Android components inside a Parcel.
 * The main constructor fills twelve fields and sets lastUpdated to -1, while tag and deleted keep
 * their Java defaults of null and false. A second constructor swaps arguments for defaults
 * according to a bit mask before delegating. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. timestamp is not written to the Parcel, so it reads back as
 * 0. Equality and hashing look only at topic and priority.
 */
package app.adcache;

import android.os.Parcel;
import android.os.Parcelable;

import app.subscription.SubscriptionStatus;
import app.util.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

//================================================================================================================================
//                                                   AD SETTINGS
//================================================================================================================================

public final class AdSettings implements Parcelable{
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; it is
     * assigned once in the static initializer.
     */
    public static final Creator CREATOR;

    public Integer id;
    public String topic;
    public String fileName;
    public Boolean active;
    public byte mode;
    public Long startTime;
    public Long endTime;
    public boolean enabled;
    public byte priority;
    public byte level;
    public boolean visible;
    public long timestamp;
    public long lastUpdated;
    public boolean deleted;
    public String tag;

    // ─── SETUP ──────────────────────────────────────────────────────

    public AdSettings(Integer id, String topic, String fileName,
            Boolean active, byte mode, Long startTime, Long endTime,
            boolean enabled, byte priority, byte level,
            boolean visible, long timestamp) {

        k.a.a.a.a(-134925258787164L);
        k.a.a.a.a(-135006863165788L);

        this.id = id;
        this.topic = topic;
        this.fileName = fileName;
        this.active = active;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.priority = priority;
        this.level = level;
        this.visible = visible;
        this.timestamp = timestamp;
        // Each construction starts lastUpdated at -1; only the Parcel constructor replaces it with
        // a stored value.
        this.lastUpdated = -1L;
    }

    // ─── SETUP ──────────────────────────────────────────────────────

    public AdSettings(Integer id, String topic, String fileName, Boolean active, byte mode,
            Long startTime, Long endTime, boolean enabled, byte priority, byte level, boolean visible, long timestamp, int mask) {
        // Each set bit in mask swaps one argument for a default: 1 makes id null, 4 makes fileName
        // a new empty string, 16 makes mode SubscriptionStatus.JUST_ADDED.code, 1024 makes visible
        // false, and 2048 makes timestamp 0. Other bits are ignored. For example, mask 5 (1|4)
        // yields a null id and an empty fileName, with every other value passed through.
        this(
                (mask & 1) != 0 ? null : id,
                topic,
                ((mask & 4) != 0) ? new String() : fileName,
                active,
                (mask & 16) != 0 ? SubscriptionStatus.JUST_ADDED.code : mode,
                startTime,
                endTime,
                enabled,
                priority, level,
                (mask & 1024) != 0 ? false : visible,
                (mask & 2048) != 0 ? 0L : timestamp);
    }

    // ─── SET FILE NAME ──────────────────────────────────────────────

    public final void setFileName(String fileName) { k.a.a.a.a(-135062697740636L);this.fileName = fileName; }

    // ─── GET TIMESTAMP ──────────────────────────────────────────────

    public final long getTimestamp(){return this.timestamp;}

    public final Integer getId(){return this.id;}

    /**
     * Returns priority, not mode.
     */
    public final byte getType(){return this.priority;}

    // ─── EQUALS ──────────────────────────────────────────────────────

    public boolean equals(Object other){
        // Compares exact classes via getClass, so null or any other type gives false. Only topic
        // (null-safe) and priority decide equality, so settings that differ in id, times or flags
        // still compare equal.
        Class otherClass = other != null ? other.getClass() : null;
        if(!Intrinsics.areEqual(AdSettings.class, otherClass)){
            return false;
        } else if(other == null){
            throw new NullPointerException(k.a.a.a.a(-135195841726812L));
        } else{
            AdSettings settings = (AdSettings)other;
            return !Intrinsics.areEqual(this.topic, settings.topic) ? false: this.priority == settings.priority;
        }
    }

    // ─── HASHCODE ────────────────────────────────────────────────────

    public int hashCode(){
        // Uses the same two fields as equals, so equal objects hash alike. topic must be non-null
        // here. For example, topic "a" (hash 97) with priority 2 gives 97*31+2 = 3009.
        int topicHash = this.topic.hashCode();
        return topicHash * 31 + this.priority;
    }

    // ─── TOSTRING ────────────────────────────────────────────────────

    public String toString(){
        // Prints every field, including tag, lastUpdated and deleted, which equality ignores.
        StringBuilder builder = new StringBuilder();
        builder.append(k.a.a.a.a(-135573798848860L));
        builder.append(this.id);
        builder.append(k.a.a.a.a(-135668288129372L));
        StringUtils.appendStringAndLong(builder, this.topic, -135767072377180L);
        StringUtils.appendStringAndLong(builder, this.fileName, -135810022050140L);
        builder.append(this.active);
        builder.append(k.a.a.a.a(-135861561657692L));
        StringUtils.appendIntAndLong(builder, this.mode, -135925986167132L);
        builder.append(this.startTime);
        builder.append(k.a.a.a.a(-135977525774684L));
        builder.append(this.endTime);
        builder.append(k.a.a.a.a(-136037655316828L));
        builder.append(this.enabled);
        builder.append(k.a.a.a.a(-136119259695452L));
        StringUtils.appendIntAndLong(builder, this.priority, -136213748975964L);
        builder.append(this.timestamp);
        builder.append(k.a.a.a.a(-136265288583516L));
        StringUtils.appendIntAndLong(builder, this.level, -136385547667804L);
        StringUtils.appendStringAndLong(builder, this.tag, -136454267144540L);
        builder.append(this.lastUpdated);
        builder.append(k.a.a.a.a(-136540166490460L));
        builder.append(this.deleted);
        builder.append(k.a.a.a.a(-136608885967196L));
        builder.append(this.visible);
        builder.append(')');
        return builder.toString();
    }

    // ─── WRITE TO PARCEL ─────────────────────────────────────────────

    public void writeToParcel(Parcel parcel, int flags){
        k.a.a.a.a(-135165776955740L);
        // Boxed nullable fields go through writeValue, which records the value's type so that null
        // survives the round trip; the constructor reads them back with readValue in the same
        // order.
        parcel.writeValue(this.id);
        parcel.writeString(this.topic);
        parcel.writeString(this.fileName);
        parcel.writeValue(this.active);
        parcel.writeByte(this.mode);
        parcel.writeValue(this.startTime);
        parcel.writeValue(this.endTime);
        // Booleans travel as one byte, 1 or 0, and are read back as "non-zero means true".
        parcel.writeByte((byte)(this.enabled ? 1: 0));
        parcel.writeByte(this.priority);
        parcel.writeByte(this.level);
        parcel.writeByte((byte)(this.visible ? 1: 0));
        // tag, lastUpdated and deleted are written last, after visible; timestamp is never
        // written.
        parcel.writeString(this.tag);
        parcel.writeLong(this.lastUpdated);
        parcel.writeByte((byte)(this.deleted ? 1: 0));
    }

    // ─── SETUP FROM PARCEL ───────────────────────────────────────────

    public AdSettings(Parcel parcel){
        k.a.a.a.a(-135097057479004L);
        k.a.a.a.a(-134925258787164L);
        k.a.a.a.a(-135006863165788L);

        Object value = parcel.readValue(Integer.TYPE.getClassLoader());
        // The instanceof check turns a null or unexpected value into null instead of throwing
        // ClassCastException.
        Integer id = value instanceof Integer ? (Integer)value: null;

        String topic = parcel.readString();

        // A null topic or fileName from the Parcel is replaced by a fallback string, so both are
        // non-null afterwards, which hashCode relies on for topic.
        String topicOrDefault = topic == null ? k.a.a.a.a(-135127122250076L): topic;
        String fileName = parcel.readString();

        fileName = fileName == null ? k.a.a.a.a(-135131417217372L): fileName;
        value = parcel.readValue(Boolean.TYPE.getClassLoader());
        Boolean active = value instanceof Boolean ? (Boolean)value: null;
        byte mode = parcel.readByte();
        value = parcel.readValue(Long.TYPE.getClassLoader());
        Long startTime = value instanceof Long ? (Long)value: null;
        value = parcel.readValue(Long.TYPE.getClassLoader());
        Long endTime = value instanceof Long ? (Long)value: null;

        this.id = id;
        this.topic = topicOrDefault;
        this.fileName = fileName;
        this.active = active;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = parcel.readByte() != (byte)0;
        this.priority = parcel.readByte();
        this.level = parcel.readByte();
        this.visible = parcel.readByte() != (byte)0;
        // timestamp is absent from the Parcel and always reads back as 0. lastUpdated ends up as
        // the value read a few lines below, not -1.
        this.timestamp = 0L;
        this.lastUpdated = -1L;
        this.tag = parcel.readString();
        this.lastUpdated = parcel.readLong();
        this.deleted = parcel.readByte() != (byte)0;
    }

    // ─── DESCRIBE CONTENTS ───────────────────────────────────────────

    public int describeContents(){ return 0; }

    // ─── CREATOR ─────────────────────────────────────────────────────

    static {

        // The null argument only satisfies the Creator constructor's marker parameter.
        CREATOR = new Creator(null);
    }

    public static final class Creator implements Parcelable.Creator {

        public Creator(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        public Object createFromParcel(Parcel parcel) {
            k.a.a.a.a(-136900943743324L);
            // Delegates to the Parcel constructor, which consumes the fields in the order
            // writeToParcel wrote them.
            return new AdSettings(parcel);
        }

        /**
         * Returns a typed AdSettings array so that Parcel readers get the right element type.
         */
        public Object[] newArray(int size) { return new AdSettings[size]; }
    }

}
