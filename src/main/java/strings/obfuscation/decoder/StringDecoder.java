package strings.obfuscation.decoder;

/** One of the names of the app's string-hiding runtime: it points at the stand-in {@link k.a.a.a}. */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * Forwards to k.a.a.a.a, so it returns the same text as every other decode for that id.
     */
    public static String decode(long id) {
        return k.a.a.a.a(id);
    }
}
