/*
 * Tests VcPeopleAirportNote's four-entry contact list; rows idles the main looper, then reads each
 * visible row's tv_name. One test edits an entry through the swipe menu and AddFriendActivity and
 * expects the new name back in the list. The other expects resuming with Global.addToContacts set
 * to keep four entries.
 */
package misc

import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import passwords.AddFriendActivity
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class VcPeopleAirportNoteTest {
    private fun ActivityController<VcPeopleAirportNote>.rows(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = get().findViewById<ListView>(R.id.swipeViewContactList)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    @Test
    fun editedEntryComesBackToTheList() {
        val notes = Robolectric.buildActivity(VcPeopleAirportNote::class.java).setup()
        val list = notes.get().findViewById<ListView>(R.id.swipeViewContactList)
        val y = list.getChildAt(0).let { it.top + it.height / 2f }
        // swipe the first row left, then tap Edit, the menu's first of two 90 dp items
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 20f,
                MotionEvent.ACTION_UP to 20f, MotionEvent.ACTION_DOWN to list.width - 135f, MotionEvent.ACTION_UP to list.width - 135f)) {
            // Moving from x 250 to 20 swipes left, and the tap 135 px from the right edge lands in
            // the Edit item.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, y, 0))
        }
        // The edit screen is started with the exact intent the list sent, so it opens on that
        // entry.
        val edit = Robolectric.buildActivity(AddFriendActivity::class.java, shadowOf(notes.get()).nextStartedActivity).setup()
        edit.get().findViewById<EditText>(R.id.etfullName).setText("Dana Doe")
        // Destroying the edit screen is expected to save the typed name.
        edit.pause().stop().destroy()
        notes.pause().resume()
        assertEquals(listOf("No Name", "Dana Doe", "No Name", "No Name"), notes.rows())
    }

    @Test
    fun resumingAfterAContactWasAddedKeepsTheFourEntries() {
        val notes = Robolectric.buildActivity(VcPeopleAirportNote::class.java).setup()
        Global.addToContacts = true
        notes.pause().resume()
        assertEquals(4, notes.rows().size)
    }
}
