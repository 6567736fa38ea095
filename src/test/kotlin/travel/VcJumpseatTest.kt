package travel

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
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.TravelBrowser

@RunWith(RobolectricTestRunner::class)
class VcJumpseatTest {
    @Test
    fun submitSendsTheCommuteWithTheFirstAirlineCodeToTravelBrowser() {
        val app = RuntimeEnvironment.getApplication()
        for (key in listOf("FIRST_NAME", "LAST_NAME", "EMPLOY", "BDAY", "EMAIL", "CELL")) UserPrefs().setValue("xx", "KEY_JUMPSEAT_$key", app)
        val activity = Robolectric.buildActivity(VcJumpseat::class.java).setup().get()
        activity.findViewById<EditText>(R.id.from).setText("DEN")
        activity.findViewById<EditText>(R.id.to).setText("SFO")
        activity.findViewById<Button>(R.id.submit).performClick()
        assertEquals("AA-DEN-SFO " + St.todaysDate("MM/dd/yy") + " ", Global.resCommute)
        assertEquals(TravelBrowser::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
