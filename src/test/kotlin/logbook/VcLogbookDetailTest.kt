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
import prefs.DataHelper
import prefs.Global
import standin.StandIn
import standin.StandIn.idleUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VcLogbookDetailTest {
    @Test
    fun crewOfALegGetTheirMissingPhotosFromTheProfileService() = StandIn.run(up = true) {
        File(StandIn.folder, "u123456.jpg").writeBytes(ByteArray(64) { it.toByte() })
        Global.SKEY = ""
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), VcLogbookDetail::class.java).putExtra("logbookAddLeg", true)
        val detail = Robolectric.buildActivity(VcLogbookDetail::class.java, intent).setup().get()
        val page = detail.findViewById<WebView>(R.id.webView)
        shadowOf(page).webViewClient.onPageFinished(page, "fake://not/needed")
        // the page's crew field, as evaluateJavascript hands it back
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("\"U123456 JANE DOE\\nU654321 JOHN ROE\"")

        idleUntil { dh.coreItemCount("123456.jpg", "TBLimages") > 0 }
        // U654321 has no photo on the service, so nothing is stored for that one
        assertEquals(listOf("123456.jpg"), dh.coreAllImages())
    }
}
