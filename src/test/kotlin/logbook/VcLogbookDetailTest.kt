/*
 * Checks how VcLogbookDetail handles a leg's crew field. Crew read back from the page starts
 * downloads of the missing crew photos. Stored crew text is written into the page one badge per
 * line. Crew lines are parsed into Global.gblStoredCrewData by their six-digit badge. Each test
 * opens the screen with an intent extra and calls onPageFinished by hand. Where the screen reads
 * the page, the test answers through the last evaluateJavascript callback with a JSON-quoted
 * string.
 */
package logbook

import android.content.Intent
import android.webkit.WebView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import prefs.DataHelper
import prefs.Global
import standin.StandIn
import standin.StandIn.idleUntil
import web.ScriptLog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class VcLogbookDetailTest {
    @Test
    fun crewOfALegGetTheirMissingPhotosFromTheProfileService() = StandIn.run(up = true) {
        // This 64-byte file under the first badge's lowercase name is the only photo present,
        // which is what the final assertion relies on.
        File(StandIn.folder, "u123456.jpg").writeBytes(ByteArray(64) { it.toByte() })
        Global.SKEY = ""
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), VcLogbookDetail::class.java).putExtra("logbookAddLeg", true)
        val detail = Robolectric.buildActivity(VcLogbookDetail::class.java, intent).setup().get()
        val page = detail.findViewById<WebView>(R.id.webView)
        shadowOf(page).webViewClient.onPageFinished(page, "fake://not/needed")
        // the page's crew field, as evaluateJavascript hands it back
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("\"U123456 JANE DOE\\nU654321 JOHN ROE\"")

        // The photo is saved asynchronously, so the test waits for its row in TBLimages before
        // asserting.
        idleUntil { dh.coreItemCount("123456.jpg", "TBLimages") > 0 }
        // U654321 has no photo on the service, so nothing is stored for that one
        assertEquals(listOf("123456.jpg"), dh.coreAllImages())
    }

    @Test
    @Config(shadows = [ScriptLog::class])
    fun aLegsCrewIsShownOneBadgePerLine() {
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        // The same crew is stored once separated by spaces and once by a newline, and both forms
        // must come out one badge per line.
        for (crew in listOf("U123456 JANE DOE U654321 JOHN ROE", "U123456 JANE DOE\nU654321 JOHN ROE")) {
            dh.coreLogbookLeg(dh.readableDatabase, Calendar.getInstance(), "1234", "SFO", "0730", "EWR", "1600", "757", "3101", 330, "5:30", "",
                "1234SFO", crew, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
            // The first column of coreAllLegs is taken as the leg's ID.
            val id = dh.coreAllLegs().use { it.moveToFirst(); it.getString(0) }
            val intent = Intent(RuntimeEnvironment.getApplication(), VcLogbookDetail::class.java).putExtra("logbookLegID", id)
            val page = Robolectric.buildActivity(VcLogbookDetail::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
            shadowOf(page).webViewClient.onPageFinished(page, "fake://not/needed")
            // The crew string is the assertion message, so a failure shows which of the two forms
            // broke.
            assertEquals(crew, "javascript:document.getElementsByName('crew')[0].value = 'U123456 JANE DOE\\nU654321 JOHN ROE';",
                Shadow.extract<ScriptLog>(page).scripts.single { it.contains("Name('crew')[0].value = ") })
            // Deleting the leg empties the table again, so on the next pass moveToFirst finds the
            // newly saved leg.
            dh.coreLogbookDeleteLeg(id)
        }
    }

    @Test
    fun crewLinesWithoutASixDigitBadgeAreSkipped() {
        // Emptied so the parse starts with no crew names left over from another test.
        Global.gblCrewNamesString = ""
        val intent = Intent(RuntimeEnvironment.getApplication(), VcLogbookDetail::class.java).putExtra("logbookAddLeg", true)
        val page = Robolectric.buildActivity(VcLogbookDetail::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        shadowOf(page).webViewClient.onPageFinished(page, "fake://not/needed")
        // a crew field with a five-digit badge and a trailing empty line
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("\"U111222 ANN POE\\nU12345 SAM ROE\\n\"")

        // The entry is keyed by the badge digits without the leading U, and its value is the rest
        // of that line.
        assertEquals("ANN POE", Global.gblStoredCrewData["111222"])
    }
}
