/*
 * Runs VcExportCal in yoke-print mode, launched with the creatingYokePrint extra, after choosing
 * SFO in the base dialog. The pairing's text and HTML go in through Global.iCalString and
 * Global.exportPairingsHTML, and the filled page comes back in Global.gbliLogString. pick clicks
 * an item of the latest dialog and idles the looper, and title reads that dialog's title.
 */
package misc

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone
import prefs.Global

// The yoke print: a saved pairing's legs fill the flight-card templates (assets ilogtable.html,
// ilog-dynamic.html, with airport codes from iata-icoa.txt).
@RunWith(RobolectricTestRunner::class)
class YokePrintTest {
    private fun pick(item: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title() = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

    /**
     * Restores the default time zone, which one test sets to the base's zone.
     */
    @After
    fun systemZone() = TimeZone.setDefault(null)

    private fun yokePrint(): VcExportCal {
        val intent = Intent(RuntimeEnvironment.getApplication(), VcExportCal::class.java).putExtra("creatingYokePrint", true)
        val activity = Robolectric.buildActivity(VcExportCal::class.java, intent).setup().get()
        pick(Global.Domiciles.allPilot().indexOf("SFO"))
        return activity
    }

    @Test
    fun pairingsLegsFillTheFlightCards() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))  // the phone at its SFO base
        // the pairing page's text and HTML, as OfflineBrowser hands them over
        Global.iCalString = "Mar 05, 24\n" +
            "1234\t05\tE1\t\t\tSFO\tEWR\t0730\t\t1600\t0100\t0530\t\t757\t\n" +
            "5678\t05\tE1\t\t\tEWR\tORD\t1700\t\t1845\t1130\t0245\t\t320\t\nPair"
        Global.exportPairingsHTML = "<font color=\"Maroon\"><b>AB123</b></font>"
        // Cleared first so the assertions read only what this print wrote.
        Global.gbliLogString = ""
        val activity = yokePrint()
        assertEquals("Yoke Print", title())
        pick(0) // Print Next (1) Pairing

        val page = Global.gbliLogString
        assertTrue(activity.isFinishing)
        assertEquals(4, Regex("<table class=\"T0 T_0[0-3]\"").findAll(page).count()) // one page of four cards
        // Each piece must appear: trip and E1 code, date, flight 1234, each station beside its
        // four-letter code, times, aircraft and block time.
        for (filled in listOf("AB123/E1", "03/05/2024", " 1234</b>", "SFO<br>KSFO", "EWR<br>KEWR", "L: 1600", "Z: 1530", "A/C: 757", "05+30", "ORD<br>KORD"))
            assertTrue(filled, page.contains(filled))
        assertFalse(page.contains("[")) // every placeholder filled or greyed
    }

    @Test
    fun withNoFlyingTheYokePrintStopsAtItsMessage() {
        // A reserve day with no legs gives nothing to print.
        Global.iCalString = "Mar 05, 24\nRSV\tDEN\n"
        Global.exportPairingsHTML = ""
        val activity = yokePrint()
        assertEquals("No Flying found", title())
        // The export stops at its message, and the activity stays open.
        assertFalse(activity.isFinishing)
    }
}
