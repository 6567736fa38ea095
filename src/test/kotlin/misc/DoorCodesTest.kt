/*
 * Types a city into DoorCodes, taps the manual lookup and walks the browser it opens through three
 * pages with page(): the main page, the form with airportCodes, and a results page holding the
 * door-code notice and a table. A freshly opened DoorCodes must then show the code, and the
 * snapshots of type sched must hold exactly one entry, named mydoors.
 */
package misc

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.DataHelper
import prefs.Global
import web.browserOpenedBy
import web.page
import web.webView

@RunWith(RobolectricTestRunner::class)
class DoorCodesTest {
    @Test
    fun codesOfTheTypedCitiesAreShownAndKeptAsAScheduleSnapshot() {
        Global.SKEY = ""
        val screen = Robolectric.buildActivity(DoorCodes::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etManualDoorCodes).setText("den")
        screen.findViewById<View>(R.id.ClickManualCodes).performClick()
        val wv = browserOpenedBy(screen).get().webView
        // The later page() calls answer whatever URL the browser loaded last, so the pages follow
        // the screen's own navigation.
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K7&VIEW=Desktop", "<p>main</p>")
        wv.page(shadowOf(wv).lastLoadedUrl, "<form><input id='airportCodes'></form>")
        wv.page(shadowOf(wv).lastLoadedUrl, "<span style=\"font-weight:bold;color:Red;\">TSA NOTES: ** DO NOT PRINT DOOR CODE DATA **</span>" +
            "<table><tr><td>DEN</td><td>1234#</td></tr></table>")
        val shown = Robolectric.buildActivity(DoorCodes::class.java).setup().get()
        assertTrue(shadowOf(shown.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("1234#"))
        assertEquals(listOf("mydoors"), DataHelper(shown).coreAllSnaps(arrayListOf("sched")))
    }
}
