/*
 * Opens a saved page in OfflineBrowser and drives the crew photo card that a crew link adds over
 * it. savedPage stores an html snapshot and opens it, and openCard passes the browser a crew link
 * and returns the card's image view. Avatar downloads run off the main thread and are stored in
 * TBLimages. The tests idle the main looper separately so they can see when the card updates.
 * Other tests check the drag, tap and long-press gestures, and the "**" mark for crew who have
 * notes, in the crew list and on the card.
 */
package web

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import prefs.DataHelper
import prefs.Global
import standin.StandIn
import standin.StandIn.idleUntil
import java.io.File

// A tap on a crew member's link in a saved page shows the crew photo card, whose avatar comes from
// crewpics.example (the stand-in server, stubs/standin), or stays the placeholder without it; the
// card moves with a drag, opens the crew menu on a tap and goes on a long press.
@RunWith(RobolectricTestRunner::class)
class CrewPhotoCardTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun savedPage(): OfflineBrowser {
        // The snapshot's name and type must match the storedfile and storedfiletype extras below
        // for OfflineBrowser to find it.
        DataHelper(app).coreSaveSnap("Trip 1234", "<html>pairing</html>".toByteArray(), "", "html")
        val intent = Intent(app, OfflineBrowser::class.java).putExtra("storedfile", "Trip 1234").putExtra("storedfiletype", "html")
        return Robolectric.buildActivity(OfflineBrowser::class.java, intent).setup().get()
    }

    private fun openCard(): ImageView {
        val browser = savedPage()
        // The link carries a number with a U in front, but the server file and the TBLimages key
        // the tests use are the same number without that U.
        browser.checkForCreatedLinks(browser.findViewById(R.id.webView), "fake://not/U037456.jpgezccsJANE%20DOE")
        // The card is added inside the offlineWebid layout, so its image is looked up there.
        return browser.findViewById<RelativeLayout>(R.id.offlineWebid).findViewById(R.id.crewImageID)
    }

    /**
     * The cast throws if the drawable is not a BitmapDrawable.
     */
    private val ImageView.bitmap get() = (drawable as BitmapDrawable).bitmap

    @Test
    fun cardShowsTheAvatarTheServerServes() = StandIn.run(up = true) {
        // Serves a solid red 60×80 PNG under the name the card asks for.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, File(StandIn.folder, "037456.jpg").outputStream())
        val photo = openCard()
        val placeholder = photo.bitmap
        // the photo arrives while the main thread is busy elsewhere: the card waits for it
        for (t in 1..500) if (DataHelper(app).coreItemCount("037456.jpg", "TBLimages") == 0) Thread.sleep(20)
        // Here the main looper is not idled, so the placeholder staying in place shows that the
        // new bitmap is set by a task posted to the main thread.
        Thread.sleep(500)
        assertSame(placeholder, photo.bitmap)
        idleUntil { photo.bitmap !== placeholder }
        assertNotSame(placeholder, photo.bitmap)
        // A red pixel at (5, 5) shows that the stored image is the one the server sent.
        assertEquals(Color.RED, DataHelper(app).coreGetImage("037456.jpg")!!.getPixel(5, 5))
    }

    @Test
    fun withTheServerDownTheCardKeepsThePlaceholder() = StandIn.run(up = false) {
        val photo = openCard()
        val placeholder = photo.bitmap
        // Runs the main looper for a while with no server. Neither the card nor the table may
        // change.
        idleUntil(1000)
        assertSame(placeholder, photo.bitmap)
        assertEquals(0, DataHelper(app).coreItemCount("037456.jpg", "TBLimages"))
    }

    /**
     * downTime is always 0, and eventTime is the given time, so the gap between down and up is the
     * length of the press.
     */
    private fun touch(v: View, action: Int, time: Long, x: Float, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun cardMovesWithADragOpensTheCrewMenuOnATapAndGoesOnALongPress() {
        val browser = savedPage()
        val screen = browser.findViewById<RelativeLayout>(R.id.offlineWebid)
        EmployeePopUp().crewImage("JANE   DOE", "123456.jpg", 100, 200, browser, screen, false, browser)
        val card = screen.getChildAt(screen.childCount - 1) as RelativeLayout
        val left = (card.layoutParams as RelativeLayout.LayoutParams).leftMargin

        // The card moves 100 px in x, and its left margin must grow by the same 100. A drag opens
        // no dialog.
        touch(card, MotionEvent.ACTION_DOWN, 0, 10f, 10f)
        touch(card, MotionEvent.ACTION_MOVE, 50, 110f, 60f)
        touch(card, MotionEvent.ACTION_UP, 100, 110f, 60f)
        assertEquals(left + 100, (card.layoutParams as RelativeLayout.LayoutParams).leftMargin)
        assertNull(ShadowDialog.getLatestDialog())

        // A 100 ms press without movement counts as a tap and opens the crew menu. The menu shows
        // the name title-cased, with its run of spaces collapsed.
        touch(card, MotionEvent.ACTION_DOWN, 200, 10f, 10f)
        touch(card, MotionEvent.ACTION_UP, 300, 10f, 10f)
        val menu = ShadowDialog.getLatestDialog()
        assertTrue(texts(menu.window!!.decorView).any { it.startsWith("Jane Doe\nLast flt with:") })
        menu.dismiss()

        // A 1000 ms press counts as a long press. It detaches the card and drops its entry from
        // Global.crewImageMap.
        touch(card, MotionEvent.ACTION_DOWN, 400, 10f, 10f)
        touch(card, MotionEvent.ACTION_UP, 1400, 10f, 10f)
        assertNull(card.parent)
        assertNull(Global.crewImageMap["123456.jpg"])
    }

    @Test
    fun crewListWithAnEmptyNameOrOneWithoutANumberStillOpens() {
        // One entry is empty and one has no number. The rows must still show all three, as given
        // and in order.
        Global.gblViewAllCrewNames = arrayListOf("JANE DOE U123456", "", "JOHN ROE")
        val crew = Robolectric.buildActivity(VcViewAllCrew::class.java).setup().get()
        val rows = crew.findViewById<RecyclerView>(R.id.lvPayRelated)
        assertEquals(listOf("JANE DOE U123456", "", "JOHN ROE"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.txt).text.toString() })
    }

    @Test
    fun bothNotedCrewAreMarkedInTheCrewListAndOnTheirCards() {
        // Each note sits between ">>>>>" and "<<<<<", and starts with the crew member's number.
        val notes = ">>>>>123456first note<<<<<>>>>>654321second note<<<<<"  // as Notes saves them
        DataHelper(app).coreSaveSnap("notes.dat", notes.toByteArray(), notes, "notes.dat")
        Global.gblViewAllCrewNames = arrayListOf("JANE DOE U123456", "JOHN ROE U654321")
        val crew = Robolectric.buildActivity(VcViewAllCrew::class.java).setup().get()
        val rows = crew.findViewById<RecyclerView>(R.id.lvPayRelated)
        // Both noted crew get "**" in front of their row text.
        assertEquals(listOf("**JANE DOE U123456", "**JOHN ROE U654321"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.txt).text.toString() })

        val browser = savedPage()
        browser.checkForCreatedLinks(browser.findViewById(R.id.webView), "fake://not/U654321.jpgezccsJOHN%20ROE")
        // The card for a noted crew member shows "**" before the title-cased name.
        assertTrue("**John Roe" in texts(browser.findViewById(R.id.offlineWebid)))
    }
}
