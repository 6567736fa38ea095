package web

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.DataHelper
import standin.StandIn
import standin.StandIn.idleUntil
import java.io.File

// A tap on a crew member's link in a saved page shows the crew photo card, whose avatar comes from
// crewpics.example (the stand-in server, stubs/standin), or stays the placeholder without it.
@RunWith(RobolectricTestRunner::class)
class CrewPhotoCardTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openCard(): ImageView {
        DataHelper(app).coreSaveSnap("Trip 1234", "<html>pairing</html>".toByteArray(), "", "html")
        val intent = Intent(app, OfflineBrowser::class.java).putExtra("storedfile", "Trip 1234").putExtra("storedfiletype", "html")
        val browser = Robolectric.buildActivity(OfflineBrowser::class.java, intent).setup().get()
        browser.checkForCreatedLinks(browser.findViewById(R.id.webView), "fake://not/U037456.jpgezccsJANE%20DOE")
        return browser.findViewById<RelativeLayout>(R.id.offlineWebid).findViewById(R.id.crewImageID)
    }

    private val ImageView.bitmap get() = (drawable as BitmapDrawable).bitmap

    @Test
    fun cardShowsTheAvatarTheServerServes() = StandIn.run(up = true) {
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, File(StandIn.folder, "037456.jpg").outputStream())
        val photo = openCard()
        val placeholder = photo.bitmap
        idleUntil { photo.bitmap !== placeholder }
        assertNotSame(placeholder, photo.bitmap)
        assertEquals(Color.RED, DataHelper(app).coreGetImage("037456.jpg")!!.getPixel(5, 5))
    }

    @Test
    fun withTheServerDownTheCardKeepsThePlaceholder() = StandIn.run(up = false) {
        val photo = openCard()
        val placeholder = photo.bitmap
        idleUntil(1000)
        assertSame(placeholder, photo.bitmap)
        assertEquals(0, DataHelper(app).coreItemCount("037456.jpg", "TBLimages"))
    }
}
