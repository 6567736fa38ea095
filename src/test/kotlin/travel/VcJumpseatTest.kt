/*
 * Checks that VcJumpseat sends a typed commute to TravelBrowser and saves it once under
 * "commutekeyjumpseat". Every test starts from screen(), which fills in the profile, and typed()
 * fills the from and to fields. Several tests drive the activity lifecycle through its controller
 * to reach the save that happens on pause.
 */
package travel

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.TravelBrowser

@RunWith(RobolectricTestRunner::class)
class VcJumpseatTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The expected commute ends with today's date in MM/dd/yy and a trailing space. It is built at
     * run time so that the test passes on any day.
     */
    private val commute = "AA-DEN-SFO " + St.todaysDate("MM/dd/yy") + " "

    /** The commute screen of a user whose profile is filled in. */
    private fun screen(): ActivityController<VcJumpseat> {
        // Sets all six profile keys to a non-empty value, so the screen treats the profile as
        // complete.
        for (key in listOf("FIRST_NAME", "LAST_NAME", "EMPLOY", "BDAY", "EMAIL", "CELL")) UserPrefs().setValue("xx", "KEY_JUMPSEAT_$key", app)
        // Global.storageForCommuteJumpSeat is static, so it is emptied here to keep commutes from
        // earlier tests out.
        Global.storageForCommuteJumpSeat = ArrayList()
        return Robolectric.buildActivity(VcJumpseat::class.java).setup()
    }

    /** The user types DEN to SFO. */
    private fun ActivityController<VcJumpseat>.typed() = apply {
        get().findViewById<EditText>(R.id.from).setText("DEN")
        get().findViewById<EditText>(R.id.to).setText("SFO")
    }

    private fun saved() = UserPrefs().objectForKey("commutekeyjumpseat", app)

    @Test
    fun submitSendsTheCommuteWithTheFirstAirlineCodeToTravelBrowser() {
        val activity = screen().typed().get()
        activity.findViewById<Button>(R.id.submit).performClick()
        assertEquals(commute, Global.resCommute)
        assertEquals(TravelBrowser::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun commuteTypedAfterAVisitToTheProfileIsSavedOnLeaving() {
        val controller = screen()
        controller.get().findViewById<View>(R.id.yourProfile).performClick()
        // Walks the lifecycle a screen goes through when another activity covers it and then
        // finishes.
        controller.pause().stop().restart().start().resume()  // back from the profile screen
        controller.typed().pause()
        assertEquals(commute, saved())
    }

    @Test
    fun commuteIsSavedOnceHoweverOftenTheScreenPauses() {
        val controller = screen().typed()
        // The screen pauses three times in all, and the saved value must still be the single
        // commute, with nothing repeated or appended.
        repeat(2) { controller.pause().resume() }  // e.g. to the browser and back
        controller.pause()
        assertEquals(commute, saved())
    }
}
