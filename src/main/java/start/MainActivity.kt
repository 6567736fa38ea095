/*
 * Drives the start screen: a reorderable list of menu titles where each tap is routed by the
 * tapped view's tag to another activity, an external web page, or an online command that is stored
 * in Global.ccsCommand before MainBrowser is started. onCreate turns on strict-mode logging,
 * clears cookies and starts Koin once per process, then restores preferences on IO coroutines.
 * onResume re-reads the instructor flag and crew type, rebuilds the menu when needed with
 * loadMenu, removeIEMenuItems and setNewDrag, and runs any pending Global.popCommands. mItemArray
 * is the shared list that the adapter draws, that drags and edit-mode taps change, and that "Done"
 * saves as the tab-joined "startListOrder" preference. goOnline checks session-key idle time, a
 * one-time notice, connectivity, background setup and stored credentials before it launches the
 * browser.
 */
package start

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.util.Pair
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing3.BillingManager
import com.android.billingclient.api.BillingClient
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityMainBinding
import com.galrivex.ezccsa.databinding.StartScreenCellBinding
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logbook.VcLogbook
import misc.DoorCodes
import misc.Snapshots
import misc.VcCrewLookUp
import misc.VcFriends
import misc.VcMainSubMenus
import misc.VcPeopleAirportNote
import misc.VcPickerWthThreeUiText
import misc.VcReplaceDB
import misc.VcSixButtonsAndFolder
import misc.VcSubscriptions
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import passwords.AlpaPassword
import passwords.PasswordActivity
import prefs.DataHelper
import prefs.Global
import prefs.St
import prefs.UserPrefs
import trades.VcTrade
import travel.VcTravel
import web.MainBrowser
import web.OfflineBrowser
import web.WebTools
import web.Will
import web.urls


/**
 * State is split between these fields and the process-wide Global object, and several checks mix
 * the two: menu loading reads the stored crew type, while menuSelected and the adapter read
 * Global.crewType.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Crew type as seen at the last menu load; onResume compares it with the stored crew type and
     * forces loadMenu when the two differ.
     */
    private var lclCrewType : String? = null
    /**
     * True when the "ispi" preference equals "X". While it is false, removeIEMenuItems strips the
     * instructor-only titles, and onResume compares it before and after re-reading to decide
     * whether a menu reset is needed.
     */
    private var isPilotInstructor = false
    private lateinit var binding: ActivityMainBinding
    /**
     * A new instance is created on every onResume and released in onDestroy.
     */
    private lateinit var billingManager: BillingManager

    private val userPrefs = UserPrefs()
    private val webTools = WebTools()

    /**
     * Rebuilt by each setNewDrag call over the current mItemArray; menuSelected uses it to
     * announce removals while rearranging.
     */
    internal var adapter: CustomNewDragAdapter? = null
    /**
     * True between choosing "Arrange/Remove" and tapping "Done"; while set, a tap on a row removes
     * that row instead of opening it.
     */
    private var rearranging: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Captured in onCreateOptionsMenu; the Edit/Done toggle reads and rewrites the title and icon
     * of its action_settings item.
     */
    private var menu: Menu? = null
    /**
     * Screen size in pixels, read once in onCreate and passed to backGroundDefaultChooser when no
     * default background has been set yet.
     */
    private var screenW: Int = 0
    private var screenH: Int = 0
    /**
     * False until the first menu build and reset whenever the crew type changes, so onResume
     * rebuilds the list only in those cases.
     */
    private var isLoaded = false

    /**
     * Each call builds a new Ktor client on the Android engine, with header-level logging of
     * requests and responses and JSON (de)serialization through kotlinx; the caller owns the
     * returned client.
     */
    internal fun initKtorClient(): HttpClient {
        return HttpClient(Android) {
            install(Logging) {
                level = LogLevel.HEADERS
            }
            install(ContentNegotiation) {
                json()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = ActivityMainBinding.inflate(layoutInflater)

        // detectAll already includes disk reads, disk writes and network on the main thread;
        // penaltyLog only writes each violation to the log and does not crash.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .detectAll()
                .penaltyLog()
                .build())
        // Leaked SQLite objects and unclosed closables, plus everything else detectAll covers, are
        // also only logged.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .detectAll()
                .build())

        // Global lives for the whole process, so this clears cookies only on the first
        // MainActivity creation and not when the activity is recreated, for example after
        // rotation.
        if (!Global.activityLaunch) {
            Global.activityLaunch = true
            clearCookies()
        }

        // Koin may be started only once per process; the Global flag keeps a recreated activity
        // from calling startKoin a second time.
        if (!Global.koinStarted) {
            startKoin {
                Global.koinStarted = true
                androidContext(this@MainActivity)
                modules(module(moduleDeclaration = AppKoinModule(this@MainActivity)))
            }
        }

        // Runs on an IO thread, so the instructor flag and the menu color may be set after the
        // rest of onCreate has already run.
        CoroutineScope(Dispatchers.IO).launch {
            // Restore the instructor menu flag
            if (userPrefs.objectForKey("ispi", applicationContext) == "X") {
                Global.LCA = true
                isPilotInstructor = true
            }

            // A "menuBlack" preference of true sets the text color that onBindViewHolder parses
            // for every row.
            if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("menuBlack", false)) {
                Global.gblMenuColor = "#000000"
            }
        }
        super.onCreate(savedInstanceState)
        // The idle check compares against the time that onStop stored. Example: stopped at T and
        // reopened at T + 960000 ms, which is past T + 900000 (15 × 60 × 1000), so the session key
        // is dropped. An empty or non-numeric stored value gives null from toLongOrNull and skips
        // the check.
        CoroutineScope(Dispatchers.IO).launch {
            // Drop the session key once the app has been idle for more than 15 minutes
            val savedTime = userPrefs.objectForKey("skeyTimer", applicationContext).toLongOrNull()

            if (savedTime != null && savedTime + (15 * 60 * 1000) < System.currentTimeMillis()) {
                Global.SKEY = ""
                userPrefs.setValue("", "lastskey", applicationContext)
            }
            UserPrefs().setValue("", "lastskey", applicationContext)

            // Setting the background touches views, so it goes back to the main thread.
            withContext(Dispatchers.Main) { Global.setBackGround(binding.container) }
        }

        setContentView(binding.root)
        // The title is replaced with a custom action bar view inflated from actionbar_title.
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            val customView = layoutInflater.inflate(R.layout.actionbar_title, binding.container, false)
            setCustomView(customView)
        }
        // Stored so that onResume can notice a later change of crew type and rebuild the menu.
        lclCrewType = userPrefs.getCrewType(applicationContext)

        Global.loaded = true
        // Pending navigation commands are reset, so a value left over from an earlier launch in
        // the same process is not acted on.
        Global.popCommands = Global.PopCommands.NotSet
        Global.ccsCommand = Global.Command.NotSet
        screenH = resources.displayMetrics.heightPixels
        screenW = resources.displayMetrics.widthPixels

        Global.usephoto = userPrefs.usePhotoBackground(this)

        CoroutineScope(Dispatchers.IO).launch {
            // The "ezccs_pdfs" folder sits under the external cache directory; mkdirs also creates
            // any missing parent folders.
            var pdfFolder = File(newPdfPath(this@MainActivity) + File.separator + "ezccs_pdfs")
            if (!pdfFolder.exists() && !pdfFolder.isDirectory) {
                pdfFolder.mkdirs()
            }
        }

        getDownloadFolderAsync()

        CoroutineScope(Dispatchers.IO).launch {
            // Global.gblStoragePath is filled in later on an IO thread with the same folder path
            // that was created above.
            Global.gblStoragePath = newPdfPath(this@MainActivity) + File.separator + "ezccs_pdfs"
        }
        // Global.crewType starts as "P"; the flight-attendant checks in menuSelected and in the
        // adapter read this value.
        Global.crewType = "P"
    }

    /**
     * The app-specific downloads directory is resolved off the main thread, logged, and passed to
     * setDownloadFolder on the main thread.
     */
    private fun getDownloadFolderAsync() {
        CoroutineScope(Dispatchers.IO).launch {
            val path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            withContext(Dispatchers.Main) {
                Log.d("DownloadFolder", path.toString())
                setDownloadFolder(path)
            }
        }
    }

    /**
     * Returns the external cache directory as a string; when that directory is unavailable the
     * nullable File turns into the text "null".
     */
    private fun newPdfPath(context: Context) : String {
        return context.externalCacheDir.toString()
    }

    /**
     * Prompts for the acknowledgement address, prefilled with the stored "rsvEmailAck". On Ok
     * every space is removed ("a b@c" becomes "ab@c") and the result is saved. The command itself
     * is not run here, so the user taps "Acknowledge RSV Assignment" again once an address
     * containing "@" is stored.
     */
    private fun setAckEmailFunc() {
        val alert = AlertDialog.Builder(this)
        val edittext = EditText(this)
        alert.setMessage("Enter an Email Address")
        alert.setTitle("")
        alert.setView(edittext)
        edittext.setText(UserPrefs().objectForKey("rsvEmailAck", applicationContext))
        alert.setPositiveButton("Ok") { _, _ ->
            val value = edittext.text.toString().replace(" ", "")
            UserPrefs().setValue(value, "rsvEmailAck", applicationContext)
        }

        alert.setNegativeButton("Cancel") { dialog, _ ->
            dialog.cancel()
        }

        alert.show()
    }

    private fun clearCookies() {
        // removeAllCookies runs without a completion callback, and flush writes the cleared cookie
        // store to disk.
        val instance = CookieManager.getInstance()
        if (instance != null) {
            instance.removeAllCookies(null)
            instance.flush()
        }
    }

    /**
     * The tapped view's tag is the row title, or the title with "people" or "folder" appended for
     * the side buttons; onBindViewHolder sets these tags and this when matches them as plain
     * strings.
     */
    fun menuSelected(view: View) {
        if (rearranging) {
            // These three titles can't be removed; the adapter also hides their remove icons in
            // edit mode.
            when (view.tag) {
                "Passwords/Options", "Subscriptions", "Help/Support" -> return
                else -> {
                    // Remove the entry at the position of the first item with this tag
                    val temp = java.util.ArrayList<Pair<Long, String>>()
                    // The loop counts the entries before the first one whose title equals the tag,
                    // and that count is the index to remove. Example: titles [A, B, C] and tag B
                    // give temp = [A], so position 1 is removed.
                    for (itemPair in mItemArray) {
                        if (itemPair.second == view.tag) {
                            break
                        }
                        temp.add(itemPair)
                    }
                    val position = temp.size
                    mItemArray.removeAt(position)
                    adapter!!.notifyItemRemoved(position)
                }
            }
            return
        }

        // The row fades from 30% to full opacity over 500 ms; fillAfter keeps the end state.
        val fader = AlphaAnimation(0.3f, 1.0f)
        fader.duration = 500
        fader.fillAfter = true
        view.startAnimation(fader)

        // User info is reloaded before any credential check, and fakeDesktopMode is cleared so
        // that only the desktop entries below turn it on again before goOnline.
        userPrefs.loadUserInfo(applicationContext)
        Global.fakeDesktopMode = false
        Global.popCommands = Global.PopCommands.NotSet

        when (view.tag.toString()) {
            "Acknowledge RSV Assignment" -> {
                if (userPrefs.objectForKey("rsvEmailAck", this).contains("@")) {
                    goOnline(Global.Command.RsvAckWorkChange)
                } else {
                    setAckEmailFunc()
                }
            }
            "Crew Companion - Mobile" -> goOnline(Global.Command.CrewCompanion)
            "Crew Companion - Desktop" -> {
                // The desktop variants set fakeDesktopMode before goOnline, so the flag is already
                // in place when the browser activity starts.
                Global.fakeDesktopMode = true
                goOnline(Global.Command.CrewCompanion)
            }
            "Crew Companion - Mail" ->  {
                Global.fakeDesktopMode = true
                goOnline(Global.Command.CrewcompanionMail)
            }
            "Crew Companion - Trade Board" -> {
                Global.fakeDesktopMode = true
                goOnline(Global.Command.CrewcompanionTrade)
            }
            "Crew Companion - Calendar" -> {
                Global.fakeDesktopMode = true
                goOnline(Global.Command.CrewCompaionCal)
            }
            "Flying Together..." -> {
                // Every "..." submenu opens the same VcMainSubMenus activity; which list it shows
                // comes from Global.genericTableViewTitle, which is set just before the activity
                // starts.
                if (verifyThenDo()) {
                    Global.genericTableViewTitle = "Flying Together..."
                    val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                    startActivity(myIntent)
                }
            }
            "I/E FOX Schedule" -> {
                goOnline(Global.Command.FoxSchedlue)
            }

            "\uD83D\uDCA4 Day room Request" -> goOnline(Global.Command.DayRoom)

            "I/E Sched Nextfolder" -> {
                // Folder buttons open OfflineBrowser with a stored-file type ("S" here, "C" for
                // calendars) and a file name passed through St.nameOnly.
                Global.gblUsingPISched = true
                val myIntent = Intent(this@MainActivity, OfflineBrowser::class.java)
                myIntent.putExtra("storedfiletype", "S")
                var name = St.nameOnly("mynext.pi")
                myIntent.putExtra("storedfile", name)
                flashButton(view, myIntent)
            }
            "I/E Sched Nextpeople" -> {
                Global.gblUsingPISched = true
                Global.usingPISchedNext = true
                // onResume clears both instructor schedule flags again, so they only hold for the
                // screen opened from here.
                val myIntent = Intent(this@MainActivity, VcFriends::class.java)
                flashButton(view, myIntent)
            }

            "LCP..." -> {
                Global.genericTableViewTitle = "LCP..."
                val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                startActivity(myIntent)
            }
            "I/E Vacation Changes/Vacation Trades" -> goOnline(Global.Command.PiVacChange)
            "Sabre" -> goOnline(Global.Command.Sabre)
            "BidNav IE - Bidding Service" -> openSafari("https://ie.bidnav.com/referdirect.aspx?r=EZCCS&k=BIDNAV_PARTNER_KEY&u=" + Global.userId)
            "CCS - External Browser" -> goOnline(Global.Command.CCSinSafari)
            "Pilot Seniority..." -> {
                Global.genericTableViewTitle = "Pilot Seniority..."
                val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                startActivity(myIntent)
            }
            "Calendarsfolder" -> {
                val myIntent = Intent(this@MainActivity, OfflineBrowser::class.java)
                myIntent.putExtra("storedfiletype", "C")
                var name = St.nameOnly("mycal.sched")
                myIntent.putExtra("storedfile", name)
                flashButton(view, myIntent)
            }
            "Calendarspeople" -> {
                if (verifyThenDo()) {
                    val myIntent = Intent(this@MainActivity, VcFriends::class.java)
                    myIntent.putExtra("friends_schedule", false)
                    flashButton(view, myIntent)
                }
            }

            "Calendars" -> {
                // Global.url is set to a base address that ends in an empty SKEY parameter before
                // the command is handed to goOnline.
                Global.url = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY="
                goOnline(Global.Command.MyCalender)
            }

            "I/E Sched Next" -> goOnline(Global.Command.PischeduleNext)

            "I/E Sim Schedule" -> {
                Global.gblSimFleetIndex = userPrefs.getSimFleetIndex(this@MainActivity)
                // getSimFleetIndex fills the index first. Only when it is not above 0 does the
                // picker appear and this command wait for the next tap.
                if (!setupPiFleet()) return
                goOnline(Global.Command.SimSchedule)
            }


            "I/E ROE Request" -> goOnline(Global.Command.PiRoe)
            "I/E Schedule" -> goOnline(Global.Command.PIschedule)
            "I/E Trade Form" -> goOnline(Global.Command.IeTrade)
            "I/E Proficiency Flying Request" -> goOnline(Global.Command.ProficiencyRequest)
            "I/E PBS" -> openSafari("https://IEBID.UAL.com")

            "I/E Sim Trade/Event time Change Request" -> {
                goOnline(Global.Command.PiSimTrade)
            }

            "I/E LCA Hotel Room Request" -> goOnline(Global.Command.HoltelReservationsLCA)
            "I/E Schedulepeople" -> {
                Global.gblUsingPISched = true
                val myIntent = Intent(this@MainActivity, VcFriends::class.java)
                flashButton(view, myIntent)
            }
            "I/E Schedulefolder" -> {
                Global.gblUsingPISched = true
                val myIntent = Intent(this@MainActivity, OfflineBrowser::class.java)
                myIntent.putExtra("storedfiletype", "S")
                var name = St.nameOnly("my.pi")
                myIntent.putExtra("storedfile", name)
                flashButton(view, myIntent)
            }

            "PBS..." -> {
                Global.genericTableViewTitle = "PBS..."
                val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                startActivity(myIntent)
            }

            "Trading . . ." -> {
                if (verifyThenDo()) {
                    // Flight attendants get the reset prompt here instead of the trading screen;
                    // "Reports..." works the same way.
                    if (Global.crewType == "F") {
                        showMustResetMenu()
                    } else {
                        val myIntent = Intent(this@MainActivity, VcTrade::class.java)
                        startActivity(myIntent)
                    }
                }
            }

            "FFDO Submit" -> goOnline(Global.Command.Ffdo)

            "Travel . . ." -> {
                // Flight attendants open travel directly; all other crew types pass verifyThenDo
                // first.
                if (Global.crewType == "F") {
                    val myIntent = Intent(this@MainActivity, VcTravel::class.java)
                    startActivity(myIntent)
                } else {
                    if (verifyThenDo()) {
                        val myIntent = Intent(this@MainActivity, VcTravel::class.java)
                        startActivity(myIntent)
                    }
                }
            }

            "Crew List" -> {
                if (verifyThenDo()) {
                    val myIntent = Intent(this@MainActivity, VcPickerWthThreeUiText::class.java)
                    myIntent.putExtra("intentVal", Global.VcType.UseAsCrewList.toString())
                    startActivity(myIntent)
                }
            }

            "Restore" -> {
                val myIntent = Intent(this@MainActivity, VcReplaceDB::class.java)
                startActivity(myIntent)
            }

            "Snapshots" -> {
                val myIntent = Intent(this@MainActivity, Snapshots::class.java)
                myIntent.putExtra("vctype", "snapshots")
                startActivity(myIntent)
            }

            "Reserve . . ." -> {
                if (verifyThenDo()) {
                    Global.genericTableViewTitle = "Reserve . . ."
                    val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                    startActivity(myIntent)
                }
            }

            "Bidding..." -> {
                if (verifyThenDo()) {
                    Global.genericTableViewTitle = "Bidding..."
                    val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                    startActivity(myIntent)
                }
            }
            "Pilot Brief-Gate & Crew" -> {
                if (verifyThenDo()) {
                    val myIntent = Intent(this@MainActivity, VcPickerWthThreeUiText::class.java)
                    myIntent.putExtra("intentVal", Global.VcType.UseAsPltBrf.toString())
                    startActivity(myIntent)
                }
            }
            "Flight Info..." -> {
                Global.genericTableViewTitle = "Flight Info..."
                val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                startActivity(myIntent)
            }

            "LCP OE-QC Survey" -> {
                openSafari("https://unitedflightops.qualtrics.com/jfe/form/SV_eCLvrrNn78HNGx8")
            }

            "LCP Block Trip" -> {
                openSafari("https://forms.office.com/Pages/ResponsePage.aspx?id=bc9GEXKbKEi9BJ8cyzBVhsp_izVFukVCmBC9JS8te5pUOU5TOEJCTFlSM0lGNUoyRUc0T09CTVJWTy4u")
            }
            "LCP UN-Block Trip" -> {
                openSafari("https://forms.office.com/Pages/ResponsePage.aspx?id=bc9GEXKbKEi9BJ8cyzBVhsp_izVFukVCmBC9JS8te5pUODhESUlVTjc0SjAwVEozQ0lSTUxNMjU1Ri4u&wdLOR=cDE9746AA-3C73-469D-A893-75FC3497B848")
            }

            "Pairing Info" -> {
                val myIntent = Intent(this@MainActivity, VcPickerWthThreeUiText::class.java)
                myIntent.putExtra("intentVal", Global.VcType.UseAsPairingInfo.toString())
                startActivity(myIntent)
            }

            "Pilot Check In" -> goOnline(Global.Command.PilotCheckIn)

            "Schedules" -> {
                Global.fakeDesktopMode = true
                Global.url = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
                goOnline(Global.Command.MySchedule)
            }
            "Schedulesfolder" -> {
                val myIntent = Intent(this@MainActivity, OfflineBrowser::class.java)
                myIntent.putExtra("storedfiletype", "S")
                var name = St.nameOnly("mysched.sched")
                myIntent.putExtra("storedfile", name)
                flashButton(view, myIntent)
            }
            "Schedulespeople" -> {
                if (verifyThenDo()) {
                    val myIntent = Intent(this@MainActivity, VcFriends::class.java)
                    flashButton(view, myIntent)
                }
            }

            "Pilot Bulletins" -> goOnline(Global.Command.PilotBulletins)

            "Logbook" -> {
                if (verifyThenDo()) {
                    // Flight attendants return silently. Pilots must confirm, and only item 0
                    // ("Ok") runs the logbook update.
                    if (Global.crewType == "F") {
                        return
                    } else {
                        val alert = android.app.AlertDialog.Builder(this)
                        alert.setTitle("Update the day AFTER your pairing ends")
                        alert.setItems(arrayOf("Ok", "Cancel")) { _, which ->
                            if (which == 0) {
                                goOnline(Global.Command.UpdateLogbook)
                            }
                        }
                        alert.show()
                    }
                }
            }
            "Logbookfolder" -> {
                Toast.makeText(applicationContext, "Data is stored locally and not in cloud, backup frequently", Toast.LENGTH_LONG).show()
                val myIntent = Intent(this@MainActivity, VcLogbook::class.java)
                flashButton(view, myIntent)
            }
            "Logbookpeople" -> {
                Global.logBookStartWithSearch = true
                val myIntent = Intent(this@MainActivity, VcLogbook::class.java)
                flashButton(view, myIntent)
            }

            "Medical/Dental Insurance" -> goOnline(Global.Command.Insurance)

            "\u260E\uFE0F Call Crew Desk/Base/Other Crew..." -> {
                val alert = android.app.AlertDialog.Builder(this)
                // The call list opens only after the "KEY_IS_VERIFIED" preference has been set to
                // "X"; until then a one-button notice is shown.
                if (userPrefs.objectForKey("KEY_IS_VERIFIED", this) != "X") {
                    alert.setTitle("Log into CCS once to activate")
                    alert.setItems(arrayOf("Ok")) { _, _ -> }
                    alert.show()
                    return
                }
                Global.genericTableViewTitle = "\u260E\uFE0F Call Crew Desk/Base/Other Crew..."
                val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                startActivity(myIntent)
            }

            "Door Codes" -> {
                if (verifyThenDo()) {
                    startActivity(Intent(this@MainActivity, DoorCodes::class.java))
                }
            }

            "Notes-People/Airports" -> {
                startActivity(Intent(this@MainActivity, VcPeopleAirportNote::class.java))
            }

            "Help/Support" -> {
                // The page is handed to whatever app handles ACTION_VIEW for that address.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://www.appvendor.example/app_android")
                startActivity(intent)
            }

            "Pilot Contract & Blended Rates" -> goOnline(Global.Command.PilotContract)

            "Passwords/Options" -> {
                val intent = Intent(this@MainActivity, PasswordActivity::class.java)
                startActivity(intent)
            }

            "KCM" -> {
                goOnline(Global.Command.KCM)
            }

            "Master Schedule Desktop" -> goOnline(Global.Command.MasterScheduleDesktop)
            "CCS" -> goOnline(Global.Command.CCSDesktop)

            "United Email" -> {
                // A toast shows which login to use; 6000 ms later the web mail page opens and the
                // row's opacity is set back to full.
                St.centerToast("Use: " + Global.userId + "@global.ual.com & global password", Color.WHITE, Color.BLUE, this@MainActivity)
                Handler(mainLooper).postDelayed({
                    openSafari("https://outlook.office365.com/owa/")
                    view.alpha = 1f
                }, 6000)
            }

            "Fit For Duty" -> goOnline(Global.Command.SignAndFly)

            "PDR-Pilot Data Reporting System" -> {
                // The PDR command runs only when both a stored "alpaid" and a stored
                // "alpapassword" exist; otherwise AlpaPassword opens so they can be entered.
                if (checkAlpaInfo() == true) {
                    goOnline(Global.Command.PDR)
                } else {
                    saveAlpaLogin()
                }
            }

            "Master Schedule Mobile" -> goOnline(Global.Command.MasterScheduleMobile)

            "Crew Bus Location" -> openSafari(urls(Global.Command.PerDiem))

            "Crew Look Up" -> startActivity(Intent(this@MainActivity, VcCrewLookUp::class.java))

            "Crew Look Upfolder" -> goOnline(Global.Command.OrgChartFT)

            "CCS Help Channel By: Alex & Sam" -> {
                openSafari("https://www.youtube.com/channel/HELP_CHANNEL_ID/videos")
            }

            "Sick Call" -> goOnline(Global.Command.PilotSick)

            "Pay Related . . ." -> {
                if (verifyThenDo()) {
                    Global.genericTableViewTitle = "Pay Related . . ."
                    val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                    startActivity(myIntent)
                }
            }
            "Training..." -> {
                if (verifyThenDo()) {
                    Global.genericTableViewTitle = "Training..."
                    val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                    startActivity(myIntent)
                }
            }

            "Reports..." -> {
                if (verifyThenDo()) {
                    if (Global.crewType == "F") {
                        showMustResetMenu()
                    } else {
                        Global.genericTableViewTitle = "Reports..."
                        val myIntent = Intent(this@MainActivity, VcMainSubMenus::class.java)
                        startActivity(myIntent)
                    }
                }
            }

            "Subscriptions" -> {
                val myIntent = Intent(this@MainActivity, VcSubscriptions::class.java)
                startActivity(myIntent)
            }

            "Backup/Transfer" -> backUp()

            else -> {
                // Any tag without a branch above, such as a title kept in a saved order that no
                // branch handles, leads to the reset prompt.
                showMustResetMenu()
            }
        }
    }

    /**
     * The row is dimmed to 30%, and 100 ms later it is restored and the screen starts, so the dim
     * is visible before the new activity covers it.
     */
    private fun flashButton(view: View, myIntent: Intent) {
        view.alpha = .3f
        Handler(mainLooper).postDelayed({
            view.alpha = 1f
            startActivity(myIntent)
        }, 100)
    }

    /**
     * Returns true at once when a fleet index above 0 is stored. Otherwise it shows the picker and
     * returns false right away, because the dialog does not block. The item position plus one
     * becomes the index, so "737" (position 1) is stored as 2 in Global and under
     * "KEY_CREW_FLEET".
     */
    private fun setupPiFleet() : Boolean {
        if (Global.gblSimFleetIndex > 0) return true

        val alert = android.app.AlertDialog.Builder(this)
        alert.setTitle("Select Fleet")
        alert.setItems(arrayOf("320", "737", "756", "777", "787")) { _, which ->
            val fleetNumber = which + 1
            Global.gblSimFleetIndex = fleetNumber
            userPrefs.setValue(fleetNumber.toString(), "KEY_CREW_FLEET", this)
        }
        alert.show()
        return false
    }

    /**
     * Does nothing once "KEY_WARNED_ABOUT_CANCEL1" holds any text. With credentials entered it
     * shows the notice, and Ok writes "Warned" under that key in the default shared preferences;
     * without credentials it opens PasswordActivity instead.
     */
    private fun remindCancelSubscrption() {
        if (userPrefs.objectForKey("KEY_WARNED_ABOUT_CANCEL1", applicationContext).count() > 0) return;

        if (checkIfUserInfoIsEntered()) {
            val builder = android.app.AlertDialog.Builder(this)
            builder.setMessage(
                "Thank you for using ezccs, it’s been a good run.\nUnited is cutting off access to their systems on March 31st,  2025.  Please cancel your subscription at this time, if you are a first time user disregard  The app will work as long as it has access to United systems."
            )
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                val editor = prefs.edit()
                editor.putString("KEY_WARNED_ABOUT_CANCEL1", "Warned")
                editor.apply()
            }
            builder.show()
        } else {
            val intent = Intent(this@MainActivity, PasswordActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * On Ok the saved order is cleared and the menu is rebuilt in order: loadMenu replaces
     * mItemArray, removeIEMenuItems filters it, and setNewDrag binds a new adapter to the filtered
     * list. optionsMenuShowing is reset so the next toolbar tap opens the dialog.
     */
    private fun showMustResetMenu() {
        val alert = android.app.AlertDialog.Builder(this)
        alert.setTitle("Menu updated, must Reset")
        alert.setItems(arrayOf("Ok", "Cancel")) { _, which ->
            if (which == 0) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                val editor = prefs.edit()
                optionsMenuShowing = false
                editor.putString("startListOrder", null)
                editor.apply()
                loadMenu()
                removeIEMenuItems()
                setNewDrag()
            }
        }
        alert.show()
    }

    private fun saveAlpaLogin() {
        var intent = Intent(this@MainActivity, AlpaPassword::class.java)
        startActivity(intent)
    }

    /**
     * Copies the stored ALPA id and password into Global as a side effect and returns true only
     * when both are non-empty.
     */
    private fun checkAlpaInfo(): Boolean {
        Global.alpaAID = userPrefs.objectForKey("alpaid", this)
        Global.alpaPassword = userPrefs.objectForKey("alpapassword", this)

        return if (Global.alpaAID.length > 0 && Global.alpaPassword.length > 0) true else false
    }

    /**
     * Positions 0–2 map directly to doBackUp; "Cancel" (position 3) matches no branch and does
     * nothing.
     */
    private fun backUp() {
        val alertView =
            android.app.AlertDialog.Builder(this)
                .setTitle("Create Backup")
                .setItems(arrayOf("Backup All", "Backup Logbook Only", "Trouble Shooting", "Cancel")) { _, which ->
                    when (which) {
                        0 -> doBackUp(0)
                        1 -> doBackUp(1)
                        2 -> doBackUp(2)
                    }
                }
                .show()
    }



    /**
     * Mode 0 copies the whole "ezccs" database file, mode 1 exports logbook legs as text, and mode
     * 2 attaches nothing and uses the troubleshooting text as the body. Files go to the external
     * cache directory and are shared through the FileProvider authority packageName + ".provider",
     * which has to match the provider declared in the manifest.
     */
    private fun doBackUp(choose: Int) {

        val ezccsDb = this.getDatabasePath("ezccs").absolutePath

        var bodyText =
            "Send this file to your device. Use the Restore option to restore this backup file to the device. This will transfer your Logbook, Contacts and Stored pages.  THIS WILL REPLACE WHAT IS ON THE DEVICE."
        if (choose == 1) {  // Logbook only
            bodyText =
                "Send this file to your device. Use the Restore option to restore this backup file to the device. This will transfer/merge your Logbook.\n  THE *.SWLB is a tab separated file and maybe be used in Excel or other apps, it is the logbook. "
        }
        if (choose == 2) {  // Trouble shooting
            bodyText = Global.gblLoginTroubleshooting
        }
        val uris = java.util.ArrayList<Uri>()
        val dbh = DataHelper(applicationContext)

        // If an IOException is caught, the error dialog shows, and the share chooser below still
        // opens with whatever attachments were collected before the failure.
        try {
            val database = File(ezccsDb)
            if (choose == 1) {  // Do Logbook
                val allLegs: String = dbh.coreAllLogBookLegs()
                // Only export when there is more than an empty header
                if (allLegs.length > 35) {
                    try {
                        val folder = getExternalCacheDir()
                        val file = File(folder, "logbook.swlb")
                        // use closes the stream even if the write throws.
                        FileOutputStream(file).use { it.write(allLegs.toByteArray()) }
                        uris.add(
                            FileProvider.getUriForFile(
                                this,
                                packageName + ".provider",
                                file
                            )
                        )
                    } catch (e: IOException) {
                        Log.e("Exception", "File write failed: $e")
                        throw e  // the outer catch tells the user
                    }
                }
            }
            if (choose == 0) { // if all
                val folder = getExternalCacheDir()
                val file = File(folder, "ezccs.dbbak")

                // The outer use closes the database input stream and the inner use closes the
                // copy, so both are closed even when copyTo fails.
                val inputStream = FileInputStream(database)
                val copyinto = this.externalCacheDir.toString() + File.separator + "ezccs.dbbak"
                inputStream.use { FileOutputStream(copyinto).use { outputStream -> inputStream.copyTo(outputStream) } }
                uris.add(
                    FileProvider.getUriForFile(
                        this,
                        packageName + ".provider",
                        file
                    )
                )
            }

        } catch (e: IOException) {
            val alertBuilder = android.app.AlertDialog.Builder(this)
            alertBuilder.setTitle("ERROR:")
            alertBuilder.setItems(arrayOf<CharSequence>(e.toString(), "Cancel")) { _, _ -> }
            alertBuilder.show()
        }
        // ACTION_SEND_MULTIPLE carries the attachment list in EXTRA_STREAM, and the
        // "message/rfc822" type steers the chooser toward email apps; the recipient list holds one
        // empty address.
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ezccs backups")
        shareIntent.putExtra(Intent.EXTRA_TEXT, bodyText)
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        shareIntent.type = "message/rfc822"
        startActivity(Intent.createChooser(shareIntent, "Send Email"))
    }

    /**
     * Each pair holds an id and a title. loadMenu assigns ids 0..n-1 in load order, and moves or
     * removals don't renumber them.
     */
    var mItemArray = ArrayList<Pair<Long, String>>()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Set when the Options dialog opens and cleared by its dismiss listener and by most of its
     * choices; a toolbar tap that arrives while it is set only clears it and returns false.
     */
    private var optionsMenuShowing = false
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ignore a second click while the options dialog is showing
        if (optionsMenuShowing == true) {
            optionsMenuShowing = false
            return false
        }

        // A "Done" title means edit mode is on. Tapping it leaves edit mode and saves the titles
        // joined by tabs, so ["Logbook", "Sabre"] is stored as "Logbook\tSabre" under
        // "startListOrder". A new adapter is then bound so the handles and remove icons disappear.
        if (this.menu!!.findItem(R.id.action_settings).title == "Done") {
            Global.mShowGrab = false
            rearranging = false
            this.menu!!.findItem(R.id.action_settings).title = "Edit"
            this.menu!!.findItem(R.id.action_settings).icon = ContextCompat.getDrawable(this, R.mipmap.ic_gears)
            val newArrangement = TextUtils.join("\t", mItemArray.map { it.second })
            val prefs = PreferenceManager.getDefaultSharedPreferences(application)
            val editor = prefs.edit()
            editor.putString("startListOrder", newArrangement)
            editor.apply()
            setNewDrag()
        } else {
            optionsMenuShowing = true
            val id = item.itemId
            val alert = android.app.AlertDialog.Builder(this)
            alert.setTitle("Options")
            var chromeButtonText = "Chrome Web Browser ★"
            var firefoxButtonText = "FireFox  Web Browser "
            // A "browserChoice" of "2" moves the star to the second browser entry; any other value
            // marks the first.
            if (userPrefs.objectForKey("browserChoice", applicationContext) == "2") {
                chromeButtonText = "Chrome Web Browser "
                firefoxButtonText = "FireFox  Web Browser ★"
            }
            alert.setItems(
                arrayOf("Arrange/Remove", "Reset Menu" ,"Background/Colors", "Sim Schedule Fleet",
                    "Clear Image Database", chromeButtonText, firefoxButtonText,
                    "Delete Logbook", "Edit RSV Email", "Cancel")) { _, which ->
                val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                val editor = prefs.edit()
                when (which) {
                    0 -> {
                        // Edit mode starts only when the tapped item was action_settings: the item
                        // title becomes "Done", Global.mShowGrab makes the adapter show handles
                        // and remove icons, and the list is rebound.
                        if (id == R.id.action_settings) {
                            optionsMenuShowing = false
                            rearranging = true
                            this.menu!!.findItem(R.id.action_settings).title = "Done"
                            this.menu!!.findItem(R.id.action_settings).icon = null
                            Global.mShowGrab = true
                            setNewDrag()
                        }
                    }
                    // Same rebuild as the Ok branch of showMustResetMenu: the saved order is
                    // cleared, then the menu is reloaded, filtered and rebound.
                    1 -> {
                        optionsMenuShowing = false
                        editor.putString("startListOrder", null)
                        editor.apply()
                        loadMenu()
                        removeIEMenuItems()
                        setNewDrag()
                    }
                    2 -> startActivity(Intent(this@MainActivity, SetBackground::class.java))
                    3 -> {
                        optionsMenuShowing = false
                        // The stored fleet is set to -1, which is not above 0, so setupPiFleet
                        // always shows the picker here.
                        userPrefs.setValue("-1", "KEY_CREW_FLEET", applicationContext)
                        Global.gblSimFleetIndex = -1
                        setupPiFleet()
                    }
                    4 -> {
                        // Empties the image table right away on the main thread, with no
                        // confirmation.
                        val database = DataHelper(applicationContext).dbConnection()
                        database.execSQL("delete from tblimages")
                        database.close()
                    }
                    5 -> {
                        optionsMenuShowing = false
                        // The browser choices write "1" or "2" to "browserChoice", which the star
                        // marking above reads back.
                        editor.putString("browserChoice", "1")
                        editor.apply()
                    }
                    6 -> {
                        optionsMenuShowing = false
                        editor.putString("browserChoice", "2")
                        editor.apply()
                    }
                    7 -> {
                        val alert2 = android.app.AlertDialog.Builder(this)
                        alert2.setTitle("Delete Logbook Data?")
                        // Item 0 must be chosen in both prompts before every row of tbllegs is
                        // deleted; the second prompt warns that there is no undo.
                        alert2.setItems(arrayOf("Yes", "No")) { _, which ->
                            if (which == 0) {  //yes
                                val alert3 = android.app.AlertDialog.Builder(this)
                                alert3.setTitle("There is no UNDO, Continue?")
                                alert3.setItems(arrayOf("Yes", "No")) { _, which ->
                                    if (which == 0) {
                                        val database = DataHelper(applicationContext).dbConnection()
                                        database.execSQL("delete from tbllegs")
                                        database.close()
                                    }
                                }
                                alert3.show()
                            }
                        }
                        alert2.show()
                    }
                    8 -> setAckEmailFunc()
                    else -> {
                        optionsMenuShowing = false
                    }
                }
            }

            // Runs on every dismissal, including back and taps outside the dialog, so the flag
            // can't stay set.
            alert.setOnDismissListener {
                optionsMenuShowing = false
            }
            alert.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deletes the top-level entries of the internal cache directory on an IO thread. File.delete
     * fails on a non-empty folder and leaves it in place, and listFiles returning null skips the
     * loop.
     */
    private fun clearCache() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val cacheDir = baseContext.cacheDir
                cacheDir.listFiles()?.forEach {
                    it.delete()
                }
            } catch (e: Exception) {
                // Files that cannot be deleted are left in place
            }
        }
    }

    /**
     * Checks run in this order: cache clearing, session-key expiry, the one-time notice,
     * connectivity, background setup, credentials, subscription. Only when all of them pass is the
     * command stored in Global.ccsCommand and MainBrowser started.
     */
    private fun goOnline(doThis: Global.Command) {
        clearCache()
        // Drop the session key once the app has been idle for more than 15 minutes
        val savedTime = userPrefs.objectForKey("skeyTimer", applicationContext).toLongOrNull()

        if (savedTime != null && savedTime + (15 * 60 * 1000) < System.currentTimeMillis()) {
            Global.SKEY = ""
            userPrefs.setValue("", "lastskey", applicationContext)
        }

        // Until the notice has been acknowledged, the requested command is dropped after the
        // reminder, so the user has to tap the entry again.
        if (userPrefs.objectForKey("KEY_WARNED_ABOUT_CANCEL1", applicationContext).count() == 0) {
            remindCancelSubscrption()
            return
        }

        if (webTools.isOnline(this)) {
            // Before a default background has been chosen, the chooser is shown instead of going
            // online.
            if (userPrefs.booleanForKey("backGroundDefaultSet", false, this)) {
                if (checkIfUserInfoIsEntered()) {
                    if (subscriptionLapsed()) {
                        val intent = Intent(this@MainActivity, VcSubscriptions::class.java)
                        startActivity(intent)
                    } else {
                        // An empty key is refilled from "lastskey". After an idle expiry both are
                        // empty, so the key stays empty.
                        if (Global.SKEY.length == 0) {
                            Global.SKEY = userPrefs.objectForKey("lastskey", applicationContext)
                        }
                        Global.ccsCommand = doThis
                        val intent = Intent(this@MainActivity, MainBrowser::class.java)
                        startActivity(intent)
                    }


                } else {
                    val intent = Intent(this@MainActivity, PasswordActivity::class.java)
                    startActivity(intent)
                }
            } else {
                UserPrefs().backGroundDefaultChooser(this, applicationContext, screenH, screenW, binding.container)
            }
        } else {
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle("Alert")
            alertDialog.setMessage("No wireless connection available\n(Airplane Mode?)")
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok") { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }

    }

    /**
     * Returns true only when credentials are present and the subscription is not lapsed; otherwise
     * it opens the matching screen and returns false, and callers then skip their action.
     */
    private fun verifyThenDo(): Boolean {
        if (checkIfUserInfoIsEntered()) {
            if (subscriptionLapsed()) {
                val intent = Intent(this@MainActivity, VcSubscriptions::class.java)
                startActivity(intent)
                return false
            } else {
                return true
            }
        } else {
            val intent = Intent(this@MainActivity, PasswordActivity::class.java)
            startActivity(intent)
            return false
        }
    }

    private fun checkAutoRenewStatus() {
        // The purchases listener ignores updates, and enablePendingPurchases must be called on the
        // builder before build. AutoRenewBillingListener gets the client, so it can query once the
        // connection is set up.
        val client = BillingClient.newBuilder(this)
            .setListener { _, _ ->
            }
            .enablePendingPurchases()
            .build()
        // Records whether a subscription is still set to auto renew
        // When several subscriptions come back, the last one's auto-renew state wins. An empty
        // list leaves stillAutoRenew as it was.
        client.startConnection(AutoRenewBillingListener(client))
    }

    private fun removeIEMenuItems()  {
        // Blank titles come from consecutive tabs in the saved order: "A\t\tB" splits into ["A",
        // "", "B"], and the empty entry is removed here.
        mItemArray.removeAll { it.second.isEmpty() }

        if (!isPilotInstructor) {
            // For non-instructors these titles are removed, with the list passed to
            // SpecialMenuFilter as the removeAll predicate.
            val ieOnlyTitles = arrayListOf("I/E FOX Schedule","I/E Schedule","I/E Sched Next","I/E Sim Schedule","I/E Proficiency Flying Request",
                "I/E Trade Form","I/E ROE Request","I/E Sim Trade/Event time Change Request","LCP...",
                "I/E Vacation Changes/Vacation Trades","I/E LCA Hotel Room Request","I/E PBS", "LCP OE-QC Survey",
                "LCP Block Trip", "LCP UN-Block Trip", "BidNav IE - Bidding Service")

            mItemArray.removeAll(SpecialMenuFilter(ieOnlyTitles))
        }
    }

    private fun checkIfUserInfoIsEntered(): Boolean {
        // The result is false when either Global.userId or Global.userSkyNetPassword is empty, and
        // true when both hold text.
        val noUserId = Global.userId.length == 0
        val noPassword = Global.userSkyNetPassword.length == 0
        val noCrewType = "no".length == 0
        return when {
            noUserId -> return false
            noPassword -> return false
            noCrewType -> return false
            else -> return true
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onStart() {
        super.onStart()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Only when "KEY_CLEAR_SKEY" is the string "true" is the 15-minute idle expiry applied on
        // start.
        if (prefs.getString("KEY_CLEAR_SKEY", "") == "true") {
            val savedTime = userPrefs.objectForKey("skeyTimer", applicationContext).toLongOrNull()

            if (savedTime != null && savedTime + (15 * 60 * 1000) < System.currentTimeMillis()) {
                Global.SKEY = ""
                userPrefs.setValue("", "lastskey", applicationContext)
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // The stop time in milliseconds is what every idle-expiry check measures against.
        val currentTime: String = System.currentTimeMillis().toString()
        userPrefs.setValue(currentTime, "skeyTimer", applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the BillingManager that the most recent onResume created.
        billingManager.destroy()
    }

    override fun onResume() {
        // Check whether the subscription is still set to auto renew
        checkAutoRenewStatus()

        Will.sessionAlreadyLoggedIn = false
        super.onResume()
        val wasPilotInstructor = isPilotInstructor

        // The flag is read once, 3 s after resume. If it is set, three toasts follow at about 3 s,
        // 6 s and 9 s, each posted from the one before it.
        Handler(mainLooper).postDelayed(
            {
                if (Global.stillAutoRenew) {
                    Log.d("SLX", "1")
                    St.centerToast("Cancel your subscription, NOW!", -1, Color.RED, this@MainActivity)
                    Handler(Looper.getMainLooper()).postDelayed({
                        Log.d("SLX", "2")
                        St.centerToast("EZCCS will STILL function without it", -1, Color.RED, this@MainActivity)
                        Handler(Looper.getMainLooper()).postDelayed({
                            Log.d("SLX", "3")
                            St.centerToast("Not cancelling is creating a problem for me", -1, Color.RED, this@MainActivity)
                        }, 3000)
                    }, 3000)
                }
            }, 3000
        )

        // Seniority data is loaded only while the global map is empty, so it is read once per
        // process, on an IO thread.
        if (Global.gblSeniorityDic.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                Global.gblSeniorityDic = DataHelper(applicationContext).getSeniorityFromFile(this@MainActivity)
            }
        }

        // Contract colors are only switched on here, never off.
        if (userPrefs.objectForKey("backgroundImageName", this).contains("contract")) {
            Global.useContractColors = true
        }
        // "ispi" is re-read on every resume, so a change made in another screen takes effect when
        // this screen returns.
        if (userPrefs.objectForKey("ispi", this) == "X") {
            Global.LCA = true
            isPilotInstructor = true
        } else {
            Global.LCA = false
            isPilotInstructor = false
        }
        // wasPilotInstructor was captured before "ispi" was re-read. A change means instructor
        // entries must be added or removed, which needs a menu reset.
        if (wasPilotInstructor != isPilotInstructor) {
            showMustResetMenu()
        }

        billingManager = BillingManager(this)
        // SKU details and purchase history are requested on the new manager right away.
        billingManager.querySkuDetailsAsync()
        billingManager.getHistory()

        // Flags that a previous menu action set for its sub-screen are cleared once this screen is
        // showing again.
        optionsMenuShowing = false
        Global.dontSavePairingAsSchedule = false
        Global.gblUsingPISched = false
        Global.usingPISchedNext = false

        // Load the crew names into the stored crew dictionary
        if (Global.gblCrewNamesString.contains("*")) {
            Global.gblCrewNamesString = Global.gblCrewNamesString.replace("*", "\t")
            Global.gblCrewNamesString = Global.gblCrewNamesString.replace(",", "+")
            val tabbedRows = Global.gblCrewNamesString.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (tabbedRow in tabbedRows.distinct()) {
                val idx = St.left(tabbedRow, 6)
                val name: String = St.leftFromIndex(tabbedRow, 6).replace(",", "+")
                Global.gblStoredCrewData[idx] = name
            }
            userPrefs.saveEmployeeNamesDictionary(Global.gblStoredCrewData, this.application)
        }
        Global.setBackGround(binding.container)

        if (Global.pilotbulletinsToBeViewed) {
            Toast.makeText(applicationContext, "Unread Pilot Bulletins", Toast.LENGTH_SHORT).show()
        }
        // A changed crew type forces a full menu reload below.
        if (userPrefs.getCrewType(applicationContext) != lclCrewType) {
            lclCrewType = userPrefs.getCrewType(applicationContext)
            isLoaded = false
        }
        if (isLoaded == false) {
            isLoaded = true
            loadMenu()
            setNewDrag()
        }

        // Each pending command is reset before it runs, so it fires once, and since the later
        // checks then see NotSet, at most one runs per resume.
        if (Global.popCommands == Global.PopCommands.ShowDoorCodes) {
            Global.popCommands = Global.PopCommands.NotSet
            val myIntent = Intent(this@MainActivity, DoorCodes::class.java)
            startActivity(myIntent)
        }

        if (Global.popCommands == Global.PopCommands.CmmOnly) {
            Global.popCommands = Global.PopCommands.NotSet
            goOnline(Global.Command.Cmmsme)
        }

        if (Global.popCommands == Global.PopCommands.CmmScheduleOnly) {
            Global.popCommands = Global.PopCommands.NotSet
            goOnline(Global.Command.CmmsmeMasterShort)
        }

        if (Global.popCommands == Global.PopCommands.CmmWithHistory) {
            Global.popCommands = Global.PopCommands.NotSet
            goOnline(Global.Command.CmmsmeMaster)
        }

        if (Global.popCommands == Global.PopCommands.ShowReserveAvailScreen) {
            Global.popCommands = Global.PopCommands.NotSet
            val myIntent = Intent(applicationContext, VcSixButtonsAndFolder::class.java)
            myIntent.putExtra("vctype", "rsva")
            startActivity(myIntent)
        }

        // Filtering runs on every resume, so a list that was not reloaded still has
        // instructor-only titles removed when the flag is off.
        removeIEMenuItems()
    }


    /**
     * Builds mItemArray from either the saved tab-joined order or the default titles for the crew
     * type. Flight attendants always get the defaults. A saved order is used only when
     * isMenuUpdated is false. Example: a stored pilot size of 40 against a current pilotMenuLength
     * of 41 falls back to the defaults. The current size is then stored, so the next load uses the
     * saved order again.
     */
    private fun loadMenu() {
        // A crew-type change clears the saved order, since a saved order was built from the other
        // crew type's titles.
        if (userPrefs.getCrewType(applicationContext) != lclCrewType) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(application)
            val editor = prefs.edit()
            editor.putString("startListOrder", null)
            editor.apply()
        }
        var mItemList = ArrayList<String>()
        var newMenuOrderString = userPrefs.objectForKey("startListOrder", applicationContext)
        val menuArray =
            if (userPrefs.getCrewType(applicationContext) == "F") MenuTitles.FAMenu else MenuTitles.pilotMenu

        // The flight attendant menu always uses the default order
        if (userPrefs.getCrewType(applicationContext) == "F") {
            newMenuOrderString = ""
        }

        val noSavedOrder = newMenuOrderString == ""

        if (noSavedOrder == false) {
            val components = newMenuOrderString.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val newArray = ArrayList(components.toList())

            for (idx in menuArray.indices) {
                mItemList.add(menuArray[idx])
            }
            // Keep the saved order unless the menu has changed since it was saved
            if (!isMenuUpdated()) {
                mItemList = newArray
            }
        } else {
            for (idx in menuArray.indices) {
                mItemList.add(menuArray[idx])
            }
        }
        val size = mItemList.size
        mItemArray = ArrayList()
        // Ids are the load positions 0..n-1, paired with each title.
        for (ix in 0 until size) {
            mItemArray.add(Pair(ix.toLong(),mItemList[ix]))
        }
        // Crew type "P" stores the pilot menu size; any other value stores the flight-attendant
        // size.
        if (userPrefs.getCrewType(applicationContext) == "P") {
            userPrefs.savePilotMenuSize(MenuTitles.pilotMenuLength, applicationContext)
        } else {
            userPrefs.saveFAMenuSize(MenuTitles.FAMenuLength, applicationContext)
        }
    }

    /**
     * Returns true when the current title count for the crew type differs from the count stored at
     * the last load; non-"P" crew types are compared against the flight-attendant size.
     */
    private fun isMenuUpdated(): Boolean {
        val isPilotMenu = userPrefs.getCrewType(applicationContext) == "P"
        if (isPilotMenu) {
            if (MenuTitles.pilotMenuLength != userPrefs.getPilotMenuSize(applicationContext)) {
                return true
            }
        } else {
            if (MenuTitles.FAMenuLength != userPrefs.getFAMenuSize(applicationContext)) {
                return true
            }
        }
        return false
    }

    private fun openSafari(theUrl: String) {
        // The address is handed to whatever app handles ACTION_VIEW for it, usually the default
        // browser.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(theUrl)
        startActivity(intent)
    }

    /**
     * Binds a new adapter over the current mItemArray object; this has to run again after
     * loadMenu, because loadMenu replaces the list object.
     */
    private fun setNewDrag() {
        adapter = CustomNewDragAdapter(mItemArray)
        val recyclerView = binding.recyclerView
        this.recyclerView = recyclerView
        recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // With no item animator, rows that are moved or removed change without animation.
        recyclerView.itemAnimator = null

        val dragSortRecycler = DragSortRecycler()
        // A drag can only begin from the row's movebars handle, which the adapter hides outside
        // edit mode.
        dragSortRecycler.setViewHandleId(R.id.movebars)
        dragSortRecycler.setFloatingAlpha(0.4f)
        dragSortRecycler.setFloatingBgColor(-2147483393)
        dragSortRecycler.setAutoScrollSpeed(0.3f)
        dragSortRecycler.setAutoScrollWindow(0.1f)

        dragSortRecycler.setOnItemMovedListener(object : DragSortRecycler.OnItemMovedListener {
            // The moved entry is taken out and reinserted in the shared list. Example: from 2 to 0
            // turns [A, B, C] into [C, A, B]. "Done" later saves that order.
            override fun onItemMoved(from: Int, to: Int) {
                val item = mItemArray.removeAt(from)
                mItemArray.add(to, item)
                adapter?.notifyItemMoved(from, to)
            }
        })

        dragSortRecycler.setOnDragStateChangedListener(NoOpDragStateListener())

        recyclerView.addItemDecoration(dragSortRecycler)
        recyclerView.addOnItemTouchListener(dragSortRecycler)
        recyclerView.addOnScrollListener(dragSortRecycler.scrollListener)
    }


    /**
     * Holds the list it was given, not a copy, so changes made through mItemArray show up once the
     * matching notify call is made.
     */
    class CustomNewDragAdapter(private val itemsForDragList: ArrayList<Pair<Long, String>>) : RecyclerView.Adapter<CustomNewDragAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view.
            val binding = StartScreenCellBinding.inflate(LayoutInflater.from(parent.context))
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int = itemsForDragList.size
        /**
         * Every row's text and remove icon are tagged with the bare title, which menuSelected
         * dispatches on. Several schedule rows also show side buttons tagged title + "people" and
         * title + "folder", for example "Schedulesfolder".
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val title = itemsForDragList[position].second.toString()
            holder.mText.text = title
            holder.mText.setTag(title)
            holder.mRemove.setTag(title)

            holder.mText.setTextColor(Color.parseColor(Global.gblMenuColor))
            holder.mPeople.setTextColor(Color.parseColor(Global.gblMenuColor))
            holder.mFolder.setTextColor(Color.parseColor(Global.gblMenuColor))

            // Side-button borders follow the menu color: white borders when it is "#FFFFFF", black
            // borders for any other value.
            if (Global.gblMenuColor == "#FFFFFF") {
                holder.mFolder.setBackgroundResource(R.drawable.btn_clear_with_white_border)
                holder.mPeople.setBackgroundResource(R.drawable.btn_clear_with_white_border)
            } else {
                holder.mFolder.setBackgroundResource(R.drawable.btn_clear_with_black_border)
                holder.mPeople.setBackgroundResource(R.drawable.btn_clear_with_black_border)
            }
            // Rows are recycled, so both side buttons are hidden first and shown again only by the
            // title branches below.
            holder.mPeople.setVisibility(View.INVISIBLE)
            holder.mFolder.setVisibility(View.INVISIBLE)

            when (title) {
                "Flight Info..." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "LCP..." -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Snapshots" -> {
                    val folderTag = title.plus("folder")
                    holder.mFolder.setTag(folderTag)
                    holder.mPeople.setVisibility(View.INVISIBLE)
                    holder.mFolder.setVisibility(View.INVISIBLE)
                }
                "Crew List" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Crew Companion - Desktop" -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "Crew Companion - Mobile" -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "Crew Companion - Mail" -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "Crew Companion - Trade Board" -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "Crew Companion - Calendar" -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "Reserve . . ." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "Training..." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "Trading . . ." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "Pay Related . . ." -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Pairing Info" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Sick Call" -> holder.mText.setTextColor(Color.parseColor("#FF0000"))
                "Bidding..." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "Sabre" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Door Codes" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Travel . . ." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "Flying Together..." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "CCS Help Channel By: Alex & Sam" -> holder.mText.setTextColor(Color.parseColor("#ff0000"))
                "Reports..." -> holder.mText.setTextColor(Color.parseColor("#FFFF00"))
                "Acknowledge RSV Assignment" -> holder.mText.setTextColor(Color.parseColor("#FF0000"))
                "Help/Support" -> holder.mText.setTextColor(Color.parseColor("#ff0000"))

                "PBS..." -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "BidNav IE - Bidding Service" -> holder.mText.setTextColor(Color.parseColor("#00FFFF"))
                "I/E Sched Next" -> {
                    val peopleTag = title.plus("people")
                    val folderTag = title.plus("folder")
                    holder.mPeople.setTag(peopleTag)
                    holder.mFolder.setTag(folderTag)
                    holder.mPeople.setVisibility(View.VISIBLE)
                    holder.mFolder.setVisibility(View.VISIBLE)
                    holder.mFolder.text = "Saved"
                    holder.mPeople.text = "Contacts"
                }
                "I/E Schedule" -> {
                    val peopleTag = title.plus("people")
                    val folderTag = title.plus("folder")
                    holder.mPeople.setTag(peopleTag)
                    holder.mFolder.setTag(folderTag)
                    holder.mPeople.setVisibility(View.VISIBLE)
                    holder.mFolder.setVisibility(View.VISIBLE)
                    holder.mFolder.text = "Saved"
                    holder.mPeople.text = "Contacts"
                }
                "Calendars" -> {
                    val peopleTag = title.plus("people")
                    val folderTag = title.plus("folder")
                    holder.mPeople.setTag(peopleTag)
                    holder.mFolder.setTag(folderTag)
                    holder.mPeople.setVisibility(View.VISIBLE)
                    holder.mFolder.setVisibility(View.VISIBLE)
                    holder.mFolder.text = "Saved"
                    holder.mPeople.text = "Contacts"
                }
                "LCP OE-QC Survey" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "LCP UN-Block Trip" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Schedules" -> {
                    val peopleTag = title.plus("people")
                    val folderTag = title.plus("folder")
                    holder.mPeople.setTag(peopleTag)
                    holder.mFolder.setTag(folderTag)
                    holder.mPeople.setVisibility(View.VISIBLE)
                    holder.mFolder.setVisibility(View.VISIBLE)
                    holder.mFolder.text = "Saved"
                    holder.mPeople.text = "Contacts"
                }
                "Logbook" -> {
                    val folderTag = title.plus("folder")
                    val peopleTag = title.plus("people")
                    holder.mFolder.setTag(folderTag)
                    holder.mPeople.setTag(peopleTag)
                    holder.mFolder.text = "Saved"
                    holder.mPeople.text = "Search"
                    holder.mPeople.setVisibility(View.VISIBLE)
                    holder.mFolder.setVisibility(View.VISIBLE)
                }
                "LCP Block Trip" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Passwords/Options" -> holder.mText.setTextColor(Color.parseColor("#00FF00"))
                "Crew Look Up" -> {
                    val folderTag = title.plus("folder")
                    holder.mFolder.setTag(folderTag)
                    // The OrgChart side button is hidden when Global.crewType is "F".
                    if (Global.crewType == "F") {
                        holder.mFolder.setVisibility(View.INVISIBLE)
                    } else {
                        holder.mFolder.setVisibility(View.VISIBLE)
                    }
                    holder.mFolder.text = "OrgChart"
                }

                else -> {
                    holder.mText.setTextColor(Color.parseColor(Global.gblMenuColor))
                    holder.mPeople.setVisibility(View.INVISIBLE)
                    holder.mFolder.setVisibility(View.INVISIBLE)
                }
            }

            if (Global.mShowGrab) {
                // In edit mode the label is padded to make room for the handle, and the side
                // buttons are hidden so a tap can't open a saved or contacts screen.
                holder.mText.setPaddingRelative(160, 0, 16, 0)

                // These entries cannot be removed from the menu
                when (title) {
                    "Passwords/Options", "Subscriptions", "Help/Support" -> holder.mRemove.setVisibility(View.INVISIBLE)
                    else -> holder.mRemove.setVisibility(View.VISIBLE)
                }

                holder.mFolder.setVisibility(View.INVISIBLE)
                holder.mPeople.setVisibility(View.INVISIBLE)
            } else {
                // Outside edit mode the drag handle and the remove icon are hidden.
                holder.mEdit.setVisibility(View.INVISIBLE)
                holder.mRemove.setVisibility(View.INVISIBLE)
            }

            // The "Pilot Bulletins" row gets a highlight background while unread bulletins are
            // flagged; every other row is set back to transparent, since rows are recycled.
            if (Global.pilotbulletinsToBeViewed && itemsForDragList[position].second == "Pilot Bulletins") {
                holder.mView.setBackgroundColor(Color.parseColor("#ff1a1a"))
            } else {
                holder.mView.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        /**
         * Keeps direct references to the binding's label, remove icon, drag handle, two side
         * buttons and root container for use during binding.
         */
        class ViewHolder(itemView: StartScreenCellBinding) : RecyclerView.ViewHolder(itemView.root) {
            internal var mText: TextView = itemView.tvMainScreenLabel
            internal var mRemove: ImageView = itemView.deletemenu
            internal var mEdit: ImageView = itemView.movebars
            internal var mPeople: TextView = itemView.peopleBtn
            internal var mFolder: TextView = itemView.folderBtn
            internal val mView: RelativeLayout = itemView.container
        }
    }

    private fun subscriptionLapsed(): Boolean {
        return false
    }
}
