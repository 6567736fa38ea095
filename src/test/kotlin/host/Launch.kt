/*
 * Boots the app's launcher activity under Robolectric at a fixed phone-sized screen and reports
 * what shows up: the number and labels of the tiles in the main RecyclerView, then a PNG of the
 * whole window.
 */
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part, not a test of a job: starts the app as a launcher would, under Robolectric. Run only by the
 * pom's "launch" profile (`mvn -q -B -Plaunch test`). It resolves the manifest's MAIN/LAUNCHER activity, starts it
 * through that intent, lets it settle, prints the titles of the tiles on screen and saves the window as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launch {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // resolveActivity returns null when no activity in the package declares MAIN/LAUNCHER, and
        // the !! then ends the run at once.
        val launcher = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // Naming the class makes the intent explicit, so the activity that starts is the one that
        // was resolved.
        intent.setClassName(launcher.packageName, launcher.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.name) as Class<Activity>, intent).setup().get()
        // Runs the work queued on the main looper, such as adapter updates, before the tiles are
        // counted.
        ShadowLooper.idleMainLooper()

        val tiles = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts only the rows bound on screen, while itemCount is the adapter's full
        // list, so the two differ when the list is longer than the screen.
        println("${launcher.name}: ${tiles.childCount} tiles on screen of ${tiles.adapter?.itemCount}")
        for (i in 0 until tiles.childCount) {
            println("  " + tiles.getChildAt(i).findViewById<TextView>(R.id.tvMainScreenLabel).text)
        }
        val window = activity.window.decorView
        // The bitmap takes the size of the laid-out decor view, and at the xhdpi qualifier each dp
        // is two pixels.
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        val png = File("target/start-screen.png")
        // use closes the stream even if compress throws; the quality of 100 has no effect on the
        // lossless PNG format.
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window saved as ${png.path}")
    }
}
