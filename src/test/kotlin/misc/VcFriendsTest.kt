/*
 * Exercises VcFriends, whose contact list is built from a saved "friends" snapshot of
 * tab-separated "NAME - ID" entries. The tests cover the row layout, and a left swipe that opens a
 * per-row menu whose Delete updates Global.friendsList. They also check that viewing contacts,
 * which switches Global.userId and the related sign-in globals to each contact, hands the
 * signed-in user back when the screen is destroyed. signIn and globals set and read those three
 * globals together.
 */
package misc

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.galrivex.ezccsa.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.DataHelper
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class VcFriendsTest {
    @Test
    fun contactRowShowsIconNameAndSavedOnOneLine() {
        val friends = "JANE DOE - U123456"
        DataHelper(RuntimeEnvironment.getApplication()).coreSaveSnap("friends", friends.toByteArray(), friends, "friends")
        val contacts = Robolectric.buildActivity(VcFriends::class.java).setup().get()
        val row = contacts.findViewById<ListView>(R.id.swipeViewContactList).getChildAt(0)
        val icon = row.findViewById<View>(R.id.iv_icon)
        val name = row.findViewById<TextView>(R.id.tv_name)
        val saved = row.findViewById<View>(R.id.savedFriendsView)
        // The upper-case saved name is shown in title case.
        assertEquals("Jane Doe", name.text.toString())
        assertEquals(1, name.lineCount)
        // Icon, name and saved marker must sit left to right without overlapping, and the name
        // must get some width.
        assertTrue(name.width > 0 && icon.right <= name.left && name.right <= saved.left)
        // Less than two icon heights tall means the row did not wrap onto a second line.
        assertTrue(row.height < 2 * icon.height)
    }

    @Test
    fun leftSwipeBegunOnSavedOpensTheMenuWhoseDeleteRemovesThatContact() {
        val friends = "ANN ROE - U111111\tJANE DOE - U123456"
        DataHelper(RuntimeEnvironment.getApplication()).coreSaveSnap("friends", friends.toByteArray(), friends, "friends")
        val list = Robolectric.buildActivity(VcFriends::class.java).setup().get().findViewById<ListView>(R.id.swipeViewContactList)
        // Row 1 holds the second entry, the one expected to be deleted.
        val row = list.getChildAt(1)
        val saved = row.findViewById<View>(R.id.savedFriendsView)
        // The swipe begins at the saved marker's centre, then moves 150 and 400 px left.
        val x = saved.left + saved.width / 2f
        val y = row.top + row.height / 2f
        // the swipe, then a tap on the menu's last item, Delete, at the row's end
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - 150, MotionEvent.ACTION_MOVE to x - 400,
                MotionEvent.ACTION_UP to x - 400, MotionEvent.ACTION_DOWN to list.width - 5f, MotionEvent.ACTION_UP to list.width - 5f)) {
            // Each event has downTime and eventTime 0 and y at the row's middle; the last two
            // events tap 5 px inside the list's right edge.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, y, 0))
        }
        assertEquals(listOf("ANN ROE - U111111"), Global.friendsList)
    }

    private val own = listOf("U999999", "mine", "K9")
    private fun globals() = listOf(Global.userId, Global.userSkyNetPassword, Global.SKEY)
    private fun signIn(who: List<String>) { Global.userId = who[0]; Global.userSkyNetPassword = who[1]; Global.SKEY = who[2] }

    @Test
    fun signedInUserIsKeptWhenTheScreenClosesWithoutATap() {
        signIn(own)
        Robolectric.buildActivity(VcFriends::class.java).setup().pause().stop().destroy()
        assertEquals(own, globals())
        // Clears the sign-in globals so they do not carry into other tests.
        signIn(listOf("", "", ""))
    }

    @Test
    fun signedInUserIsBackAfterTwoContactsAreViewedInTurn() {
        val friends = "ANN ROE - U111111\tJANE DOE - U123456"
        // A pw snapshot covering both contact IDs is saved alongside the friends list.
        val pw = "{U111111=ann###  \$\$ ##0, U123456=jane###  \$\$ ##0}"
        DataHelper(RuntimeEnvironment.getApplication()).run {
            coreSaveSnap("friends", friends.toByteArray(), friends, "friends")
            coreSaveSnap("pw", pw.toByteArray(), pw, "dat")
        }
        signIn(own)
        val screen = Robolectric.buildActivity(VcFriends::class.java).setup()
        val list = screen.get().findViewById<ListView>(R.id.swipeViewContactList)
        for ((at, id) in listOf(0 to "U111111", 1 to "U123456")) {
            val y = list.getChildAt(at).let { it.top + it.height / 2f }
            // A tap at x = 20 on the row's middle, after which Global.userId must name that
            // contact.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20f, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(id, Global.userId)
            // Pausing and resuming between taps stands for returning from the contact's page
            // before the next one is viewed.
            screen.pause().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        screen.pause().stop().destroy()
        assertEquals(own, globals())
        signIn(listOf("", "", ""))
    }
}
