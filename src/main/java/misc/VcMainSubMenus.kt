/*
 * Shows one of several fixed lists of submenu entries and carries out the action for the entry the
 * user taps. onCreate chooses the list by matching Global.genericTableViewTitle and copies it into
 * menuItems. RvAdapter draws those strings as rows and passes the tapped row's text to doThis.
 * doThis finds the entry by exact string equality. It then either stores a Global.Command in
 * Global.ccsCommand and starts MainBrowser through subGroupAction, starts another activity, opens
 * a URL in an outside app, dials a number, or shows an input dialog first. Any Global state a
 * screen reads, such as the shares city code or fake desktop mode, is set before the activity that
 * reads it is started.
 */
package misc

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcPilotPayBinding

import java.io.File
import java.util.ArrayList
import java.util.Locale

import passwords.AlpaPassword

import prefs.Global
import prefs.St
import prefs.UserPrefs

import web.LinkMenus
import web.MainBrowser
import web.OfflineBrowser
import web.urls

/**
 * Submenu screen whose content is chosen by Global.genericTableViewTitle before it is launched.
 * Each row's text is also the key that decides what happens when the row is tapped.
 */
class VcMainSubMenus : AppCompatActivity() {

    /**
     * Assigned in onCreate before setContentView. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVcPilotPayBinding

    /**
     * The list the adapter shows, and the same instance it holds. onCreate replaces it once. It
     * stays empty when the title matches none of the known menus.
     */
    private var menuItems = ArrayList<String>()

    // local globals
    private val menuRsvAvail = "> Reserve Availability <"
    /**
     * Each label below is shown as row text and is also compared with == in doThis and
     * sharesCityChooser. Changing one changes both the display and the routing. Spaces, such as
     * the trailing one in menuBidPackages, and emoji are part of the key.
     */
    private val menuRsvAssignPu = "Reserve Assignment Pickup"
    private val menuRsvAgressPu = "Reserve Aggressive Pickup"
    private val menuRsvOutOfSilo = "Out of Silo Volunteer List"
    private val menuRsvMod = "Reserve Schedule Modification"
    private val menuFleetReferenceGuide = "Fleet Reference Guide"
    private val menuPilotBase = "Base Contacts - Call"
    private val menuCallFaCrew = "Crew Desk/FLT-LINE"
    private val menuCallPilotCrew = "Crew Desk"
    private val menuCallFODM = "FODM"
    private val menuCallPilotServiceCenter = "Pilot Service Center"
    private val menuOtherCrewByUID = "Search contact by uID"
    private val menuFaBase = "Base Information - Call"
    private val menuJeppChart = "Jeppesen Chart Viewer"
    /**
     * Every entry is a three-letter code, a space and then a number. That puts four characters
     * before the number. No branch in doThis matches these strings, so they reach the branch for
     * the call menu title. That branch passes the whole string and 4 to St.leftFromIndex and dials
     * the result.
     */
    private val faNumbers = arrayOf(
        "BOS +1-617-455\u20133670",
        "CLE +1-216-501-4084",
        "DEN +1-303-348-3011",
        "EWR +1-973-681-1424",
        "FRA +49-69-69-804616",
        "GUM +1-671-645-8850",
        "HKG +852-2122-8136",
        "HNL +1-808-275-0440",
        "IAD +1-703-661-8579",
        "IAH +1-281-553-1669",
        "LAS +1-702-261-7171",
        "LAX +1-310-431-2824",
        "LHR +44-208-276-6321",
        "NRT +81-476-33-8111",
        "ORD +1-773-601-4038",
        "SFO +1-650-874-6500")
    private val menuIEFoxSched = "FOX Schedule-Grade Sheet Lookback"
    private val menuLCPIssues = "Questions/Issues Database Form"
    private val menuIEFoxEvent = "Fox Line Event Request"
    private val menuIELCPOEQC = "LCP OE-QC Survey"
    private val menuLCPblockTrip = "LCP Block Trip"
    private val menuLCPunBlockTrip = "LCP UN-Block Trip"
    private val menuLCPEventTracker = "LCP Event Tracker"
    private val menuPayRegNew = "PAY Register - New"
    private val menuScheduleHistory = "Schedule History"
    private val menuPayFT = "PAY Register - FT"
    private val menuConcur = "Concur"
    private val menuConcurApp = "Concur App (SSO is PHHPBJ)"
    private val menuConcurAppSetup = "Concur App Setup"
    private val menuPayAdvice = "Pay Advice - Check Stubs"
    private val payRateProtection = "Pay Rate Protection"
    private val menuAlpaMpgPtcCalc = "MPG/PTC Calculator (ALPA)"
    private val menuAddPayCalc = "Add Pay Calculator (OFF Time)"
    private val menuSeniorityProgression = "United Pilot's Seniority Progression Reports"
    private val menuPilotSeniorityList = "Pilot Seniority List"
    private val menuAIRCREWEdge = "AIRCREW Edge"
    private val menuBidNav = "BidNav - PBS Bidding Service"
    private val menuBidNavIE = "BidNav IE - Bidding Service"
    private val menuZedSked = "ZedSked - PBS Bidding Service"
    private val menuProBid = "ProBid+ ALPA PBS Bid Wizard"
    private val menuPBSSystem = "Actual PBS System"
    private val menuPBSBidAward = "PBS Awards"
    private val menuPathBids = "PathBids"
    private val menuFlyingRequest = "Proficiency Flying Request (FBO)"
    private val menuQualifications = "Qualifications"
    private val menuUlncbt = "TakeOff: Learning"
    private val menuPelesys = "Pelesys"
    private val menuRecurrentbid = "Recurrent Bid"
    private val menuFtTraining = "Flight Training- Flying Together"
    private val menuPnrRequest = "Ticket Authorization (PNR)"
    private val menuHotelRes = "Hotel Reservations"
    private val menuMyTrainingSched = "My Training Schedule"
    private val menuFmcTrainer = "FMC/CDU Trainers"
    private val menuVacancyBidding = "Vacancy Bidding"
    private val menuBidPackages = "Bid Packages "
    private val menuVacationBidAnnual = "Vacation Bid:Annual"
    private val menuVacationBidMonthly = "Vacation Bid:Monthly"
    private val menuDisplacementBid = "Displacement Bidding"
    private val menuDisplacementBidAward = "Displacement Bidding Awards/Snapshots"
    private val menuGDO = "Golden Day Off (GDO)"
    private val menuRDObidding = "RDO Bidding"
    private val menuMilLeave = "Military Leave Notification"
    /**
     * The emoji prefixes on these report labels are part of the string that doThis must match.
     */
    private val pilotVacationSummary = "🎅🏽 Pilot Vacation Summary"
    private val pilotSeniorityRpt = "🦖 Seniority Reports"
    private val fSapIor = "😳 FSAP and IOR"
    private val menuAbsences = "👋 Absences"
    private val menuFatigue = "😵‍💫 Fatigue Reporting"
    private val menuStaffingReport = "🥸 Staffing "
    private val menuFleetTracking = "👣 Fleet Tracking"

    /**
     * Split over two lines only for width; it is a single string key.
     */
    private val menuHotelsTransportationCrewMealReports =
        "🏨 Hotel/Trans/Crew Meal Reports"
    private val menuProbation = "🧐 Probationary Report"
    private val menuMealandOther =
        "🍔 🛠️ Meals and other prefs"
    private val menuWingtips = "Wingtips/Single source/Policy and procedure"
    private val menuBlankYokeCard = "Yoke Clip Flight Info Cards (Blank)"
    private val menuPilotBrf = "Pilot Brief-Gate & Crew"
    private val menuShares = "Shares"
    private val menuAcf = "ACF Analyzed Contingency Fuel"
    private val menuWheelsUp = "Wheels Up Time"
    private val menuMosaic = "Mosaic ATM Airport Viewer"
    private val menuCrewLegal = "⚖️ Crew Legality"
    private val menuAADC = "FAA Arrival Demand Chart"
    private val menuPacificHF = "📡 Pacific HF Frequency"
    private val menuNASS = "National Airspace System Status"
    private val menuAtlanticHF = "📡 Atlantic HF Frequency"
    private val menuCabinSystems = "Cabin Systems & Interiors"
    private val menuMgtpersonal = "Management personnel"
    private val menuEmerphone = "Emergency phone numbers"
    private val menuAirportoffice = "Airport office numbers"
    private val menuOal = "Other airline directory"
    private val menuLocgnd = "Location/ground"
    private val menuPaxserve = "Passenger service"
    private val menuRentcar = "Rent-a-car directory"
    private val menuParking = "Parking information"
    private val menuLimo = "Limousine information"
    private val menuHotel = "Hotel directory"
    private val menuCargo = "Cargo station information"
    private val menuQuickpack = "Quick-pak information"
    private val menuClub = "United club info"
    private val menuRes = "Reservation office"
    private val menuBags = "Baggage information"
    private val menuDisability = "Disability information"
    private val menuComplaints = "Complaint resolution"
    private val menuGsp = "Global services program"

    // For "My FlyingTogether" menu
    private val menuFtMain = "Main Menu"
    private val menuFtMyInfo = "My Info"
    private val menuFtChefsTips = "Chef's Tips"
    private val menuFtDept = "My Department"
    private val menuCause = "YourCause: Employee giving"
    private val menuCrewResources = "Crew Resources"
    private val menuVacancyBids = "Vacancy Bids Awards/Snaps"
    private val menuLCAPayClaim = "Help Hub - LCA Pay Claim"
    private val menuAllPay = "Help Hub - All Pay Issues"
    private val menuFlightOpsSupport = "💸 Flight Ops Support"
    private val menuUsaw = "Help Hub"
    private val menuPayClaim = "Help Hub - Pay Claim/Issues"
    private val menuTripPay = "Help Hub - Trip Pay Inquiry"
    private val menuMiddleSeat = "Help Hub - Middle Seat Pay"
    private val menuRegisterReview = "Register Review"
    private val menuFtDiscounts = "Discounts"
    private val menuFtFsap = "Flight Safety Action Program (FSAP)"
    private val menuFtServices = "Employee Services"
    private val menuMedicalUpdate = "Update Pilot Medical"
    private val menuPassport = "Update Passport"
    private val menuJury = "Jury Duty Notify"
    private val menuPoliciesProcedures = "Policies and Procedures"
    private val menuFaCauseOrg = "The CAUSE Foundation"

    /**
     * These literals equal the menuIEFoxEvent, menuIEFoxSched, menuLCPEventTracker, menuIELCPOEQC,
     * menuLCPblockTrip, menuLCPunBlockTrip and menuLCPIssues constants. "I/E LCA Hotel Room
     * Request" is matched in doThis by the same literal. A literal that drifts from its constant
     * falls through to the toast branch.
     */
    private val lcp = arrayOf(
        "Fox Line Event Request",
        "FOX Schedule-Grade Sheet Lookback",
        "LCP Event Tracker",
        "LCP OE-QC Survey",
        "LCP Block Trip",
        "LCP UN-Block Trip",
        "I/E LCA Hotel Room Request",
        "Questions/Issues Database Form"
    )

    /**
     * Kotlin runs property initializers in declaration order. This array and the ones after it
     * must stay below the constants they reference, or they would capture nulls. "Pilot Contract &
     * Blended Rates" has no constant and is matched as a literal in doThis.
     */
    private val payMenu = arrayOf(
        menuPayRegNew,
        menuPayFT,
        menuAddPayCalc,
        menuScheduleHistory,
        menuPayAdvice,
        menuAlpaMpgPtcCalc,
        menuUsaw,
        menuAllPay,
        menuPayClaim,
        menuLCAPayClaim,
        menuMiddleSeat,
        menuTripPay,
        payRateProtection,
        "Pilot Contract & Blended Rates",
        menuConcurApp,
        menuConcurAppSetup,
        menuConcur
    )
    /**
     * Holds the base bidding entries. onCreate copies them into menuItems and may append
     * menuRDObidding for some users, so that row always comes last.
     */
    private var pilotBidMenu = arrayOf(
        menuVacancyBidding,
        menuBidPackages,
        menuVacationBidAnnual,
        menuVacationBidMonthly,
        menuDisplacementBid,
        menuDisplacementBidAward,
        menuVacancyBids,
        menuGDO,
        menuMilLeave
    )
    /**
     * "PDR-Pilot Data Reporting System" is matched as a literal in doThis. There it is gated by
     * checkAlpaInfo before navigation.
     */
    private val pilotReportMenu = arrayOf(
        menuHotelsTransportationCrewMealReports,
        menuStaffingReport,
        pilotVacationSummary,
        menuAbsences,
        menuProbation,
        menuFatigue,
        "PDR-Pilot Data Reporting System",
        fSapIor,
        pilotSeniorityRpt,
        menuFleetTracking
    )

    private val pilotTrainingMenu = arrayOf(
        menuMyTrainingSched,
        menuQualifications,
        menuMedicalUpdate,
        menuPassport,
        menuFtTraining,
        menuFlyingRequest,
        menuUlncbt,
        menuPelesys,
        menuFmcTrainer,
        menuRecurrentbid,
        menuHotelRes,
        menuPnrRequest
    )

    /**
     * Shares menuDisplacementBidAward, menuVacancyBids, menuUsaw, menuMedicalUpdate, menuPassport
     * and menuFleetReferenceGuide with other lists. doThis dispatches on text alone, so those rows
     * act the same in every menu.
     */
    private val flyTogetherMenu = arrayOf(
        menuFtMain,
        menuFtDept,
        menuCrewResources,
        menuDisplacementBidAward,
        menuVacancyBids,
        menuFlightOpsSupport,
        menuUsaw,
        menuFtMyInfo,
        menuFtFsap,
        menuFtChefsTips,
        menuFtDiscounts,
        menuFtServices,
        menuMedicalUpdate,
        menuPassport,
        menuJury,
    "🎼 Staffing sheets",
        menuFleetReferenceGuide,
        "Volare (new SSD)",
        "🎥 Flight Feed"
    )

    /**
     * Most entries are literals equal to constants such as menuWheelsUp or menuNASS. Others, like
     * "Crew List" or "Pairing Info", exist only as literals matched in doThis. Both spellings must
     * stay identical.
     */
    private val pilotFlightInfoMenu = arrayOf(
        "🎥 Flight Feed",
        "Crew List",
        "Pairing Info",
        "Pilot Brief-Gate & Crew",
        "Wingtips/Single source/Policy and procedure",
        "Yoke Clip Flight Info Cards (Blank)",
        "🛠️ Maint Logbook",
        "Wheels Up Time",
        "FAA Arrival Demand Chart",
        "National Airspace System Status",
        "Mosaic ATM Airport Viewer",
        "⚖️ Crew Legality",
        "Shares",
        "Volare (new SSD)",
        "ACF Analyzed Contingency Fuel",
        "Cabin Systems & Interiors",
        "Pilot Check In",
        "🍔 🛠️ Meals and other prefs",
        "📡 Pacific HF Frequency",
        "📡 Atlantic HF Frequency",
        menuJeppChart,
        "👣 Fleet Tracking"
    )

    /**
     * The first three entries and the last two are literals matched directly in doThis.
     * menuRsvAvail opens a different activity from the other reserve entries.
     */
    private val pilotRSVMenu = arrayOf(
        "Acknowledge RSV Assignment",
        "Master Schedule Mobile",
        "Master Schedule Desktop",
        menuRsvAvail,
        menuRsvAssignPu,
        menuRsvAgressPu,
        menuRsvMod,
        menuRsvOutOfSilo,
        "Pool-Desktop",
        "Volare (new SSD)"
    )

    private val pilotSeniority = arrayOf(
        menuSeniorityProgression,
        menuPilotSeniorityList
    )

    /**
     * Only a placeholder. onCreate replaces it with one of two arrays before the when block reads
     * it.
     */
    private var pilotPBS = arrayOf("")

    private val pilotCall = arrayOf(
        menuCallPilotCrew,
        menuCallFODM,
        menuPilotBase,
        menuCallPilotServiceCenter,
        menuOtherCrewByUID
    )

    /**
     * Concatenates the two call entries with the 16 numbers, giving 18 rows for the flight
     * attendant call menu.
     */
    private val faCall = arrayOf(
        menuCallFaCrew,
        menuFaBase
    ) + faNumbers

    /**
     * The order matters here. pilotPBS is built first because the "PBS..." branch copies it. The
     * menu is picked after the content view is set. The adapter is attached last so that it
     * receives the chosen list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVcPilotPayBinding.inflate(layoutInflater)

        // The LCA variant inserts menuBidNavIE third, giving 8 entries instead of 7.
        // Global.isLCA() is read once, so a role change takes effect only when the screen is
        // recreated.
        pilotPBS = if(Global.isLCA()) {
            arrayOf(
                menuPBSSystem,
                menuPBSBidAward,
                menuBidNavIE,
                menuBidNav,
                menuProBid,
                menuPathBids,
                menuZedSked,
                menuAIRCREWEdge
            )
        }else{
            arrayOf(
                menuPBSSystem,
                menuPBSBidAward,
                menuBidNav,
                menuProBid,
                menuPathBids,
                menuZedSked,
                menuAIRCREWEdge
            )
        }
        setContentView(binding.root)
        // Global.setBackGround receives binding.container, which exists only after the inflate
        // call above.
        Global.setBackGround(binding.container)
        // Each case must equal, character for character, the title the launching screen stored in
        // Global.genericTableViewTitle. doThis compares the call menu title again to route the
        // phone number rows.
        when (Global.genericTableViewTitle) {
            "LCP..." -> {
                menuItems = ArrayList(lcp.toList())
            }
            "PBS..." -> {
                menuItems = ArrayList(pilotPBS.toList())
            }
            "☎️ Call Crew Desk/Base/Other Crew..." -> {
                // Only crewType "F" gets the flight attendant list. Every other value, including
                // an empty one, gets the pilot call list.
                menuItems = if (Global.crewType == "F") {
                    ArrayList(faCall.toList())
                } else {
                    ArrayList(pilotCall.toList())
                }
            }
            "Flight Info..." -> {
                menuItems = ArrayList(pilotFlightInfoMenu.toList())
            }
            "Reserve . . ." -> {
                menuItems = ArrayList(pilotRSVMenu.toList())
            }
            "Bidding..." -> {
                menuItems = ArrayList(pilotBidMenu.toList())
                // RDO bidding is appended for LCA users, or when userId contains the given
                // substring. The entry is added after the copy, so pilotBidMenu itself is never
                // changed.
                if (Global.isLCA() || Global.userId.contains("012345")) {
                    menuItems.add(menuRDObidding)
                }
            }
            "Training..." -> {
                menuItems = ArrayList(pilotTrainingMenu.toList())
            }
            "Reports..." -> {
                menuItems = ArrayList(pilotReportMenu.toList())
            }
            "Pilot Seniority..." -> {
                menuItems = ArrayList(pilotSeniority.toList())
            }
            "Pay Related . . ." -> {
                menuItems = ArrayList(payMenu.toList())
            }
            "Flying Together..." -> {
                menuItems = ArrayList(flyTogetherMenu.toList())
            }
            else -> {
                Toast.makeText(
                    applicationContext,
                    "No GenericTableViewTitle",Toast.LENGTH_LONG
                ).show()
            }
        }
        // The adapter keeps a reference to menuItems, not a copy. The list is not changed after
        // this point.
        binding.lvPayRelated.layoutManager = LinearLayoutManager(applicationContext)
        binding.lvPayRelated.adapter = RvAdapter(menuItems, this@VcMainSubMenus)
        // The non-null assertions throw if the activity theme provides no action bar.
        supportActionBar!!.title = ""
        // this is needed for us to show back button
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Opens the URL in an external browser. The browserChoice preference picks the package: "2"
     * selects one browser, and any other value, including a missing one, selects the default. If
     * that browser is not installed, startActivity throws ActivityNotFoundException. The intent is
     * then retried with no package, so the system resolves any app that handles the URL. If
     * nothing handles it, the retry throws to the caller.
     */
    private fun openChrome(url : String)
    {
        val chromeUrl = Uri.parse(url)
        val chromeIntent: Intent = Intent(Intent.ACTION_VIEW, chromeUrl)
        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val thisBrowser = UserPrefs().objectForKey("browserChoice", applicationContext)
        // default = Chrome
        if (thisBrowser == "2") {
            chromeIntent.setPackage("org.mozilla.firefox")
        } else {
            chromeIntent.setPackage("com.android.chrome")
        }
        try {
            startActivity(chromeIntent)
        } catch (ex: ActivityNotFoundException) {
            chromeIntent.setPackage(null)
            startActivity(chromeIntent)
        }
    }

    /**
     * Prompts for a uID and, when the input is valid, hands it to LinkMenus.popCrewEmail with this
     * activity as context.
     */
    private fun searchByUID()
    {   // uID is seven characters
        val menus = this
        val alert = AlertDialog.Builder(menus)
        val userInput = EditText(menus)
        alert.setMessage("Enter uID to search for Contact Info")
        alert.setTitle("")
        alert.setView(userInput)
        userInput.setText("")
        alert.setPositiveButton("Ok") { dialog, whichButton ->
            val typedUid = userInput.text.toString().uppercase(Locale.ROOT)
            val uid = typedUid.replace(" ", "")
            if (uid.length == 7)  {
                LinkMenus().popCrewEmail(uid, menus)
            }else {
                Toast.makeText(menus.applicationContext, "Not a uID",
                    Toast.LENGTH_LONG).show()
            }
        }
        alert.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        alert.show()
    }

    /**
     * Edits the address that the "Acknowledge RSV Assignment" entry requires. The field is
     * pre-filled with the stored rsvEmailAck value.
     */
    private fun setAckEmailFunc() {
        val menus = this
        val alert = AlertDialog.Builder(menus)
        val userInput = EditText(menus)
        alert.setMessage("Enter an Email Address")
        alert.setTitle("")
        alert.setView(userInput)
        userInput.setText(UserPrefs().objectForKey("rsvEmailAck", applicationContext))
        alert.setPositiveButton("Ok") { dialog, whichButton ->
            val typedEmail = userInput.text.toString()
            // Spaces are stripped, but the address is saved without any other check. doThis tests
            // for "@" on each tap, so a value without one makes the next tap show this dialog
            // again. Saving does not launch the acknowledgement itself; the row has to be tapped
            // again.
            val result = typedEmail.replace(" ", "")
            UserPrefs().setValue(result, "rsvEmailAck", menus.applicationContext)
        }
        alert.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        alert.show()
    }

    // Generic Sub-menu navigation
    private fun subGroupAction(action: Global.Command) {
        // MainBrowser is started with no extras, so the command reaches it only through
        // Global.ccsCommand. Callers that also need fake desktop mode set it before calling here.
        Global.ccsCommand = action
        startActivity(Intent(this, MainBrowser::class.java))
    }

    // home (back) button closes this screen
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back in the action bar finishes this screen. The call still falls through to super,
            // and its return value is passed on.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Unlike openChrome, no package or flags are set, so the system's default handler for the URL
     * opens it.
     */
    private fun openSafari(theUrl: String){
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(theUrl))
        startActivity(intent)
    }

    /**
     * Runs the action for one menu entry, given the entry's exact text. The when branches are
     * tested from top to bottom and the first equal string wins. Besides row taps, the adapter's
     * extra button calls this with "Saved" and "Saved Pay Rec", which appear in no list. Text that
     * matches nothing reaches the two final branches. Inside the call menu, such text is dialed as
     * a number; anywhere else, it is echoed in a short toast.
     */
    fun doThis(title: String) {
        when {
            title == "Pilot Contract & Blended Rates" ->
                subGroupAction(Global.Command.PilotContract)
            title == menuLCAPayClaim ->
                subGroupAction(Global.Command.LcaPayClaim)
            title == menuRDObidding ->
                subGroupAction(Global.Command.PilotRDOBid)
            title == "🎥 Flight Feed" ->
                subGroupAction(Global.Command.FlightFeedManual)
           title == "Volare (new SSD)" ->
                subGroupAction(Global.Command.Volare)
           // These form and tracker entries open in the chosen external browser through openChrome
           // rather than inside MainBrowser.
           title == menuIELCPOEQC -> {
               openChrome("https://unitedflightops.qualtrics.com/jfe/form/SV_eCLvrrNn78HNGx8")
           }
           title == menuLCPblockTrip -> {
               openChrome("https://forms.office.com/Pages/ResponsePage.aspx?id=bc9GEXKbKEi9BJ8cyzBVhsp_izVFukVCmBC9JS8te5pUOU5TOEJCTFlSM0lGNUoyRUc0T09CTVJWTy4u")
           }
           title == menuLCPunBlockTrip -> {
               openChrome("https://forms.office.com/Pages/ResponsePage.aspx?id=bc9GEXKbKEi9BJ8cyzBVhsp_izVFukVCmBC9JS8te5pUODhESUlVTjc0SjAwVEozQ0lSTUxNMjU1Ri4u&wdLOR=cDE9746AA-3C73-469D-A893-75FC3497B848")
           }
           title == menuLCPIssues ->  {
               openChrome("https://forms.office.com/r/UN6PzZjar7")
           }
           title == "I/E LCA Hotel Room Request" ->
                subGroupAction(Global.Command.HoltelReservationsLCA)
            title == menuWingtips ->
                subGroupAction(Global.Command.WingtipsAll)
            title == menuBlankYokeCard -> {
                // copy the file from resources to the local cache before showing it
                if (UserPrefs().copyFileDelayCodes(this,"ilog1.pdf")) {
                    val sd = this.externalCacheDir
                    val fileName = sd.toString() + File.separator + "ilog1.pdf"
                    val pdfFile = File(fileName)
                    showPDF(pdfFile)
                } else Toast.makeText(this, "The blank card could not be copied", Toast.LENGTH_LONG).show()
            }
            title == menuFaCauseOrg ->
                openChrome("https://thecausefoundation.org/wp")
            title == "Pool-Desktop" ->
                subGroupAction(Global.Command.PilotPoolDesk)
            // The picker activity reads intentVal as a Global.VcType name. This branch,
            // menuPilotBrf, "Pairing Info" and menuWheelsUp differ only in the enum value they
            // pass.
            title == "Crew List" -> {
                val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                intent.putExtra("intentVal", Global.VcType.UseAsCrewList.toString())
                startActivity(intent)
            }
            title == menuAlpaMpgPtcCalc -> {
                openSafari("https://www.alpa.org/ual/-/media/UAL/Files/eLibraries/Communications/committees/negotiating/ptc-mpg-pay-calculator.xlsx")
            }
            title == menuLCPEventTracker ->  {
                openSafari("https://unitedflightops.qualtrics.com/jfe/form/SV_5hhWARdyz7nsjT8?Q_CHL=email")
            }
            title == menuIEFoxEvent ->
                subGroupAction(Global.Command.FoxEvent)
            title == menuIEFoxSched ->
                subGroupAction(Global.Command.FoxSchedlue)
            // Each shares directory entry passes its own constant to sharesCityChooser. The
            // chooser compares it again to pick the matching Shares command once a city code has
            // been entered.
            title == menuMgtpersonal ->  {
                sharesCityChooser(menuMgtpersonal)
            }
            title == menuEmerphone ->  {
                sharesCityChooser(menuEmerphone)
            }
            title == menuAirportoffice ->  {
                sharesCityChooser(menuAirportoffice)
            }

            title == menuOal ->  {
                sharesCityChooser(menuOal)
            }

            title == menuLocgnd ->  {
                sharesCityChooser(menuLocgnd)
            }

            title == menuPaxserve ->  {
                sharesCityChooser(menuPaxserve)
            }

            title == menuRentcar ->  {
                sharesCityChooser(menuRentcar)
            }

            title == menuParking ->  {
                sharesCityChooser(menuParking)
            }

            title == menuLimo ->  {
                sharesCityChooser(menuLimo)
            }

            title == menuHotel ->  {
                sharesCityChooser(menuHotel)
            }
            title == menuCargo ->  {
                sharesCityChooser(menuCargo)
            }
            title == menuQuickpack ->  {
                sharesCityChooser(menuQuickpack)
            }
            title == menuClub ->  {
                sharesCityChooser(menuClub)
            }
            title == menuRes ->  {
                sharesCityChooser(menuRes)
            }
            title == menuBags ->  {
                sharesCityChooser(menuBags)
            }
            title == menuDisability ->  {
                sharesCityChooser(menuDisability)
            }
            title == menuComplaints ->  {
                sharesCityChooser(menuComplaints)
            }
            title == menuGsp ->  {
                sharesCityChooser(menuGsp)
            }
            title == menuAllPay ->
                subGroupAction(Global.Command.PilotAllPay)
            title == menuPayClaim ->
                subGroupAction(Global.Command.PayClaim)
            title == menuMiddleSeat ->
                subGroupAction(Global.Command.MiddleSeat)
            title == menuTripPay ->
                subGroupAction(Global.Command.TripPay)
            title == menuCause ->
                subGroupAction(Global.Command.Cause)
            title == menuGDO ->
                subGroupAction(Global.Command.GDO)



            title == menuMilLeave ->
                subGroupAction(Global.Command.MilLeave)
            title == menuVacancyBidding ->
                subGroupAction(Global.Command.PilotVacBid)
            title == menuBidPackages ->
                subGroupAction(Global.Command.PilotBidPackages)
            title == menuVacationBidAnnual ->
                subGroupAction(Global.Command.PilotVacBidAnnual)
            title == menuVacationBidMonthly ->
                subGroupAction(Global.Command.PilotVacBidMonth)
            title == menuDisplacementBid ->
                subGroupAction(Global.Command.PilotDisplacementBidding)
            title == menuDisplacementBidAward ->
                subGroupAction(Global.Command.PilotDisplaceAward)
            title == menuRsvOutOfSilo ->   // reserve
                subGroupAction(Global.Command.OutOfSilo)
            // RSV
            title == "Master Schedule Mobile" ->
                subGroupAction(Global.Command.MasterScheduleMobile)
            // The acknowledgement runs only once the stored rsvEmailAck value contains "@".
            // Otherwise the address dialog opens instead, and the user taps the row again after
            // saving.
            title == "Acknowledge RSV Assignment" -> {
                if( UserPrefs().objectForKey("rsvEmailAck", this).contains("@")) {
                    subGroupAction(Global.Command.RsvAckWorkChange)
                }else{
                    setAckEmailFunc()
                }
            }
            title == "Master Schedule Desktop" ->
                subGroupAction(Global.Command.MasterScheduleDesktop)
            // Unlike the other reserve entries, this sets Global.ccsCommand itself and opens
            // VcSixButtonsAndFolder with vctype "rsva" instead of MainBrowser. The fake desktop
            // flag is set first so that it is in place when that screen starts.
            title == menuRsvAvail -> {
                Global.setFakeDesktopMode(true)
                Global.ccsCommand = Global.Command.ReserveAvail
                val vctype = "rsva"
                val intent = Intent(applicationContext, VcSixButtonsAndFolder::class.java)
                intent.putExtra("vctype", vctype)
                startActivity(intent)
            }
            title == menuAIRCREWEdge ->
                openSafari("https://www.aircrewedge.com")
            // Global.userId is appended to the end of the query string exactly as stored, with no
            // encoding.
            title ==  "BidNav IE - Bidding Service" ->
                openSafari("https://ie.bidnav.com/referdirect.aspx?r=EZCCS&k=BIDNAV_REFERRAL_KEY&u="+  Global.userId)
            title ==  menuBidNav ->
                openSafari("https://bidnav.com/referdirect.aspx?r=EZCCS&k=BIDNAV_REFERRAL_KEY&u="+  Global.userId)
            title == menuZedSked ->
                openSafari("https://www.zedsked.com")
            title == menuProBid ->
                openSafari("http://www.probidplus.com")
            title == menuPathBids ->
                openSafari("https://pilotpathfinder.com/pricing?product=pathbids")
           // A tap opens VcPBS. A long press on this row is handled separately in RvAdapter.
           title == menuPBSBidAward -> {
                startActivity(Intent(this, VcPBS::class.java))
            }
            title == menuPilotSeniorityList ->
                subGroupAction(Global.Command.PilotSeniorityList)
            // The address comes from urls(...) for the seniority report command and opens in an
            // outside app instead of going through subGroupAction.
            title == menuSeniorityProgression ->
                openSafari(urls(Global.Command.PilotSeniorityReport))
            title == menuPBSSystem ->
                subGroupAction(Global.Command.PBSWebsite)
            title == menuHotelsTransportationCrewMealReports ->
                subGroupAction(Global.Command.NewHotelCrewMealreport)
            title == menuPoliciesProcedures ->
                subGroupAction(Global.Command.PoliciesProcedures)

            title == menuFleetReferenceGuide ->
                subGroupAction(Global.Command.FleetReferenceGuide)
            title == menuRsvAssignPu ->
                subGroupAction(Global.Command.RsvAssignment)
            title == menuRsvAgressPu ->
                subGroupAction(Global.Command.RsvAgressive)
            title == menuRsvMod ->
                subGroupAction(Global.Command.RsvMod)
            title == menuFtMain ->
                subGroupAction(Global.Command.FlyingTogether)
            title == "🛠️ Maint Logbook" ->
                subGroupAction(Global.Command.AcMaintHistManual)
            title == "Pilot Check In" ->
                subGroupAction(Global.Command.PilotCheckIn)
            title == menuPilotBrf -> {
                val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                intent.putExtra("intentVal", Global.VcType.UseAsPltBrf.toString())
                startActivity(intent)
            }
            // Every branch that turns on fake desktop mode does so before subGroupAction, so the
            // flag is already set when MainBrowser starts.
            title == menuMedicalUpdate -> {
                Global.setFakeDesktopMode(true)
                 subGroupAction(Global.Command.FirstClassMedical)
            }
            title == menuFlyingRequest ->
                subGroupAction(Global.Command.ProficiencyRequest)
            title == menuFtTraining ->
                subGroupAction(Global.Command.TrainingFT)
            title == menuPassport -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.Passport)
            }
            title == menuJury -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.JuryDuty)
            }
            title == "Pairing Info" -> {
                val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                intent.putExtra("intentVal", Global.VcType.UseAsPairingInfo.toString())
                startActivity(intent)
            }
            title == menuWheelsUp -> {
                val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                intent.putExtra("intentVal", Global.VcType.UseAsWheelsUp.toString())
                startActivity(intent)
            }
            title == menuMealandOther ->
                subGroupAction(Global.Command.MealAndOther)
            // finish() removes this submenu from the back stack. Pressing back from the opened
            // page therefore returns to the screen that launched this one. The same applies to the
            // other entries that call finish().
            title == menuPacificHF -> {
                subGroupAction(Global.Command.HfPac)
                finish()
            }
            title == menuAtlanticHF -> {
                subGroupAction(Global.Command.HFAtl)
                finish()
            }
            title == menuJeppChart -> {
                openChrome("https://www.jeppesen.com/icharts/index.jsp?login-username=YOUR_USERNAME&login-password=YOUR_PASSWORD")
                finish()
            }
            title == menuFleetTracking -> {
                openChrome(urls(Global.Command.FleetTracking))
                finish()
            }
            title == menuCabinSystems ->
                subGroupAction(Global.Command.CabinRefernce)
            title == menuFtDept-> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.MyFTDept)

           }
            title == menuUsaw ->
                subGroupAction(Global.Command.Usaw)
            title == menuFtMyInfo -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.MyInfo)
            }
            title == menuFtDiscounts -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.Discounts)
            }
            title == menuFtFsap -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.Fsap)
            }
            title == menuFtServices-> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.MyFTServices)
            }
            title == menuNASS ->  {
                openChrome("http://www.fly.faa.gov/ois/")
                finish()
            }
            title == menuMosaic ->  {
                openChrome("https://www.airportviewer.com/")
                finish()
            }
            title == menuAADC ->   {
                openChrome("https://www.fly.faa.gov/aadc")
                finish()
            }
            title == payRateProtection ->
                subGroupAction(Global.Command.PilotPayRatePro)
            title == menuFatigue ->
                subGroupAction(Global.Command.Fatigue)
            title == "🎼 Staffing sheets" ->
                subGroupAction(Global.Command.StaffingSheetManual)
            title == menuRegisterReview ->
                openChrome("http://registerreview.org")
            title == pilotSeniorityRpt ->
                subGroupAction(Global.Command.PilotSenoirtyReportUal)
            title == pilotVacationSummary ->
                subGroupAction(Global.Command.PilotVacationSummary)
            title == fSapIor ->
                subGroupAction(Global.Command.FsapIor)
            title == menuAbsences ->
                subGroupAction(Global.Command.Absences)
            title == menuFtChefsTips -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.Chefstips)
            }
            title == menuQualifications ->
                subGroupAction(Global.Command.PilotQualificationScreen)
            // Reached only through the extra button on the menuPayRegNew row. The same "newPayRec"
            // value is sent as both vctype and storedfiletype to Snapshots.
            title == "Saved Pay Rec" -> {
                Toast.makeText(applicationContext, "Saved Pay Rec",Toast.LENGTH_LONG).show()
                val vctype = "newPayRec"
                val intent = Intent(this, Snapshots::class.java)
                intent.putExtra("vctype", vctype)
                intent.putExtra("storedfiletype", vctype)
                startActivity(intent)
            }
            // Reached only through the extra button on the menuMyTrainingSched row. The stored
            // file name is "tk" followed by the user id, so userId "U123456" opens "tkU123456".
            title ==  "Saved" ->  {
                val intent = Intent(this, OfflineBrowser::class.java)
                intent.putExtra("storedfiletype", "tk")
                intent.putExtra("storedfile", "tk" + Global.userId)
                startActivity(intent)
            }
            title == menuUlncbt ->
                subGroupAction(Global.Command.ULNCBT)
            // Shows the login hint as the dialog title. Item 0 opens the site and closes this
            // screen. Item 1 does nothing beyond the dialog's own dismissal, which setItems
            // performs on any tap.
            title == menuPelesys -> {
                val menus = this
                val builder = AlertDialog.Builder(menus)
                builder.setTitle("Login ID:" + Global.userId + "\n password 1st initial and last name")
                builder.setItems(
                    arrayOf<CharSequence>("Ok", "Cancel")
                ) { dialog, item ->
                    if(item == 0) {
                     menus.openChrome("https://united.pelesys.com/")
                     menus.finish()
                    }
                }
                builder.show()
            }
            title == menuVacancyBids -> {
                Global.setFakeDesktopMode(true)
                 subGroupAction(Global.Command.VacancyBids)
            }
            title == menuCrewResources -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.CrewResource)
            }
            title == menuShares ->
                subGroupAction(Global.Command.Shares)
            title == menuPnrRequest ->
                subGroupAction(Global.Command.PnrHelpHub)
            title == menuRecurrentbid ->
                subGroupAction(Global.Command.RecurrentBid)
            title == menuHotelRes ->
                subGroupAction(Global.Command.HoltelReservations)
            title == menuMyTrainingSched ->
                subGroupAction(Global.Command.MyTrainingSchedule)
            title == menuFmcTrainer -> {
                // Built inline the same way as openSafari: a plain view intent for the system's
                // default handler.
                val url = Uri.parse("http://dentktrainers.com")
                val intent = Intent(Intent.ACTION_VIEW, url)
                startActivity(intent)
            }
            title == menuFlightOpsSupport ->
                subGroupAction(Global.Command.FlightOpsSupport)
            title == menuProbation ->
                openSafari("https://foppt.ual.com")
            title == menuStaffingReport ->
                subGroupAction(Global.Command.Staffing)
            title == menuScheduleHistory -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.ScheduleHistory)
            }
             title == menuPayRegNew -> {
                Global.setFakeDesktopMode(true)
                subGroupAction(Global.Command.PayRegNew)
            }
            title == menuPayFT ->
                subGroupAction(Global.Command.PayRegisterFT)
            title == menuAddPayCalc -> {
                startActivity(Intent(this, VcAddPay::class.java))
            }
            title == menuConcurApp -> {
                // The market scheme needs an app store app to handle it. If none exists,
                // startActivity throws ActivityNotFoundException, which this catch takes. It then
                // opens the same app listing over the web instead.
                try {
                    val url = Uri.parse("market://details?id=com.concur.breeze")
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    startActivity(intent)
                } catch (exception: Exception) {
                    val url =
                        Uri.parse("http://play.google.com/store/apps/details?id=com.concur.breeze")
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    startActivity(intent)
                }
            }
            title == menuConcurAppSetup -> {
                subGroupAction(Global.Command.ConCurSetup)
            }
            title == menuConcur -> {
                // From API 23, camera access is a runtime permission. This only checks the grant
                // and never requests it, so without it the user is told to enable it in settings
                // and no navigation happens.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        subGroupAction(Global.Command.Concur)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "You must give ezccs CAMERA Permissions in your device settings",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    subGroupAction(Global.Command.Concur)  // API < 23 needs no runtime permission
                }
            }
            title == menuPilotBase ->
                subGroupAction(Global.Command.PilotBases)
            // callNumber only opens the dialer with the number filled in, so these fixed entries
            // need no call permission.
            title == menuCallFaCrew ->
                callNumber("1-800-358-5463")
            title == menuCallPilotCrew ->
                callNumber("1-800-338-2739")
            title == menuCallPilotServiceCenter ->
                callNumber("1-877-825-3729")
            title == menuCallFODM ->
                callNumber("847-700-7480")
            title == menuOtherCrewByUID ->
                searchByUID()
            title == menuAcf ->
                subGroupAction(Global.Command.ACF)
            title == menuFaBase ->
                subGroupAction(Global.Command.FaBases)
            title == menuCrewLegal ->
                subGroupAction(Global.Command.CrewLegal)
            title == menuPayAdvice ->
                    subGroupAction(Global.Command.NewPayAdvice)
            title == "PDR-Pilot Data Reporting System" -> {
                // checkAlpaInfo reloads both stored values into Global before testing them. When
                // either is empty, the login screen opens instead, and the PDR entry must be
                // tapped again afterwards.
                if (checkAlpaInfo())
                    subGroupAction(Global.Command.PDR)
                else
                    saveAlpaLogin()
            }
            // phone number entries: dial the number taken from the menu string
            Global.genericTableViewTitle == "☎️ Call Crew Desk/Base/Other Crew..." ->
                callNumber(St.leftFromIndex(title,4))
            else ->
                Toast.makeText(applicationContext, title, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies the stored ALPA id and password into Global every time, even when it returns false.
     * Those globals therefore always match the preferences after a call. It returns true only when
     * both are non-empty.
     */
    private fun checkAlpaInfo(): Boolean {
        // check settings for ALPA and PW
        Global.alpaAID = UserPrefs().objectForKey("alpaid", this)
        Global.alpaPassword = UserPrefs().objectForKey("alpapassword", this)
        return Global.alpaAID.isNotEmpty() && Global.alpaPassword.isNotEmpty()
    }

    private fun saveAlpaLogin(){
    // Opens AlpaPassword, the screen where the ALPA login is entered. Nothing here waits for a
    // result or retries PDR afterwards.
    val intent = Intent(this, AlpaPassword::class.java)
            startActivity(intent);

    }

    /**
     * Asks for a city code and, on Ok, stores it in Global.gblSharesCityCode before starting the
     * Shares command that matches menu. Input is uppercased with Locale.US and all spaces are
     * removed, so " o r d " becomes "ORD". A result whose length is not exactly 3 closes the
     * dialog with no message and no navigation.
     */
    private fun sharesCityChooser(menu: String){
        val menus = this
        val builder = AlertDialog.Builder(menus)
            builder.setTitle("Enter 3 character City code")
            // Set up the input
            val input = EditText(menus)
            // Specify the type of input expected
            input.inputType = InputType.TYPE_CLASS_TEXT
            builder.setView(input)
            // Set up the buttons
            builder.setPositiveButton(
                "Ok"
            ) { dialog, which ->
                val typedCityCode = input.text.toString().uppercase(Locale.US)
                val cityCode = typedCityCode.replace(" ", "")
                if (cityCode.length == 3) {
                    Global.gblSharesCityCode = cityCode
                    // Maps the menu constant back to its command, one branch for each shares entry
                    // in doThis. A constant not listed here stores the city code but starts
                    // nothing.
                    if (menu == menus.menuMgtpersonal) menus.subGroupAction(Global.Command.SharesMAN)
                    else if (menu == menus.menuEmerphone) menus.subGroupAction(Global.Command.SharesEME)
                    else if (menu == menus.menuAirportoffice) menus.subGroupAction(Global.Command.SharesAIR)
                    else if (menu == menus.menuOal) menus.subGroupAction(Global.Command.SharesOAL)
                    else if (menu == menus.menuLocgnd) menus.subGroupAction(Global.Command.SharesLOC)
                    else if (menu == menus.menuPaxserve) menus.subGroupAction(Global.Command.SharesPSG)
                    else if (menu == menus.menuRentcar) menus.subGroupAction(Global.Command.SharesCAR)
                    else if (menu == menus.menuParking) menus.subGroupAction(Global.Command.SharesPAR)
                    else if (menu == menus.menuLimo) menus.subGroupAction(Global.Command.SharesLIM)
                    else if (menu == menus.menuHotel) menus.subGroupAction(Global.Command.SharesHTL)
                    else if (menu == menus.menuCargo) menus.subGroupAction(Global.Command.SharesCGO)
                    else if (menu == menus.menuQuickpack) menus.subGroupAction(Global.Command.SharesQPK)
                    else if (menu == menus.menuClub) menus.subGroupAction(Global.Command.SharesUCM)
                    else if (menu == menus.menuRes) menus.subGroupAction(Global.Command.SharesRES)
                    else if (menu == menus.menuBags) menus.subGroupAction(Global.Command.SharesBSO)
                    else if (menu == menus.menuDisability) menus.subGroupAction(Global.Command.SharesDIS)
                    else if (menu == menus.menuComplaints) menus.subGroupAction(Global.Command.SharesCRO)
                    else if (menu ==  menus.menuGsp) menus.subGroupAction(Global.Command.SharesGS)
                }
            }
            // Cancel only dismisses the dialog; Global.gblSharesCityCode keeps its previous value.
            builder.setNegativeButton(
                "Cancel"
            ) { dialog, which -> dialog.cancel() }
            builder.show()
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no CALL_PHONE permission is involved. The string is put after "tel:" unchanged,
     * dashes and a leading "+" included.
     */
    private fun callNumber(cell: String){
        val call = Uri.parse("tel:$cell")
        val dialIntent = Intent(Intent.ACTION_DIAL, call)
        startActivity(dialIntent)
    }

    private fun showPDF(newFile: File)   {
        val pdfIntent: Intent
        val map = MimeTypeMap.getSingleton()

        // Takes the text after the last dot, so "ilog1.pdf" gives "pdf" and MimeTypeMap returns
        // the PDF type. For a name with no dot, lastIndexOf gives -1, the start index becomes 0,
        // and the whole name is looked up as the extension.
        val ext = newFile.name.substring(newFile.name.lastIndexOf(".") + 1)

        val type = map.getMimeTypeFromExtension(ext)

        try {
            pdfIntent = Intent()
            pdfIntent.action = Intent.ACTION_VIEW
            // Assigning flags replaces any set before. The read grant lets the receiving viewer
            // open the content URI.
            pdfIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority packageName + ".provider" must match a FileProvider declared in the
            // manifest, and the file must lie under one of its configured paths. Otherwise
            // getUriForFile throws IllegalArgumentException.
            val uri: Uri =
                FileProvider.getUriForFile(this, packageName + ".provider", newFile)

            pdfIntent.setDataAndType(uri, type)
            startActivity(pdfIntent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException reaches this toast, which is shown when no installed
            // app accepts the file and type.
            Toast.makeText(
                this, "No PDF Viewer installed, go to the " +
                        "Play Store.", Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Renders each string in names as one row and sends row taps back to thisActivity.doThis. It
     * also reads the activity's private menu constants to style particular rows. names is the
     * activity's menuItems list itself.
     */
    class RvAdapter(private val names : ArrayList<String>,
                    private val thisActivity: VcMainSubMenus) :
        RecyclerView.Adapter<RvAdapter.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.cell_sub_menus, viewGroup, false)
            return ViewHolder(view)
        }

        /**
         * Holders are recycled, so every bind resets the click listener, text, color, long-press
         * listener and button state. Otherwise settings from a row bound earlier would stay on
         * this holder. The listeners capture i from this bind, which stays valid because the list
         * is not changed after onCreate.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            viewHolder.tvName.setOnClickListener {
                val fadeOutAnimation : Animation = AlphaAnimation(1.0f, 0.3f)
                val fadeInAnimation : Animation = AlphaAnimation(0.3f, 1.0f)
                fadeOutAnimation.duration = 1000
                fadeInAnimation.duration = 500;
                fadeOutAnimation.fillAfter = true;
                fadeInAnimation.fillAfter = true;
                // Only the fade-in animation is started, from alpha 0.3 back to 1.0 over 500 ms,
                // with fillAfter keeping the final alpha. doThis runs at once, without waiting for
                // it.
                viewHolder.tvName.startAnimation(fadeInAnimation)
                thisActivity.doThis(names[i])
            }
            viewHolder.tvName.text = names[i]
            // The base color from Global.gblMenuColor is applied first so that a highlight from an
            // earlier bind is replaced. Color.parseColor throws IllegalArgumentException if that
            // string is not a valid color.
            viewHolder.tvName.setTextColor(Color.parseColor(Global.gblMenuColor))
            // setting text color
            if (viewHolder.tvName.text == thisActivity.menuAddPayCalc ||
                        viewHolder.tvName.text == thisActivity.menuFmcTrainer) {
                // Add pay and FMC trainer rows are drawn green, the two BidNav rows cyan, and the
                // RSV acknowledgement row red.
                viewHolder.tvName.setTextColor(Color.parseColor("#00FF00"))
            }
            else if (viewHolder.tvName.text == "BidNav IE - Bidding Service" ||
                viewHolder.tvName.text == thisActivity.menuBidNav) {
                viewHolder.tvName.setTextColor(Color.parseColor("#00FFFF"))
            }
            else if (viewHolder.tvName.text == "Acknowledge RSV Assignment") {
                viewHolder.tvName.setTextColor(Color.parseColor("#FF0000"))
            }
            // long click on PBS Awards replaces the screen with composed content
            if( names[i] == thisActivity.menuPBSBidAward ) {
                viewHolder.tvName.setOnLongClickListener {
                    // setContent replaces this activity's whole view tree with the Compose
                    // content, passing OldPbsMenu an empty lambda. Returning true consumes the
                    // long press, so the normal click action is not also fired.
                    thisActivity.setContent {
                        OldPbsMenu {
                        }
                    }
                    true
                }
            }else{ // a recycled holder may carry the PBS Awards listener
                viewHolder.tvName.setOnLongClickListener(null)
            }
            // Only the training schedule and new pay register rows get the extra button. Its width
            // is set in pixels, and a tap runs doThis with the synthetic "Saved" or "Saved Pay
            // Rec" title instead of the row text.
            if( names[i] == thisActivity.menuMyTrainingSched ||
                names[i] == thisActivity.menuPayRegNew) {
                viewHolder.button.visibility = View.VISIBLE
                viewHolder.button.setText(R.string.savedTitle)
                viewHolder.button.layoutParams.width = 200
                // action for this button, pick up clicked index
                viewHolder.button.setOnClickListener {
                    if( names[i] == thisActivity.menuMyTrainingSched ) {
                        thisActivity.doThis("Saved")
                    }else{
                        thisActivity.doThis("Saved Pay Rec")
                    }
                }
            }else{ // othewise get rid of button
                // The button is narrowed to 1 pixel and made invisible rather than gone, so nearly
                // all of its space is given back to the row text.
                viewHolder.button.layoutParams.width = 1
                viewHolder.button.visibility = View.INVISIBLE

            }

        }

        /**
         * One row per entry in names, so an unknown menu title shows an empty list.
         */
        override fun getItemCount(): Int {
            return names.size
        }

        /**
         * Both views are looked up once per holder and cast to TextView. The layout must give
         * tv_name and savedSubmenu TextView types, or the cast throws.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName = view.findViewById<View>(R.id.tv_name) as TextView
            val button = view.findViewById<View>(R.id.savedSubmenu) as TextView
        }
    }
}
