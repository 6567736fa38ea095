/*
 * Fills Global.gblEmailCrew with 40 crew entries, taps the third row, then scrolls one position at
 * a time to the end and back, so row views are recycled and bound again. At every step, each row
 * on screen must be green only if it is the tapped row.
 */
package misc

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class EmailCrewTest {
    @Test
    fun onlyTheSelectedRowIsHighlightedWhileTheListScrolls() {
        Global.gblEmailCrew = ArrayList((0 until 40).map { Global.EmailCrewClass("FO", "SFO Crew $it", "FO", "c$it@example.com", false) })
        val rv = Robolectric.buildActivity(EmailCrew::class.java).setup().get().findViewById<RecyclerView>(R.id.rvEmailCrew)
        // Returns null for rows that are not on screen, and the check below passes over those.
        fun row(i: Int) = rv.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.txt)
        row(2)!!.performClick()
        // down to the last row and back up, one row at a time, so rows leave the screen and come back
        for (to in (3 until 40) + (38 downTo 0)) {
            rv.scrollToPosition(to); shadowOf(Looper.getMainLooper()).idle()
            for (i in 0 until 40) row(i)?.let { assertEquals("row $i", i == 2, (it.background as? ColorDrawable)?.color == Color.GREEN) }
        }
        // Cleared so the 40 entries do not carry over into other tests through Global.
        Global.gblEmailCrew.clear()
    }
}
