package web

import android.content.Intent
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import com.galrivex.ezccsa.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.DataHelper
import prefs.Global
import prefs.Global.Command
import prefs.UserPrefs
import standin.StandIn.idleUntil
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainBrowserTest {
    private lateinit var mb: MainBrowser
    private lateinit var wv: WebView

    @Before
    fun reset() {
        Global.SKEY = ""
    }

    private fun open(command: Command) {
        Global.ccsCommand = command
        mb = Robolectric.buildActivity(MainBrowser::class.java).setup().get()
        wv = mb.findViewById(R.id.webView)
    }

    /** The page at url finishes loading; the page read answers with html and text. */
    private fun page(url: String, html: String, text: String = "") {
        if (shadowOf(wv).lastLoadedUrl != url) wv.loadUrl(url)
        shadowOf(wv).webViewClient.onPageFinished(wv, wv.url)
        shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue("\"" + html.replace("\"", "\\\"") + "\"")
        shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue("\"" + text + "\"")
    }

    @Test
    fun commandWaitsForTheSessionKeyThenLoadsItsPageAndFillsTheForm() {
        open(Command.Crewlist)
        assertEquals("https://ccs.ual.com", shadowOf(wv).lastLoadedUrl)
        page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K1&VIEW=Desktop", "<a>You have unread pilot bulletins</a>")
        val crewList = "https://ccs.ual.com/CCS/CrewList.aspx?SKEY=K1&VIEW=Mobile"
        assertEquals(crewList, shadowOf(wv).lastLoadedUrl)
        assertEquals("K1", UserPrefs().objectForKey(Global.LAST_SKEY, mb))
        assertTrue(Global.pilotbulletinsToBeViewed)
        page(crewList, "<form><input name='ctl01\$mHolder\$txtFlightNo' type='text'><input type='submit' id='go'></form>")
        assertEquals("javascript:document.getElementById('go').click();;", shadowOf(wv).lastEvaluatedJavascript)
    }

    @Test
    fun scheduleIsSavedAsTheSnapshotTheScheduleTileOpens() {
        Global.SKEY = "K2"
        Global.url = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
        open(Command.MySchedule)
        page(shadowOf(wv).lastLoadedUrl, "<p>main</p>")
        assertEquals("https://ccs.ual.com/CCS/MySchedule.aspx?SKEY=K2", shadowOf(wv).lastLoadedUrl)
        page(shadowOf(wv).lastLoadedUrl, "<html><body><!-- body --><table>LAX 1234</table></body></html>")
        assertTrue(DataHelper(mb).coreGetFileAsString("mysched").contains("LAX 1234"))
    }

    @Test
    fun updateLogbookReadsEachPairingOfTheCalendarIntoTheLogbook() {
        Global.SKEY = "K3"
        open(Command.UpdateLogbook)
        page(shadowOf(wv).lastLoadedUrl, "<p>main</p>")
        page(shadowOf(wv).lastLoadedUrl, "<span>March 2024</span><div id=\"ctl01_mHolder_calendar0\"><table id=\"calendarTableMarch\">" +
                "<tr><td><div>1</div><a href='PairingDetails.aspx?SKEY=K3&amp;P=1' onclick=\"return false;\">ABCD</a></td>" +
                "<td><div>2</div></td></tr></table></div><div id=\"ctl01_mHolder_calendar1_h\"></div>")
        val pairingInfo = "https://ccs.ual.com/CCS/pairingInfo.aspx?SKEY=K3&VIEW=Desktop"
        assertEquals(pairingInfo, shadowOf(wv).lastLoadedUrl)
        page(pairingInfo, "<input id='ctl01_mHolder_txtPairingNumber' type='text'><input type='submit' id='go'>")
        assertEquals("javascript:document.getElementById('go').click();;", shadowOf(wv).lastEvaluatedJavascript)
        page(pairingInfo, "<pre>answer</pre>", "0320\\t010\\t01\\t\\tX\\tDEN\\t1234\\tSFO\\t0800\\tA320\\t0900\\t\\t0215\\t\\t1234")
        assertEquals(listOf("0320DENSFO0103240215"), DataHelper(mb).coreAllLogbookDupStrings())
    }

    @Test
    fun fileDownloadedFromAPageIsKeptWholeAndOpensInAViewer() {
        val body = ByteArray(70000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ilog1.pdf") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            open(Command.NotSet)
            Global.gblStoragePath = File(mb.externalCacheDir, "ezccs_pdfs").path
            shadowOf(wv).downloadListener.onDownloadStart("http://127.0.0.1:${server.address.port}/ilog1.pdf", "", "", "application/pdf", 0)
            val saved = File(Global.gblStoragePath, "ilog1.pdf")
            var viewer: Intent? = null
            idleUntil { viewer = shadowOf(mb).nextStartedActivity; viewer != null }
            assertArrayEquals(body, saved.readBytes())
            assertEquals(Intent.ACTION_VIEW, viewer!!.action)
            assertEquals("application/pdf", viewer!!.type)
        } finally {
            server.stop(0)
        }
    }
}
