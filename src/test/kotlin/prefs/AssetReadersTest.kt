/*
 * Each test reaches an asset reader through the app. VcLogbook's pause fills the tail column of a
 * saved leg, and DataHelper reads the seniority file into a map keyed by employee number.
 * SetBackground's default-background chooser decodes an image sized to the screen.
 */
package prefs

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import com.galrivex.ezccsa.R
import logbook.VcLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.SetBackground
import java.util.Calendar

// The jobs that read a data file or image from src/main/assets.
@RunWith(RobolectricTestRunner::class)
class AssetReadersTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun tailNumberIsFoundForTheLegsShip() {
        val dh = DataHelper(ctx)
        dh.coreLogbookLeg(dh.readableDatabase, Calendar.getInstance(), "123", "SFO", "0800", "EWR", "1620", "757", "3101",
            320, "5:20", "", "123SFO0800", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
        Robolectric.buildActivity(VcLogbook::class.java).setup().pause() // leaving the logbook updates the tails
        // A new DataHelper reads the stored leg after the logbook's pause has written to it.
        DataHelper(ctx).coreAllLegs().use { legs ->
            legs.moveToFirst()
            assertEquals("N77012", legs.getString(legs.getColumnIndexOrThrow("faa")))
        }
    }

    @Test
    fun seniorityListIsKeyedByEmployeeNumber() {
        assertEquals("2", DataHelper(ctx).getSeniorityFromFile(ctx)["U004521"])
    }

    @Test
    fun themeChooserSetsEachDefaultImageAtTheScreensWidthAndHeight() {
        val screen = Robolectric.buildActivity(SetBackground::class.java).setup().get()
        val container = screen.findViewById<ViewGroup>(R.id.container)
        val metrics = screen.resources.displayMetrics
        for ((item, colour) in listOf(1 to 0x3a1f3d, 2 to 0x0b1030)) {
            screen.findViewById<View>(R.id.btnDefaultBackground).performClick()
            // Items 1 and 2 of the chooser dialog are the two default images checked.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
            val image = (container.background as BitmapDrawable).bitmap
            assertEquals(listOf(metrics.widthPixels, metrics.heightPixels), listOf(image.width, image.height))
            // Alpha is masked off, leaving 24-bit RGB.
            val pixel = image.getPixel(5, 5) and 0xffffff
            // Each channel is taken by shifting 16, 8 or 0 bits and masking with 255, and must lie
            // within 7 of the expected one; e.g. red 0x3a = 58 accepts 51 to 65.
            for (shift in listOf(16, 8, 0)) assertTrue(Math.abs((pixel shr shift and 255) - (colour shr shift and 255)) < 8)
        }
    }
}
