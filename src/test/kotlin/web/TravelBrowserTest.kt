/*
 * Runs TravelBrowser under Robolectric with a commute string in Global.resCommute and checks the
 * WebView's scripted steps: the travel site loads first, and once a finished page reports HTML
 * holding the txtFrom input, the last script sets txtDepDate to the commute's date.
 */
package web

import android.webkit.WebView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class TravelBrowserTest {
    @Test
    fun commuteFromVcTravelFillsTheSearchFormAfterItsAirline() {
        Global.resCommute = "AA-DEN-SFO 01/02/25 "
        val wv: WebView = Robolectric.buildActivity(TravelBrowser::class.java).setup().get().findViewById(R.id.webView)
        assertEquals("https://myidtravel.ual.com", shadowOf(wv).lastLoadedUrl)
        shadowOf(wv).webViewClient.onPageFinished(wv, wv.url)
        // The HTML arrives JSON-quoted, as evaluateJavascript hands its results back.
        shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue("\"<input id='txtFrom'>\"")
        assertEquals("javascript:document.getElementById('txtDepDate').value = '01/02/25';;", shadowOf(wv).lastEvaluatedJavascript)
    }
}
