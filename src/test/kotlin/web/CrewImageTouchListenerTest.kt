package web

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import prefs.DataHelper
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class CrewImageTouchListenerTest {
    private fun touch(v: View, action: Int, time: Long, x: Float, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun photoCardMovesWithADragOpensTheCrewMenuOnATapAndGoesOnALongPress() {
        val app = RuntimeEnvironment.getApplication()
        DataHelper(app).coreSaveSnap("Trip 1234", "<html>pairing</html>".toByteArray(), "", "html")
        val intent = Intent(app, OfflineBrowser::class.java).putExtra("storedfile", "Trip 1234").putExtra("storedfiletype", "html")
        val browser = Robolectric.buildActivity(OfflineBrowser::class.java, intent).setup().get()
        val screen = browser.findViewById<RelativeLayout>(R.id.offlineWebid)
        EmployeePopUp().crewImage("JANE   DOE", "123456.jpg", 100, 200, browser, screen, false, browser)
        val card = screen.getChildAt(screen.childCount - 1) as RelativeLayout
        val left = (card.layoutParams as RelativeLayout.LayoutParams).leftMargin

        touch(card, MotionEvent.ACTION_DOWN, 0, 10f, 10f)
        touch(card, MotionEvent.ACTION_MOVE, 50, 110f, 60f)
        touch(card, MotionEvent.ACTION_UP, 100, 110f, 60f)
        assertEquals(left + 100, (card.layoutParams as RelativeLayout.LayoutParams).leftMargin)
        assertNull(ShadowDialog.getLatestDialog())

        touch(card, MotionEvent.ACTION_DOWN, 200, 10f, 10f)
        touch(card, MotionEvent.ACTION_UP, 300, 10f, 10f)
        val menu = ShadowDialog.getLatestDialog()
        assertTrue(texts(menu.window!!.decorView).any { it.startsWith("Jane Doe\nLast flt with:") })
        menu.dismiss()

        touch(card, MotionEvent.ACTION_DOWN, 400, 10f, 10f)
        touch(card, MotionEvent.ACTION_UP, 1400, 10f, 10f)
        assertNull(card.parent)
        assertNull(Global.crewImageMap["123456.jpg"])
    }
}
