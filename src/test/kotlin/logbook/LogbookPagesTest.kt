/*
 * Drives the logbook's search and leg screens without a real browser. page() reads the HTML that a
 * screen loaded into its WebView. search() checks the search page's fields and follows its fake:
 * link. answer() replays field values through the bridge's processContent in the order the screen
 * reads them, then runs the main looper. The tests then check Global's query values, the rows
 * VcLogbook lists, the saved leg's columns, or the scripts that refill an edited leg. All the
 * tests share the app database and Global, so they reset the Global fields they depend on.
 */
package logbook

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import prefs.DataHelper
import prefs.Global
import web.ScriptLog
import web.request
import java.util.Calendar

// The logbook's search and leg screens load their pages (assets search.html, logentry.html) and
// save what the page's fields hold, read back through the INTERFACE bridge.
@RunWith(RobolectricTestRunner::class)
class LogbookPagesTest {
    private fun page(activity: Activity): Pair<WebView, String> {
        val wv = activity.findViewById<WebView>(R.id.webView)
        // The screen hands its page to loadDataWithBaseURL, so the HTML is taken from the shadow's
        // record of that last call instead of being fetched.
        return wv to shadowOf(wv).lastLoadDataWithBaseURL.data
    }

    // answers the screen's javascript: calls as the page's fields would, in the order they were asked
    private fun answer(wv: WebView, values: List<String>) {
        val bridge = shadowOf(wv).getJavascriptInterface("INTERFACE")
        // The bridge's class is known only at runtime, so its method is found by reflection;
        // isAccessible lets the call through even if that class or method is not public.
        val processContent = bridge.javaClass.getMethod("processContent", String::class.java).apply { isAccessible = true }
        values.forEach { processContent.invoke(bridge, it) }
        // Idling lets whatever the answers queued on the main thread finish before the test checks
        // the results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // fills the search page's fields with values and taps its search link
    private fun search(values: List<String>): VcLogbookSearch {
        // Cleared first, so the check on whereClause cannot pass on a value left over from an
        // earlier test.
        Global.whereClause = ""
        val search = Robolectric.buildActivity(VcLogbookSearch::class.java).setup().get()
        val (wv, html) = page(search)
        val fields = listOf("legdate", "legdate0", "ac", "to", "in", "block", "misc", "crew", "pairing", "from", "out")
        // The field name is the assertion message, so a missing field is reported by name.
        fields.forEach { assertTrue(it, html.contains("name=\"$it\"")) }
        // The first href with the fake: scheme is the search link. Handing it to
        // shouldOverrideUrlLoading plays the tap that makes the screen ask for its fields.
        val link = Regex("href=\"(fake:[^\"]*)\"").find(html)!!.groupValues[1]
        shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, request(link))
        answer(wv, values)
        return search
    }

    @Test
    fun searchPageFieldsBecomeTheLogbookQuery() {
        // The values line up with the fields list: the two dates first, then ac and to, and from
        // in tenth place. Empty fields add no condition to the query.
        val search = search(listOf("2024-03-10", "2024-03-20", "757", "EWR", "", "", "", "", "", "SFO", ""))

        // Non-empty text fields become LIKE terms, and ac, to and from map to the columns ac, arv
        // and dpt. The two dates become strict bounds on date.
        assertEquals("ac LIKE ? AND arv LIKE ? AND dpt LIKE ? AND date > ? AND date < ?", Global.whereClause)
        // Text values are wrapped in %. The dates are compared in their stored form, whose month
        // is one lower than the typed month: month 03 becomes 02. The end day moves one later, 20
        // to 21, so the strict < still keeps that day.
        assertEquals(listOf("%757%", "%EWR%", "%SFO%", "2024-02-10", "2024-02-21"), Global.whereArgs)
        assertEquals("yes do a search", Global.logBookSearchString)
        assertTrue(search.isFinishing)
    }

    @Test
    fun aSearchFromADateListsThatDaysLegsAndNoneBefore() {
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        // Four legs on days either side of a month end. Each leg's flight number is its day, so
        // the listed rows can be read back by day.
        for ((month, day) in listOf(Calendar.FEBRUARY to 29, Calendar.MARCH to 1, Calendar.MARCH to 9, Calendar.MARCH to 10)) {
            // apply only changes the date; the Calendar keeps the current time of day.
            val date = Calendar.getInstance().apply { set(2024, month, day) }
            dh.coreLogbookLeg(dh.readableDatabase, date, "$day", "SFO", "0800", "EWR", "1620", "757", "3101", 320, "5:20", "",
                "$month$day", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        }
        // Searching from the first of month 03 lists the legs newest first and drops the leg from
        // the day before. A leg on the from day itself stays in the list, because its stored text,
        // the date followed by a time, sorts after the bare date under the strict >.
        for ((from, legs) in listOf("2024-03-01" to listOf("10", "9", "1"), "2024-03-10" to listOf("10"))) {
            search(listOf(from, "", "", "", "", "", "", "", "", "", ""))
            val list = Robolectric.buildActivity(VcLogbook::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
            shadowOf(Looper.getMainLooper()).idle()
            // Each row's text is tab-separated and its second field is the flight. The !! fails
            // the test if a row has no bound view holder.
            assertEquals(from, legs, List(list.adapter!!.itemCount) { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.split("\t")[1] })
        }
    }

    // the leg page's fields, in the order the screen reads them on Up
    private val legFields = listOf("ac", "to", "in", "block", "misc", "crew", "legdate", "day", "from", "out", "dual", "exp", "faa",
        "fe", "flight", "fmc", "ifr", "ils", "land1", "loc", "mel", "mes", "mil", "ndb", "night", "pairing", "pic",
        "sel", "ses", "sic", "sim", "ua", "vis", "vor", "land", "pos", "vfr")

    @Test
    fun legPageFieldsAreSavedAsALegOnUp() {
        // logbookAddLeg opens the screen for a new leg rather than loading an existing one.
        val intent = Intent(RuntimeEnvironment.getApplication(), VcLogbookDetail::class.java).putExtra("logbookAddLeg", true)
        val detail = Robolectric.buildActivity(VcLogbookDetail::class.java, intent).setup().get()
        val (wv, html) = page(detail)
        legFields.forEach { assertTrue(it, html.contains("name=\"$it\"")) }
        assertTrue(html.contains("id=\"land\"") && html.contains("id=\"land1\"") && html.contains("view_loggbook_photos"))
        // Selecting Up (android.R.id.home) starts the reads of every field, and the answers below
        // complete the save.
        detail.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        val values = legFields.associateWith { "" } + mapOf("ac" to "757", "to" to "EWR", "in" to "1600", "block" to "5:30",
            "legdate" to "2024-03-05", "from" to "SFO", "out" to "0730", "flight" to "1234", "ua" to "3101", "land1" to "true", "land" to "false")
        answer(wv, legFields.map { values.getValue(it) })

        val saved = DataHelper(RuntimeEnvironment.getApplication()).coreAllLegs().use { legs ->
            assertEquals(1, legs.count)
            legs.moveToFirst()
            listOf("flt", "dpt", "dptr", "arv", "arvl", "ac", "ua", "minutes", "date", "nightland", "land")
                .map { legs.getString(legs.getColumnIndexOrThrow(it)) }
        }
        // A block of 5:30 is saved as 330 minutes (5 × 60 + 30). The date is stored with its month
        // one lower and a midnight +0000 time. land1 "true" is saved in nightland as "on", and
        // land "false" is saved as empty.
        assertEquals(listOf("1234", "SFO", "0730", "EWR", "1600", "757", "3101", "330", "2024-02-05 00:00:00 +0000", "on", ""), saved)
        assertTrue(detail.isFinishing)
    }

    @Test
    @Config(shadows = [ScriptLog::class])
    fun anEditedLegKeepsItsNoteLinesPositionAndVfr() {
        Global.logBookSearchString = ""
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        // The note has a line break, so the test can check that both lines survive a save and a
        // reload.
        dh.coreLogbookLeg(dh.readableDatabase, Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5) }, "1234", "SFO", "0730", "EWR", "1600", "757",
            "3101", 330, "5:30", "first line\nsecond line", "1234SFO", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        // taps the leg's row in the logbook; its page finishes loading
        fun open(): Pair<VcLogbookDetail, WebView> {
            val logbook = Robolectric.buildActivity(VcLogbook::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            logbook.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Robolectric records the intent started by the row click without launching it, so the
            // detail screen is built from that intent by hand.
            val detail = Robolectric.buildActivity(VcLogbookDetail::class.java, shadowOf(logbook).nextStartedActivity).setup().get()
            val wv = page(detail).first
            // No page really loads, so onPageFinished is called directly, and this is the point at
            // which the screen writes the leg's values into the fields.
            shadowOf(wv).webViewClient.onPageFinished(wv, "fake://not/needed")
            return detail to wv
        }
        // the value that the page's script gives the field
        fun shown(wv: WebView, field: String) =
            Shadow.extract<ScriptLog>(wv).scripts.single { it.contains("Name('$field')[0].value = ") }.substringAfter(" = ").removeSuffix(";")

        val (detail, wv) = open()
        // Inside the JavaScript string literal, the line break appears as a \n escape.
        assertEquals("'first line\\nsecond line'", shown(wv, "misc"))
        detail.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        // This edit adds pos and vfr, so the reopened leg must show both of them along with the
        // unchanged two-line note.
        val values = legFields.associateWith { "" } + mapOf("legdate" to "2024-03-05", "misc" to "first line\nsecond line", "pos" to "CA", "vfr" to "1:10")
        answer(wv, legFields.map { values.getValue(it) })

        val reopened = open().second
        assertEquals(listOf("'first line\\nsecond line'", "'CA'", "'1:10'"), listOf("misc", "pos", "vfr").map { shown(reopened, it) })
    }
}
