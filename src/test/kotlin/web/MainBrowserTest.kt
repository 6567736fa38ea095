/*
 * Drives MainBrowser's command flows by faking page loads on a Robolectric WebView. page() marks a
 * URL as loaded, finishes it, and answers the app's scripts with the page's html and text. Each
 * test sets the static Global.ccsCommand, and sometimes Global.SKEY, before the activity is built.
 * The tests then check which URL is loaded next, which script runs and what DataHelper stored. A
 * loopback HttpServer covers downloads. The ScriptLog shadow keeps every script for tests that
 * need more than the last one.
 */
package web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.RelativeLayout
import com.sun.net.httpserver.HttpServer
import com.galrivex.ezccsa.R
import misc.VcPickerWthThreeUiText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView
import prefs.DataHelper
import prefs.Global
import prefs.Global.Command
import prefs.UserPrefs
import standin.StandIn.idleUntil
import start.launch
import start.signedIn
import start.tap
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainBrowserTest {
    /**
     * Assigned by open or by a test before use.
     */
    private lateinit var mb: MainBrowser
    private lateinit var wv: WebView

    @Before
    fun reset() {
        // Global.SKEY is static. Blanking it makes each command first wait for a session key from
        // the main page, instead of using one left by an earlier test.
        Global.SKEY = ""
    }

    private fun open(command: Command) {
        Global.ccsCommand = command
        mb = Robolectric.buildActivity(MainBrowser::class.java).setup().get()
        wv = mb.webView
    }

    /**
     * The calendar has one day with a pairing link that carries session key K3 and one day without
     * a link.
     */
    private val calendar = "<span>March 2024</span><div id=\"ctl01_mHolder_calendar0\"><table id=\"calendarTableMarch\">" +
        "<tr><td><div>1</div><a href='PairingDetails.aspx?SKEY=K3&amp;P=1' onclick=\"return false;\">ABCD</a></td>" +
        "<td><div>2</div></td></tr></table></div><div id=\"ctl01_mHolder_calendar1_h\"></div>"
    /**
     * The form has the pairing-number field and a submit button with id go, which the app clicks
     * by script.
     */
    private val pairingForm = "<input id='ctl01_mHolder_txtPairingNumber' type='text'><input type='submit' id='go'>"

    @Test
    fun commandWaitsForTheSessionKeyThenLoadsItsPageAndFillsTheForm() {
        open(Command.Crewlist)
        // With no session key, the browser first loads the site root.
        assertEquals("https://ccs.ual.com", shadowOf(wv).lastLoadedUrl)
        // The main page's URL carries SKEY=K1. The app saves it under LAST_SKEY, builds the crew
        // list URL with it, and sets the bulletin flag from the page text.
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K1&VIEW=Desktop", "<a>You have unread pilot bulletins</a>")
        val crewList = "https://ccs.ual.com/CCS/CrewList.aspx?SKEY=K1&VIEW=Mobile"
        assertEquals(crewList, shadowOf(wv).lastLoadedUrl)
        assertEquals("K1", UserPrefs().objectForKey(Global.LAST_SKEY, mb))
        assertTrue(Global.pilotbulletinsToBeViewed)
        wv.page(crewList, "<form><input name='ctl01\$mHolder\$txtFlightNo' type='text'><input type='submit' id='go'></form>")
        // The crew list form is submitted by clicking its go button from script.
        assertEquals("javascript:document.getElementById('go').click();;", shadowOf(wv).lastEvaluatedJavascript)
    }

    @Test
    fun scheduleIsSavedAsTheSnapshotTheScheduleTileOpens() {
        // A key is already set, so after the main page the app loads Global.url with K2 appended.
        // The page's html is then saved as the "mysched" snapshot.
        Global.SKEY = "K2"
        Global.url = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
        open(Command.MySchedule)
        wv.page(shadowOf(wv).lastLoadedUrl, "<p>main</p>")
        assertEquals("https://ccs.ual.com/CCS/MySchedule.aspx?SKEY=K2", shadowOf(wv).lastLoadedUrl)
        wv.page(shadowOf(wv).lastLoadedUrl, "<html><body><!-- body --><table>LAX 1234</table></body></html>")
        assertTrue(DataHelper(mb).coreGetFileAsString("mysched").contains("LAX 1234"))
    }

    // Update Logbook past the main page and the calendar, up to where it loads the pairing info page
    private fun updateLogbookToPairingInfo() {
        Global.SKEY = "K3"
        open(Command.UpdateLogbook)
        wv.page(shadowOf(wv).lastLoadedUrl, "<p>main</p>")
        wv.page(shadowOf(wv).lastLoadedUrl, calendar)
    }

    @Test
    fun updateLogbookReadsEachPairingOfTheCalendarIntoTheLogbook() {
        updateLogbookToPairingInfo()
        val pairingInfo = "https://ccs.ual.com/CCS/pairingInfo.aspx?SKEY=K3&VIEW=Desktop"
        // The calendar's pairing link leads to the desktop pairing info page.
        assertEquals(pairingInfo, shadowOf(wv).lastLoadedUrl)
        wv.page(pairingInfo, pairingForm)
        assertEquals("javascript:document.getElementById('go').click();;", shadowOf(wv).lastEvaluatedJavascript)
        // Tabs are written as backslash-t because evaluateJavascript hands back a JSON string
        // literal. The single row yields one logbook duplicate string.
        wv.page(pairingInfo, "<pre>answer</pre>", "0320\\t010\\t01\\t\\tX\\tDEN\\t1234\\tSFO\\t0800\\tA320\\t0900\\t\\t0215\\t\\t1234")
        assertEquals(listOf("0320DENSFO0103240215"), DataHelper(mb).coreAllLogbookDupStrings())
    }

    @Test
    fun updateLogbookNamesTheTraineesOfATrainingLeg() {
        updateLogbookToPairingInfo()
        wv.page(shadowOf(wv).lastLoadedUrl, pairingForm)
        // The line after the training row holds a number and a name. The leg's crew column must
        // hold the two joined by a space.
        wv.page(shadowOf(wv).lastLoadedUrl, "<pre>answer</pre>", "TRN\\t010\\t01\\t\\tX\\tDEN\\t0\\tDEN\\t0800\\tSIM\\nU123456\\tJANE DOE\\nPairing")
        DataHelper(mb).coreAllLegs().use { legs ->
            legs.moveToFirst()
            assertEquals("U123456 JANE DOE", legs.getString(legs.getColumnIndexOrThrow("crew")))
        }
    }

    @Test
    fun fileDownloadedFromAPageIsKeptWholeUnderItsServedNameAndOpensInAViewer() {
        // 70000 bytes with a pattern modulo 251, so a dropped or reordered chunk would change the
        // content. The size also forces more than one read.
        val body = ByteArray(70000) { (it % 251).toByte() }
        // Port 0 lets the system pick a free loopback port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/GetDoc.aspx") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            open(Command.NotSet)
            Global.gblStoragePath = File(mb.externalCacheDir, "ezccs_pdfs").path
            // The file name comes from the Content-Disposition header, not from the URL.
            shadowOf(wv).downloadListener.onDownloadStart("http://127.0.0.1:${server.address.port}/GetDoc.aspx?id=7", "",
                "attachment; filename=\"bid-award.pdf\"", "application/pdf", 0)
            val saved = File(Global.gblStoragePath, "bid-award.pdf")
            var viewer: Intent? = null
            // The download runs off the main thread, so the main looper is idled until the viewer
            // intent appears.
            idleUntil { viewer = shadowOf(mb).nextStartedActivity; viewer != null }
            assertArrayEquals(body, saved.readBytes())
            assertEquals(Intent.ACTION_VIEW, viewer!!.action)
            assertEquals("application/pdf", viewer!!.type)
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun leavingMidUpdateOrMidInsuranceSignInEndsThoseJobsWithTheVisit() {
        signedIn()
        val start = launch()
        fun visit(title: String): ActivityController<MainBrowser> {
            tap(start, title)
            return browserOpenedBy(start).also { wv = it.get().webView }
        }
        tap(start, "Logbook")
        // The Logbook tile first shows a dialog, and item 0 continues into the browser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)  // Ok
        var browser = browserOpenedBy(start)
        wv = browser.get().webView
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K4&VIEW=Desktop", "<p>main</p>")
        wv.page(shadowOf(wv).lastLoadedUrl, calendar)
        wv.page(shadowOf(wv).lastLoadedUrl, pairingForm)
        // Destroys the browser while the update is waiting on the pairing form.
        browser.pause().stop().destroy()

        val signIn = "<title>United Login</title><input type='password'>"
        browser = visit("Medical/Dental Insurance")
        wv.page(shadowOf(wv).lastLoadedUrl, signIn)
        // The progress bar shows while the insurance sign-in page is in view.
        assertEquals(View.VISIBLE, browser.get().findViewById<View>(R.id.progressBar1).visibility)
        browser.pause().stop().destroy()

        browser = visit("Pilot Contract & Blended Rates")
        wv.page(shadowOf(wv).lastLoadedUrl, signIn)
        // The next visit shows the same sign-in page with the bar invisible, so neither earlier
        // job carried over.
        assertEquals(View.INVISIBLE, browser.get().findViewById<View>(R.id.progressBar1).visibility)
    }

    @Test
    fun crewCompanionMailAndCalendarTilesOpenTheDesktopPages() {
        signedIn()
        val start = launch()
        for ((title, desktopPage) in listOf("Crew Companion - Mail" to "https://ual.crewcompanion.com/mailbox.php",
                "Crew Companion - Calendar" to "https://ual.crewcompanion.com/mycal.php")) {
            tap(start, title)
            wv = browserOpenedBy(start).get().webView
            wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K5&VIEW=Desktop", "<p>main</p>")
            wv.page("https://ual.crewcompanion.com/index.php", "<p>signed in</p>")
            // For each tile, after the main page and the signed-in index page, the app loads that
            // tile's desktop page.
            assertEquals(desktopPage, shadowOf(wv).lastLoadedUrl)
        }
    }

    @Test
    @Config(shadows = [ScriptLog::class])
    fun pairingInfoForAFlightAttendantIsAskedWithTheFaClass() {
        val start = launch()
        tap(start, "Pairing Info")
        // The picker is built from the intent that the tile started.
        val picker = Robolectric.buildActivity(VcPickerWthThreeUiText::class.java, shadowOf(start).nextStartedActivity).setup().get()
        picker.findViewById<EditText>(R.id.flt).setText("1234")
        picker.findViewById<View>(R.id.togPairingPor0F).performClick()  // Pilot -> FA
        picker.findViewById<View>(R.id.crewBrfSearch).performClick()
        wv = browserOpenedBy(picker).get().webView
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K6&VIEW=Desktop", "<p>main</p>")
        wv.page(shadowOf(wv).lastLoadedUrl, pairingForm)
        val scripts = Shadow.extract<ScriptLog>(wv).scripts
        assertTrue(scripts.toString(), "javascript:document.all.item('ctl01\$mHolder\$ddlClass').value = 'F';" in scripts)
    }

    @Test
    fun crewLinksInALivePageOpenTheCrewCardAndTelLinksDial() {
        open(Command.NotSet)
        val client = shadowOf(wv).webViewClient
        // A crew link is handled in the app (true) and adds the crew card to mainWebview.
        assertTrue(client.shouldOverrideUrlLoading(wv, request("https://ccs.ual.com/CCS/U037456.jpgezccsJANE%20DOE")))
        assertNotNull(mb.findViewById<RelativeLayout>(R.id.mainWebview).findViewById(R.id.crewImageID))
        // A tel link is handled by starting a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(wv, request("tel:+15550100")))
        assertEquals(Intent.ACTION_DIAL, shadowOf(mb).nextStartedActivity.action)
        // An ordinary page returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(wv, request("https://ccs.ual.com/CCS/Main.aspx")))
    }
}

/** The page at url finishes loading; the page read answers with html and text. */
internal fun WebView.page(url: String, html: String, text: String = "") {
    // Loads only when the URL differs from the last one loaded, leaving alone a load the app has
    // already made.
    if (shadowOf(this).lastLoadedUrl != url) loadUrl(url)
    // Finishes the page at the WebView's own current URL.
    shadowOf(this).webViewClient.onPageFinished(this, this.url)
    // Wraps the html as a JSON string literal with its quotes escaped, in the form
    // evaluateJavascript hands back. The text is wrapped without escaping.
    shadowOf(this).lastEvaluatedJavascriptCallback.onReceiveValue("\"" + html.replace("\"", "\\\"") + "\"")
    // The callback is read again, because answering the html may make the app evaluate its next
    // script, and the text answers that script.
    shadowOf(this).lastEvaluatedJavascriptCallback.onReceiveValue("\"" + text + "\"")
}

/** The browser that a screen opened, on screen. */
internal fun browserOpenedBy(screen: Activity): ActivityController<MainBrowser> =
    Robolectric.buildActivity(MainBrowser::class.java, shadowOf(screen).nextStartedActivity).setup()

internal val MainBrowser.webView: WebView get() = findViewById(R.id.webView)

/** A request for url from the main frame, as a tap on a link makes it. */
internal fun request(url: String) = object : WebResourceRequest {
    // Gives the shape of a link tap: main frame, user gesture, GET, no redirect and no headers.
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** A WebView that keeps every script that the app runs in its page, not only the last. */
@Implements(WebView::class)
class ScriptLog : ShadowWebView() {
    val scripts = ArrayList<String>()

    @Implementation
    public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts.add(script)
        // Calling super keeps lastEvaluatedJavascript and its callback working for page().
        super.evaluateJavascript(script, callback)
    }
}
