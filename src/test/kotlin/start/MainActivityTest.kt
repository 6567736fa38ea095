/*
 * Drives the start screen's tile list under Robolectric and checks what a tile tap starts, how
 * arranged and removed tiles persist, and which menu a crew type gets. launch, tile and tap find a
 * row by its title and click its label, idling the main looper after each step so that layout and
 * posted work have run. The web tests reuse launch, tap and signedIn. signedIn must be committed
 * before launch, because the activity reads these preferences while it is being created.
 */
package start

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import java.time.Duration
import misc.Snapshots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import prefs.Global
import web.MainBrowser

/**
 * setup takes the activity through create, start and resume. settle then lets the list lay out its
 * rows before any test looks for them.
 */
internal fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

/**
 * Advances the main looper's clock by 100 ms and runs every task due by then, so delayed posts
 * also fire.
 */
private fun settle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

/**
 * Gives the tile titles in their current order, taken from the second element of each pair in
 * mItemArray.
 */
private fun titles(activity: MainActivity) = activity.mItemArray.map { it.second }

/** The row of the tile with this title, scrolled onto the screen. */
private fun tile(activity: MainActivity, title: String): View {
    // The RecyclerView only holds children for rows on screen, so the target row is scrolled in
    // and laid out before its children are searched.
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
    // If the title is absent, indexOf gives -1, and the first call below throws
    // NoSuchElementException.
    list.scrollToPosition(titles(activity).indexOf(title))
    settle()
    return (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvMainScreenLabel).text == title }
}

/**
 * Clicks the label inside the row, not the row itself.
 */
internal fun tap(activity: MainActivity, title: String) = tile(activity, title).findViewById<View>(R.id.tvMainScreenLabel).performClick()

/** A user who has signed in, chosen a background and seen the reminder, so online tiles go online. */
internal fun signedIn() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
    .putString("KEY_WARNED_ABOUT_CANCEL1", "Warned").putBoolean("backGroundDefaultSet", true)
    .putString("uid", "u111111").putString("globalPassword", "pw").commit()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // These are the same default preferences that signedIn and the activity use.
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun tileTapOpensItsScreen() {
        val activity = launch()
        tap(activity, "Snapshots")
        val started = shadowOf(activity).nextStartedActivity
        // nextStartedActivity is null when the tap started nothing, so the test fails here instead
        // of passing silently.
        assertEquals(Snapshots::class.java.name, started.component!!.className)
        assertEquals("snapshots", started.getStringExtra("vctype"))
    }

    @Test
    fun onlineTileReachesMainBrowserWithItsCommand() {
        signedIn()
        val activity = launch()
        tap(activity, "Sabre")
        assertEquals(MainBrowser::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The tap sets the static Global.ccsCommand before MainBrowser starts, so it can be read
        // here after the tap.
        assertEquals(Global.Command.Sabre, Global.ccsCommand)
    }

    @Test
    fun arrangeDragsAndRemovesDoneKeepsTheOrderAndResetRestoresIt() {
        val activity = launch()
        // each tap on the gears shows the Options dialog anew
        fun options(which: Int) {
            activity.findViewById<View>(R.id.action_settings).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            shadowOf(dialog).clickOnItem(which)
            settle()
        }
        val default = titles(activity)
        options(0)  // Arrange/Remove
        // drag Schedules by its bars onto the third row
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val row = tile(activity, "Schedules")
        val bars = row.findViewById<View>(R.id.movebars)
        val third = list.getChildAt(2)
        // The drag goes down on the centre of the move bars and then moves and lifts at the
        // vertical centre of the third row. Each y is in list coordinates, so the bars' y is the
        // row's top plus the bars' top within the row.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to row.top + bars.top + bars.height / 2f,
                MotionEvent.ACTION_MOVE to (third.top + third.bottom) / 2f, MotionEvent.ACTION_UP to (third.top + third.bottom) / 2f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bars.left + bars.width / 2f, y, 0))
        }
        tile(activity, "Door Codes").findViewById<View>(R.id.deletemenu).performClick()
        activity.findViewById<View>(R.id.action_settings).performClick()  // Done
        // Schedules is the first default tile, and dropping it on the third row shifts the two
        // tiles below it up. For example, A, B, C, D with A dragged becomes B, C, A, D, and then
        // Door Codes is removed.
        val arranged = listOf(default[1], default[2], default[0]) + default.drop(3).minus("Door Codes")
        assertEquals(arranged, titles(activity))
        // A fresh launch shows the same order, which proves that Done saved the arrangement.
        assertEquals(arranged, titles(launch()))
        options(1)  // Reset Menu
        assertEquals(default, titles(activity))
    }

    @Test
    fun crewTypeFGetsTheFaMenuInItsOwnOrder() {
        // startListOrder holds tab-separated titles. With crew type F the test still expects
        // exactly MenuTitles.FAMenu.
        prefs.edit().putString("usecrewtype", "F").putString("startListOrder", "Subscriptions\tSnapshots").commit()
        assertEquals(MenuTitles.FAMenu, titles(launch()))
    }
}
