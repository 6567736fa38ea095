/*
 * Fills and submits web forms in a WebView by injecting values, taken from Global and from stored
 * UserPrefs, into page fields through WebTools. Most fill methods get the WebView plus the page's
 * HTML, which is passed on to WebTools or scanned for field ids. Some calls depend on earlier ones
 * through shared Global state, such as the discovered password field id and the login cooldown
 * deadline. The launcher methods at the end store a Global.ccsCommand and related values and then
 * start MainBrowser, which has to act on that state once it opens.
 */
package web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.galrivex.ezccsa.R
import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import prefs.Global
import prefs.Regx
import prefs.St
import prefs.UserPrefs

class FillIn {
    private val userPrefs = UserPrefs()
    private val webTools = WebTools()

    /**
     * Fills the user id and password, then submits only if the cooldown deadline in
     * Global.lastCCSLogin has passed. A call that lands inside that window instead checks the page
     * for a suspended or expired password.
     */
    fun fillOutCCSLogin(wv: WebView, html: String) {
        // Single quotes are backslash-escaped because the value ends up inside a quoted JavaScript
        // string, so ab'c becomes ab\'c.
        var password = Global.userSkyNetPassword.replace("'", "\\'")
        var globalPassword = "no"
        // Captures the id of the first input whose type is text; a fixed id is used when nothing
        // matches.
        var matched = Regx.listGroupMatches("<input name[\\s\\S].*type=\\Wtext\\W[\\s\\S].*?id=.*?[\\\"'](.*?)[\\\"']", html)
        var matchedId = "ctl01_mHolder_txtUserID"
        var matchedTarget: String
        if (matched.size > 0)
            matchedId = matched[0]
        // The password field id is searched for only while none is stored, so after the first call
        // every later page reuses that id for the life of the process.
        if (Global.gblDiscoveredGlobalPassword.length == 0) {
            matched = Regx.listGroupMatches("type=\\Wpassword\\W[\\s\\S].*?id=.*?[\\\"'](.*?)[\\\"']", html)
            if (matched.size > 0)
                matchedTarget = matched[0]
            else
                matchedTarget = "ctl01_mHolder_txtGlobalPassword"
            Global.gblDiscoveredGlobalPassword = matchedTarget
        }
        webTools.setHTMLById(wv, matchedId, Global.userId)
        webTools.setHTMLById(wv, Global.gblDiscoveredGlobalPassword, password)
        // Worked example: a submit at t=1000 sets the deadline to 6000, so a call at t=4000 skips
        // the submit and falls through to the expiry check.
        if (System.currentTimeMillis() > Global.lastCCSLogin) {
            webTools.hitSubmitButton(wv, "", html)
            Global.lastCCSLogin = System.currentTimeMillis() + 5000   // 5 second login cooldown
        } else if (html.contains("SUSPENDED") || html.contains("HAS EXPIRED")) {
            // Saving an empty string clears the stored password, so the app holds no known-bad
            // password.
            userPrefs.saveCCSPassword("", wv.context)
            val alertDialog = AlertDialog.Builder(wv.context)
            // The dialog cannot be dismissed by tapping outside it, so the user has to press Ok.
            alertDialog.setCancelable(false)
            alertDialog.setMessage("Your CCS Password  (" + globalPassword + ") has expired.  Global (" + globalPassword + ") seems OK.")
            alertDialog.setPositiveButton("Ok") { dialog, which ->
                try {
                    val url = "https://ccs.ual.com/CCS/ChangePassword.aspx?Password=CCS"
                    // Hands the change-password page to whatever app handles ACTION_VIEW; if none
                    // exists, the exception is caught and only logged.
                    val i = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
                    wv.context.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    Log.e("XX","silence")
                }
            }
            alertDialog.show()
        }
        // 2 second login bonus, which leaves a submit's 5 second cooldown whole
        Global.lastCCSLogin = maxOf(Global.lastCCSLogin, System.currentTimeMillis() + 2000)
    }

    /**
     * Fills fixed field ids and clicks submit through JavaScript; there is no cooldown here, so
     * every call submits again.
     */
    fun fillinALPA(wv: WebView) {
        webTools.setHTMLById(wv, "userNameInput", Global.alpaAID)
        webTools.setHTMLById(wv, "passwordInput", Global.alpaPassword)
        webTools.setJava(wv, "document.getElementById('submitButton').click()")
    }

    /**
     * Acts only when the HTML shows the mobile marker. It builds an HTMLEvents click and
     * dispatches it on the first navigationViewPicker element instead of calling click().
     */
    fun clickDeskTopModeLink(s: String, wv: WebView) {
        if (s.contains("&nbsp;Mobile"))
            wv.loadUrl("javascript:(function(){l=document.getElementsByClassName('navigationViewPicker')[0];e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()")
    }

    /**
     * Counterpart of clickDeskTopModeLink: on a desktop-mode page it clicks the second
     * navigationViewPicker element (index 1).
     */
    fun clickMobileModeLink(s: String, wv: WebView) {
        if (s.contains("VIEW=Desktop") || s.contains("Desktop&nbsp")) {
            Log.d("XXZ", "FOUND AND CICK")
            webTools.setJava(wv, "document.querySelectorAll('.navigationViewPicker')[1].click()")
        }
    }

    /**
     * Reads flight, departure, arrival and date from the pltbrf preference keys, which
     * fillInCrewList also reads, so both forms fill from the same saved request under different
     * field names.
     */
    fun fillInPltBrf(wv: WebView, html: String) {
        val aFlight = userPrefs.objectForKey("pltbrfflt", wv.context)
        val departCity = userPrefs.objectForKey("pltbrfdpt", wv.context)
        val arriveCity = userPrefs.objectForKey("pltbrfarv", wv.context)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtFlightNumber", aFlight)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtDepartureCity",departCity)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtArrialCity",arriveCity)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtDepartureDate", userPrefs.objectForKey("pltbrfadate", wv.context))
        this.webTools.hitSubmitButton(wv, "ctl01\$mHolder\$txtFlightNumber", html)
    }

    fun fillInCrewList(wv: WebView, html: String) {
        val aFlight = userPrefs.objectForKey("pltbrfflt", wv.context)
        val departCity = userPrefs.objectForKey("pltbrfdpt", wv.context)
        val arriveCity = userPrefs.objectForKey("pltbrfarv", wv.context)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtFlightNo", aFlight)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtOrgCity",departCity)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtArrCity",arriveCity)
        this.webTools.setHTMLByName(wv, "ctl01\$mHolder\$txtDate", userPrefs.objectForKey("pltbrfadate", wv.context))
        this.webTools.hitSubmitButton(wv, "ctl01\$mHolder\$txtFlightNo", html)
    }

    /**
     * Fills by id rather than name, and sends only flight, origin and date; the stored arrival
     * city is not used.
     */
    fun fillInCrewLegal(wv: WebView, html: String) {
        var aFlight = userPrefs.objectForKey("pltbrfflt", wv.context)
        val departCity = userPrefs.objectForKey("pltbrfdpt", wv.context)
        // strip leading zeros from the flight number
        while (St.left(aFlight,1) == "0") {
            aFlight = St.leftFromIndex(aFlight, 1)
        }
        this.webTools.setHTMLById(wv, "ctl01_mHolder_flightNumberBox", aFlight)
        this.webTools.setHTMLById(wv, "ctl01_mHolder_originBox",departCity)
        this.webTools.setHTMLById(wv, "ctl01_mHolder_flightDateBox", userPrefs.objectForKey("pltbrfadate", wv.context))
        this.webTools.hitSubmitButton(wv, "ctl01_mHolder_flightNumberBox", html)
    }

    // crewClass: 'P' pilot or 'F' flight attendant; the logbook reads the user's pilot pairings.
    fun fillOutPairingInfoForLogbook(pairing: String, wv: WebView, html: String, crewClass: String = "P") {
        // Example: 240315-1234 gives pairing 1234, year 24, month 03 and day 15, so the date field
        // receives 150324. The date digits are always read from the front of the string.
        val pairingOnly = St.rightFromExcluding(pairing, "-")
        webTools.setJava(wv, "document.all.item('ctl01_mHolder_txtPairingNumber').value = '$pairingOnly'")
        val day = St.mid(pairing,4, 2)
        val month = St.mid(pairing,2, 2)
        val year = St.left(pairing,2)
        val date = day + month  + year  // needs to be DDMMYY format
        webTools.setJava(wv, "document.all.item('ctl01_mHolder_txtDate').value = '$date'")
        webTools.setJava(wv, "document.all.item('ctl01\$mHolder\$ddlClass').value = '$crewClass'")
        webTools.hitSubmitButton(wv, "ctl01_mHolder_txtPairingNumber", html)
    }

    /**
     * Reads Global.resCommute by fixed character positions: origin is characters 0-2, destination
     * 4-6, departure date eight characters from index 8, and the return date eight characters from
     * index 21.
     */
    fun commuterSearch(wv: WebView) {
        val to = St.mid(Global.resCommute, 4, 3)
        val from = St.left(Global.resCommute, 3)
        val aDate: String
        // A string without <-> sets the flight type to index 0 and writes no return date. With
        // <->, only the return date is written.
        if (!Global.resCommute.contains("<->")) {       // one way or round trip
            webTools.setJava(wv, "document.getElementById('cboFlightType').selectedIndex = '0'")
        } else {
            aDate = St.mid(Global.resCommute, 21, 8)
            webTools.setHTMLById(wv, "txtRetDate", aDate)
        }
        val aDate2 = St.mid(Global.resCommute, 8, 8)
        webTools.setHTMLById(wv,"txtFrom", from)
        webTools.setHTMLById(wv,"txtTo", to)
        webTools.setHTMLById(wv,"txtDepDate", aDate2)
        // A * anywhere in resCommute schedules a click on erBtn 500 ms later on the main thread,
        // after the field writes above have been issued.
        if (Global.resCommute.contains("*")) {
            Log.d("SLG","document.getElementById('erBtn').click()")
            val runnable = Runnable {
                webTools.setJava(wv, "document.getElementById('erBtn').click()")
            }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(runnable, 500)
        }
    }

    /**
     * Acts only when the URL lacks the given domain and the page title is one of the two login
     * titles. The !! makes it throw if the WebView has no URL.
     */
    fun fillOutFTLogin(wv: WebView, theOuterHTML: String) {
        val url = wv.url!!
        Log.d("SLG",url)
        if (!wv.url!!.contains("united.com")) {
            if (theOuterHTML.contains("<title>United Intranet Login</title>") ||theOuterHTML.contains("<title>United Login</title>")){
                // The id and password are written under several field names, so whichever of them
                // the page uses receives the values.
                webTools.setHTMLByName(wv,"username", Global.userId)
                webTools.setHTMLByName(wv,"userName", Global.userId)
                webTools.setHTMLByName(wv,"userid", Global.userId)
                webTools.setHTMLByName(wv,"password", Global.userSkyNetPassword.replace("'", "\\'"))

                webTools.setHTMLByName(wv,"Ecom_User_ID", Global.userId)
                webTools.setHTMLByName(wv,"Ecom_Password", Global.userSkyNetPassword.replace("'", "\\'"))

                webTools.hitSubmitButton(wv,"",theOuterHTML)
            }
        }
    }

    /**
     * Throws if doc is null. Only anchors whose markup holds javascript:op() are compared.
     */
    fun selectCorrectPairing(wv: WebView, doc: Document?, pairing: String) {
        val elements: Elements  = doc!!.select("a[href]")
        for (x in 0 until elements.size) {
            val s = elements[x].toString()
            if (s .contains("javascript:op()")){
                val currentPairing = elements[x].text().trim { it <= ' ' }
               // The regex keeps only letters, digits, underscore and the pipe character. Every
               // matching link is clicked, not just the first.
               if (currentPairing.replace("[^\\d|\\w]".toRegex(), "") == pairing) {
                    // x is the position among all a[href] elements, not among the op() links
                    // alone.
                    webTools.clickByLinkIndex(wv,x)
               }
            }
        }
    }

    /**
     * Uppercases the list and adds a K to LGA and PHL when a comma follows them: lga,ord becomes
     * KLGA,ORD, but in ord,lga the last code stays LGA.
     */
    fun fillOutDoorCodes(wv: WebView, cmdString: String) {
        val cmdUpper = cmdString.uppercase()
        val  upList = cmdUpper.replace("LGA,","KLGA,").replace("PHL,","KPHL,")
        webTools.setHTMLById(wv, "airportCodes", upList)
        // The submit is taken to be the third element of the first form.
        webTools.setJava(wv,"document.forms[0][2].click()") // click submit button
    }

    /**
     * Runs only on the PilotOpenTime.asp page. It injects the Global.roundButtonSize script and,
     * when autoEnterRealTimeDates contains true in any letter case, fills start and end dates.
     */
    fun fillInRealTimeTrades(wv: WebView) {
        val url = wv.url!!
        if (url.contains("PilotOpenTime.asp")) {

            webTools.setJava(wv, Global.roundButtonSize)
            if (userPrefs.objectForKey("autoEnterRealTimeDates", wv.context).contains("true", ignoreCase = true)) {
                val todaysDate = St.todaysDate("ddMMyy")
                var days = St.safeInt(userPrefs.objectForKey("realtimestartint", wv.context))
                // Dates are today plus the stored day offsets, in ddMMyy; offsets 0 and 7 give a
                // range from today to a week ahead.
                var newDate = St.addDays(todaysDate, days, "ddMMyy")
                webTools.setHTMLByName(wv, "txtStartDate", newDate)
                days = St.safeInt(userPrefs.objectForKey("realtimeendint", wv.context))
                newDate = St.addDays(todaysDate, days, "ddMMyy")
                webTools.setHTMLByName(wv, "txtEndDate", newDate)
            }
        }
    }

        /**
         * Same date logic as fillInRealTimeTrades but with the opentime keys and no URL check. It
         * also sets the chkBrief checkbox with false.
         */
        fun fillInOpenFlying(wv: WebView) {
            webTools.setJava(wv, Global.roundButtonSize)
            webTools.checkHTMLByName(wv, "chkBrief",false)
                if (userPrefs.objectForKey("autoEnterOpenDate", wv.context).contains("true", ignoreCase = true)) {
                    var days: Int
                    var newDate: String
                    val todaysDate = St.todaysDate("ddMMyy")
                    days = St.safeInt(userPrefs.objectForKey("opentimestartint", wv.context))
                    newDate = St.addDays(todaysDate, days, "ddMMyy")
                    webTools.setHTMLByName(wv, "txtStartDate", newDate)
                    days = St.safeInt(userPrefs.objectForKey("opentimeendint", wv.context))
                    newDate = St.addDays(todaysDate, days, "ddMMyy")
                    webTools.setHTMLByName(wv, "txtEndDate", newDate)
                }
    }

    /**
     * Fills the date box and the base, seat and fleet dropdowns from Global. Any of the three
     * dropdown values being null throws before the submit.
     */
    fun rsvAvail(wv: WebView, html: String) {
        webTools.setHTMLById(wv, "ctl01_mHolder_txtDate", Global.rsvAvailDate)  // datebox
        webTools.setHTMLDropDownByName(wv, html, "BaseCombo1", Global.rsvAvailDom!!) // base
        webTools.setHTMLDropDownByName(wv, html, "PositionCombo1", Global.rsvAvailSeat!!) // seat
        webTools.setHTMLDropDownByName(wv, html, "EquipmentCombo1", Global.rsvAvailFleet!!) // fleet
        webTools.hitSubmitButton(wv,"",html)
    }

    /**
     * Splits the srmfaults preference: the first three characters are the base, the fourth is a
     * digit indexing fleet_array, and the last two are the rank. So ABC1XY gives base ABC,
     * fleet_array[1] and rank XY.
     */
    fun srm(wv: WebView, html: String) {
        val fault = userPrefs.objectForKey("srmfaults", wv.context)
        val cBase = St.left(fault, 3)
        val cFleet = St.mid(fault, 3, 1)
        val cRank = St.right(fault, 2)
        val cDate = userPrefs.objectForKey("srmdate", wv.context)
        val  arrayFleet = wv.context.resources.getStringArray(R.array.fleet_array)

        webTools.setHTMLByName(wv, "selBase",cBase )
        // A non-digit fleet character makes toInt throw, and a digit past the array's end throws
        // on indexing.
        webTools.setHTMLDropDownOptionInnerText(wv,html,"selEquip",arrayFleet[cFleet.toInt()])
        webTools.setHTMLByName(wv,"selPos",cRank)
        webTools.setHTMLByName(wv,"ctl01\$mHolder\$requestDateBox",cDate)

        webTools.hitSubmitButton(wv,"",html)
    }

    /**
     * All launchers share this shape: set Global.ccsCommand, and usually the looked-up employee
     * number, then start MainBrowser with openfrom=contacts and isPopBrowser=true. Only the
     * command differs between them.
     */
    fun boardingLongevityDate(uID: String, thing: Activity) {
        val i = Intent(thing, MainBrowser::class.java)
        Global.ccsCommand  = Global.Command.BoardingDate
        Global.crewLookUpEmployeeNumber = uID
        i.putExtra("openfrom", "contacts")
        i.putExtra("isPopBrowser", true)
        thing.startActivity(i)
    }


    /**
     * Same launch as boardingLongevityDate, with the LcaTrainingPage command.
     */
    fun lcaViewTrainingPage(uID: String, thing: Activity) {
        val i = Intent(thing, MainBrowser::class.java)
        Global.ccsCommand  = Global.Command.LcaTrainingPage
        Global.crewLookUpEmployeeNumber = uID
        i.putExtra("openfrom", "contacts")
        i.putExtra("isPopBrowser", true)
        thing.startActivity(i)
    }

    /**
     * Same launch as boardingLongevityDate, with the LookBack command.
     */
    fun lcaViewGradeSheetPage(uID: String, thing: Activity) {
        val i = Intent(thing, MainBrowser::class.java)
        Global.ccsCommand  = Global.Command.LookBack
        Global.crewLookUpEmployeeNumber = uID
        i.putExtra("openfrom", "contacts")
        i.putExtra("isPopBrowser", true)
        thing.startActivity(i)
    }


    /**
     * Passes its data through UserPrefs instead of Global.crewLookUpEmployeeNumber. The last six
     * characters become the date, and the text after the dot minus those six becomes the number:
     * P.1234999999 stores 1234 and 999999.
     */
    fun popupShowPairingFromOffline(thePairing: String, thing: Activity) {
        val i = Intent(thing, MainBrowser::class.java)
        val pairingDate = St.right(thePairing, 6)

        val pairingNumber = St.rightFromExcluding(thePairing, ".")
        val stripFront = St.left(pairingNumber,  pairingNumber.length - 6)
        userPrefs.setValue(stripFront,"pairingInfoNumber",thing)
        userPrefs.setValue(pairingDate,"pairingInfoDate",thing)

        i.putExtra("openfrom", "contacts")
        i.putExtra("isPopBrowser", true)
        Global.ccsCommand  = Global.Command.DoShowPairingFromOffline
        thing.startActivity(i)
    }

    /**
     * Same launch as boardingLongevityDate, with the LcaTrainSchedPage command.
     */
    fun viewTrainingSchedPage(uID: String, thing: Activity) {
        val i = Intent(thing, MainBrowser::class.java)
        Global.ccsCommand  = Global.Command.LcaTrainSchedPage
        Global.crewLookUpEmployeeNumber = uID
        i.putExtra("openfrom", "contacts")
        i.putExtra("isPopBrowser", true)
        thing.startActivity(i)
    }

    /**
     * Same launch as boardingLongevityDate, with the LcaMasterSched command.
     */
    fun lcaViewMasterSchedule(uID: String, thing: Activity) {
        val i = Intent(thing, MainBrowser::class.java)
        Global.ccsCommand  = Global.Command.LcaMasterSched
        Global.crewLookUpEmployeeNumber = uID
        i.putExtra("openfrom", "contacts")
        i.putExtra("isPopBrowser", true)
        thing.startActivity(i)
    }
}
