/*
 * Runs one command in a WebView and drives jobs that span several pages from the page loads.
 * onCreate sets up the WebView and calls startCommand, which either opens a page itself or leaves
 * the work to Mbs or runPendingCommand. Each finished load goes through updateWvHtml, which reads
 * the page, then pageLoaded, which handles login pages and session keys, then pageJobs, which runs
 * the jobs whose Will flags are set. A job that needs a follow-up page sets the next flag or field
 * before loading that page, so the next load continues the chain.
 */
package web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.galrivex.ezccsa.databinding.ActivityMainBroswerBinding

import java.io.File

import kotlin.jvm.internal.Ref

import prefs.DataHelper
import prefs.Global
import prefs.Global.Command
import prefs.JsScripts
import prefs.Regx
import prefs.St
import prefs.UserPrefs

/**
 * The online browser. It runs Global.ccsCommand: Mbs loads the page and sets a one-shot flag in
 * Will, and each page load reads the page (updateWvHtml) and acts on the flag that is set.
 */
class MainBrowser : AppCompatActivity() {

    private lateinit var binding: ActivityMainBroswerBinding
    internal val userPrefs = UserPrefs()
    internal val webTools = WebTools()
    private val fillIn = FillIn()
    /**
     * These getters read binding, so they can be used only after onCreate has set it.
     */
    internal val foundContactButton: Button? get() = binding.btnFoundGreen
    internal val wvContactFound: WebView? get() = binding.wvContactFound
    /**
     * Filled by updateWvHtml on every load, so they always hold the last page that finished.
     */
    internal var theOuterHTML: String = ""
    internal var theInnerText: String = ""
    internal var mSearchRegx: String = ""
    internal var mPnrs = ArrayList<String>()
    internal var mPnrsIndex = 0
    internal var travelPaxLoadingCounter = 0
    internal var travelPaxLoadingBuffer = ""
    internal var travelPaxLoadingJSBuffer = ""
    /**
     * The url that wvGotoOnce loaded last. It starts empty, so the first call loads any non-empty
     * url.
     */
    private var lastOnceUrl = ""
    private var webCurrentUser = ""
    /**
     * Taken from the launching intent and null when the extra is missing; it is passed as it is to
     * willSimSched.
     */
    private var simFleetOverride: String? = ""
    private var simIDSelect: String? = ""
    // The snapshot the next page of a schedule or calendar command is saved as, and its kind.
    private var snapshotName = ""
    private var snapshotIsCalendar = false
    // UpdateLogbook: the pairings still to read, the one on screen and the text read so far.
    private var logbookPairings = ArrayList<String>()
    /**
     * False while the pairing info form for logbookPairings[0] still has to be filled. True once
     * the form has been sent, so the next load is its answer.
     */
    private var logbookPairingSubmitted = false
    private var logbookBuffer = ""
    /**
     * Set when the door codes form is sent, so that the following load is saved as the codes.
     */
    private var doorCodesSubmitted = false

    private inner class MyAppWebViewClient : WebViewClient() {
        /**
         * Every load is read back into theOuterHTML and theInnerText before the Will flags are
         * acted on, so the jobs always see the page that has just finished.
         */
        override fun onPageFinished(view: WebView, url: String) {
            updateWvHtml(view)
        }

        /**
         * The crew links that the app writes into its pages (SimFunctions) open the crew card, as
         * in OfflineBrowser, and tel: links dial; every other link loads.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val sUrl = request.url.toString()
            // tel: links open the dialer with the number already filled in; they do not place a
            // call.
            if (sUrl.startsWith("tel:")) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(sUrl)))
                return true
            }
            // Only the ViewEmployee kind is handled here. For any other kind, returning false lets
            // the WebView load the link itself.
            val link = webTools.testCreatedLinks(sUrl)
            if (link.kind != WebTools.LinkOverride.ViewEmployee) return false
            EmployeePopUp().crewImage(link.crewName, link.imageAtPath, 100, 200, this@MainBrowser, binding.mainWebview, webTools.isOnline(this@MainBrowser), this@MainBrowser)
            return true
        }

        // The bidding site answers an award that isn't there with an error: VcPBS says so.
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (request.url.toString() in Global.bidAwardUrls) {
                Global.pbsAwardNotFound = true
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBroswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnFoundGreen.visibility = View.INVISIBLE
        binding.wvContactFound.visibility = View.INVISIBLE
        // The green button shows or hides the list of contacts found in the schedule.
        binding.btnFoundGreen.setOnClickListener {
            binding.wvContactFound.visibility = if (binding.wvContactFound.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        // A missing extra is stored as an empty string, unlike the two sim extras, which stay
        // null.
        webCurrentUser = intent.getStringExtra(Global.Extras.web_current_user) ?: ""
        simFleetOverride = intent.getStringExtra("simFleetOverride")
        simIDSelect = intent.getStringExtra("simIDSelect")

        val wv = binding.webView
        // JavaScript must be on for updateWvHtml, which reads every page through
        // evaluateJavascript.
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        wv.settings.builtInZoomControls = true
        wv.settings.displayZoomControls = false
        // Desktop mode is asked for each visit by the screen that opens this one.
        if (Global.fakeDesktopMode) wv.settings.userAgentString = Global.deskTopAgentString
        Global.fakeDesktopMode = false
        wv.webViewClient = MyAppWebViewClient()
        // Downloads that a page starts go to downloadNonBlock, with a file name guessed from the
        // url, Content-Disposition and MIME type.
        wv.setDownloadListener { url, _, contentDisposition, mimeType, _ -> downloadNonBlock(url, URLUtil.guessFileName(url, contentDisposition, mimeType)) }

        // The wheel is shown before the first load, and pageLoaded hides it when a page finishes.
        showSpinWheel()
        startCommand()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The FT login, the logbook update, the insurance sign-in and the award search belong to
        // the pages of this visit.
        Will.needFTLogin = false
        Will.getPairingsForLogbook = false
        Will.loopPairingsForLogbook = false
        Will.goingToInsurance = false
        Will.beLookingForBidAward = false
    }

    /**
     * Commands of other sites that Mbs has no branch for load here; everything else goes through
     * Mbs.runCommands, which logs into CCS or opens its main page first.
     */
    private fun startCommand() {
        when (Global.ccsCommand) {
            // The home address is handed to another app, and the screen closes without loading
            // anything here.
            Command.CCSinSafari -> {
                openSafari(urls(Command.CcsHome))
                hideSpinWheel()
                finish()
                return
            }
            Command.OrgChartWithUid -> {
                Will.needFTLogin = true
                wvGoto(Global.gblOrgChartUrl, true)
            }
            Command.OrgChartFT -> {
                Will.needFTLogin = true
                wvGoto(urls(Command.PeopleSearch), true)
            }
            Command.ShowWebTec, Command.AcMaintHistManual, Command.PnrHelpHub -> {
                Will.needFTLogin = true
                wvGoto(urls(Global.ccsCommand), true)
            }
            else -> {
                // When a session key is already kept and skipping the main page was asked for, the
                // command runs at once. skipMainCCSPage is cleared so that the skip applies to one
                // visit only.
                if (Global.skipMainCCSPage && Global.SKEY.isNotEmpty()) {
                    Global.skipMainCCSPage = false
                    runPendingCommand()
                } else Mbs.runCommands(this)
                // Returns before the reset below, so ccsCommand stays as runPendingCommand or
                // Mbs.runCommands left it.
                return
            }
        }
        // The commands handled above do not need ccsCommand any more. Clearing it stops a later
        // page whose url holds a session key from running them again.
        Global.ccsCommand = Command.NotSet
    }

    /**
     * Runs the command waiting for a CCS session key. The commands with a page of their own here
     * load it; the rest go to Mbs.checkCommand, whose answer (NotSet) is stored back.
     */
    private fun runPendingCommand() {
        val command = Global.ccsCommand
        // Cleared before dispatch, so the page loaded here, whose url carries SKEY, does not run
        // the command a second time from pageLoaded.
        Global.ccsCommand = Command.NotSet
        when (command) {
            Command.MySchedule, Command.MyCalender, Command.FriendSchedule, Command.FriendCalendar -> {
                // For example, FriendCalendar sets snapshotIsCalendar to true and a name of c
                // followed by St.getEmployeeNumberFromFriend(webCurrentUser).
                snapshotIsCalendar = command == Command.MyCalender || command == Command.FriendCalendar
                snapshotName = when (command) {
                    Command.MySchedule -> St.nameOnly(Global.myCoreSchedule)
                    Command.MyCalender -> St.nameOnly(Global.myCoreCal)
                    Command.FriendSchedule -> "s" + St.getEmployeeNumberFromFriend(webCurrentUser)
                    else -> "c" + St.getEmployeeNumberFromFriend(webCurrentUser)
                }
                // Opened from contacts the friend's sign-in is not used, so the page is not theirs to keep.
                if (intent.getStringExtra(Global.Extras.openFrom) == Global.contacts) snapshotName = ""
                // When this page finishes, pageJobs saves it under snapshotName.
                wvGoto(Global.url + Global.SKEY, true)
            }
            Command.UpdateLogbook -> {
                Will.getPairingsForLogbook = true
                // The flag is set before the load, so the calendar page's load starts logbookJobs.
                wvGoto("https://ccs.ual.com/CCS/Calendar.aspx?SKEY=" + Global.SKEY + "&VIEW=Desktop", true)
            }
            Command.ManualGetDoorCodes -> {
                Will.fillInCitiesForDoorCodes = true
                wvGoto(urls(Command.DoorCodesUrl), true)
            }
            Command.DoShowPairingFromOffline -> {
                Will.fillInPairingInfo = true
                // Uses wvGotoOnce, so a second request for the same address loads nothing.
                wvGotoOnce(urls(Command.PairingInfo), true)
            }
            Command.OpenFlying -> {
                Will.fillInOpenFlying = true
                wvGoto(urls(Command.OpenFlying), true)
            }
            Command.PBSAwards -> {
                // Signed into the bidding site, the award is loaded from the address VcPBS made.
                Will.beLookingForBidAward = true
                wvGoto(urls(command), true)
            }
            Command.FlightFeedManual -> wvGoto(urls(Command.FlightFeed), true)
            Command.CCSDesktop -> wvGoto(urls(Command.MainCCSDesktop), true)
            Command.GetACF -> wvGoto(urls(Command.ACF), true)
            Command.CrewCompanion -> wvGoto(urls(Command.CrewCompanionUrl), true)
            Command.CrewcompanionMail, Command.CrewcompanionTrade, Command.CrewCompaionCal -> {
                // The CCS link signs into Crew Companion; the page wanted opens once it is there.
                Will.isCrewCompanionMail = command == Command.CrewcompanionMail
                Will.isCrewCompanionTrade = command == Command.CrewcompanionTrade
                Will.isCrewCompanionCal = command == Command.CrewCompaionCal
                wvGoto(urls(Command.CrewCompanionUrl), true)
            }
            Command.Sabre, Command.MasterSchedule, Command.MasterScheduleMobile, Command.MasterScheduleDesktop,
            Command.RsvAckWorkChange, Command.PBSWebsite,
            Command.FlightFeed, Command.LcaTrainingPage, Command.MyInfo, Command.MyOffers, Command.MealAndOther,
            Command.PayRegNew, Command.ScheduleHistory, Command.Usaw, Command.ULNCBT, Command.Fsap,
            Command.FlyingTogether -> wvGoto(urls(command), true)
            else -> Global.ccsCommand = Mbs.checkCommand(this, command)
        }
    }

    /**
     * Loads the url. The flag asks for the spin wheel while the page loads.
     */
    internal fun wvGoto(url: String, showSpinner: Boolean) {
        if (showSpinner) showSpinWheel()
        binding.webView.loadUrl(url)
    }

    /**
     * Loads the url unless it is the one this call loaded last, so a page that reloads itself is
     * not sent there again.
     */
    internal fun wvGotoOnce(url: String, showSpinner: Boolean) {
        if (url == lastOnceUrl) return
        lastOnceUrl = url
        wvGoto(url, showSpinner)
    }

    internal fun openSafari(theUrl: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(theUrl)))
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent, only a short message is shown.
            Toast.makeText(applicationContext, "Error opening a web browser", Toast.LENGTH_SHORT).show()
        }
    }

    internal fun showSpinWheel() {
        binding.progressBar1.visibility = View.VISIBLE
    }

    internal fun hideSpinWheel() {
        binding.progressBar1.visibility = View.INVISIBLE
    }

    /**
     * Reads the page into theOuterHTML and theInnerText, then acts on it.
     */
    internal fun updateWvHtml(view: WebView) {
        // The reads are nested, so theInnerText is read only after theOuterHTML is set. pageLoaded
        // therefore always runs with both values taken from the same load.
        view.evaluateJavascript(JsScripts.outerHTML) { outer ->
            theOuterHTML = St.myUnescapeHTML(outer)
            view.evaluateJavascript(JsScripts.innerText) { inner ->
                theInnerText = St.myUnescapeHTML(inner)
                // view.url can be null; the empty string that takes its place matches none of the
                // url tests that follow.
                pageLoaded(view, view.url ?: "")
            }
        }
    }

    private fun pageLoaded(view: WebView, url: String) {
        // A password input anywhere in the HTML marks a login page; for example, type="password"
        // and type='password' both match.
        val isLoginPage = Regx.containsMatch("type=\\Wpassword\\W", theOuterHTML)
        // Insurance passes through several sign-in pages; the wheel turns until the last one.
        if (!Will.goingToInsurance || !isLoginPage) {
            // Reached when goingToInsurance is unset, or when it is set but the page has no
            // password field. In the second case the page ends the insurance chain, so the flag is
            // cleared and the wheel stops.
            Will.goingToInsurance = false
            hideSpinWheel()
        }
        // A CCS login page is only filled in, and nothing else runs for it; the jobs wait for the
        // page that follows the login.
        if (url.contains("ccs.ual.com") && isLoginPage) {
            Global.gblLoginTroubleshooting = "CCS login page: " + url + "\n" + theInnerText
            fillIn.fillOutCCSLogin(view, theOuterHTML)
            return
        }
        // needFTLogin is not cleared here, so every load of the visit goes to fillOutFTLogin until
        // onDestroy clears the flag.
        if (Will.needFTLogin) fillIn.fillOutFTLogin(view, theOuterHTML)
        if (Will.fillinALPA && isLoginPage) {
            Will.fillinALPA = false
            fillIn.fillinALPA(view)
        }
        // Any page whose url carries a session key updates the stored key.
        if (url.contains("?SKEY=")) {
            webTools.copySKEY(url)
            userPrefs.setValue(Global.SKEY, Global.LAST_SKEY, this)
            // Logged into CCS once: the call menu is unlocked.
            userPrefs.setValue("X", Global.KEY_IS_VERIFIED, this)
            if (url.contains("Main.aspx")) {
                Global.pilotbulletinsToBeViewed = theOuterHTML.contains(Global.TEST_STRING_PILOT_BULLETINS_1)
                // Only an instructor's main page links to the instructor schedule.
                userPrefs.setValue(if (theOuterHTML.contains("InstructorSchedule.aspx")) "X" else "", Global.KEY_IS_PI, this)
            }
            // A command that was waiting for a session key runs now, and this page's jobs are
            // skipped; the page that the command loads gets them instead.
            if (Global.ccsCommand != Command.NotSet) {
                runPendingCommand()
                return
            }
        }
        pageJobs(view, url)
    }

    /**
     * The jobs of the Will flags. Each flag is cleared when its job is done.
     */
    private fun pageJobs(view: WebView, url: String) {
        val html = theOuterHTML
        // The snapshot is taken from the first page after runPendingCommand set snapshotName that
        // is not a CCS login page. The name is then cleared, so later loads are not saved.
        if (snapshotName.isNotEmpty()) {
            val db = DataHelper(this)
            if (snapshotIsCalendar) webTools.calendarSnapshot(html, "", snapshotName, db)
            else {
                webTools.saveScheduleSnapshot(html, snapshotName, db)
                Mbs.searchSchedForContactInOpenTrips(html, this)
            }
            snapshotName = ""
        }
        // The first load on the Crew Companion host jumps to the page that was asked for. All
        // three flags are then cleared, so later loads on that host stay where they are.
        if (url.contains("crewcompanion.com")) {
            if (Will.isCrewCompanionMail) wvGoto(urls(Command.CcMailDesktopUrl), true)
            if (Will.isCrewCompanionTrade) wvGoto(urls(Command.CcTradeDesktopUrl), true)
            if (Will.isCrewCompanionCal) wvGoto(urls(Command.CcCalUrl), true)
            Will.isCrewCompanionMail = false
            Will.isCrewCompanionTrade = false
            Will.isCrewCompanionCal = false
        }
        // Only the first address in bidAwardUrls is loaded, while onReceivedHttpError checks for
        // any of them.
        if (Will.beLookingForBidAward && url.contains("bidding.ual.com")) {
            Will.beLookingForBidAward = false
            wvGoto(Global.bidAwardUrls[0], true)
        }
        if (Will.fillinCrewList) {
            Will.fillinCrewList = false
            fillIn.fillInCrewList(view, html)
        }
        if (Will.fillinPltBrf) {
            Will.fillinPltBrf = false
            fillIn.fillInPltBrf(view, html)
        }
        if (Will.fillinFAR117) {
            Will.fillinFAR117 = false
            fillIn.fillInCrewLegal(view, html)
        }
        if (Will.fillinSRM) {
            Will.fillinSRM = false
            fillIn.srm(view, html)
        }
        if (Will.fillInOpenFlying) {
            Will.fillInOpenFlying = false
            fillIn.fillInOpenFlying(view)
        }
        if (Will.runRealTimeTrades) {
            Will.runRealTimeTrades = false
            fillIn.fillInRealTimeTrades(view)
        }
        if (Will.simSched) {
            Will.simSched = false
            willSimSched(view, simIDSelect, simFleetOverride)
        }
        // Reserve availability: fill the form, then save the report it answers with.
        if (Will.captureResAvailScreen) {
            Will.captureResAvailScreen = false
            webTools.saveResAvailSnapshot(html, Global.rsvAvailDom + " " + Global.rsvAvailFleet + " " + Global.rsvAvailSeat + " " + Global.rsvAvailDate, DataHelper(this))
            Global.popCommands = Global.PopCommands.ShowReserveAvailScreen
            finish()
        }
        // Capture is checked before fill, so the captureResAvailScreen flag set here takes effect
        // on the next load, the report page, not on this one.
        if (Will.fillInRsvAvail) {
            Will.fillInRsvAvail = false
            Will.captureResAvailScreen = true
            fillIn.rsvAvail(view, html)
        }
        // The instructor and student schedules are kept as the snapshots their tiles open.
        if (Will.fillOutInstructorSchedule && url.contains("InstructorSchedule.aspx")) {
            Will.fillOutInstructorSchedule = false
            webTools.savePISched(html, St.nameOnly(if (Will.piNext) Global.myPIScheduleNext else Global.myPISchedule), DataHelper(this))
            Will.piNext = false
        }
        if (Will.selectFirstTrainingItem && url.contains("StudentSchedule.aspx")) {
            Will.selectFirstTrainingItem = false
            webTools.saveStudentSched(html, Global.KEY_OFF_LINE_TRAINING + Global.userId, DataHelper(this))
        }
        // Door codes: AutoDoorCodes takes the cities from the schedule; fill them in, then save
        // the codes the page answers with.
        if (Will.getDoorCodes) {
            // The schedule page yields the cities, and the door codes form is loaded next with
            // them.
            Will.getDoorCodes = false
            // Each three-letter code in a table cell becomes one entry, with duplicates dropped
            // and a comma after each. For example, cells ABC, DEF and ABC give ABC,DEF,.
            Global.doorCodeCity = Regx.listGroupMatches("<td>([A-Z]{3})</td>", html).distinct().joinToString("") { "$it," }
            Will.fillInCitiesForDoorCodes = true
            wvGoto(urls(Command.DoorCodesUrl), true)
            // Returns so that the jobs below do not act on the schedule page; the load of the door
            // codes form carries on.
            return
        }
        // Checked before the fill below sets doorCodesSubmitted, so the codes are saved on the
        // load that follows the sent form.
        if (doorCodesSubmitted) {
            doorCodesSubmitted = false
            webTools.saveDoorCodesSnapshot(html, DataHelper(this))
            Global.popCommands = Global.PopCommands.ShowDoorCodes
            finish()
        }
        if (Will.fillInCitiesForDoorCodes) {
            Will.fillInCitiesForDoorCodes = false
            doorCodesSubmitted = true
            fillIn.fillOutDoorCodes(view, Global.doorCodeCity)
        }
        // Pairing info: fill the pairing and date; PairingInfo also keeps the answer.
        if (Will.savePairingInfo && !Will.fillInPairingInfo) {
            // The save waits while a fill is still pending, so the page saved is the answer that
            // follows the fill, not the form itself.
            Will.savePairingInfo = false
            webTools.saveScheduleSnapshot(html, St.nameOnly("savedPairingInfo"), DataHelper(this))
        }
        if (Will.fillInPairingInfo) {
            Will.fillInPairingInfo = false
            // The picker's Pilot/FA toggle or the pairing link chose the crew; the choice is for this fill.
            val crewClass = if (Global.faForPairingInfo || !Global.pilotForPairingInfo) "F" else "P"
            // The choices are reset to their defaults, so the next fill is for a pilot unless
            // someone asks otherwise.
            Global.faForPairingInfo = false
            Global.pilotForPairingInfo = true
            fillIn.fillOutPairingInfoForLogbook(pairingFromPrefs(), view, html, crewClass)
        }
        if (Will.getPairingsForLogbook || Will.loopPairingsForLogbook) logbookJobs(view, html)
        // Shares pages go to Mbs.sharesCommands on every load, whatever flags are set.
        if (url.contains("Shares.aspx")) Mbs.sharesCommands(view, this)
    }

    /**
     * "yyMMdd-PAIRING" from the pairing number and the ddMMyy date that the pickers store.
     */
    private fun pairingFromPrefs(): String {
        val d = userPrefs.objectForKey("pairingInfoDate", this)
        return St.right(d, 2) + St.mid(d, 2, 2) + St.left(d, 2) + "-" + userPrefs.objectForKey("pairingInfoNumber", this)
    }

    /**
     * UpdateLogbook: the calendar gives the pairings not yet in the logbook; each one's pairing
     * info is read in turn, and the lot is imported once the last is read.
     */
    private fun logbookJobs(view: WebView, html: String) {
        // First pass, on the calendar page: the list of pairings is built, then the pairing info
        // form is loaded.
        if (Will.getPairingsForLogbook) {
            Will.getPairingsForLogbook = false
            logbookPairings = webTools.createPairingListForLogbook(html, DataHelper(this))
            logbookBuffer = ""
            // With nothing new, loopPairingsForLogbook stays false, so later loads do not come
            // back here.
            if (logbookPairings.isEmpty()) {
                Toast.makeText(applicationContext, "Logbook is up to date", Toast.LENGTH_LONG).show()
                return
            }
            Will.loopPairingsForLogbook = true
            logbookPairingSubmitted = false
            wvGoto(urls(Command.PairingInfo), true)
            return
        }
        // Each pairing takes two loads: the form, filled here, then its answer, read below. The
        // head of the list is removed only after its answer is read, so logbookPairings[0] is
        // always the pairing on screen.
        if (!logbookPairingSubmitted) {
            logbookPairingSubmitted = true
            fillIn.fillOutPairingInfoForLogbook(logbookPairings[0], view, html)
            return
        }
        // The answer page: "ddmmyy######yyMMdd-PAIRING:START" + its text + ":END".
        val pairing = logbookPairings.removeAt(0)
        logbookBuffer += St.mid(pairing, 4, 2) + St.mid(pairing, 2, 2) + St.left(pairing, 2) + "######" + pairing + ":START" + theInnerText + ":END\n"
        logbookPairingSubmitted = false
        if (logbookPairings.isNotEmpty()) {
            wvGoto(urls(Command.PairingInfo), true)
            return
        }
        Will.loopPairingsForLogbook = false
        // After the last pairing has been read, the whole buffer is imported in a single call.
        St.logbookImportFromCCS(logbookBuffer, this)
        Toast.makeText(applicationContext, "Logbook updated", Toast.LENGTH_LONG).show()
    }

    private fun downloadNonBlock(url: String, fileName: String) {
        // A mutable holder, starting as an empty array, that the download step fills and
        // DownLoadFileNonBlockComplete reads, so both sides see the same bytes.
        val theByteArray = Ref.ObjectRef<ByteArray>()
        theByteArray.element = ByteArray(0)
        executeAsyncTask(DownLoadFileNonBlockSpinner(this), { reportProgress: suspend (Int) -> Unit ->
            downLoadFileNonBlockDownload(theByteArray, url, reportProgress)
        }, DownLoadFileNonBlockComplete(this, theByteArray, fileName), DownLoadFileNonBlockProgress)
    }

    /**
     * The end of a download: the file goes to the storage folder under the name that the server
     * gave it, where Snapshots lists it, and opens in a viewer.
     */
    internal fun downloadCompleteNonBlock(bytes: ByteArray, fileName: String) {
        hideSpinWheel()
        val newFile = File(Global.gblStoragePath, fileName)
        // Creates the storage folder if it is missing; writeBytes replaces any file that already
        // has the same name.
        newFile.parentFile?.mkdirs()
        newFile.writeBytes(bytes)
        try {
            // A missing or unknown extension gives a null MIME type.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(newFile.extension)
            val intent = Intent(Intent.ACTION_VIEW)
            // This grant is the only way the viewer gets read access to the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The file is shared as a content URI under the packageName.provider authority, not as
            // a file path.
            intent.setDataAndType(FileProvider.getUriForFile(this, "$packageName.provider", newFile), mimeType)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No viewer installed for " + newFile.name, Toast.LENGTH_LONG).show()
        }
    }
}
