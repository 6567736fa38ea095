/*
 * Loads the travel site in a WebView. After each page finishes, it reads back the page's HTML,
 * hides the spinner and passes the markup to FillIn for the sign-in. onCreate trims the commute
 * string and sets Will.fillInCommute before the first load. The page callback clears that flag the
 * first time a page holding "txtFrom" appears, so the search form is filled at most once each time
 * the screen opens.
 */
package web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.galrivex.ezccsa.databinding.ActivityTravelBrowserBinding

import prefs.Global
import prefs.JsScripts
import prefs.St

/**
 * Opens the travel site for the commute in Global.resCommute ("AA-FFF-TTT dd/mm/yy[ <-> dd/mm/yy][*]")
 * and fills its search form once the sign-in is passed.
 */
class TravelBrowser : AppCompatActivity() {

    private lateinit var binding: ActivityTravelBrowserBinding
    private val fillIn = FillIn()

    private inner class MyAppWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // The script's result reaches this callback asynchronously as a JSON-quoted string,
            // which is why it is unescaped before it is searched.
            view.evaluateJavascript(JsScripts.outerHTML) { outer ->
                val html = St.myUnescapeHTML(outer)
                binding.waitSpinner.visibility = View.INVISIBLE
                fillIn.fillOutFTLogin(view, html)
                if (Will.fillInCommute && html.contains("txtFrom")) {
                    // The flag is cleared before commuterSearch runs, so any later page that also
                    // holds "txtFrom" does not start the search again.
                    Will.fillInCommute = false
                    fillIn.commuterSearch(view)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTravelBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // commuterSearch reads the commute from its cities on, without the airline and its "-".
        if (St.mid(Global.resCommute, 2, 1) == "-") Global.resCommute = St.leftFromIndex(Global.resCommute, 3)
        Will.fillInCommute = true
        binding.webView.settings.javaScriptEnabled = true
        // The site's sign-in and search pages need JavaScript and DOM storage, and FillIn drives
        // them through scripts.
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = MyAppWebViewClient()
        binding.waitSpinner.visibility = View.VISIBLE
        binding.webView.loadUrl("https://myidtravel.ual.com")
    }
}
