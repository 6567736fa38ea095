/*
 * Follows the Bid Awards button of VcPBS from the award URL it builds, through MainBrowser's
 * sign-in and the award load. It ends with the 404 that closes the browser and the "Award Not
 * Found" toast checked once VcPBS resumes.
 */
package misc

import android.webkit.WebResourceResponse
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.Global
import web.browserOpenedBy
import web.page
import web.request
import web.webView

@RunWith(RobolectricTestRunner::class)
class VcPBSTest {
    @Test
    fun bidAwardsSignsInLoadsTheAwardOfTheSpinnersAndSaysWhenItIsNotFound() {
        val pbs = Robolectric.buildActivity(VcPBS::class.java).setup()
        pbs.get().findViewById<android.view.View>(R.id.buttonBidAwards).performClick()
        // no saved choice: every spinner stands on its second item (CLT, 737, FO, Feb)
        val url = Global.bidAwardUrls.single()
        assertTrue(url, url.contains("path=CLT_737&name=Feb_") && url.endsWith("_clt737fo_CAT.pdf"))
        assertEquals(Global.Command.PBSAwards, Global.ccsCommand)

        val browser = browserOpenedBy(pbs.get())
        val wv = browser.get().webView
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K1&VIEW=Desktop", "<p>main</p>")
        // Reaching the bidding index counts as signed in, after which the browser must load the
        // award URL.
        wv.page("https://bidding.ual.com/interbids/index", "<p>PBS</p>")  // signed in
        assertEquals(url, shadowOf(wv).lastLoadedUrl)
        shadowOf(wv).webViewClient.onReceivedHttpError(wv, request(url), WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null))
        assertTrue(browser.get().isFinishing)
        // The toast is checked after VcPBS is paused and resumed, as it would be when the browser
        // closes.
        pbs.pause().resume()
        assertEquals("Award Not Found", ShadowToast.getTextOfLatestToast())
    }
}
