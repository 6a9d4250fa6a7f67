package f.e.f;

/**
 * Stand-in for an unidentified library's listener interface, which no registry names and nothing
 * in the app calls: the two members that NoOpCallback and NoOpListener implement, a result with
 * no details and one with a code and a message.
 */
public interface g_2 {
    void a();

    void a(int code, String message);
}
