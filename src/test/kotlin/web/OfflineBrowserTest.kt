/*
 * Checks OfflineBrowser as reached from Snapshots and from stored trip pages. openSecondSnapshot
 * saves three htm pages in DataHelper, opens Snapshots and taps the second row. It then builds
 * OfflineBrowser from the intent that the tap started. The tests cover arrow paging between
 * snapshots, the leg menu's logbook item taking a leg's nose number, and delete after rename,
 * through dialogs that the shadow APIs reach.
 */
package web

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.galrivex.ezccsa.R
import misc.Snapshots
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
import prefs.DataHelper
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class OfflineBrowserTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dh = DataHelper(app)

    // saves three pages and taps the second in Snapshots
    private fun openSecondSnapshot(): OfflineBrowser {
        // Points storage at the app's cache directory, so saved pages land in a writable place.
        Global.gblStoragePath = app.cacheDir.path
        for (name in listOf("first", "second", "third")) {
            val page = "<html><body>$name snapshot page</body></html>"
            dh.coreSaveSnap("$name.htm", page.toByteArray(), page, "htm")
        }
        val snapshots = Robolectric.buildActivity(Snapshots::class.java,
            Intent(app, Snapshots::class.java).putExtra("vctype", "snapshots")).setup().get()
        val list = snapshots.findViewById<ListView>(R.id.snapshotslist)
        // Position 1 is the second of the three saved pages.
        list.performItemClick(list.getChildAt(1), 1, 1)
        return Robolectric.buildActivity(OfflineBrowser::class.java, shadowOf(snapshots).nextStartedActivity).setup().get()
    }

    @Test
    fun rightArrowOfTheTappedSnapshotShowsTheNextOne() {
        val activity = openSecondSnapshot()
        val wv: WebView = activity.findViewById(R.id.webView)
        assertTrue(shadowOf(wv).lastLoadDataWithBaseURL.data.contains("second snapshot page"))
        // The arrows show when the page is opened from the snapshot list.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlOfflineLeftRight).visibility)
        // the arrow's tap reaches buttonSelected through the layout's android:onClick
        activity.findViewById<View>(R.id.rightArrow).performClick()
        assertTrue(shadowOf(wv).lastLoadDataWithBaseURL.data.contains("third snapshot page"))
    }

    @Test
    fun rightArrowFromTheFirstSnapshotEnablesTheLeftArrowAgain() {
        val activity = openSecondSnapshot()
        val left = activity.findViewById<ImageView>(R.id.leftArrow)
        left.performClick()
        // The first press reaches the first snapshot, and the second press, already at the first,
        // disables the left arrow.
        left.performClick()  // already at the first: the arrow greys out
        assertFalse(left.isEnabled)
        activity.findViewById<View>(R.id.rightArrow).performClick()
        assertTrue(left.isEnabled)
        // Re-enabling also restores full opacity, 255.
        assertEquals(255, left.imageAlpha)
    }

    @Test
    fun maintLogbookOfALegAfterAFakeLegTakesThatLegsNoseNumber() {
        // The FAKE row has no nose cell. Each real leg row ends with its own nose cell.
        val page = "<html><head></head><body><table>\n" +
            "<tr><td>FAKE</td><td>ORD</td><td>DEN</td></tr>\n" +
            "<tr><td>1234</td><td>DEN</td><td>SFO</td><td>uuanose.3101</td></tr>\n" +
            "<tr><td>5678</td><td>SFO</td><td>LAX</td><td>uuanose.3202</td></tr>\n</table></body></html>"
        dh.coreSaveSnap("Trip 5678", page.toByteArray(), page, "html")
        val activity = Robolectric.buildActivity(OfflineBrowser::class.java, Intent(app, OfflineBrowser::class.java)
            .putExtra("storedfile", "Trip 5678").putExtra("storedfiletype", "html")).setup().get()
        val wv: WebView = activity.findViewById(R.id.webView)
        // This is the info link for the second leg, the row of flight 5678.
        activity.checkForCreatedLinks(wv, "fake://not/01GATE5678")  // the second leg's info link
        // Answers the page read with an empty string so that the leg menu appears.
        shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue("\"\"")
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the menu row at the position of WebTechLogbook in Global.moreInfoItems.
        menu.listView.performItemClick(null, Global.moreInfoItems.indexOf(Global.MnTitle.WebTechLogbook), 0)
        // The expected nose is the one from the 5678 row, not from the row before it.
        assertEquals("3202", Global.aircraftNumber)
    }

    @Test
    fun deleteAfterRenameRemovesTheRenamedSnapshot() {
        val activity = openSecondSnapshot()
        val edit = activity.findViewById<View>(R.id.edit)
        edit.performClick()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        (rename.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("renamed.htm")
        // The neutral button renames the snapshot to the text typed into the dialog's custom
        // EditText.
        rename.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Idles the main looper so that the rename has finished before edit is pressed again.
        shadowOf(Looper.getMainLooper()).idle()
        edit.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Neither the old name nor the new one may remain.
        assertEquals(listOf("first.htm", "third.htm"), dh.coreAllSnaps(arrayListOf("htm")))
    }
}
