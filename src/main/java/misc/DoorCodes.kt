/*
 * Shows a stored door-code schedule in a WebView and lets the user ask for new codes, either
 * automatically or for typed city codes. Each request sets Global.ccsCommand, raises pressedButton
 * and opens MainBrowser. When the user comes back, onResume reloads the schedule file and closes
 * this screen if Global.popCommands is ShowDoorCodes.
 */
package misc

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.databinding.ActivityDoorCodesBinding
import prefs.DataHelper
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.MainBrowser
import web.WebTools

class DoorCodes : AppCompatActivity() {
    private  lateinit var binding: ActivityDoorCodesBinding

    private var pressedButton = false
    private val userPrefs = UserPrefs()
    private val webTools = WebTools()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorCodesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.setInitialScale(1)
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.clearFormData()

        // Pre-fills the last city list that getManualCode saved.
        binding.etManualDoorCodes.setText(userPrefs.getDoorCodeCities(applicationContext))

        binding.etManualDoorCodes.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN)
                // Only key-down events are handled, so one press acts once; every other action is
                // passed on.
                return@setOnKeyListener false
            when (keyCode) {
                // commas are swallowed; the codes are separated automatically
                KeyEvent.KEYCODE_COMMA -> true
                // Enter submits the same way as the manual-codes button.
                KeyEvent.KEYCODE_ENTER -> {
                    getManualCode()
                    true
                }
                else -> false
            }
        }

        binding.clickFakeHome.setOnClickListener { finish() }

        binding.ClickAutoCodes.setOnClickListener {
            if (webTools.isOnline(this))
                getAutoCode()
            else
                Toast.makeText(applicationContext, "Internet Connection needed", Toast.LENGTH_SHORT).show()
        }

        binding.ClickManualCodes.setOnClickListener { getManualCode() }

    }

    public override fun onResume() {
        // Runs on every resume, so the schedule reflects whatever MainBrowser wrote before
        // returning here.
        loadBrowser()
        if (pressedButton) {
            // The flag is cleared first, so the finish check runs once per browser launch started
            // from this screen.
            pressedButton = false
            if (Global.popCommands == Global.PopCommands.ShowDoorCodes) finish()
        }
        super.onResume()
    }

    private fun getManualCode() {
        if (webTools.isOnline(this)) {
            var cityCodes = binding.etManualDoorCodes.text.toString()
            // Example: "lax, sfo-jfk" becomes "laxsfojfk" and then "lax,sfo,jfk,"; a leftover "sf"
            // after "lax" gives "lax,sf" with no trailing comma.
            cityCodes = cityCodes
                .replace("""\s|,|-|\.""".toRegex(), "")  // eliminate spaces, commas, dashes & periods
                .replace("""([A-Za-z]{3})""".toRegex(), "$1,") // add a comma after every group of 3 letters
            // Input shorter than three characters after cleanup, such as empty or "ab", is dropped
            // without a message.
            if (cityCodes.length > 2) {
                Global.doorCodeCity = cityCodes
                userPrefs.saveDoorCodeCities(Global.doorCodeCity, applicationContext)
                Global.ccsCommand = Global.Command.ManualGetDoorCodes
                pressedButton = true
                startActivity(Intent(this, MainBrowser::class.java))
            }
        } else
            Toast.makeText(applicationContext, "Internet Connection needed", Toast.LENGTH_SHORT).show()
    }

    private fun getAutoCode() {
        Global.ccsCommand = Global.Command.AutoDoorCodes
        pressedButton = true
        startActivity(Intent(this, MainBrowser::class.java))
    }

    private fun loadBrowser() {
        val snapShot = DataHelper(applicationContext).coreGetFileAsString(St.nameOnly("mydoors.sched"))
        // The HTML is loaded from a string, so the base URL is a fixed value and the history URL
        // is empty.
        binding.webView.loadDataWithBaseURL("fake://not/needed", snapShot, "text/html", "utf-8", "")
    }
}
