package web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.DataHelper

@RunWith(RobolectricTestRunner::class)
class OfflineBrowserTest {
    @Test
    fun rightArrowOfSavedSnapshotsShowsTheNextOne() {
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        for (name in listOf("first", "second")) {
            val page = "<html><body>$name snapshot page</body></html>"
            dh.coreSaveSnap("$name.htm", page.toByteArray(), page, "htm")
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), OfflineBrowser::class.java)
            .putExtra("storedfile", "first.htm").putExtra("storedfiletype", "SS")
        val activity = Robolectric.buildActivity(OfflineBrowser::class.java, intent).setup().get()
        val wv: WebView = activity.findViewById(R.id.webView)
        assertTrue(shadowOf(wv).lastLoadDataWithBaseURL.data.contains("first snapshot page"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlOfflineLeftRight).visibility)
        // the arrow's tap reaches buttonSelected through the layout's android:onClick
        activity.findViewById<View>(R.id.rightArrow).performClick()
        assertTrue(shadowOf(wv).lastLoadDataWithBaseURL.data.contains("second snapshot page"))
    }
}
