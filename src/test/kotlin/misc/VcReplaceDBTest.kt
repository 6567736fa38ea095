/*
 * Imports a one-row logbook file into VcReplaceDB through the document picker flow. Picked is
 * registered under authority "picked" so the activity can read the file's display name, while the
 * shadow resolver serves the file's bytes. The test then returns the picker's result and expects
 * one row to be imported.
 */
package misc

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.Button
import android.widget.TextView
import com.galrivex.ezccsa.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.DataHelper

@RunWith(RobolectricTestRunner::class)
class VcReplaceDBTest {
    /** The document picker's files: each is named by its last path segment. */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun aLogbookRowEndingBeforeItsDestinationIsImported() {
        Robolectric.setupContentProvider(Picked::class.java, "picked")
        val activity = Robolectric.buildActivity(VcReplaceDB::class.java).setup().get()
        val file = Uri.parse("content://picked/flights.swlb")
        // The line has nine tab-separated fields, the last two empty.
        shadowOf(activity.contentResolver).registerInputStream(file, "05/01/2024\tN1\tB737\t1\t0\tKSEA\t250\t\t\n".byteInputStream())

        activity.findViewById<Button>(R.id.btnImportLogbook).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // Answers the exact picker intent the activity started, with the file's URI as the result
        // data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        // Half a second of main-looper time lets the import post its result to tvImport.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals("All done, 1 imported", activity.findViewById<TextView>(R.id.tvImport).text.toString())
        // One duplicate-check string means one logbook row was written.
        assertEquals(1, DataHelper(activity).coreAllLogbookDupStrings().size)
    }
}
