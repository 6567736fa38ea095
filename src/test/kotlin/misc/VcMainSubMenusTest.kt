/*
 * Checks where rows of VcMainSubMenus lead, with Global.genericTableViewTitle set before launch
 * choosing which menu is shown. open sets that title and starts the activity, and row scrolls the
 * RecyclerView position by position until a bound row's tv_name matches. Rows lead to outside
 * pages, to MainBrowser with a Global.ccsCommand, to a dial intent, or to a Compose base picker.
 * basePicker and colour inspect that picker through its semantics tree.
 */
package misc

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import prefs.Global
import web.MainBrowser
import web.ScriptLog
import web.browserOpenedBy
import web.page
import web.webView

@RunWith(RobolectricTestRunner::class)
class VcMainSubMenusTest {
    private fun open(title: String): VcMainSubMenus {
        Global.genericTableViewTitle = title
        return Robolectric.buildActivity(VcMainSubMenus::class.java).setup().get()
    }

    private fun row(menus: VcMainSubMenus, text: String): TextView {
        val rv = menus.findViewById<RecyclerView>(R.id.lvPayRelated)
        // first throws NoSuchElementException when no row has the text, failing the test.
        val at = (0 until rv.adapter!!.itemCount).first { i ->
            rv.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idle()
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_name).text == text
        }
        return rv.findViewHolderForAdapterPosition(at)!!.itemView.findViewById(R.id.tv_name)
    }

    @Test
    fun nasStatusPilotCheckInAndLcaPayClaimRowsReachTheirPages() {
        val info = open("Flight Info...")
        row(info, "National Airspace System Status").performClick()
        assertEquals("http://www.fly.faa.gov/ois/", shadowOf(info).nextStartedActivity.dataString)
        row(info, "Pilot Check In").performClick()
        assertEquals(MainBrowser::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
        // The target page is named by Global.ccsCommand, which the row sets along with starting
        // MainBrowser.
        assertEquals(Global.Command.PilotCheckIn, Global.ccsCommand)

        val pay = open("Pay Related . . .")
        row(pay, "Help Hub - LCA Pay Claim").performClick()
        assertEquals(MainBrowser::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
        assertEquals(Global.Command.LcaPayClaim, Global.ccsCommand)
    }

    @Test
    fun flightFeedRowOpensTheFlightFeedPage() {
        val menus = open("Flying Together...")
        row(menus, "🎥 Flight Feed").performClick()
        val wv = browserOpenedBy(menus).get().webView
        // Serving the main page with SKEY K2 should make the browser load the flight feed link
        // carrying that same key.
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K2&VIEW=Desktop", "<p>main</p>")
        assertEquals("https://ccs.ual.com/CCS/SAMLSSORouterForLink.aspx?SKEY=K2&Id=234", shadowOf(wv).lastLoadedUrl)
    }

    /**
     * ScriptLog is installed as the WebView shadow so the JavaScript the browser runs can be
     * listed afterwards.
     */
    @Test
    @Config(shadows = [ScriptLog::class])
    fun otherAirlineDirectoryAsksSharesForTheOtherAirlinesOfTheCity() {
        val menus = open("Flight Info...")
        menus.doThis("Other airline directory")
        val city = ShadowDialog.getLatestDialog() as AlertDialog
        (city.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("ord")
        // The typed city "ord" is expected upper-cased in the command put into the page's input
        // field.
        city.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val wv = browserOpenedBy(menus).get().webView
        wv.page("https://ccs.ual.com/CCS/Main.aspx?SKEY=K3&VIEW=Desktop", "<p>main</p>")
        wv.page(shadowOf(wv).lastLoadedUrl, "<input id='ctl01_mHolder_txtInput' type='text'>")
        val scripts = Shadow.extract<ScriptLog>(wv).scripts
        // The script log is the failure message, so a miss shows what was run.
        assertTrue(scripts.toString(), "javascript:document.getElementById('ctl01_mHolder_txtInput').value = 'GG ORD OAL';;" in scripts)
    }

    @Test
    fun baseRowDialsTheNumberWithItsPlus() {
        // Crew type F decides which base numbers the call menu lists; it is cleared at the end.
        Global.crewType = "F"
        val call = open("☎️ Call Crew Desk/Base/Other Crew...")
        row(call, "FRA +49-69-69-804616").performClick()
        val dial = shadowOf(call).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The leading plus must survive into the tel: URI.
        assertEquals("tel:+49-69-69-804616", dial.dataString)
        Global.crewType = ""
    }

    // The base picker's rows in view (domicile texts), with the colour each is drawn in.
    private fun basePicker(menus: VcMainSubMenus): Map<String, SemanticsNode> {
        // Depth-first search for the first view that is a Compose root, so its semantics tree can
        // be read.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val bases = menus.resources.getStringArray(R.array.domicile_array)
        // Nodes are keyed by their joined text and kept only if it is a domicile; when two nodes
        // share a text, associateBy keeps the later one.
        return root(menus.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(false)
            .associateBy { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }.filterKeys { it in bases }.mapKeys { it.key!! }
    }

    private fun colour(n: SemanticsNode): Color =
        ArrayList<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0].layoutInput.style.color

    @Test
    fun longTapOnPbsAwardsShowsTheWheelThatCentresATappedBase() {
        val pbs = open("PBS...")
        row(pbs, "PBS Awards").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker opens centred on DCA drawn black, with one grey neighbour on each side in
        // view.
        assertEquals(mapOf("CLT" to Color.Gray, "DCA" to Color.Black, "DFW" to Color.Gray), basePicker(pbs).mapValues { colour(it.value) })

        var tapped: SemanticsNode? = basePicker(pbs)["DFW"]
        // Climbs from the text node to the nearest ancestor that has a click action.
        while (tapped!!.config.getOrNull(SemanticsActions.OnClick) == null) tapped = tapped.parent
        tapped.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(mapOf("DCA" to Color.Gray, "DFW" to Color.Black, "LAX" to Color.Gray), basePicker(pbs).mapValues { colour(it.value) })
    }
}
