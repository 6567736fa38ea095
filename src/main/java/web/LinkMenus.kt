/*
 * Builds the popup menus for flight-info links and crew uID links in a WebView page, and turns a
 * chosen item into an action. infoLinkPopUp reads the page's inner text through JavaScript. Each
 * flight action then calls getLegsForGates to rebuild one encoded leg string per schedule row,
 * picks a leg by the two-digit index at the start of the link, and slices dates and airports out
 * of it at fixed offsets. Results are handed on through Global fields (chiefly ccsCommand) or
 * UserPrefs keys before MainBrowser is started, so those writes must come before startActivity.
 * uIDPopUp does the same for crew members, offering contact, note and schedule actions.
 */
package web

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat

import com.galrivex.ezccsa.R

import java.util.Locale

import misc.Notes

import prefs.Comm
import prefs.DataHelper
import prefs.Global
import prefs.Global.Command
import prefs.Regx.listGroupMatches
import prefs.Regx.listGroups
import prefs.Regx.listMatches
import prefs.St.centerToast
import prefs.St.getNameFromUrl
import prefs.St.getUidFromUrl
import prefs.St.left
import prefs.St.leftFromIndex
import prefs.St.leftUpTo
import prefs.St.mid
import prefs.St.myUnescapeHTML
import prefs.St.right
import prefs.St.rightFromExcluding
import prefs.St.threeLetterMonth
import prefs.St.twoDigitMonth
import prefs.St.yearStamp
import prefs.UserPrefs

/**
 * Holds no state beyond its UserPrefs helper, and each menu selection in infoLinkPopUp creates a
 * fresh instance to run the chosen handler.
 */
class LinkMenus {

    /**
     * Shared by every handler here to read and write the preference keys that carry flight data to
     * the next screen.
     */
    private val userPrefs = UserPrefs()

    /**
     * Sends the flight number to MainBrowser as the passedFlt extra, while most other handlers
     * here pass their values through UserPrefs or Global.
     */
    private fun acfFromInfo(flightNumber:String, activity:Activity) {
        var theFlightNumber = flightNumber

        theFlightNumber = right(theFlightNumber, 4)
        theFlightNumber = right(theFlightNumber, 4)
        Global.ccsCommand = Command.GetACF
        val acfIntent = Intent(activity, MainBrowser::class.java)
        acfIntent.putExtra("passedFlt", theFlightNumber)
        activity.startActivity(acfIntent)
    }

    /**
     * The link string carries the leg index in its first two characters and the flight number in
     * its last four. makeGateUrl returns an empty string when the page yields no legs or the index
     * is past the last leg, and that case is what the empty check below catches.
     */
    private fun showUnitedMobile(theURL:String, activity:Activity, theInnerText:String) {
        Global.popMainBrowserURL = makeGateUrl(theURL, getLegsForGates(theInnerText))
        Global.ccsCommand = Command.ShowUnitedGatePage
        if (Global.popMainBrowserURL == "") {
            centerToast("Some error", Color.RED, Color.WHITE, activity)
        } else {
            activity.startActivity(Intent(activity, MainBrowser::class.java))
        }
    }

    private fun showGoogleWx(thePairing:String, activity:Activity, theInnerText:String) {
        val legs = getLegsForGates(theInnerText)

        // Non-numeric leading characters make toIntOrNull return null, so the handler returns
        // silently with no toast.
        val legNumber = left(thePairing, 2).toIntOrNull() ?: return
        if (legNumber < legs.size) {
            // A leg ends in origin=XXX&destination=YYY, so dropping the destination key leaves
            // XXXYYY and its last three letters are the arrival airport.
            val fromTo = rightFromExcluding(legs[legNumber], "origin=")
            val theDpt = fromTo.replace(Regex("&destination="), "")
            val theArv = right(theDpt, 3)
            Global.popMainBrowserURL = "https://www.google.com/search?q=weather+airport+$theArv"
            Global.ccsCommand = Command.GetGoogleWx
            activity.startActivity(Intent(activity, MainBrowser::class.java))
        } else {
            centerToast("ERR:showGoogleWx", Color.RED, Color.WHITE, activity)
        }
    }

    /**
     * Stores the flight number, the departure airport and a picker-style date in UserPrefs for the
     * pax-loading screen, rather than in the intent.
     */
    private fun sharesPbtNrsaPsJs(thePairing:String, activity:Activity, theInnerText:String) {
        val legs = getLegsForGates(theInnerText)
        val legNumber = left(thePairing, 2).toIntOrNull() ?: return

        if (legNumber < legs.size) {
            val theString = legs[legNumber]
            val fromTo = rightFromExcluding(legs[legNumber], "origin=").replace(Regex("&destination="), "")
            val theFlight = right(thePairing, 4)
            val theDpt = left(fromTo, 3)
            val pickerMonth = mid(theString, 12, 2).toInt() - 1 // picker month is zero-based
            // The result is day, zero-based month, four-digit year, taken from leg offsets 17, 12
            // and 22. For example, a leg in month 03 gives DD + 02 + YYYY.
            val acfDate = mid(theString, 17, 2) + String.format(Locale.US, "%02d", pickerMonth) + mid(theString, 22, 4)
            userPrefs.setValue(theFlight, "travelPBTFlightNumber", activity)
            userPrefs.setValue(theDpt, "travelPBTFlightDept", activity)
            userPrefs.setValue(acfDate, "travelPBTFlightPicker", activity)
            Global.ccsCommand = Command.TravelPaxLoading
            activity.startActivity(Intent(activity, MainBrowser::class.java))
        } else {
            centerToast("ERR:sharesPbtNrsaPsJs", Color.RED, Color.WHITE, activity)
        }
    }

    private fun staffingSheetsFromAlert(thePairing:String, theActivity:Activity, theInnerText:String) {
        var theMessage = ""

        // Only a page containing Pairing No takes the auto-fill path with a URL from
        // makeFlightTrax. Any other page opens the manual sheet without setting popMainBrowserURL,
        // so an earlier value stays in Global.
        if (theInnerText.contains("Pairing No") ) {
            theMessage = makeFlightTrax(thePairing, getLegsForGates(theInnerText))
            Global.popMainBrowserURL = theMessage
            Global.ccsCommand = Command.StaffingSheetAutoFill
            theActivity.startActivity(Intent(theActivity, MainBrowser::class.java))
        } else {
            Global.ccsCommand = Command.StaffingSheetManual
            theActivity.startActivity(Intent(theActivity, MainBrowser::class.java))
        }
    }

    private fun showWebTechLogBook(thePairing:String, theInnerHTML:String, activity:Activity) {

        // forMEL is false here, so a leading zero in the nose number is kept as found.
        val noseNumber:String = getNoseNumberFromSchedule(thePairing, theInnerHTML, activity, false)
        if (noseNumber.isNotEmpty()) {
            val intent = Intent(activity, MainBrowser::class.java)
            Global.ccsCommand = Command.ShowWebTec
            Global.aircraftNumber = noseNumber
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, "Nose number not available", Toast.LENGTH_SHORT).show()
        }
    }

    private fun flightFeedFromAlert(thePairing:String, activity:Activity, theInnerText:String) {
        val legs:ArrayList<String> = getLegsForGates(theInnerText)
        val legNumber = left(thePairing, 2).toIntOrNull() ?: return

        if (legNumber < legs.size) {
            val fromTo = rightFromExcluding ( legs[legNumber],"origin=").replace(Regex("&destination="), "")
            // Builds YYYY-MM-DD from the fixed offsets of the encoded leg: year at 22, month at 12
            // and day at 17.
            val theDate = mid(legs[legNumber], 22, 4) + "-" + mid(legs[legNumber], 12, 2) + "-" + mid(legs[legNumber], 17, 2)
            // The desktop-mode flag is set in Global before the start and is left set after this
            // call.
            Global.fakeDesktopMode = true
            Global.ccsCommand = Command.FlightFeed
            val intent = Intent(activity, MainBrowser::class.java)
            intent.putExtra("passedFlt", right(thePairing, 4))
            intent.putExtra("passedDate", theDate )
            intent.putExtra("passedDpt", left(fromTo, 3))
            intent.putExtra("passedArv", right(fromTo, 3))
            activity.startActivity(intent)
        } else {
            centerToast("ERR:showFlightFeed", Color.RED, Color.WHITE, activity)
        }
    }

    fun showBoardingTotals(s:String, activity:Activity, innerText:String) {
        val intent = Intent(activity, MainBrowser::class.java)
        // makeBoardingTotals returns an empty string when there are no legs or the index is out of
        // range. That empty string is still stored and the screen is still opened.
        Global.boardingTotalString = makeBoardingTotals(s,getLegsForGates(innerText))
        Global.ccsCommand = Command.ShowBoardingTotal
        activity.startActivity(intent)
    }

    /**
     * Parses the string from makeBoardingTotals, which has the shape PBT + flight + / + day +
     * month abbreviation + origin + destination.
     */
    fun wheelsUp(s:String, activity:Activity, innerText:String) {
        val intent = Intent(activity, MainBrowser::class.java)
        val theWU  = makeBoardingTotals(s,getLegsForGates(innerText))
        val flightNumber = leftUpTo(theWU, "/")
        val wheelsUpFlight = leftFromIndex(flightNumber,3)
        val theWheelsUp = leftFromIndex(theWU,3)
        // Dropping the last six characters removes the two three-letter airports, leaving text
        // that ends in day and month abbreviation. The part after / then splits into the trailing
        // three-letter month and the day before it.
        val flightDate = left(theWheelsUp, theWheelsUp.length-6)
        val dayAndMonth = rightFromExcluding(flightDate,"/")
        val monthAbbreviation = dayAndMonth.takeLast(3)
        val day = dayAndMonth.replace (monthAbbreviation,"")
        // The month is stored zero-based like the other picker dates. The year always comes from
        // yearStamp, not from the leg.
        val wheelsUpDate = day + String.format(Locale.US, "%02d",twoDigitMonth(monthAbbreviation).toInt()-1) + yearStamp()
        userPrefs.setValue(wheelsUpDate, "WHEELS_UP_DATE", activity)
        userPrefs.setValue(wheelsUpFlight, "WHEELS_UP_FLIGHT", activity)

        Global.ccsCommand = Command.WheelUpFromFlightInfo
        activity.startActivity(intent)

    }

    fun showCrewLegality(s:String, activity:Activity, innerText:String) {
        val legs = getLegsForGates(innerText)
        val legNumber = left(s, 2).toIntOrNull() ?: return
        if (legNumber < legs.size) {
            val theString = legs[legNumber]
            val fromTo = rightFromExcluding(legs[legNumber],"origin=").replace(Regex("&destination="), "")
            val theFlight = right(s, 4)
            val theDpt = left(fromTo, 3)
            val theArv = right(fromTo, 3)
            // This date is DDMMYY. Offset 24 takes only the last two digits of the four-digit year
            // at 22, and the month stays one-based, unlike the picker dates.
            val theDate = mid(theString, 17, 2) + mid(theString, 12, 2) + mid(theString, 24, 2)
            // showCrewList writes the same four pltbrf keys, so whichever handler ran last decides
            // what the next screen reads.
            userPrefs.setValue(theFlight,"pltbrfflt", activity)
            userPrefs.setValue(theDpt,"pltbrfdpt", activity)
            userPrefs.setValue(theArv,"pltbrfarv", activity)
            userPrefs.setValue(theDate,"pltbrfadate", activity)
            val intent = Intent(activity, MainBrowser::class.java)
            Global.ccsCommand = Command.Far117
            activity.startActivity(intent)
        } else {
            centerToast("ERR:showCrewLegality", Color.RED, Color.WHITE, activity)
        }
    }

    /**
     * Uses the same leg parsing and preference keys as showCrewLegality; only the command differs.
     */
    fun showCrewList(s:String, activity:Activity, innerText:String) {
        val legs = getLegsForGates(innerText)
        val legNumber = left(s, 2).toIntOrNull() ?: return
        if (legNumber < legs.size) {
            val theString = legs[legNumber]
            val fromTo = rightFromExcluding(legs[legNumber],"origin=")
            val theLeg = fromTo.replace(Regex("&destination="), "")
            val theFlight = right(s, 4)
            val theDpt = left(theLeg, 3)
            val theArv = right(theLeg, 3)
            val theDate = mid(theString, 17, 2) + mid(theString, 12, 2) + mid(theString, 24, 2)
            userPrefs.setValue(theFlight,"pltbrfflt", activity)
            userPrefs.setValue(theDpt,"pltbrfdpt", activity)
            userPrefs.setValue(theArv,"pltbrfarv", activity)
            userPrefs.setValue(theDate,"pltbrfadate", activity)
            val intent = Intent(activity, MainBrowser::class.java)
            Global.ccsCommand = Command.Crewlist
            activity.startActivity(intent)
        } else {
            centerToast("ERR:showCrewList", Color.RED, Color.WHITE, activity)
        }
    }

    private fun showFlightAware(thePairing:String, activity:Activity) {
        Global.ccsCommand = Command.FlightAware
        // Appends the last four characters of the link, leading zeros included, to a
        // flight-tracking URL with a fixed carrier prefix.
        Global.popMainBrowserURL = "https://flightaware.com/live/flight/UAL" + right(thePairing, 4)
        activity.startActivity(Intent(activity, MainBrowser::class.java))
    }

    /**
     * Returns the four-character nose number for the leg indexed by the first two characters of
     * flightIndex, or an empty string after a toast when none is found. Unlike the handlers that
     * use toIntOrNull, the toInt here throws NumberFormatException on a non-numeric index.
     */
    private fun getNoseNumberFromSchedule(flightIndex:String, theInnerHTML:String, activity:Activity, forMEL:Boolean ):String {

        val legNumber = left(flightIndex, 2).toInt()
        // Each match is uuanose. followed by exactly four characters, collected in page order.
        var aircraftList = listMatches("uuanose\\..{4}", theInnerHTML)
        var endLegList = mutableListOf<String>()
        // legs marked FAKE have no aircraft entry of their own
        for ((i,v) in listMatches(">([\\d]{4}|FAKE).*</td><td>[A-Z]{3}</td><td>[A-Z]{3}</td>", theInnerHTML).withIndex()) {
            // endLegList keeps one entry per non-FAKE row, so legNumber counts only those rows.
            // The entry comes from the row's position among the non-FAKE rows.
            if (!v.contains("FAKE")) {
                endLegList.add(aircraftList[endLegList.size])
            }
        }
        var nose = ""
        if (legNumber < endLegList.size) {
            nose = right(endLegList[legNumber],4)
            // For MEL lookups, a nose starting with 0 has that digit replaced by 3, so 0412
            // becomes 3412.
            if ( forMEL && left(nose,1) == "0") {
                nose = "3"+right(nose,3)
            }
            // Any = inside the four characters makes the result count as unavailable.
            if ( nose.contains("=") ) {
                Toast.makeText(activity, "Nose number not available", Toast.LENGTH_SHORT).show()
                nose = ""
            }
        } else {
            Toast.makeText(activity, "Nose number not available", Toast.LENGTH_SHORT).show()
        }
        return nose
    }

    /**
     * Builds an HTML page summarising the outbound connections found in s. It gives the number of
     * distinct flights and the total number of matches, then one line per flight with its match
     * count.
     */
    fun outBoundResults(s:String, activity:Activity):String {

        // Matches a one-letter field, two spaces, then UA plus the flight number padded with
        // spaces to four characters, so UA1234, UA 123, UA  12 and UA   1 are all caught. The
        // capture keeps the padding.
        val gateFinderRegExA = "[A-Z]{1}  (UA[\\d]{4}|UA\\s[\\d]{3}|UA\\s\\s[\\d]{2}|UA\\s\\s\\s[\\d]{1})"
        val fullFlight = listGroupMatches(gateFinderRegExA, s)
        val flightOnly = fullFlight.distinct()
        val importantFlight = mutableListOf<String>()
        for (f in flightOnly) {
            var count = 0
            for (w in fullFlight) {
                if (w == f) {
                    count++
                }
            }
            // Counts are zero-padded to two digits so that the descending string sort below orders
            // by count. For example, three hits on UA1234 and one on UA 567 give (03) UA1234
            // before (01) UA 567. Ties fall back to comparing the flight text.
            val strCount = "%02d".format(Locale.US, count)
            val flightCount = "($strCount) $f"
            importantFlight.add(flightCount)
        }
        importantFlight.sortDescending()

        val connectionFlightNumber = userPrefs.objectForKey(
            "connectionFlightNumber",
            activity.applicationContext
        )
        val connectionFlightDept = userPrefs.objectForKey(
            "connectionFlightDept",
            activity.applicationContext
        )
        val connectionFlightPicker = userPrefs.objectForKey(
            "connectionFlightPicker",
            activity.applicationContext
        )

        // The picker value is read as the day in characters 0-1 and a zero-based month in 2-3, so
        // adding 1 gives the month for threeLetterMonth. A non-numeric month throws on toInt.
        val theDay = left(connectionFlightPicker, 2)
        val theMonthNumber = mid(connectionFlightPicker, 2, 2).toInt() + 1
        val theMonth = "%02d".format(Locale.US, theMonthNumber)
        val theDate = threeLetterMonth(theMonth) + theDay

        val countLines = "<h1>Outbound from:<br>" +
                " UA" + connectionFlightNumber +
                "/" + theDate +
                "/" + connectionFlightDept +
                "<br>" + "<br>" +
                flightOnly.size.toString() + " flights with " +
                fullFlight.size.toString() + " pax"
        val bookingOutput = "<br>" + importantFlight.joinToString("<br>")
        val theOutboundResults = countLines + bookingOutput
        // The h1 opened in countLines is closed only here, so every line of the result renders as
        // heading text.
        return "<!DOCTYPE html><html><head><body>" + theOutboundResults + "</h1></body></html>"
    }

    /**
     * Returns PBT + flight + / + day + month abbreviation + origin and destination joined. It
     * returns an empty string for no legs or for an index past the last leg, and toInt throws if
     * the first two characters are not digits.
     */
    private fun makeBoardingTotals(thePairing:String, gateArry:ArrayList<String>):String {
        val legNumber = left(thePairing, 2).toInt()
        var flightNumber = right(thePairing, 4)
        if (gateArry.size == 0) {
            return ""
        }
        var returnValue= ""
        if (legNumber< gateArry.size) {
            val fromTo = rightFromExcluding(gateArry[legNumber],"origin=").replace(Regex("&destination="),"")
            val theMonth = mid(gateArry[legNumber],12,2)
            val theDay   = mid(gateArry[legNumber],17,2)
            returnValue = "PBT$flightNumber/$theDay${threeLetterMonth(theMonth)}$fromTo"
        }
        return returnValue
    }


    /**
     * Returns a lookup URL for the indexed leg, with the flight number stripped of leading zeros,
     * the date as YYYY-MM-DD and both airports. An index past the last leg yields only the base
     * tool URL, which staffingSheetsFromAlert still opens.
     */
    private fun makeFlightTrax(thePairing:String, gateArry:ArrayList<String>):String {
        val legNumber = left(thePairing, 2).toInt()
        if (legNumber < gateArry.size) {
            var flightNumber = right(thePairing, 4)
            // drop leading zeros from the flight number
            while (flightNumber.isNotEmpty() && flightNumber[0] == '0') {
                flightNumber = flightNumber.substring(1, flightNumber.length)
            }
            // destination= is the last key of the leg string, so everything after it is the
            // arrival code.
            val arvAirport = rightFromExcluding(gateArry[legNumber], "destination=")
            val dptAirport = left(rightFromExcluding(gateArry[legNumber], "origin="), 3)
            val theMonth = mid(gateArry[legNumber], 12, 2)
            val theDay = mid(gateArry[legNumber], 17, 2)
            val theYear = mid(gateArry[legNumber], 22, 4)
            return "https://ssd.ual.com/ssdTools/jsp/SSDFlightTraxUI.jsp?flight=$flightNumber&carrier=UA&date=$theYear-$theMonth-$theDay&station=$dptAirport&dest=$arvAirport"
        } else {
            return "https://ssd.ual.com/ssdTools"
        }
    }

    /**
     * Builds a flight-status details URL from the indexed leg. It returns an empty string when
     * there are no legs or the index is out of range, and showUnitedMobile reports that case with
     * a toast.
     */
    private fun makeGateUrl(thePairing:String, gateArry:ArrayList<String>):String {
        val legNumber = left(thePairing, 2).toInt()
        val flightNumber = right(thePairing, 4)
        if ( gateArry.size == 0) {
            return ""
        }

        if (legNumber< gateArry.size) {
            // This leaves XXX&destination=YYY, so its first three characters are the departure and
            // its last three the arrival.
            val theDpt = rightFromExcluding(gateArry[legNumber],"origin=")
            val arvAirport = right (theDpt,3)
            val dptAirport = left(theDpt,3)

            // MM%2FDD%2FYYYY becomes YYYY-MM-DD
            val theDate = mid(gateArry[legNumber],12,14).replace(Regex("%2F"), "-")
            val isoDate = right(theDate,4) + "-" + left(theDate,5)

            return "https://www.united.com/en/us/flightstatus/details/" +
                    flightNumber +
                    "/" +
                    isoDate +
                    "/" +
                    dptAirport +
                    "/" +
                    arvAirport +
                    "/UA"
         } else {
            return ""
         }
    }

    /**
     * Rebuilds one encoded leg string per info link on the page, each of the form
     * &flightDate=MM%2FDD%2FYYYY%2000%3A00%3A00&origin=XXX&destination=YYY. Callers slice it at
     * offsets 12 (month), 17 (day) and 22 (year). Returns an empty list when no schedule start
     * date or no info link is found.
     */
    private fun getLegsForGates(page:String):ArrayList<String> {

        // The override is one-shot. It is cleared before returning, so only the next call gets
        // Global.gblGateArray.
        if (Global.gblOverRideGetLegsForGates) {
            Global.gblOverRideGetLegsForGates = false
            return Global.gblGateArray
        }
        // reg0A and reg2A find the schedule start date in two page layouts. reg1A and reg3A find
        // the info-link rows, and reg3A is tried only when reg1A finds none.
        val reg0A = "[A-z]{3}, [A-z]{3} [\\d]{2}, [\\d]{2}"
        val reg1A = "info.*?([\\d]{2})*?[\\d]{4}"
        val reg2A="[A-z]{3} [\\d]{2} [\\d]{2} to"
        val reg3A="info.*?[\\d]{4}"

        var startDate = listMatches(reg0A, page)
        val theScheduleStartString: String
        var theMonth: String
        var theDay:String
        var theYear:String
        if ( startDate.size == 0) {
            startDate = listMatches(reg2A, page)
            if ( startDate.size == 0 ){
                return arrayListOf()
            }
            // In the reg2A layout, Mmm DD YY to, the month starts at 0, the day at 4 and the
            // two-digit year at 7, which is prefixed with 20.
            theScheduleStartString = startDate[0]
            theMonth = left(theScheduleStartString, 3)
            theDay   = mid(theScheduleStartString,4,2)
            theYear  = "20" + mid(theScheduleStartString,7,2)
        } else {
            // In the reg0A layout, Ddd, Mmm DD, YY, the month starts at 5, the day at 9, and the
            // year is the last two characters.
            theScheduleStartString = startDate[0]
            theMonth = mid(theScheduleStartString, 5, 3)
            theDay   = mid(theScheduleStartString, 9, 2)
            theYear  = "20"+right(theScheduleStartString, 2)
        }
        var infoLinks = listMatches(reg1A,page)
        if (infoLinks.size == 0) {
            infoLinks = listMatches(reg3A,page)
            if (infoLinks.size == 0) {
                return arrayListOf()
            }
        }

        val gateArry = ArrayList<String>()
        var theFlightDate:String
        var theOrigin:String
        var theDest:String
        var theMonthNumber = twoDigitMonth(theMonth).toInt()
        val startDay = theDay.toInt()
        var monthBumped = false
        var yearBumped = false
        var lastDay =-1
        for (leg in infoLinks) {
            // Each row is tab-separated: field 1 is the day, and fields 4 and 5 are origin and
            // destination. A row with fewer than six fields throws IndexOutOfBoundsException.
            val dotArry = leg.split(Regex("\t"))
            val theArry = listOf(*dotArry.dropLastWhile { it.isEmpty() }.toTypedArray())
            theDay = theArry[1]
            theOrigin = theArry[4]
            theDest = theArry[5]
            // a day before the schedule start belongs to the next month
            if ( theDay.toInt() < startDay ) {
                // The month advances at most once per schedule and wraps from 12 to 1. For
                // example, start day 28 in month 12 and a leg on day 02 give month 1.
                if ( !monthBumped) {
                    if ( theMonthNumber + 1 > 12 ) {
                        theMonthNumber = 1
                    } else {
                        theMonthNumber+=1
                    }
                    monthBumped = true
                }
            }
            // A month number now below the start month means the schedule crossed into January, so
            // the year is raised once. In the example above, 12 > 1 bumps the year.
            if ( twoDigitMonth(theMonth).toInt() > theMonthNumber ) {
                if ( ! yearBumped ) {
                    theYear = (theYear.toInt()+1).toString()
                    yearBumped = true
                }
            }
            var flightMonth = String.format(Locale.US, "%02d", theMonthNumber)
            // A year earlier than the current yearStamp is replaced by it, but only for legs
            // before day 15.
            if ( theYear.toInt() < yearStamp().toInt() ) {
                if ( theDay.toInt() < 15) {
                    theYear = yearStamp()
                }
            }
            // Catches a month change that the start-day test missed. When a day is lower than the
            // previous leg's day and no bump has happened yet, the month advances, and flightMonth
            // is reformatted because it was already formatted above for this leg.
            if ( lastDay > theDay.toInt()) {
                if ( !monthBumped) {
                    theMonthNumber+=1
                    if (theMonthNumber == 13) {
                        theMonthNumber = 1
                    }
                    monthBumped = true
                    flightMonth = String.format(Locale.US, "%02d", theMonthNumber)
                }
            }
            lastDay = theDay.toInt()
            // The time part is fixed at midnight and URL-encoded like the slashes.
            theFlightDate = "&flightDate=$flightMonth%2F$theDay%2F$theYear%2000%3A00%3A00&origin=$theOrigin&destination=$theDest"
            gateArry.add(theFlightDate) // push leg to gate array
        }
        return gateArry
    }

    /**
     * Reads the page text asynchronously and builds the dialog in the callback, so the menu
     * appears only after evaluateJavascript returns. outerHTML is used only by the maintenance
     * logbook action.
     */
    fun infoLinkPopUp(urlString:String, activity:Activity, wv:WebView, outerHTML:String) {
        wv.evaluateJavascript("javascript:document.documentElement.innerText") { s ->
            val innerText = myUnescapeHTML(s)
            val adpt = object : ArrayAdapter<String>(
                activity, R.layout.popuplistmenu,
                Global.moreInfoItems
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view: View = super.getView(position, convertView, parent)
                    val tv = view.findViewById<TextView>(android.R.id.text1)
                    TextViewCompat.setTextAppearance(tv, R.style.fontformenu)

                    // Every row gets the menu font; only the Cancel row is also centred, blue and
                    // bold.
                    if (tv.text == "Cancel") {
                        tv.gravity = Gravity.CENTER
                        tv.setTextColor(Color.BLUE)
                        tv.setTypeface(null, Typeface.BOLD)
                    }
                    return view
                }
            }

            // listGroups yields the whole match and the group, so a size of 2 means the link
            // contains GATE, and the text after it becomes the title.
            val theListType = listGroups("GATE(.*)", urlString)
            val theGateNumber: String = if (theListType.size == 2) {
                "Flight:" + listGroups("GATE(.*)", urlString)[1]
            } else {
                "Flight Info"
            }
            val alertDialog = AlertDialog.Builder(activity).setTitle(theGateNumber)
            // which indexes Global.moreInfoItems, the same array the adapter shows, so each label
            // must match its when branch exactly. A label with no branch, such as Cancel, only
            // closes the dialog.
            alertDialog.setAdapter(adpt) { dialog: DialogInterface, which: Int ->
                val links = LinkMenus()

                // Connectivity is checked when an item is tapped, not when the menu opens.
                if (WebTools().isOnline(activity)) {
                    when (Global.moreInfoItems[which]) {
                        "\uD83D\uDC40 United Flight Info" -> links.showUnitedMobile(
                            urlString, activity,
                            innerText
                        )
                        "\uD83C\uDF24 Arrival Weather" -> links.showGoogleWx(urlString, activity, innerText)
                        "\uD83C\uDFA5 Flight Feed" -> links.flightFeedFromAlert(urlString, activity, innerText)
                        "\uD83C\uDFBC Staffing sheets" -> links.staffingSheetsFromAlert(
                            urlString, activity,
                            innerText
                        )
                        "\uD83D\uDEE0\uFE0F Maint Logbook" -> links.showWebTechLogBook(
                            urlString,
                            outerHTML,
                            activity
                        )
                        "\uD83D\uDE48 Boarding Totals" -> links.showBoardingTotals(
                            urlString, activity,
                            innerText
                        )
                        "ACF for Flight" -> links.acfFromInfo(urlString, activity)
                        "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC66 Crew List" -> links.showCrewList(
                            urlString, activity,
                            innerText
                        )
                        "\uD83D\uDEEB Wheels Up Time" -> links.wheelsUp(urlString, activity, innerText)
                        "\uD83D\uDCBA Shares-PBT/NRSA/PS/JS" -> links.sharesPbtNrsaPsJs(
                            urlString,
                            activity, innerText
                        )
                        "\u2696\uFE0F Crew Legality" -> links.showCrewLegality(urlString, activity, innerText)
                        "\u23F2 Flight Aware" -> links.showFlightAware(urlString, activity)
                    }
                } else {
                    Toast.makeText(
                        activity,
                        "No wireless connection available",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            alertDialog.show()
        }

    }

    fun popCrewEmail(urlString:String, activity: Activity) {

        // The org-chart URL is passed through Global.gblOrgChartUrl, with the uID Base64-encoded
        // as its last path segment.
        Global.ccsCommand = Command.OrgChartWithUid
        var uID = getUidFromUrl(urlString)
        // A uID longer than six characters keeps the six starting at index 1, so U123456 becomes
        // 123456.
        if (uID.length>6) {
            uID = mid(uID,1,6)
        }
        val browser = Intent(activity, MainBrowser::class.java)
        browser.putExtra("isPopBrowser", true)
        browser.putExtra("openfrom", "contacts")
        val baseURL = urls(Command.PeopleSearch)
        val encodedBytes = Base64.encodeToString(uID.encodeToByteArray(),Base64.DEFAULT)
        Global.gblOrgChartUrl = "$baseURL/redirect/$encodedBytes"
        activity.startActivity(browser)
    }

    /**
     * Shows a menu of actions for the crew member in urlString. The title holds the name from the
     * URL and the last flight flown with them, looked up in the local database.
     */
    fun uIDPopUp(urlString:String, isLCA:Boolean, activity: Activity) {

        // Fetches the contact record for the upper-cased uID and hands it to text/email only when
        // the result is longer than six characters. When offline, nothing happens.
        fun getContactFile(activity: Activity, uID:String) {
            if (WebTools().isOnline(activity)) {
                WebTools.commonGetContact(uID.uppercase(Locale.US)){ result ->
                    if ( result.length > 6 ) {
                        Comm.sendTextOrEmail(result,result.encodeToByteArray(), activity)
                    }
                }
            }
        }

        if ( !isLCA) {
            // This rewrites the shared Global.uidPopItems. Nothing here restores the removed
            // entries, so they stay gone for later popups, even ones with isLCA true.
            Global.uidPopItems = Global.uidPopItems.filter { it != "\uD83D\uDC40 View Master Schedule"}.toTypedArray()
            Global.uidPopItems = Global.uidPopItems.filter { it != "\uD83D\uDC40 View Training/Qual Screen"}.toTypedArray()
            Global.uidPopItems = Global.uidPopItems.filter { it != "\uD83D\uDC40 Student Training Sched"}.toTypedArray()
            Global.uidPopItems = Global.uidPopItems.filter { it != "\uD83D\uDD0dGrade Sheet Lookback"}.toTypedArray()
        }
        val adapter = object : ArrayAdapter<String>(
            activity, R.layout.popuplistmenu,
            Global.uidPopItems
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view: View = super.getView(position, convertView, parent)
                val tv = view.findViewById<TextView>(android.R.id.text1)
                TextViewCompat.setTextAppearance(tv, R.style.fontformenu)

                if (tv.text == "Cancel") {
                    tv.gravity = Gravity.CENTER
                    tv.setTextColor(Color.BLUE)
                    tv.setTypeface(null, Typeface.BOLD)
                }
                return view
            }
        }

        // Only the last six characters are kept, and U is prefixed at each use, so lookups use a
        // seven-character id.
        val uID = getUidFromUrl(urlString).takeLast(6)
        val dbHelper =
            DataHelper(activity)
        val lastFlownWith =dbHelper.lastFlownWith("U$uID")
        val userNameFromUrl = getNameFromUrl(urlString)
        // %27 is the URL-encoded apostrophe, restored for names that contain one.
        val uIDDisplay = userNameFromUrl.replace("%27", "'")
        val title = "$uIDDisplay\nLast flt with:" + lastFlownWith
        val titleLabel = TextView(activity)
        titleLabel.text = title
        titleLabel.gravity = Gravity.CENTER
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleLabel.setPadding(0, 40, 0, 40)

        AlertDialog.Builder(activity)
            .setCustomTitle(titleLabel)
            .setAdapter(adapter) { _: DialogInterface, which: Int ->
            when (Global.uidPopItems[which]) {
                "\uD83D\uDCD2Notes" -> {
                    val notesView = Intent(activity, Notes::class.java)
                    notesView.putExtra("emplyeeNumber", uID)
                    activity.startActivity(notesView)
                }
                "\u260E\uFE0F Text/Email/Call" -> getContactFile(activity,"U$uID")
                "Add as Contact" -> {
                    // The contact record is split at & into email and phone. A record without &,
                    // or of six characters or fewer, still adds the contact, with empty email and
                    // phone.
                    var phone = ""
                    var email = ""
                    // This length check passes only when getUidFromUrl gave at least six
                    // characters.
                    if ("U$uID".length == 7) {
                        if (WebTools().isOnline(activity)) {
                            WebTools.commonGetContact("U$uID") { file ->
                                if (file.isNotEmpty() ) {
                                    if ( file.contains("&") && file.length > 6 ) {
                                        email = leftUpTo(file, "&")
                                        phone = rightFromExcluding(file, "&")
                                    }
                                }
                                UserPrefs().addToContactList(activity, activity, uID, uIDDisplay, email, phone)
                            }
                        }
                    }
                }
                "Copy uID to Clipboard" -> {
                    val clipboard =
                        activity.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the full uID from the URL, not the trimmed six-character one.
                    val theClip =
                        ClipData.newPlainText("", getUidFromUrl(urlString))
                    clipboard.setPrimaryClip(theClip)
                    centerToast(
                        "uID copied",
                        Color.WHITE,
                        Color.BLUE,
                        activity
                    )
                }
                "Boarding/Longevity date" -> {
                    FillIn().boardingLongevityDate("U$uID", activity)
                }
                "View in Org Chart" -> {
                    popCrewEmail(urlString,activity)
                }
                "View Calendar" -> {
                        // The calendar URL and the skip flag go through Global, while the user id
                        // goes in the web_current_user extra on the intent.
                        Global.ccsCommand = Command.FriendCalendar
                    Global.url = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY="
                    val theUserName = "U$uID"
                    val browser =
                        Intent(activity, MainBrowser::class.java)
                    browser.putExtra("web_current_user", theUserName)
                    browser.putExtra("openfrom", "contacts")
                    browser.putExtra("isPopBrowser", true)
                    Global.skipMainCCSPage = true
                    activity.startActivity(browser)
                }
                "\uD83D\uDC40 View Master Schedule" -> {
                    if (Global.uidPopItems[which] != "Cancel") {
                        FillIn()
                            .lcaViewMasterSchedule("U$uID", activity)
                    }
                }
                "\uD83D\uDC40 Student Training Sched" -> {
                    if (Global.uidPopItems[which] != "Cancel") {
                        FillIn()
                            .viewTrainingSchedPage("U$uID", activity)
                    }
                }
                "\uD83D\uDD0dGrade Sheet Lookback" -> {
                    if (Global.uidPopItems[which] != "Cancel") {
                        FillIn()
                            .lcaViewGradeSheetPage("U$uID", activity)
                    }
                }
                "\uD83D\uDC40 View Training/Qual Screen" -> {
                    if (Global.uidPopItems[which] != "Cancel") {
                        FillIn()
                            .lcaViewTrainingPage("U$uID", activity)
                    }
                }
            }
        }.show()
    }
}
