/*
 * Keeps app-wide state and shared constants in the singleton object Global: mutable fields (mostly
 * strings, flags, lists and maps), key strings, file names, menu titles, and regex pattern and
 * replacement pairs that rewrite HTML tables. Every field lives on one object, so a value written
 * anywhere is seen by every reader in the process until it is overwritten or the process ends. The
 * helpers read that state when called: setBackGround reads usephoto and crewImgSource reads SKEY,
 * so both must be set first. The nested Domiciles object maps base letters and codes to time zone
 * IDs.
 */
package prefs

import android.util.Log
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.android.billingclient.api.SkuDetails
import com.galrivex.ezccsa.R
import java.io.File
import java.util.Locale

/**
 * Kotlin creates this single instance the first time any member is touched, and it runs every
 * initializer below, including the large arrays, at that moment.
 */
object Global {

    /**
     * A data class compares all five fields, including selected. Toggling selection changes equals
     * and hashCode, so an instance held in a HashSet or used as a map key can no longer be found
     * there.
     */
    data class EmailCrewClass(
        var shortDepartment: String,
        var baseAndName: String,
        var department: String,
        var email: String,
        var selected: Boolean
    )

    var u051606 = false
    /**
     * Returns the same value as reading u051606. The property's own JVM getter is getU051606, so
     * this function does not clash with it.
     */
    fun isU051606() = u051606
    var stillAutoRenew = false
    var startPNRHistoryString = ""
    var gblOrderId = ""
    var gblPurchaseTime = ""
    var gblPurchaseState = ""
    var gblAutoRenewing = ""
    /**
     * Stays null until assigned, so readers need a null check before using it.
     */
    var someSkuDetails: SkuDetails? = null
    var gblDownloadFolder = File("")
    var gblEmailCrew = ArrayList<EmailCrewClass>()
    var gblViewAllCrewTitle = ""
    var gblEmailAllCrewTitle = ""

    // Uses the stored photo, else the chosen color, else the default gradient
    fun setBackGround(parent: ViewGroup){
        // usephoto is read on each call, so it must be set before calling. When it is true, the
        // saved color preference is never consulted, even if one exists.
        if(usephoto){
            val context = parent.context
            val dh =DataHelper(context)
            val res = parent.resources
            val bitmap = dh.coreGetImage(APP_BACKGROUND)
            val bitmapDrawable = BitmapDrawable(res, bitmap)
            // A BitmapDrawable that holds no bitmap reports an intrinsic width of -1. This test
            // therefore catches a missing stored image and shows the gradient resource instead of
            // an empty background.
            if(bitmapDrawable.intrinsicWidth ==-1){
                parent.background = ResourcesCompat.getDrawable(parent.resources,R.drawable.gradient,null)
            }else{
                parent.background = bitmapDrawable
            }
        }else{
            // Reads the default shared preferences, the same file that androidx preference screens
            // write to.
            val db = PreferenceManager.getDefaultSharedPreferences(parent.context)
            val bgColor = db.getString("appBackGroundColor", "")
            // isNullOrEmpty sends both a missing key and a stored null to the gradient branch.
            if(!bgColor.isNullOrEmpty()){
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                // These are eight values, an x and y radius for each of the four corners. All
                // zeros give square corners.
                shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and a few color names.
                // It throws IllegalArgumentException for anything else, so a malformed saved
                // string fails here rather than falling back to the gradient.
                shape.setColor(Color.parseColor(bgColor))
                parent.background = shape
            }else{
                parent.background = ResourcesCompat.getDrawable(parent.resources,R.drawable.gradient,null)
            }

        }
    }

    const val mainbrowser = "mainbrowser"
    var gbliLogString = ""
    const val masterSched = "msched"
    var gblPairingFromCalTryAgain = ""
    var gblStoragePath = ""
    const val cookieFTName = "https://ft.ual.com"
    const val cookieAlpaCookieName = "https://www.alpa.org"
    const val cookiePBSCookieName = "https://bidding.ual.com"
    var cookiePBS: String? = null
    var cookieAlpa: String? = null
    var cookieCCSFile: String? = null
    var cookieMyADP: String? = null
    var cookiePeopleSoft: String? = null
    var cookieCrewImage: String? = null
    const val loginNameCookieName = "https://login-nam.ual.com"
    const val cookiePeopleSoftCookieName = "https://peoplesoft.ual.com"
    var cookieft: String? = null
    var cookie: String? = null
    var lastCCSLogin: Long = 0
    var usingPISchedNext = false
    var gblDiscoveredGlobalPassword = ""
    const val UserCCSPassword = "no"
    const val LAST_SKEY = "lastskey"
    /**
     * Both dollar signs stay literal, because neither is followed by a character that can start a
     * template name.
     */
    const val PASSWORD_SEPARATOR = "###  $$ ##"
    var gblMenuColor = "#FFFFFF"
    /**
     * All 19 entries use #RRGGBB form, which Color.parseColor accepts, so any of them can be
     * parsed the same way setBackGround parses the saved color.
     */
    val groupColors = arrayListOf<String>(
        "#000000",
        "#0000CC",
        "#0000FF",
        "#006600",
        "#006699",
        "#0066FF",
        "#009900",
        "#009999",
        "#00CC00",
        "#00FF00",
        "#660000",
        "#6600CC",
        "#6600FF",
        "#990000",
        "#9900FF",
        "#CC6600",
        "#CC9900",
        "#FF00FF",
        "#FF9900"
    )
    var dontSavePairingAsSchedule = false
    var userId = ""
    var userSkyNetPassword = ""
    const val deskTopAgentString =
        "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
    var gblUseNewRSV = true
    var resCommute = ""
    var offlineInnerText = ""
    /**
     * Starts at -1, an index no list holds, until something assigns a real position.
     */
    var gblSimFleetIndex = -1
    const val KEY_OFF_LINE_CAL = "C"
    const val KEY_OFF_LINE_DOOR = "D"
    const val KEY_OFF_LINE_SCHED = "S"
    const val KEY_OFF_LINE_VIEW_SINGLE = "VS"
    const val KEY_OFF_LINE_PAYREG = "PR"
    /**
     * Has the same value as Extras.newPayRec, so both names refer to one key.
     */
    const val KEY_OFF_LINE_PAYREG_NEW = "newPayRec"
    const val KEY_OFF_LINE_MASTERSCHED = "M"
    const val KEY_OFF_LINE_TRAINING = "tk"
    const val KEY_OFF_LINE_SNAP = "SS"
    const val KEY_OFF_LINE_RSVA = "RV"

    const val AHMOY_JPG = "037456.jpg"
    const val CONNOR_JPG = "426738.jpg"
    const val JIM_JPG = "166484.jpg"
    const val JEFF_JPG = "171078.jpg"
    const val SEAN_JPG = "163913.jpg"
    const val SCOTTS_JPG = "051606.jpg"

    const val HTML_CELL = "<td></td>"
    const val ONE_SPACE = " "
    const val JPGEZCCS = "jpgezccs"


    const val DOT_JPG = ".jpg"
    const val CCS_MOBILE_DESK = "&nbsp;Mobile"
    const val EXPANDPAIRING_TEXT =
        "<font size=\"5\"><b><mark>Expand All</mark></b></font>"
    const val COLLAPSE_PAIRING_TEXT =
        "<font size=\"5\"><b><mark>Collapse All</mark></b></font>"
    const val regexExpandAll = "<td><a id=\"expandpairing\" href=\"*EXPANDALL*\"onclick='window.open('ezccs', 'newwindow'); return false;'><font size='5'><b><mark>Expand All</mark></b></font></a></td>"
    const val EXPAND_TOGGLE = "expandpairing"
    const val SHOW_LAYOVER = "<font size=\"7\"><b><mark>Show Layovers</mark></b></font>"
    const val LAYOVER_TOGGLE = "togglelayover"

    const val PRINT_GIF = "src=\"img/print.gif\""
    const val SCHED_FONT_ZOOM = "<tbody style=font-size:140%;>"
    const val CCS_PASSWORD_ERR_1 = "PASSWORD NOT MATCHED</li>"

    /**
     * Differs from PAT_PAIRING_SEC only in the Seat cell, which is visible and labelled "Seat #"
     * here but hidden there. A header that matches one pattern will not match the other.
     */
    const val PAT_PAIRING_SEC_FA =
        "<td>Pairing#</td><td>Pairing Date</td><td>Pos</td><td>DH</td><td>PNR</td><td style=\"display:none;\">Cabin</td><td>Seat #</td><td>Reserve</td><td>Aug</td><td>Emp Id</td><td>Name</td><td>Sys Sen</td>"
    /**
     * Has 13 cells against the 12 of PAT_PAIRING_SEC_FA: an empty cell is added before R, and the
     * Seat cell becomes hidden.
     */
    const val PAT_PAIRING_SEC_R_FA = "<td>Pair</td><td>Date</td><td>Pos</td><td>DH</td><td>PNR</td><td style=\"display:none;\">Cabin</td><td style=\"display:none;\">Seat</td><td></td><td>R</td><td>A</td><td>Emp Id</td><td>Name</td><td></td>"

    /**
     * Group 2 sits inside group 1 and is four digits, "RPT " with its trailing space, DUTY or
     * LIMO. A match also needs a cell of exactly three digits right after the anchor cell.
     */
    const val PAT_GATE = "(&nbsp;([\\d]{4}|RPT |DUTY|LIMO)</a></td>)<td>\\d\\d\\d</td>"
    /**
     * Kotlin keeps "$1" and "$2" as literal text because a digit cannot start a template name, so
     * they reach the regex engine as group references. With PAT_GATE,
     * "&nbsp;1234</a></td><td>567</td>" keeps the anchor cell and adds an info link whose href is
     * MGATEW1234. The three-digit cell is not written back.
     */
    const val PAT_GATE_R = "$1<td><a href='MGATEW$2'onclick='window.open('ezccs', 'newwindow'); return false;'><font size='5'><font color='red'>info</font></a></td>"

    const val fontXsmall = "font-size:x-small"
    const val comma = ","
    const val period = "."
    /**
     * Matches five or six word characters. With PAT_PAIRING_NUM_R, ">&nbsp;ABC12</a>" becomes
     * ">&nbsp;<font size='4'><font color='Maroon'><b>ABC12</b></font></a>". Four-digit flight
     * numbers are too short to match here.
     */
    const val PAT_PAIRING_NUM = ">&nbsp;([\\w]{5,6})</a>"
    const val PAT_PAIRING_NUM_R = ">&nbsp;<font size='4'><font color='Maroon'><b>$1</b></font></a>"
    /**
     * Contains no regex metacharacters, so it matches as plain text. Replacing it with
     * PAT_LEG_SHIFT_R removes the blank cell in front of the 17-column cell.
     */
    const val PAT_LEG_SHIFT = "<td> </td><td colspan=\"17\">"
    const val PAT_LEG_SHIFT_R = "<td colspan=\"17\">"

    /**
     * Group 1 is exactly four digits. PAT_FLT_NUM_R ends at its closing font tag, so the matched
     * "</a></td>" is not written back.
     */
    const val PAT_FLT_NUM = ">&nbsp;([\\d]{4})</a></td>"
    const val PAT_FLT_NUM_R = ">&nbsp;<font size='6'><font color='#0033CC'><b>$1</b></font>"
    /**
     * With PAT_PU_TIME_R, "<td>Return Pickup Time: 07:45</td>" becomes "<td><font
     * color='Maroon'><b>Pickup Time: 07:45</b></font></td>". The word "Return" is dropped.
     */
    const val PAT_PU_TIME = "<td>Return Pickup Time: (\\d\\d):(\\d\\d)</td>"
    const val PAT_PU_TIME_R = "<td><font color='Maroon'><b>Pickup Time: $1:$2</b></font></td>"
    /**
     * The first cell must be two word characters, a 0, a digit and a space, and it is emptied by
     * the replacement. With PAT_PAIRING_DATE_R, "<td>Jan 05, 24</td>" is shown as "Jan 05, 24"
     * inside maroon size-4 bold text.
     */
    const val PAT_PAIRING_DATE = "a></td><td>\\w\\w0[\\d] </td><td>(\\w\\w\\w) (\\d\\d), (\\d\\d)</td><td><a"
    const val PAT_PAIRING_DATE_R = "a></td><td></td><td><font size=\"4\"><font color=\"Maroon\"><b>$1 $2, $3</td><td><a"
    const val PAT_PAIRING_SEC =
        "<td>Pairing#</td><td>Pairing Date</td><td>Pos</td><td>DH</td><td>PNR</td><td style=\"display:none;\">Cabin</td><td style=\"display:none;\">Seat</td><td>Reserve</td><td>Aug</td><td>Emp Id</td><td>Name</td><td>Sys Sen</td>"
    const val PAT_PAIRING_SEC_R = "<td>Pair</td><td>Date</td><td>Pos</td><td>DH</td><td>PNR</td><td style=\"display:none;\">Cabin</td><td style=\"display:none;\">Seat</td><td>R</td><td>A</td><td>Emp Id</td><td>Name</td><td></td>"
    /**
     * Works with the groups of PAT_PAIRING_ACTUAL below.
     * "<tr><td>ABC12</td><td>010124</td><td>CA01</td><td>" gets an href of
     * "SHOW-ACTUAL_PAIRING_CA.ABC12010124": group 3 comes first, then a dot, then groups 1 and 2
     * run together.
     */
    const val PAT_ACTUAL_PAIRING_R = "<tr><td><a href='SHOW-ACTUAL_PAIRING_$3.$1$2'onclick='window.open('ezccs', 'newwindow'); return false;'><font size='5'><font color='MediumBlue'><mark><b>$1</b></mark></font></a></td><td>$2</td><td>$3$4</td><td>"
    /**
     * The groups are five or six word characters, six digits, two word characters and two digits.
     * Groups 3 and 4 must be adjacent in one cell.
     */
    const val PAT_ACTUAL_PAIRING =
        "<tr><td>([\\w]{5,6})</td><td>([\\d]{6})</td><td>([\\w]{2})([\\d]{2})</td><td>"
    const val tdtr = "</td></tr>"
    /**
     * Each value is the href prefix that PAT_ACTUAL_PAIRING_R writes when group 3 is CA, FA, FO,
     * FM or IO.
     */
    const val POP_PAIRING_CA = "SHOW-ACTUAL_PAIRING_CA"
    const val POP_PAIRING_FA = "SHOW-ACTUAL_PAIRING_FA"
    const val POP_PAIRING_FO = "SHOW-ACTUAL_PAIRING_FO"
    const val POP_PAIRING_FM = "SHOW-ACTUAL_PAIRING_FM"
    const val POP_PAIRING_IO = "SHOW-ACTUAL_PAIRING_IO"

    const val PAIRING_CLICKED_FROM_CALENDAR = "Printable.aspx?"

    /**
     * The tempered part (?:(?!<tr>).)* never consumes a "<tr>", so a match cannot run into the
     * next row. Because "." excludes line breaks by default, a row split across lines does not
     * match.
     */
    const val REGEX_PRV_DEL =
        "<td>(Pickup|Return|Voucher)</td><td></td><td>[A-Z]{3}</td><td></td><td colspan=\"2\"(?:(?!<tr>).)*</td></tr>"
    /**
     * With the single group of REGEX_PRV_DEL, only the Pickup, Return or Voucher label survives,
     * followed by two empty cells. The city cell, the colspan cell and the closing "</td></tr>"
     * are all dropped.
     */
    const val REGEX_RPL_1 = "<td>$1</td><td></td><td></td>"
    const val REGEX_ADD_CREW_PIC =
        "</td><td><a href='U$1.jpgezccs$2'onclick='window.open('ezccs', 'newwindow'); return false;'>$2"
    const val REGEX_BUNCH_OF_NBSP =
        "<tr><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
    const val REGEX_CITY_CODE_PHONE =
        "<font color=\"#0033CC\" face=\"Verdana\" size=\"2\"><b>City</b></font></td><td valign=\"bottom\" bgcolor=\"#cccc99\"><font color=\"#0033CC\" face=\"Verdana\" size=\"2\"><b>Code</b></font>"
    /**
     * Group 1 is the six digits after U, and group 2 is the shortest text up to the next "</td>".
     * "td>U123456</td><td>NAME</td>" gives 123456 and NAME.
     */
    const val REGEX_CREW_LEG = "td>U([\\d]{6})</td><td>(.*?)</td>"
    /**
     * An optional R may precede U. Group 1 keeps U, the digits, three spaces and the following
     * cell opening, and group 2 is lazy up to "&nbsp;". Groups 3 to 5 are up to three
     * capital-letter words separated by whitespace, and any of them may be empty.
     */
    const val REGEX_CREW_PAIRING =
        "td>R?(U[\\d]{6}   &nbsp;</td><td>)(.*?)&nbsp;</td><td>([A-Z]*)\\s*([A-Z]*)\\s*([A-Z]*)"
    const val REGEX_PHONE =
        "</td><td valign=\"bottom\" bgcolor=\"#cccc99\"><font color=\"#0033CC\" face=\"Verdana\" size=\"2\"><b>Name</b></font></td><td valign=\"bottom\" bgcolor=\"#cccc99\"><font color=\"#0033CC\" face=\"Verdana\" size=\"2\"><b>Phone</b></font>"

    const val DOT_PDF = ".pdf"

    var pilotForPairingInfo = true
    var LCA = false
    /**
     * Returns LCA. Its JVM getter is getLCA, so the two do not clash.
     */
    fun isLCA() = LCA
    var faForPairingInfo = false

    const val GATE = "GATE"
    const val LOGOFF_1 = "Logoff=1"
    const val CCS_HEADER =
        "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\"><br>"

    const val SRCH_TBLCONT = "<table id=\"ctl01_mHolder_tblContentDetail\" width=\"100%\" class=\"grid\">"
    const val SRCH_JQUERY ="    <!-- jQuery -->"
    const val SRCH_EXPAND_LINK_FOR_MOBILE_SCHEDULE_PAGE = "PairingDetails.aspx?"

    const val aspxSKEY = "aspx?SKEY"



    /**
     * These constants are reached through the companion as Global.Extras.name. Because they are
     * const, their values are inlined into callers at compile time.
     */
    interface Extras{
        companion object {
            const val employeeGlobalPassword =  "emplyeeGlobalPassword"
            const val web_current_user = "web_current_user"
            /**
             * Has the same value as Global.rsva below.
             */
            const val rsva = "rsva"
            const val logbookAddLeg = "logbookAddLeg"
            const val newPayRec = "newPayRec"
            const val logbookLegID = "logbookLegID"
            const val stored_file = "storedfile"
            const val stored_file_type = "storedfiletype"
            const val snapShots = "snapshots"
            const val vcType = "vctype"
            const val stored_file_pos = "stored_file_pos"
            const val simIDSelect = "simIDSelect"
            const val simFleetOverride = "simFleetOverride"
            const val isPopBrowser = "isPopBrowser"
            const val masterSchedule = "masterSchedule"
            const val employeeName = "emplyeeName"
            const val crewType = "crewType"
            const val changeCommute = "changeCommute"
            const val openFrom = "openfrom"
            const val employeeCCSPassword = "emplyeeCCSPassword"
            const val employeeNumber = "emplyeeNumber"
            const val creatingYokePrint = "creatingYokePrint"
            const val intentVal = "intentVal"
            const val passedFlt = "passedFlt"
            const val friends_schedule = "friends_schedule"
            const val passedDpt = "passedDpt"
            const val passedArv = "passedArv"
            const val passedDate = "passedDate"
            const val webArrows = "webArrows"
        }
    }

    var rsvAvailSeat: String? = null
    var rsvAvailDom: String? = null
    var rsvAvailFleet: String? = null
    var rsvAvailDate = ""
    var crewType = ""
    var genericTableViewTitle = ""


    /**
     * ordinal() follows declaration order. Inserting or removing an entry anywhere but the end
     * shifts every later ordinal, including any ordinal that has been stored or compared
     * elsewhere.
     */
    enum class Command {
        Volare,
        NotSet,
        FriendSchedule,
        FriendCalendar,
        RealTimeTrade,
        SeniorityTrades,
        MasterScheduleMobile,
        MySchedule,
        MyCalender,
        ACF,
        PilotBulletins,
        Sabre,
        SignAndFly,
        ManualGetDoorCodes,
        AutoDoorCodes,
        CCSinSafari,
        OpenFlying,
        KCM,
        FlyingTogether,
        EmployeeRes,
        PBSAwards,
        PBSWebsite,
        CrewCompanion,
        CrewLookUp,
        OtherAirlines,
        ReserveAvail,
        Insurance,
        PIschedule,
        RsvAgressive,
        RsvAssignment,
        PairingInfo,
        Staffing,
        FlightOpsSupport,
        StaffingSheetManual,
        CCSDesktop,
        PDR,
        UA20,
        PilotBrf,
        CrewLegal,
        Ffdo,
        PilotCheckIn,
        Crewlist,
        Discounts,
        MutualTradeOffers,
        TripAdvertise,
        MyOffers,
        PilotSrmReport,
        PerDiemReport,
        RsvMod,
        MyInfo,
        Shares,
        Jumpseatorg,
        IfcId90,
        MyIDTravel,
        PairingAlerts,
        UpdateLogbook,
        CalendarInCCS,
        NewPayAdvice,
        ChangeCcsPassword,
        ChangeGlobalPassword,
        MasterSchedule,
        PilotQualificationScreen,
        ULNCBT,
        RecurrentBid,
        HoltelReservations,
        MyTrainingSchedule,
        SRMPickUp,
        MyIDTravelAsEmp,
        MasterScheduleDesktop,
        Cmmsme,
        MyFTServices,
        MyFTDept,
        Flighttrax,
        Usaw,
        PilotVacBidMonth,
        PilotBidPackages,
        PilotVacBidAnnual,
        PilotDisplacementBidding,
        PilotVacBid,
        CmmsmeMaster,
        CmmsmeMasterShort,
        OutOfSilo,
        WheelsUp,
        ShowBoardingTotals,
        ShowCrewList,
        SsdTools,
        ShowLegal,
        SimSchedule,
        Chefstips,
        FoxSchedlue,
        Fsap,
        PilotVacationSummary,
        Absences,
        FsapIor,
        Fatigue,
        PilotPayRatePro,
        FirstClassMedical,
        Passport,
        JuryDuty,
        InboundConnections,
        PilotContract,
        TravelPBT,
        TravelNRSA,
        TravelSched,
        CurrentStbyList,
        WheelUpFromFlightInfo,
        CrewResource,
        TravelPaxLoading,
        Cause,
        Concur,
        HelpHub,
        VacancyBids,
        PayClaim,
        TripPay,
        FleetReferenceGuide,
        PoliciesProcedures,
        HfPac,
        HFAtl,
        PilotPoolDesk,
        PilotSick,
        ScheduleHistory,
        PilotSeniorityList,
        CrewcompanionMail,
        SharesOutBound,
        AcMel,
        OrgChartFT,
        MiddleSeat,
        CrewCompaionCal,
        PischeduleNext,
        FlightFeed,
        PilotBaseTrades,
        ConCurSetup,
        Far117,
        FlightAware,
        GetGoogleWx,
        ShowUnitedGatePage,
        ShowBoardingTotal,
        StaffingSheetAutoFill,
        ShowWebTec,
        ShowChefTips,
        ShowPairingFromCal,
        GeneralUrlPopup,
        GeneralUrlPopupFT,
        BoardingPriorities,
        CabinRefernce,
        OpenPdfFromCCS,
        OpenFtFromCCS,
        SharesMAN,
        SharesEME,
        SharesAIR,
        SharesOAL,
        SharesLOC,
        SharesPSG,
        SharesCAR,
        SharesPAR,
        SharesLIM,
        SharesHTL,
        SharesCGO,
        SharesQPK,
        SharesUCM,
        SharesRES,
        SharesBSO,
        SharesDIS,
        SharesCRO,
        SharesGS,
        FlightFeedManual,
        PayRegisterFT,
        FaBases,
        PilotBases,
        PnrHelpHub,
        TrainingFT,
        ProficiencyRequest,
        MyIDTravelAsEmp10,
        VacationModificationRequest,
        PilotDisplaceAward,
        MilLeave,
        GDO,
        PilotSenoirtyReportUal,
        PilotRDOBid,
        NewHotelCrewMealreport,
        Wingtips,
        PayRegNew,
        LcaTrainingPage,
        LcaMasterSched,
        RsvAckWorkChange,
        CrewcompanionTrade,
        BoardingDate,
        DoShowPairingFromOffline,
        PilotAllPay,
        LcaPayClaim,
        IeTrade,
        FoxEvent,
        PiRoe,
        PiSimTrade,
        PiVacChange,
        HoltelReservationsLCA,
        DayRoom,
        SharesPNRHistory,
        PilotSeniorityReport,
        FaJumpSeatOrg,
        PilotJumpSeatOrg,
        CcsHome,
        PeopleSearch,
        PerDiem,
        FleetTracking,
        NextBus,
        CrewCompanionUrl,
        PilotPoolMobile,
        Apptest,
        MyCalMobile,
        DoorCodesUrl,
        AdjustmentRequest,
        PilotMasterUrl,
        FtSomething,
        MainCCSDesktop,
        CcCalMobileUrl,
        CcTradeDesktopUrl,
        CcMailDesktopUrl,
        CcMailUrl,
        CcCalUrl,
        OrgChartWithUid,
        GetACF,
        AcMaintHistManual,
        LcaTrainSchedPage,
        MealAndOther,
        WingtipsAll,
        LookBack
    }

    object Domiciles {
        /**
         * Typed as a read-only Map, although mutableMapOf builds a LinkedHashMap that keeps
         * insertion order. Every value here has a zone in timeZones, so looking a value up there
         * never returns the empty default.
         */
        val domicileMap: Map<String, String> = mutableMapOf(
            "A" to "AUS",
            "B" to "BOS",
            "V" to "CLE",
            "D" to "DEN",
            "W" to "DCA",
            "E" to "EWR",
            "R" to "FLL",
            "Q" to "FRA",
            "G" to "GUM",
            "M" to "HKG",
            "N" to "HNL",
            "W" to "IAD",
            "H" to "IAH",
            "6" to "LAS",
            "L" to "LAX",
            "U" to "LHR",
            "5" to "MCO",
            "J" to "NRT",
            "O" to "ORD",
            "3" to "PHX",
            "4" to "SAN",
            "F" to "SFO",
            "T" to "TPA"
        )

        fun timeZones(base: String): String {
            // Uppercasing with Locale.US gives the same result on every device locale, so "sfo"
            // maps to "America/Los_Angeles". Any code not listed returns "".
            return when (base.uppercase(Locale.US)) {
                "IAH" -> "America/Chicago"
                "DEN" -> "America/Denver"
                "LAX" -> "America/Los_Angeles"
                "SFO" -> "America/Los_Angeles"
                "SAN" -> "America/Los_Angeles"
                "LAS" -> "America/Los_Angeles"
                "SEA" -> "America/Los_Angeles"
                "GUM" -> "Pacific/Guam"
                "HNL" -> "Pacific/Honolulu"
                "NRT" -> "Asia/Tokyo"
                "ORD" -> "America/Chicago"
                "AUS" -> "America/Chicago"
                "IAD" -> "America/New_York"
                "DCA" -> "America/New_York"
                "BOS" -> "America/New_York"
                "EWR" -> "America/New_York"
                "TPA" -> "America/New_York"
                "MCO" -> "America/New_York"
                "CLE" -> "America/New_York"
                "FLL" -> "America/New_York"
                "FRA" -> "Europe/Berlin"
                "HKG" -> "Asia/Hong_Kong"
                "PHX" -> "America/Phoenix"
                "LHR" -> "Europe/London"
                else -> {
                    ""
                }
            }
        }

        fun allPilot(): Array<String> {
            // Each call builds a new array, and sortedArray returns a sorted copy of it: CLE, DCA,
            // DEN, EWR, GUM, IAH, LAS, LAX, MCO, ORD, SEA, SFO. SEA has a zone in timeZones but is
            // not a value in domicileMap.
            return arrayOf("DEN", "EWR", "SFO", "GUM", "IAH", "LAS", "LAX","MCO" , "ORD", "SEA", "CLE", "DCA").sortedArray()
        }

    }

    object MnTitle {
        const val MenuCancel = "Cancel"
        const val MenuUnitedFlightInfo = "\uD83D\uDC40 United Flight Info"
        const val MenuAirportDB =  "\uD83D\uDD0EAirport Database (Dest)"
        const val MenuFlightFeed = "\uD83C\uDFA5 Flight Feed"
        const val FlightAware = "\u23f2 Flight Aware"
        const val SharePBT =  "\uD83D\uDCBA Shares-PBT/NRSA/PS/JS"
        const val BoardingTotals = "\uD83D\uDE48 Boarding Totals"
        const val MenuOutBoundFlights =  "\uD83D\uDEE9 Outbound Flights"
        const val MenuACFforFlight = "ACF for Flight"
        const val WebTechLogbook = "\uD83D\uDEE0\uFE0F Maint Logbook"
        const val StaffingSheets = "\uD83C\uDFBC Staffing sheets"
        const val CrewList = "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC66 Crew List"
        const val WheelsUp = "\uD83D\uDEEB Wheels Up Time"
        const val ArrivalWeather = "\uD83C\uDF24 Arrival Weather"
        const val CrewLegality = "\u2696\uFE0F Crew Legality"
        const val ok = "Ok"
        const val viewMasterSchedule = "\uD83D\uDC40 View Master Schedule"
        const val viewTrainingScreen = "\uD83D\uDC40 View Training/Qual Screen"
        const val viewTrainingSched = "\uD83D\uDC40 Student Training Sched"
        const val copytoClipboard = "Copy uID to Clipboard"
        const val viewinOrgChart = "View in Org Chart"
        const val addasContact = "Add as Contact"
        const val viewCalendar = "View Calendar"
        const val viewBoardingDate = "Boarding/Longevity date"
        const val notes = "\uD83D\uDCD2Notes"
        const val textEmail = "\u260E\uFE0F Text/Email/Call"
        const val viewLookBackScreen = "\uD83D\uDD0DGrade Sheet Lookback"
        const val savedTitle = "Saved"
        const val contactsTitle = "Contacts"
        const val SearchTitle = "Search"
    }


    /**
     * Each method returns its own fixed string, and the class holds no state, so every instance
     * behaves alike.
     */
    class Fleets {
        fun is777() = "777"
        fun is787() = "787"
        fun is320() = "320"
        fun is756() = "756"
        fun is737() = "737"
    }


    /**
     * Starts at -1, meaning no position has been recorded yet.
     */
    var lastDropDownSelect = -1

    const val rsva = "rsva"
    const val savedPairingInfo = "savedPairingInfo"
    const val xactaulpairing = "xactaulpairing"

    /**
     * Group 1 is "<b>" plus four digits, and group 2 is the character reference right after them.
     * Both must be adjacent for a match.
     */
    const val burgerWrapFix = "(<b>[\\d]{4})(&#127828;)"

    /**
     * "A__B" matches with groups A and B. "a__b" and "A___B" do not match, because the letters
     * must be capitals and the underscores exactly two.
     */
    const val doubleUnderline = "([A-Z])__([A-Z])"

    const val burgerIcon = "&#x02665;"



    const val aquaColor = "#00FFFF"

    const val buttonContacts = "people"
    const val buttonSaved = "folder"

    const val calSnapStyle = "<div class=\"formHeader\">Calendar</div>"

    const val calBodyStyle = """<style type="text/css">  table {border-collapse: collapse;}table.calendarTable {width: 100%;border-collapse: collapse;}"""

    const val calHeader = "<script type=\"text/javascript\">function zoom() {document.body.style.zoom = \"30%\" }</script><body onload=\"zoom()\">"

    const val calHeaderTag = " <STYLE TYPE='text/css'>BODY{font-family:verdana;}</STYLE>"

    const val calFooter = "<div id=\"ft\"><!-- footer -->"

    const val jQuery = "<!-- jQuery -->"

    const val buttonSmallGreen =
        "document.getElementsByName('Submitter')[0].setAttribute('style', 'background-color:Chartreuse;height:130px; width:130px;border-radius:100%');"
    const val classicGreen = "#00FF00"

    /**
     * Only the first empty cell lies outside group 1. The escaped parentheses match the literal
     * ones in the onclick code.
     */
    const val removeguar =
        "<td> </td>(<td> </td><td><a href=\"javascript:op\\(\\)\" onclick=\"var newWin = window.open\\('Printable.aspx)"

    const val RMV_1 = "style=\"background-color:#FFFFCF;border: solid 2px #000099;\""

    const val REGEX_SHOW_LAYOVER_INSRT =
        "<a id=\"togglelayover\" href=\"HIDE_DP\" onclick=\"window.open(\" ezccs',=\"\" 'newwindow');=\"\" return=\"\" false;'=\"\"><font size=\"7\"><b><mark>Show Layovers</mark></b></font>"

    const val whereExpandAllGoes = "to departure.</font></td></tr>"

    const val regexdateToDoor =
        "<a href='*DOORCODE*'onclick='window.open('ezccs', 'newwindow'); return false;'><font size='7'><font ><b><mark>Door Codes</mark></font></b></a>"

    const val regexDoorCodesHeader =
        "       <td>Airport</td>\n       <td>IATA</td>\n       <td>ICAO</td>\n       <td>Code</td>\n       <td>Access Code</td>\n       <td>Comments</td>"

    const val regexBoldDate = "<font color=\"#0033CC\" face=\"Verdana\"><b>Date</b></font>"

    const val rightIndent = "<td bgcolor=\"aliceblue\"> </td>"

    const val newUalLoginForm = "<title>United Login</title>"

    const val ualLoginForm = "<title>United Intranet Login</title>"


    /**
     * In a raw string the escape is not processed, so "[\d]" reaches the regex engine as written.
     * In an ordinary string it would have to be "\\d".
     */
    const val emptyArrow = """<div><img src="images/emptyarrow.gif">&nbsp;DP0[\d]</div>"""

    const val doorCodes = "<b>Door Codes</b>"

    /**
     * 24 * 60 is folded at compile time to 1440, so it can be used wherever a constant is
     * required.
     */
    const val dayInMinutes = 24 * 60

    /**
     * val fixes only the reference; entries are added and removed freely. HashMap does no locking
     * of its own.
     */
    val SKEYdictionary = HashMap<String, String>()


    var roundButtonSize = ""

    var useMobileViewForOpenFlying = false


    var formattedScheduleHTML = ""


    const val FLYING_ASSIGNMENTS_ONLY = "Includes Flying Assignments"
    const val TEST_STRING_PILOT_BULLETINS_1 = "You have unread pilot bulletins</a>"

    const val empty = ""
    const val asterisk = "*"
    const val contacts = "contacts"

    var url : String = ""
    var SKEY = ""
    var gblUalBaseURL = ""
    var crewLookUpEmployeeNumber = ""

    var discoveredGlobalPassword = ""
    var doorCodeCity = ""
    var PopCalURL = ""
    var loaded = false
    var popMainBrowserURL = ""
    var iCalString = ""
    var gblSkipForContact = false
    /**
     * Group 1 ends after the first four digits, and the next two digits lie outside both groups.
     * Group 2 is a CA, FO, FA or FM code with two digits and its closing "</td>".
     */
    const val faSize =
        "(</b></font></a></td><td>[\\d]{4})\\d\\d</td><td>((CA|FO|FA|FM)[\\d\\d]{2}</td>)"
    /**
     * Group 1 is an FO or CA cell with two digits and the empty cell after it. Group 2 is six
     * digits, and the match then runs lazily to the first semicolon.
     */
    const val foCaSize = "(<td>(?:FO|CA)[\\d]{2}&nbsp;</td><td>&nbsp;</td><td>)([\\d]{6}).*?;"

    /**
     * The single cell between the two groups must hold a space, 1, 2 or nothing, and it lies
     * outside both groups.
     */
    const val regexSitTimeHolder =
        "(</td><td>[\\d]{2}</td><td>(?:[A-Z]{2,3}|).*?</td><td>[\\w]{3}</td><td>[A-Z]{3}</td><td>[\\d]{4}</td><td></td><td>[\\d]{4}</td><td>)</td><td>(?: |2|1|)(</td><td>)"

    /**
     * One "<td> </td>" cell sits between the two groups. Group 2 is "<td>U", the start of the next
     * cell.
     */
    const val regexFaCrewCleanUp =
        "(<td></td><td>(?:FA|FM)[\\d]{2}</td><td>(?:N|Y)</td><td> </td><td style=\"display:none;\"> </td><td style=\"display:none;\"> </td><td> </td>)<td> </td>(<td>U)"

    /**
     * The inner (FM|FA) is group 2, so here the trailing "<td>U" is group 3, unlike
     * regexFaCrewCleanUp, where it is group 2.
     */
    const val regexLualCrewLine =
        "(<td>L-UAL</td><td>[\\d]{4}</td><td>(FM|FA)[\\d]{2}</td><td>(?:N|Y)</td><td> </td><td style=\"display:none;\"> </td><td style=\"display:none;\"> </td><td> </td>)<td> </td>(<td>U)"

    /**
     * Group 1 is "U" plus six digits. Group 2 is the name, from its first capital letter up to the
     * next "&nbsp;".
     */
    const val regexSrchCrewPic =
        "td>R?(U[\\d]{6})   &nbsp;</td><td>(?:.*?)&nbsp;</td><td>([A-Z].*?)&nbsp;"

    /**
     * With regexSrchCrewPic's groups, "td>U123456   &nbsp;</td><td>X&nbsp;</td><td>NAME&nbsp;"
     * becomes a row whose middle cell is emptied, followed by a link to "U123456.jpgezccsNAME".
     * Group 1 already carries the U here, whereas REGEX_ADD_CREW_PIC adds its own.
     */
    const val regexAddCrewPic =
        "td>$1   &nbsp;</td><td>&nbsp;</td><td><a href='$1.jpgezccs$2'onclick='window.open('ezccs', 'newwindow'); return false;'>$2"


    const val TELEPHONE_YES = "telephone=yes"
    const val TELEPHONE_NO = "telephone=no"
    var noOffLineLeftRightBar = false
    var closeAndReturnToPopWeb = false
    var pbsAwardNotFound = false


    var thePairingHtml = ""
    var pdfFromCCSUrl = ""
    var closeOfflineBrowser = false
    var skipMainCCSPage = false

    const val URL_UPA = "https://ft.ual.com/flightops/jcba_updates"
    const val VERIFYING = "verifying "
    const val witty = "https://maker.example/ezccs/"

    var downLoadingTextItem: MenuItem? = null


    const val crewnames = "crewnames.dat"

    var tempPairingID = ""

    var boardingTotalString = ""
    var gblSharesCityCode = ""
    var sharesCode = ""
    var aircraftNumber = ""


    var popToSchedule = false
    var popupImageMover = 0
    var popupImageLeftRightMover = 0
    var swipeListMouseupX = 0f
    /**
     * null and PopCommands.NotSet are separate states, so readers must check for both.
     */
    var popCommands: PopCommands? = null

    enum class PopCommands {
        NotSet,
        ShowDoorCodes,
        ShowReserveAvailScreen,
        CmmWithHistory,
        CmmScheduleOnly,
        CmmOnly
    }

    enum class VcType {
        NotSet,
        UseAsPairingInfo,
        UseAsConnection,
        UseAsCurrentStbyList,
        UseAsCrewList,
        UseAsPltBrf,
        UseAsWheelsUp,
        UseAsPbt,
        UseAsNRSA,
        UseAsSched,
        UseAsPaxLoading,
        UseAsOutBound,
        UseAsFlightTrax
    }

    const val MoreGate = "info"

    var payRecholder = "X"
    /**
     * Holds 15 titles in this order, with MenuCancel first. Code that picks an item by position
     * must follow this order.
     */
    val moreInfoItems = arrayOf(
        MnTitle.MenuCancel,
        MnTitle.MenuUnitedFlightInfo,
        MnTitle.MenuAirportDB,
        MnTitle.MenuFlightFeed,
        MnTitle.FlightAware,
        MnTitle.SharePBT,
        MnTitle.BoardingTotals,
        MnTitle.MenuOutBoundFlights,
        MnTitle.MenuACFforFlight,
        MnTitle.WebTechLogbook,
        MnTitle.StaffingSheets,
        MnTitle.CrewList,
        MnTitle.WheelsUp,
        MnTitle.ArrivalWeather,
        MnTitle.CrewLegality
    )

    var mShowGrab = false


    var gblRSVExports : ArrayList<String>? = null
    var gblRSVExportsTitle : ArrayList<String> = ArrayList()

    var whereClause = ""
    var whereArgs = ArrayList<String>()
    /**
     * emptyMap() is immutable, so this map is replaced whole rather than added to.
     */
    var gblSeniorityDic: Map<String, String> = emptyMap()
    var gblGateArray = ArrayList<String>()
    var bidAwardUrls = ArrayList<String>()
    var friendsList = ArrayList<String>()
    val friendPackage = ArrayList<String>()
    @JvmField var fakeDesktopMode = false
    fun setFakeDesktopMode(on: Boolean) { fakeDesktopMode = on }
    var usingPilotRsvSched = false
    var testDidFinishOverride = false


    var gblOverRideGetLegsForGates = false
    var duoCheckUrlString = ""

    val calendarPairingsHref = HashMap<String , String>()


    /**
     * setBackGround reads this flag on each call.
     */
    var usephoto = false



    val crewImageMap = HashMap<String, String>()


    var passwordExpiring = false
    var pilotbulletinsToBeViewed = false
    var alpaAID = ""
    var alpaPassword = ""
    internal var triedCCSLoginTwice = false
    /**
     * Starts as Command.NotSet, not null.
     */
    var ccsCommand : Command = Command.NotSet
    var gblsits = ArrayList<String>()
    var gblPairingSectionsForAllCrew = ArrayList<String>()



    var koinStarted = false
    var gblLoginTroubleshooting = ""

    // Without an SKEY the picture is taken from the FT profile service
    fun crewImgSource(uID : String , isRegX : Boolean): String{
        // With isRegX true, uID is inserted unchanged, so it must be bare digits: "123456" gives
        // uId=U123456, while "123456.jpg" would keep its extension.
        var rV =  "https://ccs.ual.com/EBBAPI/api/CrewPicture/GetCrewPicture?uId=U${uID}&SKEY=$SKEY"
        // In this branch only a lowercase ".jpg" is removed, so "123456.jpg" also gives
        // uId=U123456.
        if(!isRegX){
            // NOT regx. has dotJpg
            rV = "https://ccs.ual.com/EBBAPI/api/CrewPicture/GetCrewPicture?uId=U${uID.replace(".jpg","")}&SKEY=$SKEY"
        }

        // When SKEY is empty, both URLs built above are discarded and isRegX has no effect on the
        // result.
        if(SKEY == ""){
            var employeeNumber = ""
            // Prefers a U-prefixed six-digit run and falls back to any six-digit run, taking the
            // first entry that Regx.listMatches returns in each case.
            if(Regx.listMatches("U[\\d]{6}" , uID).isNotEmpty()){
                employeeNumber = Regx.listMatches("U[\\d]{6}" , uID)[0]
            }else if(Regx.listMatches("[\\d]{6}" , uID).isNotEmpty()){
                employeeNumber = Regx.listMatches("[\\d]{6}" , uID)[0]
            }
            // The replace calls strip the extension and every U or u, and the path then adds a
            // lowercase u. For example, "U123456" and "123456.jpg" both end in u123456.jpg.
            rV = "https://ft.ual.com/utility/Profile/Picture/u${employeeNumber.replace(".jpg","").replace(".JGP","").replace("u","").replace("U","")}" +
                    ".jpg"
        }



        return rV
    }

    // Reduces a name holding exactly one six-digit number to that number plus .jpg
    fun stripPictureUtility(imgNum  : String):String{
        var s = imgNum
        // The value is rewritten only when exactly one six-digit run is found. "U123456.jpg"
        // becomes "123456.jpg", and so does "1234567", whose seventh digit cannot start a second
        // run. "123456_654321" and "12345" are returned unchanged.
        if(Regx.listMatches("[\\d]{6}" , imgNum).size == 1){
            // Logs under tag SLG, then builds the same string again for the result.
            Log.d("SLG", Regx.listMatches("[\\d]{6}" , imgNum)[0]+".jpg")
            s = Regx.listMatches("[\\d]{6}" , imgNum)[0] +".jpg"
        }
        return s
    }

    fun stripSkeyFromImagename(key : String):String{

        var rV = key
        // Inverts the SKEY form of crewImgSource. "...uId=U123456&SKEY=abc" yields the group
        // "123456", which is returned as "123456.jpg". When listGroupMatches gives no entry or
        // more than one, the key comes back unchanged.
        if(Regx.listGroupMatches("Id=U(.*)&" , key).size==1){
            rV =Regx.listGroupMatches("Id=U(.*)&" , key)[0] +".jpg"
        }


        return rV
    }

    val masterSKEY = ArrayList<String>()
    var daysOfWeekForSched = ArrayList<String>()
    internal var gblBurgers = ArrayList<String>()
    var useContractColors = false
    const val openTimeStartInt = "opentimestartint"
    const val openTimeEndint = "opentimeendint"
    const val realTimeStartInt = "realtimestartint"
    const val realTimeEndInt = "realtimeendint"
    const val crewImageL = 200
    const val crewImageT = 100


    const val tblfiles = "TBLFiles"
    const val tblimages = "TBLimages"
    var gblStoredCrewData = HashMap<String, String>()
    var gblViewAllCrewNames= ArrayList<String>()
    var viewAllCrewPosition= ArrayList<String>()


    var newCrewPhotosList = ArrayList<String>()

    var storageForCommuteJumpSeat = ArrayList<String>()


    var gblCrewNamesString = ""

    /**
     * Holds one stateless Fleets instance.
     */
    val fleets = Fleets()
    var gblOrgChartUrl = ""


    /**
     * Written as a raw string, so the quotes and entities stay exactly as typed.
     */
    const val calFaEmptyRows =
        """<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td></td></tr><tr><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td></td></tr>"""

    const val hasContactInfoIcon = "\u260e\ufe0f"
    /**
     * private and has the same value as hasContactInfoIcon.
     */
    private const val iosTel = "\u260e\ufe0f"
    const val height40px = "height: 40px;"
    const val width40px = "width: 40px;"
    const val typeFA = "F"
    const val typePilot = "P"


    /**
     * Each entry is six digits plus ".jpg", the same form stripPictureUtility returns.
     */
    val avatars = arrayOf(
        "037456.jpg",
        "051606.jpg",
        "166484.jpg",
        "163913.jpg",
        "171078.jpg",
        "426738.jpg",
        "013228.jpg",
        "020376.jpg",
        "025268.jpg",
        "035823.jpg",
        "037456.jpg",
        "038261.jpg",
        "039646.jpg",
        "041512.jpg",
        "042105.jpg",
        "043463.jpg",
        "047157.jpg",
        "049691.jpg",
        "051606.jpg",
        "053439.jpg",
        "063260.jpg",
        "064662.jpg",
        "084788.jpg",
        "090035.jpg",
        "091421.jpg",
        "093451.jpg",
        "099879.jpg",
        "110750.jpg",
        "111421.jpg",
        "115331.jpg",
        "115341.jpg",
        "115363.jpg",
        "117391.jpg",
        "118037.jpg",
        "118932.jpg",
        "118950.jpg",
        "118955.jpg",
        "118960.jpg",
        "127229.jpg",
        "131472.jpg",
        "137037.jpg",
        "142487.jpg",
        "142557.jpg",
        "142558.jpg",
        "146183.jpg",
        "147208.jpg",
        "147220.jpg",
        "147733.jpg",
        "147735.jpg",
        "147737.jpg",
        "149201.jpg",
        "149202.jpg",
        "149212.jpg",
        "149220.jpg",
        "152962.jpg",
        "153000.jpg",
        "158686.jpg",
        "160217.jpg",
        "160228.jpg",
        "160783.jpg",
        "161134.jpg",
        "163865.jpg",
        "163913.jpg",
        "163919.jpg",
        "164314.jpg",
        "166468.jpg",
        "166484.jpg",
        "167945.jpg",
        "170041.jpg",
        "171078.jpg",
        "172907.jpg",
        "173488.jpg",
        "173544.jpg",
        "176242.jpg",
        "176252.jpg",
        "176292.jpg",
        "177174.jpg",
        "179676.jpg",
        "183013.jpg",
        "185269.jpg",
        "187652.jpg",
        "187755.jpg",
        "187837.jpg",
        "190926.jpg",
        "191131.jpg",
        "191132.jpg",
        "191133.jpg",
        "192400.jpg",
        "192402.jpg",
        "197893.jpg",
        "197894.jpg",
        "197978.jpg",
        "199499.jpg",
        "200216.jpg",
        "200563.jpg",
        "204530.jpg",
        "211616.jpg",
        "216930.jpg",
        "218691.jpg",
        "221388.jpg",
        "225890.jpg",
        "226447.jpg",
        "237998.jpg",
        "242593.jpg",
        "250001.jpg",
        "251705.jpg",
        "251849.jpg",
        "251870.jpg",
        "254536.jpg",
        "255546.jpg",
        "256491.jpg",
        "260727.jpg",
        "261375.jpg",
        "272494.jpg",
        "275133.jpg",
        "289506.jpg",
        "289851.jpg",
        "291590.jpg",
        "303150.jpg",
        "306698.jpg",
        "306808.jpg",
        "308766.jpg",
        "312206.jpg",
        "312322.jpg",
        "313117.jpg",
        "330511.jpg",
        "330952.jpg",
        "331772.jpg",
        "331851.jpg",
        "332462.jpg",
        "332978.jpg",
        "334144.jpg",
        "335883.jpg",
        "336338.jpg",
        "340041.jpg",
        "341143.jpg",
        "342131.jpg",
        "344394.jpg",
        "345030.jpg",
        "345042.jpg",
        "345319.jpg",
        "351202.jpg",
        "355002.jpg",
        "356669.jpg",
        "357760.jpg",
        "357761.jpg",
        "357778.jpg",
        "358716.jpg",
        "358739.jpg",
        "359129.jpg",
        "359561.jpg",
        "359692.jpg",
        "360034.jpg",
        "360519.jpg",
        "361256.jpg",
        "361579.jpg",
        "363174.jpg",
        "363530.jpg",
        "363758.jpg",
        "364850.jpg",
        "365734.jpg",
        "366344.jpg",
        "366345.jpg",
        "367782.jpg",
        "368210.jpg",
        "369204.jpg",
        "369426.jpg",
        "370752.jpg",
        "372730.jpg",
        "372752.jpg",
        "373032.jpg",
        "373033.jpg",
        "373036.jpg",
        "373046.jpg",
        "373071.jpg",
        "373087.jpg",
        "373096.jpg",
        "373097.jpg",
        "373100.jpg",
        "373101.jpg",
        "373102.jpg",
        "373113.jpg",
        "373115.jpg",
        "373116.jpg",
        "373117.jpg",
        "373118.jpg",
        "373120.jpg",
        "373162.jpg",
        "373163.jpg",
        "373182.jpg",
        "373184.jpg",
        "373245.jpg",
        "373750.jpg",
        "373772.jpg",
        "373853.jpg",
        "373856.jpg",
        "374008.jpg",
        "374009.jpg",
        "374010.jpg",
        "374011.jpg",
        "374062.jpg",
        "374124.jpg",
        "374126.jpg",
        "374295.jpg",
        "374307.jpg",
        "374501.jpg",
        "374854.jpg",
        "375306.jpg",
        "375569.jpg",
        "375570.jpg",
        "376510.jpg",
        "376511.jpg",
        "378489.jpg",
        "379954.jpg",
        "379980.jpg",
        "379996.jpg",
        "380540.jpg",
        "383276.jpg",
        "383280.jpg",
        "383783.jpg",
        "384143.jpg",
        "389422.jpg",
        "389425.jpg",
        "389571.jpg",
        "389880.jpg",
        "391214.jpg",
        "391215.jpg",
        "394479.jpg",
        "394480.jpg",
        "394481.jpg",
        "396375.jpg",
        "399425.jpg",
        "399497.jpg",
        "399504.jpg",
        "399505.jpg",
        "399690.jpg",
        "399825.jpg",
        "400184.jpg",
        "400185.jpg",
        "400299.jpg",
        "400521.jpg",
        "400528.jpg",
        "400599.jpg",
        "401453.jpg",
        "401474.jpg",
        "402942.jpg"
    )

    /**
     * A var array of 12 titles with MenuCancel first. Assigning a new array changes it for every
     * reader, and a pick by position must follow this order.
     */
    var uidPopItems = arrayOf(
        MnTitle.MenuCancel,
        MnTitle.viewCalendar,
        MnTitle.viewinOrgChart,
        MnTitle.addasContact,
        MnTitle.viewBoardingDate,
        MnTitle.notes,
        MnTitle.copytoClipboard,
        MnTitle.textEmail,
        MnTitle.viewMasterSchedule,
        MnTitle.viewTrainingScreen,
        MnTitle.viewLookBackScreen,
        MnTitle.viewTrainingSched
    )
    const val KEY_ALPA_ID = "alpaid"
    const val KEY_ALPA_PASSWORD = "alpapassword"
    const val KEY_IS_PI = "ispi"
    const val KEY_IS_VERIFIED = "KEY_IS_VERIFIED"
    const val KEY_rsvEmailAck = "rsvEmailAck"


    var gblTempPilotModeCalendar = false
    const val myCoreSchedule = "mysched.sched"
    const val pwdat = "pw.dat"
    const val myPISchedule = "my.pi"
    const val myPIScheduleNext = "mynext.pi"
    const val myCoreDoors = "mydoors.sched"
    const val myCoreCal = "mycal.sched"

    const val notesdat = "notes.dat"
    const val friendsdat = "friends.dat"
    var gblUsingPISched = false


    var infoMenuUrl = ""
    var addToContacts=false
    var logBookSearchString = ""

    var exportPairingsHTML = ""
    var gblPIExportText = ""

    var activityLaunch=false
    var logBookStartWithSearch = false


    const val URL_LOG_OFF = "/ccs.ual.com/CCS/logoff.aspx"
}
