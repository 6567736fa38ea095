/*
 * Drives VcExportCal's reserve-day export against a test calendar provider registered under
 * CalendarContract.AUTHORITY, once with WRITE_CALENDAR granted and once without. exportReserveDay
 * sets the Global reserve-export lists, starts the activity, picks SEA in the base dialog, selects
 * the first row and taps Export Selected. The tests then read what the provider received. The
 * After hook resets Global.usingPilotRsvSched so later tests see the line schedule again.
 */
package misc

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galrivex.ezccsa.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.Global

@RunWith(RobolectricTestRunner::class)
class VcExportCalTest {
    /** The device calendar: one calendar, no events yet; keeps what is inserted. */
    class Calendars : ContentProvider() {
        /**
         * Every ContentValues passed to insert is kept here in call order, so tests can count the
         * events and read their columns.
         */
        val inserted = ArrayList<ContentValues>()
        override fun onCreate() = true
        /**
         * The single calendar's id 7 is what the first test expects as the event's CALENDAR_ID.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id", "calendar_displayName")).apply { if (uri.path == "/calendars") addRow(arrayOf<Any>(7, "Work")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Insert checks the caller's WRITE_CALENDAR permission and throws SecurityException
            // when it is missing, which is how the second test reaches the denial message.
            if (context!!.checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) throw SecurityException()
            inserted.add(values!!); return Uri.withAppendedPath(uri, "1")
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @After
    fun lineSchedule() { Global.usingPilotRsvSched = false }

    /** Exports a reserve day from a SEA base to the device's one calendar. */
    private fun exportReserveDay(mayWrite: Boolean): Calendars {
        val calendars = Robolectric.setupContentProvider(Calendars::class.java, CalendarContract.AUTHORITY)
        Global.usingPilotRsvSched = true
        Global.gblRSVExports = arrayListOf("2024-05-01")
        Global.gblRSVExportsTitle = arrayListOf("RSV")
        val activity = Robolectric.buildActivity(VcExportCal::class.java).setup().get()
        // Permission is granted after setup, so it only has to be in place by the time the export
        // runs.
        if (mayWrite) shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_CALENDAR)

        val bases = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks SEA by its position in Global.Domiciles.allPilot(), relying on the dialog listing
        // bases in that order.
        bases.listView.performItemClick(null, Global.Domiciles.allPilot().indexOf("SEA"), 0)
        // Lets work posted by the base choice finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val lv = activity.findViewById<android.widget.ListView>(R.id.lv)
        lv.performItemClick(null, 0, 0)
        shadowOf(activity).clickMenuItem(R.id.exportSelected)
        return calendars
    }

    @Test
    fun exportedReserveDayCarriesTheBasesTimeZoneId() {
        val calendars = exportReserveDay(mayWrite = true)
        assertEquals(1, calendars.inserted.size)
        assertEquals(7L, calendars.inserted[0].getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("America/Los_Angeles", calendars.inserted[0].getAsString(CalendarContract.Events.EVENT_TIMEZONE))
    }

    @Test
    fun withoutCalendarWriteAccessTheExportStopsAtItsMessage() {
        val calendars = exportReserveDay(mayWrite = false)
        assertEquals(0, calendars.inserted.size)
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text
        assertEquals("permission denied to calendars", title.toString())
    }
}
