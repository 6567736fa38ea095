package web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import com.galrivex.ezccsa.R
import misc.Snapshots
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
    fun rightArrowOfTheTappedSnapshotShowsTheNextOne() {
        val app = RuntimeEnvironment.getApplication()
        val dh = DataHelper(app)
        for (name in listOf("first", "second", "third")) {
            val page = "<html><body>$name snapshot page</body></html>"
            dh.coreSaveSnap("$name.htm", page.toByteArray(), page, "htm")
        }
        val snapshots = Robolectric.buildActivity(Snapshots::class.java,
            Intent(app, Snapshots::class.java).putExtra("vctype", "snapshots")).setup().get()
        val list = snapshots.findViewById<ListView>(R.id.snapshotslist)
        list.performItemClick(list.getChildAt(1), 1, 1)
        val activity = Robolectric.buildActivity(OfflineBrowser::class.java, shadowOf(snapshots).nextStartedActivity).setup().get()
        val wv: WebView = activity.findViewById(R.id.webView)
        assertTrue(shadowOf(wv).lastLoadDataWithBaseURL.data.contains("second snapshot page"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlOfflineLeftRight).visibility)
        // the arrow's tap reaches buttonSelected through the layout's android:onClick
        activity.findViewById<View>(R.id.rightArrow).performClick()
        assertTrue(shadowOf(wv).lastLoadDataWithBaseURL.data.contains("third snapshot page"))
    }
}
