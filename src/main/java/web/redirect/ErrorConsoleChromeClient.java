/*
 * Watches WebView console output and, for error-level messages only, checks without regard to
 * letter case whether the text contains a fixed string. The message is then always passed to the
 * default WebChromeClient handling.
 */
package web.redirect;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import k.a.a.a;
import kotlin.text.StringsKt;

public final class ErrorConsoleChromeClient extends WebChromeClient {
    public ErrorConsoleChromeClient(Activity activity) {
        super();

        a.a(-174748195555676L);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel = null;

        // A null message leaves the level null, which skips the error check.
        if (consoleMessage != null) {
            messageLevel = consoleMessage.messageLevel();
        }

        if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
            String message = consoleMessage.message();

            a.a(-174786850261340L);

            boolean matches = StringsKt.contains(message, a.a(-174821209999708L), true);
        }

        return super.onConsoleMessage(consoleMessage);
    }
}
