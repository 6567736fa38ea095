/*
 * Picks a photo through SetBackground's chooser and checks that it becomes the container's
 * background at the display's size. The test writes a 40×30 PNG to the cache, clicks the choose
 * button and feeds the chooser's result back as a file Uri.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SetBackgroundTest {
    @Test
    fun pickedPhotoBecomesTheBackgroundAtTheScreensWidthAndHeight() {
        val screen = Robolectric.buildActivity(SetBackground::class.java).setup().get()
        val photo = File(screen.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.findViewById<View>(R.id.btnChoosePhoto).performClick()
        // The result goes back on the same intent the screen started for a result, so its request
        // code matches the one the screen expects.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val shown = (screen.findViewById<ViewGroup>(R.id.container).background as BitmapDrawable).bitmap
        val metrics = screen.resources.displayMetrics
        // The source is 40×30, so a match with the display size shows that the picked photo was
        // scaled.
        assertEquals(listOf(metrics.widthPixels, metrics.heightPixels), listOf(shown.width, shown.height))
    }
}
