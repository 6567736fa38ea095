package misc

import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.Global
import web.MainBrowser

@RunWith(RobolectricTestRunner::class)
class VcPBSTest {
    @Test
    fun bidAwardsBuildsTheAwardUrlFromTheSpinnersArrays() {
        val activity = Robolectric.buildActivity(VcPBS::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.buttonBidAwards).performClick()
        // no saved choice: every spinner stands on its second item (CLT, 737, FO, Feb)
        val url = Global.bidAwardUrls.single()
        assertTrue(url, url.contains("path=CLT_737&name=Feb_") && url.endsWith("_clt737fo_CAT.pdf"))
        assertEquals(Global.Command.PBSAwards, Global.ccsCommand)
        assertEquals(MainBrowser::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
