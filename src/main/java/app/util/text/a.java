package app.util.text;

/** The outline helpers ({@link f.b.b.a.a}) under the name some callers import. */
public final class a extends f.b.b.a.a {
}
