/*
 * Saves three legs, opens the list, swipes two rows away one right after the other, and checks
 * that only the leg never swiped is left in the database. swipe() builds the touch sequence by
 * hand and then advances the main looper, so the swipe and the snackbar timing can play out.
 */
package logbook

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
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
import java.time.Duration
import java.util.Calendar

// The logbook's list of legs: a row swiped away is deleted once its snackbar closes.
@RunWith(RobolectricTestRunner::class)
class VcLogbookTest {
    private val dh = DataHelper(RuntimeEnvironment.getApplication())

    private fun leg(flight: String, day: Int) {
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, day) }
        dh.coreLogbookLeg(dh.readableDatabase, date, flight, "SFO", "0800", "EWR", "1620", "757", "3101",
            320, "5:20", "", flight + day, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
    }

    private fun swipe(list: RecyclerView, row: Int) {
        // The row's vertical centre, taken from its laid-out bounds, so every event of the gesture
        // stays on that row.
        val y = list.findViewHolderForAdapterPosition(row)!!.itemView.let { it.top + it.height / 2f }
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0))
        // Ten moves of 8% of the list width each, 20 ms apart, carry the touch across 80% of the
        // row before the ACTION_UP at 220 ms.
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, 5f + list.width * 0.08f * i, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 5f + list.width * 0.8f, y, 0))
        // One second of looper time lets the timed work started by the swipe run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun twoRowsSwipedQuicklyDeleteTheTwoLegsSwiped() {
        // Emptied so the list shows every leg instead of a search result.
        Global.logBookSearchString = ""
        leg("300", 3); leg("200", 2); leg("100", 1) // listed newest first: 300, 200, 100
        val logbook = Robolectric.buildActivity(VcLogbook::class.java).setup().get()
        val list = logbook.findViewById<RecyclerView>(R.id.recyclerView)
        shadowOf(Looper.getMainLooper()).idle()
        swipe(list, 0)
        swipe(list, 1) // its snackbar dismisses the first one, whose delete rebuilds the list
        // Five more seconds of looper time let the second snackbar close too, so its leg is
        // deleted as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        val left = dh.coreAllLegs().use { legs -> List(legs.count) { legs.moveToPosition(it); legs.getString(legs.getColumnIndexOrThrow("flt")) } }
        assertEquals(listOf("100"), left)
    }
}
