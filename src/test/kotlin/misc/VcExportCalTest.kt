package misc

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.appcompat.app.AlertDialog
import com.galrivex.ezccsa.R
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
        val inserted = ArrayList<ContentValues>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id", "calendar_displayName")).apply { if (uri.path == "/calendars") addRow(arrayOf<Any>(7, "Work")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri { inserted.add(values!!); return Uri.withAppendedPath(uri, "1") }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun exportedReserveDayCarriesTheBasesTimeZoneId() {
        val calendars = Robolectric.setupContentProvider(Calendars::class.java, CalendarContract.AUTHORITY)
        Global.usingPilotRsvSched = true
        Global.gblRSVExports = arrayListOf("2024-05-01")
        Global.gblRSVExportsTitle = arrayListOf("RSV")
        val activity = Robolectric.buildActivity(VcExportCal::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_CALENDAR)

        val bases = ShadowDialog.getLatestDialog() as AlertDialog
        bases.listView.performItemClick(null, Global.Domiciles.allPilot().indexOf("SEA"), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val lv = activity.findViewById<android.widget.ListView>(R.id.lv)
        lv.performItemClick(null, 0, 0)
        shadowOf(activity).clickMenuItem(R.id.exportSelected)

        assertEquals(1, calendars.inserted.size)
        assertEquals(7L, calendars.inserted[0].getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("America/Los_Angeles", calendars.inserted[0].getAsString(CalendarContract.Events.EVENT_TIMEZONE))
        Global.usingPilotRsvSched = false
    }
}
