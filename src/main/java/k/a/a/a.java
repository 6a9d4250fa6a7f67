package k.a.a;

/**
 * Stand-in for the app's string-hiding runtime, whose table is not in the tree. It decodes
 * nothing: each id gives its own decimal text, so every call site keeps a distinct, stable value.
 */
public final class a {
    private a() {
    }

    /**
     * Returns the id's decimal text, so distinct ids always give distinct strings.
     */
    public static String a(long id) {
        return String.valueOf(id);
    }
}
