package misc

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.DataHelper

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
        assertEquals("Jane Doe", name.text.toString())
        assertEquals(1, name.lineCount)
        assertTrue(name.width > 0 && icon.right <= name.left && name.right <= saved.left)
        assertTrue(row.height < 2 * icon.height)
    }
}
