package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

/**
 * An article of the app's site, shown in a web view: the URL comes in the arguments, under the key
 * that UpdateAppActivity puts it.
 */
class ArticleFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            WebView(inflater.context).apply {
                // With a client set, links open inside this view, not in a browser.
                webViewClient = WebViewClient()
                // Without the argument the view stays blank.
                arguments?.getString(k.a.a.a.a(-170259954731356L))?.let { loadUrl(it) }
            }

    companion object {
        /**
         * No arguments are set here; the caller adds the URL.
         */
        fun newInstance(): Fragment = ArticleFragment()
    }
}
