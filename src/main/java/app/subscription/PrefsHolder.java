/*
 * Lazily opens one SharedPreferences file, named by a.a, and keeps it in a static field so later
 * calls return the same object. getPreferences is the static entry point to the companion's
 * getPrefs. The Context passed in is used only on the first call.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import k.a.a.a;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class PrefsHolder {
    public static SharedPreferences prefs;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /** The static form MainActivity calls. */
    public static SharedPreferences getPreferences(Context context) {
        return Companion.getPrefs(context);
    }

    public static final class Companion {
        public final SharedPreferences getPrefs(Context context) {
            a.a(-211607604889948L);
            // The null check runs outside the lock, and the lock object is the Kotlin class for
            // PrefsHolder.
            if (PrefsHolder.prefs == null) {
                Object lock = Reflection.getOrCreateKotlinClass(PrefsHolder.class);
                synchronized(lock) {
                    Companion companion = PrefsHolder.Companion;
                    String name = a.a(-211641964628316L);
                    // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
                    PrefsHolder.prefs = sharedPreferences;
                }
            }

            SharedPreferences result = PrefsHolder.prefs;

            return result;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
