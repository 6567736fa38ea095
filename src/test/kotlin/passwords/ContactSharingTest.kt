/*
 * Checks contact sharing end to end with StandIn, the local server started for the test.
 * shareFromOptions fills the user ID, email and cell on PasswordActivity, then pauses it, which
 * the test expects to send the share. lookUp calls WebTools.commonGetContact and waits for its
 * callback.
 */
package passwords

import android.widget.EditText
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.St
import standin.StandIn
import standin.StandIn.idleUntil
import web.WebTools
import java.io.File

// Sharing one's contact from Passwords/Options and looking up a crew member's shared contact, through
// the stand-in server (stubs/standin) and without it.
@RunWith(RobolectricTestRunner::class)
class ContactSharingTest {
    private fun shareFromOptions(serverUp: Boolean): PasswordActivity {
        val controller = Robolectric.buildActivity(PasswordActivity::class.java).setup()
        val activity = controller.get()
        // With the server up, wait for the activity's connectivity check to pass; with it down,
        // give that check a second.
        if (serverUp) idleUntil { activity.reallyConnectedToInternet } else idleUntil(1000)
        activity.findViewById<EditText>(R.id.etUid).setText("U123456")
        activity.findViewById<EditText>(R.id.shareEmail).setText("pilot@example.com")
        activity.findViewById<EditText>(R.id.shareCell).setText("555 0100")
        controller.pause()
        return activity
    }

    private fun lookUp(uid: String): String {
        var found: String? = null
        WebTools.commonGetContact(uid) { found = it }
        // idleUntil runs the main looper until the callback has set found, for up to ten seconds.
        idleUntil { found != null }
        return found!!
    }

    @Test
    fun sharedContactIsStoredAndFoundByTheLookup() = StandIn.run(up = true) {
        shareFromOptions(serverUp = true)
        val stored = File(StandIn.folder, "U123456.txt")
        idleUntil { stored.length() > 0 }
        // The file holds the email and the cell with its space removed, joined by &, in
        // St.writeContactString's form; the lower-case lookup still finds it.
        assertEquals(St.writeContactString("pilot@example.com&5550100"), stored.readText())
        assertEquals("pilot@example.com&5550100", lookUp("u123456"))
    }

    @Test
    fun withTheServerDownNothingIsSharedOrFound() = StandIn.run(up = false) {
        val activity = shareFromOptions(serverUp = false)
        idleUntil(500)
        assertFalse(activity.reallyConnectedToInternet)
        assertFalse(File(activity.filesDir, "U123456.txt").exists())
        assertEquals("", lookUp("U123456"))
    }
}
