/*
 * Tests the Snapshots screen's list. Two snapshots, one htm and one pdf, are saved before each
 * test, and they are listed in that order. A row is then deleted through its swipe menu or tapped
 * to open. The touch helpers send MotionEvents at a row's vertical centre. swipeDelete drags left
 * from the right edge to open the menu, then taps at that edge, where the last menu item sits.
 */
package misc

import android.content.Intent
import android.view.MotionEvent
import android.widget.ListView
import com.galrivex.ezccsa.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.DataHelper
import prefs.Global
import web.OfflineBrowser

private fun ListView.touch(action: Int, x: Float, row: Int) {
    // The times are zero because only the coordinates are used; recycle returns the event to the
    // pool once it has been dispatched.
    val e = MotionEvent.obtain(0, 0, action, x, getChildAt(row).top + getChildAt(row).height / 2f, 0)
    dispatchTouchEvent(e)
    e.recycle()
}

/** Swipes a swipe-menu list's row open and taps its last menu item, Delete (also VcCrewLookUpTest). */
internal fun ListView.swipeDelete(row: Int) {
    // Starting 5 pixels inside the right edge keeps the touch on the row, and the drag pulls it
    // 300 pixels to the left.
    val right = width - 5f
    touch(MotionEvent.ACTION_DOWN, right, row)
    touch(MotionEvent.ACTION_MOVE, right - 300, row)
    touch(MotionEvent.ACTION_UP, right - 300, row)
    touch(MotionEvent.ACTION_DOWN, right, row)
    touch(MotionEvent.ACTION_UP, right, row)
}

@RunWith(RobolectricTestRunner::class)
class SnapshotsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dh = DataHelper(app)

    @Before
    fun savedSnapshots() {
        // The storage path points at a newly created cache folder before any snapshot is saved.
        Global.gblStoragePath = File(app.cacheDir, "pdfs").apply { mkdirs() }.path
        dh.coreSaveSnap("Trip 1234", "<html>pairing</html>".toByteArray(), "", "htm")
        dh.coreSaveSnap("Pay.pdf", "%PDF".toByteArray(), "", "pdf")
    }

    private fun open() = Robolectric.buildActivity(Snapshots::class.java,
        Intent(app, Snapshots::class.java).putExtra("vctype", "snapshots")).setup().get()

    @Test
    fun swipingARowOpenAndTappingDeleteRemovesThatSnapshot() {
        val list = open().findViewById<ListView>(R.id.snapshotslist)
        list.swipeDelete(0)
        // Only the pdf snapshot is left, and the open list drops the deleted row at once.
        assertEquals(listOf("Pay.pdf"), dh.coreAllSnaps(arrayListOf("htm", "pdf", "jpg")))
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun deletingASavedPdfSnapshotRemovesItsRowToo() {
        open().findViewById<ListView>(R.id.snapshotslist).swipeDelete(1)
        assertEquals(listOf("Trip 1234"), dh.coreAllSnaps(arrayListOf("htm", "pdf", "jpg")))
        // A freshly opened screen lists a single row, so the deletion holds in what the screen
        // loads, not only in the adapter that was already open.
        assertEquals(1, open().findViewById<ListView>(R.id.snapshotslist).adapter.count)
    }

    @Test
    fun tappingASavedSnapshotOpensItInOfflineBrowser() {
        val activity = open()
        val list = activity.findViewById<ListView>(R.id.snapshotslist)
        // Position 1 and id 1 pick the pdf row; the intent that is started names its file in
        // storedfile.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OfflineBrowser::class.java.name, started.component!!.className)
        assertEquals("Pay.pdf", started.getStringExtra("storedfile"))
    }
}
