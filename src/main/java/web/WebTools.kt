/*
 * Drives a WebView by injecting JavaScript, reads pairing, crew and calendar data out of schedule
 * HTML with regular expressions and Jsoup, and rewrites fetched pages into standalone HTML
 * snapshots stored through DataHelper. Every page action goes through setJava, so the clickers and
 * setters differ only in the DOM expression they build. Parsing results land in the shared Global
 * object (session keys, the calendar link map, crew positions and titles), so later screens depend
 * on these methods having already run on the right page. testCreatedLinks sorts tapped URLs into
 * LinkOverride kinds. The companion holds month-name conversions and a background contact fetch
 * that reports back on the main thread.
 */
package web

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.webkit.WebView

import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.FormElement
import org.jsoup.select.Elements

import prefs.DataHelper
import prefs.Global
import prefs.Regx.fillDutyPeriodList
import prefs.Regx.listGroupMatches
import prefs.Regx.listGroups
import prefs.Regx.listMatches
import prefs.St
import prefs.St.addDays
import prefs.St.dayStamp
import prefs.St.extensionOnly
import prefs.St.lastPathComponent
import prefs.St.left
import prefs.St.leftFromIndex
import prefs.St.leftUpTo
import prefs.St.mid
import prefs.St.monthStamp
import prefs.St.nameOnly
import prefs.St.right
import prefs.St.rightFrom
import prefs.St.rightFromExcluding
import prefs.St.timeStampNoLink
import prefs.St.yearStamp
import prefs.UserPrefs

class WebTools {

    /**
     * Submits the page in wv by trying three ways in turn and stopping at the first that finds
     * something: the id of a submit-type input found by regex, then the position of the first
     * input tag mentioning submit, then the elements of the first Jsoup-parsed form. An empty
     * testString skips the guard; otherwise html must contain testString, which limits the click
     * to a known page.
     */
    internal fun hitSubmitButton(wv: WebView, testString: String, html : String) {
        if (testString.isNotEmpty()){
            if (!html.contains(testString)){
                return
            }
        }
        // The capture is the quoted id that follows type=submit in the same tag, and only the
        // first such id is clicked.
        val submitFound = listGroupMatches("type=\\Wsubmit\\W[\\s\\S].*?id=.*?[\\\"'](.*?)[\\\"']", html)
        if (submitFound.size > 0) {
            setJava(wv, "document.getElementById('${submitFound[0]}').click();")
            return
        }
        // theForm counts every input tag in html but is used as an index into document.forms[0],
        // so the intended button is clicked only when all inputs before it on the page belong to
        // the first form.
        val forms = listMatches("<input[\\s\\S].*?>", html)
        if (forms.size > 0){
            for (theForm in forms.indices) {
                if (forms[theForm].contains("submit")) {
                    setJava(wv, "document.forms[0][$theForm].click()")
                    return
                }
            }
        }
        // no submit input found, fall back to the elements of the first form
        val doc: Document = Jsoup.parse(html)
        val allTheForms = doc.select("form")
        // first() gives null when html has no form; the cast below then throws, and the catch
        // leaves the page untouched.
        val formReally = allTheForms.first()
        try {
            for (theForm in (formReally as FormElement).elements().indices) {
                val element = formReally.elements()[theForm].toString()
                // This loop does not stop after a click, so every element of the first form whose
                // HTML mentions submit is clicked, in form order.
                if (element.contains("submit")) {
                    setJava(wv, "document.forms[0][$theForm].click()")
                }
            }
        } catch (e: Exception) {
            // Any failure in the Jsoup route is swallowed, so the caller gets no signal that
            // nothing was clicked.
            e.message
        }
    }
    /**
     * Returns the calendar pairings, as yymmdd-pairing keys from linkCalendarToPairings, that are
     * dated on or before today and that theDB.corePairingSaved does not report for the derived
     * key. The result is sorted. Rejected entries are blanked rather than removed so the indices
     * stay valid during the loop, and the blanks are filtered out at the end.
     */
    internal fun createPairingListForLogbook(theHtml: String, theDB : DataHelper): ArrayList<String> {
        // The page must contain at least one month title; otherwise linkCalendarToPairings returns
        // null and this assertion throws.
        val mPairings: ArrayList<String> = linkCalendarToPairings(theHtml, false)!!
        if (mPairings.size != 0) {
            for (pairing in mPairings.indices) {
                val uid = rightFrom(mPairings[pairing], "-")
                val d = leftUpTo(mPairings[pairing], "-")
                // Today as a yymmdd integer, e.g. 15 March 2024 gives 240315, which compares
                // directly with the leading six digits of each key.
                val todayInMeal = (right(yearStamp(),2) + monthStamp() + dayStamp()).toInt()
                // Inserts dashes between the three digit pairs, e.g. 240305 becomes 24-03-05.
                val mealDate = "([\\d]{2})([\\d]{2})([\\d]{2})".toRegex().replace (d) {"${it.groups[1]!!.value}-${it.groups[2]!!.value}-${it.groups[3]!!.value}"}
                // d must be exactly the digits before the dash, or toInt throws.
                val yy = d.toInt()
                if (yy <= todayInMeal) {
                    // Lowers the middle two-digit field by one and pads it back to two digits, so
                    // 24-03-05 becomes 24-02-05 as the second key for corePairingSaved. A field of
                    // 01 becomes 00 with no carry into the year.
                    val finalYear = mid(mealDate, 3, 2).toInt() - 1
                    val finalYearString = String.format(Locale.US, "%02d", finalYear)
                    val theUID = mid(mealDate, 0, 3) + finalYearString + right(mealDate, 3)
                    if (theDB.corePairingSaved(uid, theUID)) {
                        mPairings[pairing] = ""
                    }
                } else {
                    // Pairings dated after today are always dropped.
                    mPairings[pairing] = ""
                }
            }
        } else {
            return arrayListOf()//it will be empty if nothing is here so we return it
        }
        val mResult = mPairings.filterTo(ArrayList()) { it != "" }
        mResult.sort()
        return mResult
    }
    /**
     * True only when the pairing-action anchor pattern occurs exactly once in s; no match and
     * several matches both give false.
     */
    internal fun isOriginalPairing(s:String):Boolean{
        val xx = listMatches("<a href=\"javascript:op\\(\\)\" onclick=\"if \\(!TE2\\(&quot;UA", s)
        val size = xx.size
        var backValue = false
        if (size == 0){
            backValue = false
        }else{
            if (size == 1){
                backValue = true
            }
        }
        return backValue
    }
    /**
     * index must be non-null or the assertion throws. It counts entries of document.links in page
     * order.
     */
    internal fun clickByLinkIndex(wv:WebView, index:Int?){ // sometimes we want to click a link
        val cmd = "document.links[${index!!}].click();"
        setJava(wv, cmd)
    }
    // setHTMLtextById
    internal fun setHTMLtextById(wv: WebView, byID: String, value: String) {
        // byID and value are pasted unescaped into single-quoted JavaScript literals, so neither
        // may contain a single quote, backslash or line break. Because innerHTML is assigned,
        // value is parsed as markup.
        val s0 = "document.getElementById('" + byID + "').innerHTML='$value'"
        val s = "$s0;"
        setJava(wv,s)
    }
    // setHTMLById
    internal fun setHTMLById(wv: WebView, byID: String, value: String) {
        // The same quoting rule as setHTMLtextById applies. This sets the form control's value
        // property instead of its markup.
        val s0 = "document.getElementById('" + byID + "').value = '$value'"
        val s = "$s0;"
        setJava(wv,s)
    }
    /**
     * Every injected command passes through here. The javascript: prefix is read by the JavaScript
     * engine as a statement label, so it does no harm, and the null callback discards the result.
     * WebView methods must be called on the thread that owns the view, normally the main thread.
     */
    internal fun setJava(wv: WebView, cmdString: String) {
        var value = cmdString
        value = "javascript:$value;"
        wv.evaluateJavascript(value, null)
    }
    // clickByName
    fun clickHTMLByName(wv: WebView, field: String) {
        // Only the first element with that name is clicked. A missing name makes the script throw
        // inside the page, and nothing is reported back.
        val s0 = "document.getElementsByName('" + field + "')[0].click()"
        setJava(wv,s0)
    }
    // checkHTMLByName
    internal fun checkHTMLByName(wv: WebView, field: String, checked: Boolean) {
        // The string 'true' is truthy and '' is falsy, so the checked property becomes true or
        // false.
        val theCommand: String = if (checked) {
            "document.getElementsByName('" + field + "')[0].checked = 'true'"
        } else {
            "document.getElementsByName('" + field + "')[0].checked = ''"
        }
        setJava(wv,theCommand)
    }

    // setHTMLByName
    fun setHTMLByName(wv: WebView, field: String, v: String?) {
        // A null value sends no script and leaves the field as it was.
        if (v != null) {
            val s0 = "document.getElementsByName('" + field + "')[0].value = '" + v + "'"
            setJava(wv,s0)
        }
    }
    // setHTMLDropDown
    private fun setHTMLDropDownByIndexUsingName(wv: WebView, field: String, v: String?) {
        // v is the option index as text; JavaScript converts it to a number when it is assigned to
        // selectedIndex.
        if (v is String) {
            run {
                val s0 = "document.getElementsByName('" + field + "')[0].selectedIndex = '" + v + "'"
                setJava(wv,s0)
            }
            // Setting selectedIndex from script fires no change event, so the element's onchange
            // handler is called directly to run the page's dependent logic.
            val s0 = "document.getElementsByName('" + field + "')[0].onchange()"
            setJava(wv,s0)
        }
    }

    /**
     * Works like the name-based variant but finds the select by id, and logs the command before
     * sending it.
     */
    internal fun setHTMLDropDownByIndexUsingID(wv: WebView, field: String, v: String?) {
        if (v is String) {
            val s0 = "document.getElementById('" + field + "').selectedIndex = '" + v + "'"
            Log.d("SLG", s0)
            setJava(wv,s0)
            val s1 = "document.getElementById('" + field + "').onchange()"
            setJava(wv,s1)
        }
    }

    /**
     * Returns the id of the first password-type input in html, or "" when there is none.
     */
    internal fun discoverGlobalPassword(html:String) : String{
        val thePassword = listGroupMatches("type=\\Wpassword\\W[\\s\\S].*?id=.*?[\\\"'](.*?)[\\\"']", html)
        return if (thePassword.isEmpty()) {
            ""
        } else {
            thePassword[0]
        }

    }
    /**
     * Checks every select block whose markup mentions field. Inside it, the option whose captured
     * value equals searchWord exactly is selected by position through the element whose id is
     * field. When the first captured value is empty the position is used as is; otherwise one is
     * added. For example, values A and B with searchWord B give position 1 and selectedIndex 2.
     * Every match is applied, so a later one overrides an earlier one.
     */
    internal fun setHTMLDropDownByNameNoSoup(wv: WebView, outHTML: String, field: String, searchWord: String){
        val mDropDownsFound = listMatches ("<select [\\s\\S]*?</select>",outHTML)
        for (dropdown in mDropDownsFound){
            if (dropdown.contains(field)){
                // Captures the text between the first character after value= and the last
                // character before the closing bracket, which is normally the quoted option value.
                val items = listGroupMatches("<option value=.(.*?).>",dropdown)
                for (item in items.indices){
                    if (items[item] == searchWord){
                        val startOfList = items[0]
                        if (startOfList.isEmpty()) {
                            setHTMLDropDownByIndexUsingID(wv,field,item.toString())
                        }else{
                            setHTMLDropDownByIndexUsingID(wv,field,(item + 1).toString())
                        }
                    }
                }
            }
        }
    }
    /**
     * Selects by position each option whose captured text contains searchWord, with no offset. The
     * greedy capture runs to the last closing bracket on the line, so it can include the option's
     * label as well. The last matching option wins.
     */
    internal fun setHTMLDropDownOptionInnerText(wv: WebView, outHTML: String, field: String, searchWord: String){
        val allTheDropDowns = listMatches ("<select [\\s\\S]*?</select>",outHTML)
        for (dropDown in allTheDropDowns){
            if (dropDown.contains(field)){
                val innerText = listGroupMatches("<option value=.(.*).>",dropDown)
                for (item in innerText.indices){
                    if (innerText[item].contains(searchWord)){
                        setHTMLDropDownByIndexUsingID(wv,field,item.toString())
                    }
                }
            }
        }
    }
    // setHTMLDropDown AGAIN
    internal fun setHTMLDropDownByName(wv: WebView, outHTML: String, field: String, searchWord: String) {
        // Jsoup variant. It takes the first element whose name attribute equals field and selects
        // the first child whose value contains searchWord, ignoring case; the child's position is
        // the index sent to the page. Nothing happens when no element has that name or no child
        // matches.
        val doc: Document = Jsoup.parse(outHTML)
        val drop: Elements = doc.getElementsByAttributeValue("name", field)
        if (!drop.isEmpty()) {
            val allOptions = drop[0].children()
            for (index in 0 until allOptions.size) {
                val option  = allOptions[index]
                if (option.`val`().contains(searchWord,true)) {
                    setHTMLDropDownByIndexUsingName(wv,field,index.toString())
                    break
                }
            }
        }
    }
    /**
     * Reads the session key from a URL: the text after ?SKEY, cut by leftFromIndex at 6, then with
     * #/landing removed and everything from the first & dropped. A ?SKEY at index 0 is ignored
     * because the test needs a position above 0. The key goes to setMasterKey and, when the
     * current user is not the master, into Global.SKEYdictionary under Global.userId.
     */
    internal fun copySKEY(s: String){
        if (s.indexOf("?SKEY") > 0) {
            Global.SKEY = rightFrom(s, "?SKEY")
            Global.SKEY = leftFromIndex(Global.SKEY, 6)
            Global.SKEY = Global.SKEY.replace("#/landing","")
            if (Global.SKEY.indexOf("&") > 0){
                Global.SKEY = leftUpTo(Global.SKEY, "&")
            }
            setMasterKey(Global.userId,Global.SKEY)
            // masterSKEY[0] exists at this point, because setMasterKey fills an empty list with
            // two entries.
            if (Global.userId != Global.masterSKEY[0]) {
                Global.SKEYdictionary[Global.userId] = Global.SKEY //set the proper skey here
            }
        }
    }
    /**
     * Puts a bold tag in front of any U-plus-six-digit text that directly follows the html tag,
     * changes every 60% to 99%, and stores the result under n with kind pi after coreRemoveSnap
     * clears n.
     */
    internal fun savePISched(rawStr :String, n: String, theDB : DataHelper) {
        var newHtml = rawStr
        newHtml = "<html[\\s\\S]*?>(U[\\d]{6})<".toRegex().replace(newHtml) { "<html<b>" + it.groups[1]!!.value + "<" }
        newHtml = "60%".toRegex().replace(newHtml, "99%")
        theDB.coreRemoveSnap(n)
        val oob = newHtml.toByteArray()
        theDB.coreSaveSnap(n, oob, newHtml, "pi")
    }
    /**
     * Stores the page unchanged under n with kind tk, after coreRemoveSnap clears n.
     */
    internal fun saveStudentSched(rawStr :String, n: String, theDB : DataHelper) {
        theDB.coreRemoveSnap(n)
        val oob = rawStr.toByteArray()
        theDB.coreSaveSnap(n, oob, rawStr, "tk")
    }
    /**
     * Turns a fetched schedule page into a standalone snapshot of kind sched. It strips a data
     * panel, prepends a doctype, removes buttons, arrow images and action guards, enlarges fonts,
     * adds a refresh line, and cuts the page at the detail table.
     */
    internal fun saveScheduleSnapshot(rawStr :String, n: String, theDB : DataHelper) {
        var newHtml = rawStr
        // The greedy pattern removes everything from the first Panel2 div to the last empty Data
        // paragraph.
        newHtml = "<div id=\"ctl01_mHolder_Panel2\"[\\s\\S]*<p id=\"ctl01_mHolder_Data\"></p>".toRegex().replace(newHtml) { "" }
        newHtml =
            "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\"><br> <STYLE TYPE='text/css'>BODY{font-family:verdana;}</STYLE>" + newHtml
        newHtml ="<td bgcolor=\"aliceblue\"> </td>".toRegex().replace(newHtml) { "" }
        newHtml = "\"=\"\" src=\"./images/down.gif\"".toRegex().replace(newHtml) { "\"=\"\"" }
        newHtml = "telephone=no".toRegex().replace(newHtml) { "telephone=yes" }
        // Unwraps bold codes of five or six word characters from their mark highlight, keeping the
        // bold tag.
        newHtml = "<mark>(<b>[\\w]{5,6}</b>)</mark>".toRegex().replace(newHtml) { it.groups[1]!!.value }
        val theTake = "<table id=\"ctl01_mHolder_tblContentDetail\" width=\"100%\" class=\"grid\">"
        // Everything from the detail table on is cut off, including the page's own closing tags,
        // which are appended again at the end.
        if (newHtml.contains(theTake)) {
            newHtml = leftUpTo(newHtml, theTake)
        }
        // Removes inline if (!TE2(...)) guards from the markup.
        newHtml = "if \\(!TE2\\(&quot;.*?\\)\\)".toRegex().replace(newHtml) { "" }
        // Elements hidden through visibility are switched to display none, the property the toggle
        // script added below reads and flips.
        newHtml = "style=\"visibility: hidden;".toRegex().replace(newHtml) { "style=\"display: none;\"" }
        newHtml = "Im\u20ac".toRegex().replace(newHtml) { "Img" }
        newHtml = "<input type=\"button\" id=\"CrewMealSave_.*?>".toRegex().replace(newHtml) { "" }
        // replace everything up to </head> with a header carrying the toggle script
        newHtml = "(<!DOCTYPE html)[\\s\\S]*(</head>)".toRegex().replace(newHtml) {
            // The pattern is greedy and spans to the last closing head tag. It matches only
            // because the doctype was prepended above. The replacement keeps the doctype text,
            // closes it, inserts toggleElement2 and an opening head tag, and keeps the closing
            // head tag.
            it.groups[1]!!.value + ">\n<script>function toggleElement2(elem, elemIMG) {if (elem.style.display == null || elem.style.display=='none'){elem.style.display = '';}     else{elem.style.display = 'none';}}</script>\n<head>" + it.groups[2]!!.value
        }
        newHtml = "<font size=\"5\">".toRegex().replace(newHtml) { "<font size=\"6\">" }
        newHtml = "<font size='5'>".toRegex().replace(newHtml) { "<font size=\"6\">" }
        // Only a literal body comment marker gets the refresh link and the timestamp; a page
        // without it gets no refresh line.
        newHtml = "<!-- body -->".toRegex().replace(newHtml, "<a href='update_me_line'>refresh</a><font color='red' font size='6'>last updated on ${timeStampNoLink()}</font>")
        // Closes the form, body and html that the cut at the detail table removed.
        newHtml += "</form></body></html>"
        theDB.coreRemoveSnap(n)
        val oob = newHtml.toByteArray()
        theDB.coreSaveSnap(n, oob, newHtml, "sched")
    }
    /**
     * Builds the door code snapshot from a doctype, a script that zooms the body to 60%, inline
     * styles and the page text before the jQuery marker, followed by the page text after the bold
     * notes span. A long series of regex rewrites then deletes headings, empty cells and search
     * controls, recolours code cells and turns links into anchors. The result is stored under the
     * name and extension parts of mydoors.sched.
     */
    internal fun saveDoorCodesSnapshot(rawStr :String, theDB : DataHelper) {
        val DoorCodePreamble = "<script type=\"text/javascript\">function zoom() {document.body.style.zoom = \"60%\" }</script><body onload=\"zoom()\">" +
                "<style>body {background-color: aliceblue;color:Blue;}table {border-collapse: collapse;}table td {border: 1px solid DarkGrey; }</style>" +
                " <STYLE TYPE='text/css'>BODY{font-family:verdana;}</STYLE>" +
                leftUpTo(rawStr, "    <!-- jQuery -->")
        var newHTML ="<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\"><br>" + DoorCodePreamble
        newHTML += rightFrom(rawStr, "<span style=\"font-weight:bold;color:Red;\">TSA NOTES: ** DO NOT PRINT DOOR CODE DATA **</span>")
        newHTML = "(<td>EDDT</td>\\s+<td>)(ALL)(</td>)".toRegex().replace(newHTML) { "${it.groups[1]!!.value}${it.groups[3]!!.value}" }
        newHTML = "<b>Airport Codes:</b> <input type=\"text\" id=\"airportCodes\">".toRegex().replace(newHTML) { "" }
        newHTML = "<input type=\"button\" value=\"Find\" onclick=\"javascript:findCodes//(//);\">".toRegex().replace(newHTML) { "" }
        // Adds a row break after each pair of a three-letter and a four-letter code cell, so each
        // airport starts a new row. This pattern and several below contain literal runs of spaces
        // and newlines, so they match only the server's exact indentation.
        newHTML = "(       <td>[A-Z]{3}</td>\n       <td>[A-Z]{4}</td>)".toRegex().replace(newHTML) { "${it.groups[1]!!.value}</tr><tr>" }
        newHTML = "       <td></td>\n       <td></td>\n       <td></td>".toRegex().replace(newHTML) { "" }
        newHTML = "   <tr>\n       <td>[A-Z\\s]{5}.*</td>".toRegex().replace(newHTML) { "" }
        newHTML = "   <tr>\n       <td>-O`HARE INTL                  </td>".toRegex().replace(newHTML) { "" }
        newHTML = "       <td>Airport</td>\n       <td>IATA</td>\n       <td>ICAO</td>\n       <td>Code</td>\n       <td>Access Code</td>\n       <td>Comments</td>".toRegex().replace(newHTML) { "" }
        newHTML = "       <td>---------</td>\n\n       <td></td>\n       <td></td>".toRegex().replace(newHTML) { "" }
        newHTML = "<br><br><div><b>Door Codes</b></div><br>".toRegex().replace(newHTML) { "" }
        // Highlights cells that hold three to five capitals or INFLT LNGE. The steps below match
        // this exact style text.
        newHTML = "<td>([A-Z]{3,5}|INFLT LNGE)</td>".toRegex().replace(newHTML) { "<td style=color:Blue;background-color:LightSteelBlue;>" + it.groups[1]!!.value + "</td>" }
        newHTML = "<td>Learing Reach Center</td>|<b>Logoff</b>|<b>Menu</b>|<span.*View.*/span>".toRegex().replace(newHTML) { "" }
        newHTML = "<td style=color:White;background-color:Blue;>LRC</td>".toRegex().replace(newHTML) { "<td>LRC</td>" }
        // The two alternatives fill different groups, and groupValues gives an empty string for
        // the group that did not take part, so concatenating both keeps only the matched text.
        newHTML = "<td>(\\d-.*)</td>|<td>(\\*.*)</td>".toRegex().replace(newHTML) { "<td><b>" + it.groupValues[1] + it.groupValues[2] + "</b></td>" }
        newHTML = "<td>Key Access Only</td>".toRegex().replace(newHTML) { "" }
        newHTML = "<td>Badge Access Only</td>".toRegex().replace(newHTML) { "" }
        newHTML = "<td>Special Procedures for Pick Up</td>".toRegex().replace(newHTML) { "<td>More</td>" }
        newHTML = "<tbody>".toRegex().replace(newHTML) { "<tbody style=font-size:140%;>" }
        // Must run after the highlight step and before LightSteelBlue is renamed. It turns a
        // three-letter cell followed within a few lines by a four-letter cell into white on black;
        // in any other order there would be nothing left to match.
        newHTML = "(Blue)(;background-color:)(LightSteelBlue)(;>[A-Z]{3}</td>*?[\n]{1,10}.*>[A-Z]{4}<)".toRegex().replace(newHTML) { "White" + it.groups[2]!!.value + "Black" + it.groups[4]!!.value }
        newHTML = "(JBR|JBT)(</td>[\\s\\S]*?<td>)(.*)(</td>)".toRegex().replace(newHTML) { it.groups[1]!!.value + it.groups[2]!!.value + "<font color='Maroon'>" + it.groups[3]!!.value + it.groups[4]!!.value }
        newHTML = "<span.*TSA[\\s\\S]*?<br><br>".toRegex().replace(newHTML) { "" }
        newHTML = "<br>(<script)".toRegex().replace(newHTML) { it.groups[1]!!.value }
        // Any highlight the previous step did not recolour becomes aliceblue.
        newHTML = "LightSteelBlue".toRegex().replace(newHTML) { "aliceblue" }
        // Removes the text null everywhere, including inside longer words.
        newHTML = "null".toRegex().replace(newHTML) { "" }
        // Pads each four-letter cell with nine non-breaking spaces inside nobr, so the column
        // keeps its width.
        newHTML = ">([A-Z]{4})</td".toRegex().replace(newHTML) { ">" + "<nobr>" + it.groups[1]!!.value + "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" + "</nobr>" + "</td" }
        newHTML = "Flight attendant.*?sleep.*?room".toRegex().replace(newHTML) { "Flight attendant sleep room" }
        // Deletes runs of ten or more backslashes.
        newHTML = "\\\\{10,}".toRegex().replace(newHTML) { "" }
        // Turns bare https addresses in cells into tappable Click Here links.
        newHTML = "<td>(https://.*?)</td>".toRegex().replace(newHTML) { "<td>" + "<a href='${it.groups[1]!!.value}'>Click Here</a></td>" }
        theDB.coreRemoveSnap(nameOnly("mydoors.sched"))
        theDB.coreSaveSnap(nameOnly("mydoors.sched"), newHTML.toByteArray(), newHTML, extensionOnly("mydoors.sched"))
    }
    /**
     * Saves a reserve availability page under title with kind rsva. The body zoom is 5% when the
     * report heading is present and 100% otherwise. When the menu div exists, the page is cut at
     * the menu and the text after the logo span, cut by leftFromIndex at 25, is appended. Fixed
     * icon sizes, a boxed style and guillemet characters are removed, and addExportZoom wraps the
     * body.
     */
    internal fun saveResAvailSnapshot(rawStr: String, title: String, theDB : DataHelper) {
        var body = rawStr
        var fixedup ="<script type=\"text/javascript\">function zoom() {document.body.style.zoom = \"100%\" }</script><body onload=\"zoom()\">"
        if (body.contains("\">RESERVE AVAILABILITY REPORT</font>")) {
            fixedup  = "<script type=\"text/javascript\">function zoom() {document.body.style.zoom = \"5%\" }</script><body onload=\"zoom()\">"
        }
        fixedup =  fixedup + " <STYLE TYPE='text/css'>BODY{font-family:verdana;}</STYLE>"
        if (body.contains("<div class=\"CcsMenu\" id=\"ctl01_ccsMenu\">")) {
            body = leftUpTo(body, "<div class=\"CcsMenu\" id=\"ctl01_ccsMenu\">")
            // payload is taken from rawStr, not body, because body has already been cut at the
            // menu, which comes before the logo span.
            val payload = rightFrom(rawStr, " <span id=\"logoHomeSpan\">")
            body = body + leftFromIndex(payload, 25)
        }
        fixedup =
            "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\"><br>" + fixedup
        body = fixedup + body
        body = "height: 40px;".toRegex().replace(body) { "" }
        body = "width: 40px;".toRegex().replace(body) { "" }
        body = "style=\"background-color:#FFFFCF;border: solid 2px #000099;\"".toRegex().replace(body) { "" }
        body = "\u00bb".toRegex().replace(body) { "" }
        body = addExportZoom(body)
        theDB.coreSaveSnap(title, body.toByteArray(), body, "rsva")
    }
    /**
     * Restyles the first element named SubmitPilotCheckin as a 200 by 200 pixel green button.
     */
    internal fun makeCheckInButtonLargeAndGreen(wv: WebView) {
        setJava(
            wv,
            "document.getElementsByName('SubmitPilotCheckin')[0].setAttribute('style', 'background-color:Chartreuse;height:200px; width:200px');"
        )
    }
    /**
     * Stores a calendar page as a snapshot named n, with its kind taken from lastPathComponent(n).
     * When the jQuery marker is present the page is rebuilt: a 30% zoom script, the head text
     * before the marker, the calendar text after its Calendar header up to the footer, percentage
     * cell widths and a refresh line, with p appended when it is not empty. Without the marker
     * only the doctype prefix line is stored. Future-month headings are then removed and 60px
     * heights become 150px.
     */
    internal fun calendarSnapshot(rawStr: String, p: String, n: String, theDB : DataHelper) {
        var body = rawStr
        var fixedup = "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\"><br>"
        if (body.contains("<!-- jQuery -->")) {
            val zoomer = "<script type=\"text/javascript\">function zoom() {document.body.style.zoom = \"30%\" }</script><body onload=\"zoom()\"> <STYLE TYPE='text/css'>BODY{font-family:verdana;}</STYLE>" +
                    leftUpTo(body, "<!-- jQuery -->")
            body = rightFrom(body, "<div class=\"formHeader\">Calendar</div>")
            // Starts the calendar fragment with collapsed table borders and a full-width
            // calendarTable style.
            body = "<style type=\"text/css\">  table {border-collapse: collapse;}table.calendarTable {width: 100%;border-collapse: collapse;}" + leftFromIndex(body, 25)
            body = leftUpTo(body, "<div id=\"ft\"><!-- footer -->")
            body = fixedup + zoomer + body
            body = "height: 40px;".toRegex().replace(body) { "" }
            // Fixed 40px cells become 14% wide, so seven weekday columns fill the row.
            body = "width: 40px;".toRegex().replace(body) { "width: 14%;" }
            body = "style=\"background-color:#FFFFCF;border: solid 2px #000099;\"".toRegex().replace(body) { "" }
            // The refresh link and timestamp go right after the closing title tag.
            body = "</title>".toRegex().replace(body, "</title><a href='update_me_cal'>refresh</a><font color='red' font size='6'>last updated on ${timeStampNoLink()}</font>")
            fixedup = if (p != "") {
                body + p
            } else {
                body
            }
        }
        // Removes headings of a four-letter word and a four-digit year with class futMon.
        fixedup = "<h3 class=\"futMon\">[\\w]{4} [\\d]{4}</h3>".toRegex().replace(fixedup) { "" }
        fixedup = fixedup.replace("height: 60px;", "height: 150px;")
        theDB.coreRemoveSnap(nameOnly(n))
        theDB.coreSaveSnap(n, fixedup.toByteArray(), fixedup, lastPathComponent(n))
    }
    /**
     * Clicks the first PairingDetails.aspx link in the page. The position among the anchors
     * matched in html is used as the document.links index, so this relies on both lists being in
     * the same order.
     */
    internal fun expandFirstPairingInMobileView(wv: WebView, html:String){
        val alllinks = listMatches("<a[\\s\\S]*?</a",html)
        for (link in alllinks.indices){
            if (alllinks[link].contains("PairingDetails.aspx?")){
                val firstLink = "document.links[${link}].click();"
                val forScript = "javascript:$firstLink"
                wv.evaluateJavascript(forScript, null)
                break
            }
        }
    }
    /**
     * Returns the first fleet code found in s, checked in list order, with 757 and 767 both
     * reported as 756. It returns "" when none occurs. Matching is by substring, so any longer
     * number containing a code also counts.
     */
    fun simFleetFromIESched(s: String) : String{
        var simFleet = ""
        val fleets = listOf("320","777","757","737","787","767")
        for (fleetString in fleets){
            if (s.contains(fleetString)) {
                simFleet = fleetString
                if (fleetString == "757" || fleetString == "767"){
                    simFleet = "756"
                }
                break
            }
        }
        return simFleet
    }
    /**
     * Sorts a tapped URL into a LinkInfo by testing marker substrings in order; the first match
     * wins, so a URL with both GATE and .pdf becomes ViewGate. Most branches keep r in crewName
     * for the handler. An empty r returns a LinkInfo whose three fields are all empty.
     */
    internal fun testCreatedLinks(r : String) : LinkInfo {

        val testCreatedLinks = LinkInfo()
        if (r != ""){
            when {
                r.contains("jpgezccs") -> {
                    // Removes slashes next to %20 so that lastPathComponent keeps the whole name.
                    var theCdata = (r.replace( "%20/","%20"))
                    theCdata = (theCdata.replace ("/%20","%20"))
                    var theImage = lastPathComponent(theCdata)
                    theImage = nameOnly(theImage)
                    // Image names of exactly seven characters get .jpg appended; longer ones are
                    // cut before .jpgezccs and given .jpg. leftFromIndex at 1 is then applied to
                    // the result.
                    if (theImage.length != 7){
                        theImage = leftUpTo(theImage, ".jpgezccs") + ".jpg"
                    }else{
                        theImage += ".jpg"
                    }
                    theImage = leftFromIndex(theImage, 1)
                    // The crew name is the last path part after .jpgezccs, with any 'onclick=
                    // remnant removed.
                    val theCName = rightFromExcluding(lastPathComponent(theCdata), ".jpgezccs").replace("'onclick=","")
                    testCreatedLinks.kind = LinkOverride.ViewEmployee
                    testCreatedLinks.crewName = theCName
                    testCreatedLinks.imageAtPath = theImage
                }
                r.contains("simID") -> {
                    testCreatedLinks.crewName = rightFromExcluding(r, "simID")
                    testCreatedLinks.kind = LinkOverride.simID
                    testCreatedLinks.imageAtPath = r
                }
                r.contains("SHOW-ACTUAL_PAIRING_CA") -> {
                    testCreatedLinks.kind = LinkOverride.ViewPairing
                    // Pilot pairing links set pilotForPairingInfo, and the FA and FM links below
                    // set faForPairingInfo. These Global flags persist for whoever reads them
                    // next.
                    Global.pilotForPairingInfo = true
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("SHOW-ACTUAL_PAIRING_FO") -> {
                    testCreatedLinks.kind = LinkOverride.ViewPairing
                    Global.pilotForPairingInfo = true
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("SHOW-ACTUAL_PAIRING_IO") -> {
                    testCreatedLinks.kind = LinkOverride.ViewPairing
                    Global.pilotForPairingInfo = true
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("SHOW-ACTUAL_PAIRING_FA") -> {
                    Global.faForPairingInfo = true
                    testCreatedLinks.kind = LinkOverride.ViewPairing
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("SHOW-ACTUAL_PAIRING_FM") -> {
                    Global.faForPairingInfo = true
                    testCreatedLinks.kind = LinkOverride.ViewPairing
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("GATE") -> {
                    testCreatedLinks.kind = LinkOverride.ViewGate
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("EMAIL_FROM_CREW_LIST") -> {
                    testCreatedLinks.kind = LinkOverride.emailCrewFromCrewList
                }
                r.contains("CHEF_TIPS") -> {
                    testCreatedLinks.kind = LinkOverride.chefTips
                }
                r.contains("HIDE_DP") -> {
                    testCreatedLinks.kind = LinkOverride.toggleLayover
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("@vcrew") -> {
                    testCreatedLinks.kind = LinkOverride.AllCrew
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("COPYPNR_") -> {
                    testCreatedLinks.kind = LinkOverride.CopyPNR
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("*DOORCODE*") -> {
                    testCreatedLinks.kind = LinkOverride.DoorCodes
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("*EXPANDALL*") -> {
                    testCreatedLinks.kind  = LinkOverride.expandAll
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("xactaulpairing") -> {
                    testCreatedLinks.kind = LinkOverride.xActualPairingFromSchedule
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("uuanose.") -> {
                    testCreatedLinks.kind = LinkOverride.Shares
                    // The crew name is the four characters at offset 31 of the URL.
                    testCreatedLinks.crewName = mid(r,31,4)
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains(".rsva") -> {
                    testCreatedLinks.kind  = LinkOverride.rsvaUIDpop
                    // Takes seven characters ending five before the end; a URL ending in
                    // U123456.rsva yields U123456.
                    testCreatedLinks.crewName = r.takeLast(12).take(7)
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("/XXXXXXXXX") -> {
                    testCreatedLinks.kind = LinkOverride.bug
                    testCreatedLinks.crewName = ""
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains(".pdf?SKEY") -> {
                    testCreatedLinks.kind = LinkOverride.pdf
                    testCreatedLinks.crewName = ""
                    testCreatedLinks.imageAtPath = ""
                }
                r.endsWith(".pdf") -> {
                    testCreatedLinks.kind = LinkOverride.pdf
                    testCreatedLinks.crewName = ""
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("com/CCS/CrewMeal?") -> {
                    testCreatedLinks.kind = LinkOverride.mealTrack
                    testCreatedLinks.crewName = ""
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("/not/CrewMeal?") -> {
                    testCreatedLinks.kind = LinkOverride.mealTrackOffLine
                    testCreatedLinks.crewName = ""
                    testCreatedLinks.imageAtPath = ""
                }
                r.contains("/@ecrew") -> {
                    testCreatedLinks.kind = LinkOverride.emailCrew
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
                else -> {
                    testCreatedLinks.kind = LinkOverride.No
                    testCreatedLinks.crewName = r
                    testCreatedLinks.imageAtPath = ""
                }
            }
        }
        return testCreatedLinks
    }
    /**
     * Builds a small HTML list of the known crew found in a schedule. Keys whose stored value ends
     * in # are skipped; keys whose value ends in 1 also count as pilots. Each schedule block from
     * the up arrow to TAFB that mentions a key adds a header line, its second bold name's base
     * code, and each distinct matched entry in green for pilots or red otherwise. It returns the
     * HTML and "true" when any header was written, and two empty strings otherwise.
     */
    internal fun searchSchedForContactTuple(text: String, context: Context): Pair<*, *> {
        val myPasswords = ArrayList<String>()
        val myPilots = ArrayList<String>()
        var results: String?
        val sp = UserPrefs()
        val mpl = sp.loadPasswordList(context)
        for (key in mpl.keys) {
            val passWord = right(mpl.getValue(key), 1)
            if (passWord != "#") {
                myPasswords.add(key)
                if (passWord == "1") {
                    myPilots.add(key)
                }
            }
        }
        if (myPasswords.size == 0) {
            return Pair("", "")
        }
        // With keys a and b the alternation becomes a.j|b.j; in the regex below each dot matches
        // any single character.
        val passwordsWithDelimiters = TextUtils.join(".j|", myPasswords)
        var finalHTML: String
        val sched = listMatches ("images/up.gif.*Maroon[\\s\\S]*?TAFB",text)
        var hasContent = false
        results = "<!DOCTYPE html> <html><body><font size='1'>"
        for (r in sched){
            val names = listGroupMatches("Maroon\\\"><b>(.*?)<",r)
            val crewInfo = listMatches("(" + passwordsWithDelimiters + ".j).*?\\\"",r)
            if (crewInfo.size > 0) {
                if (names.size > 1) {
                    hasContent = true
                    var base = ""
                    // The base is the text between commas in the second bold name, with commas and
                    // spaces removed, cut by leftFromIndex at 3.
                    val d = names[1]
                    val xx = listMatches(",(.*),",d)
                    if (xx.size > 0){
                        val d1 = names[1]
                        var b =  listMatches(",(.*),",d1)[0]
                        b = b.replace(",","")
                        b = b.replace(" ","")
                        base = " - " + leftFromIndex(b, 3)
                    }
                    results += "<font color = 'black'>" + names[0] + base + "<br>"
                }
            }
            // Repeated entries in a block are reduced to one before they are listed.
            val passwords = sp.kotlinDistinct(crewInfo)
            crewInfo.clear()
            crewInfo.addAll(passwords)
            for (t in crewInfo){
                val myPasswordString =  TextUtils.join("|",myPilots)
                val theNames = leftFromIndex(t, 16).replace(" ","")
                // The entry is cut by leftFromIndex at 16, its spaces are removed, and its last
                // character is dropped.
                val theNameWithoutTheExtraALetterLol = left(theNames, theNames.length - 1)
                if (listMatches(myPasswordString,t).size > 0){
                    results += "<font color='green'>" + theNameWithoutTheExtraALetterLol + "<br>\n"
                }else{
                    results += "<font color = 'red'>" + theNameWithoutTheExtraALetterLol + "<br>\n"
                }
            }
        }
        finalHTML = "$results</body></html>"
        if (hasContent) {
            return Pair(finalHTML, "true")
        }
        finalHTML = ""
        results = ""
        return Pair(finalHTML, results!!)
    }
    /**
     * Shows or hides every duty period element listed by fillDutyPeriodList and relabels the
     * togglelayover element. Two image-name patterns are tried, with and without the arrow image,
     * because pages differ. hide must be non-null when anything is found. Showing resets both
     * display and visibility, since saved snapshots hide some elements through visibility.
     */
    internal fun hideDP(hide: Boolean?, wv: WebView, theOuterHTML: String){
        var ch = fillDutyPeriodList(theOuterHTML, "name=\"t[\\d]{3,9}Img\" src=\"images/(up|down).gif\">&nbsp;DP\\d\\d")
        if (ch.size == 0){
            ch = fillDutyPeriodList(theOuterHTML, "name=\"t[\\d]{3,9}Img\">&nbsp;DP\\d\\d")
        }
        if (ch.size != 0) {
            if (hide!!) {
                setHTMLtextById( wv,"togglelayover","<font size=\"7\"><b><mark>Show Layovers</mark></b></font>")
                ch.forEach{ selector->setJava(wv,"document.getElementById(\"$selector\").style.display = 'none';")}
            } else {
                setHTMLtextById(wv,   "togglelayover","<font size=\"7\"><b>Hide Layovers</b></font>")
                for (selector in ch) {
                    setJava(wv,"document.getElementById(\"$selector\").style.display = '';")
                    setJava(wv,"document.getElementById(\"$selector\").style.visibility = 'visible';")
                }
            }
        }
    }
    /**
     * Returns one entry per distinct crew picture link, as the link's info text followed by a
     * space and the six digits before .jpgezccs. Three quoting variants of the link are tried in
     * turn. Whitespace runs collapse to one space and double quotes are dropped before parsing. As
     * a side effect, Global.viewAllCrewPosition is replaced by position codes of two capitals and
     * two digits taken from rows with picture links.
     */
    internal fun allCrewPictures(raw: String) : ArrayList<String>{

        var mpictures = listMatches("<a href='U[\\d]{6}.jpgezccs.*(?='onclick)",raw)
        if (mpictures.size == 0){
            mpictures = listMatches("<a href=\"U[\\d]{6}.jpgezccs.*(?='onclick)",raw)
        }
        if (mpictures.size == 0){
            mpictures = listMatches("<a href=\"U[\\d]{6}.jpgezccs.*(?=onclick)",raw)
        }
        for (x in mpictures.indices){
            val s = mpictures[x].trimEnd()
            mpictures[x] = s
        }
        for (i in mpictures.indices){
            val s = mpictures[i]
            mpictures[i] = "\\s+".toRegex().replace (s) {" " }
            mpictures[i] = "\"".toRegex().replace(mpictures[i]) { "" }
        }
        val mFixedPaths = ArrayList<String>()
        var existingUIDS: String? = ""
        for (aCrew in mpictures.indices){
            // The display path is the text after jpgezccs, with %27 turned back into a single
            // quote.
            val thePath = mpictures[aCrew].substringAfter("jpgezccs").replace("%27","'")
            val space = " "
            val uid = mpictures[aCrew].substringBefore(".jpgezccs").takeLast(6)
            // Duplicates are detected by searching a space-separated string of IDs already seen,
            // so the first link for each ID wins.
            if (!existingUIDS!!.contains(uid)) {
                existingUIDS += uid + space
                mFixedPaths.add(thePath + space + uid)
            }
        }
        Global.viewAllCrewPosition.clear()
        Global.viewAllCrewPosition = listGroupMatches("<td>([A-Z]{2}[\\d]{2})</td>.*<a href='U[\\d]{6}.jpgezccs",raw)
        if (Global.viewAllCrewPosition.isEmpty()){
            Global.viewAllCrewPosition = listGroupMatches("<td>([A-Z]{2}[\\d]{2})</td>.*<a href=\"U[\\d]{6}.jpgezccs",raw)
        }
        return mFixedPaths
    }
    /**
     * Treats a day as off when its markup is shorter than 70 characters, mentions DayOff, MLOF or
     * a VAC cell, or starts with an empty cell within its first 22 characters.
     */
    private fun isResvDayOff(stringToCheck:String) : Boolean {
        return stringToCheck.contains("DayOff") || stringToCheck.length < 70 || stringToCheck.contains("MLOF") || left(stringToCheck, 22).contains("</td><td") || stringToCheck.contains(">VAC <")
    }
    /**
     * Walks each month table of a calendar page day by day and returns either pairing keys or
     * export dates. It returns null when the page has no month title, or when a table has no title
     * left to use. With useForExport false, days with SKEY links yield yymmdd-pairing keys and
     * fill Global.calendarPairingsHref with href-to-element-id entries. With true, working days
     * from two days before today onward yield 20yy-mm-dd entries, and their codes go to
     * Global.gblRSVExportsTitle. useForExport must be non-null.
     */
    fun linkCalendarToPairings(incoming: String, useForExport:Boolean?) : ArrayList<String>?{
        val mGlobalPairing = ArrayList<String>()
        var theMoHTML = incoming
        // Removes the double-arrow navigation text from the header cells.
        theMoHTML = "line-height:10px;\">&gt;&gt;".toRegex().replace(theMoHTML) { "\">" }
        theMoHTML = "line-height:10px;\">&lt;&lt;".toRegex().replace(theMoHTML) { "\">" }
        // Collects distinct titles made of a month name and a four-digit year, e.g. March 2024.
        val mDates = listGroupMatches(">([A-z]{3,9}\\s[\\d]{4})<",theMoHTML).distinct()
        if (mDates.isEmpty()){
            return null
        }
        var monthIndex = 0
        val mTables = listMatches("<div id=\"ctl01_mHolder_calendar[\\s\\S]*?ctl01_mHolder_calendar[\\d]_h",theMoHTML)
        for (table in mTables){
            if (monthIndex > mDates.size -1) {
                return null
            }
            val monthTitle = mDates[monthIndex]
            val year = right(monthTitle, 4)
            // Titles advance by a quarter of their count per table. With four titles each table
            // takes the next title, and with eight it takes every second title. With fewer than
            // four the step is zero and every table uses the first title.
            monthIndex += mDates.size/4

            var my = table
            // Removes the green marker bar and its pairing span, then all newlines, so the day
            // patterns below see the table as one line.
            my = "<div style=\"background-color:#00FF00;width:100%;height:10px;\"></div>(\\s|\\n|)<span id=\"pairing[\\w]+\">[\\w]+</span>(\\s|\\n|)".toRegex().replace(my) { "" }
            my = "\n".toRegex().replace(my) { "" }
            // Each element is one day's markup, from its number marker up to the next marker. The
            // table must contain at least one day, because the next lines index the last element.
            val mIndividualDays= listMatches("(<div>[\\d]{1,2}</div>)[\\s\\S]*?.(?=<div>[\\d]{1,2}</div>)",my)
            // the last day has no following day marker, so take the rest of the table
            val mLastDay = mIndividualDays[mIndividualDays.size-1]
            mIndividualDays.add(rightFromExcluding(my, mLastDay))
            val monthsHalf = rightFromExcluding(my, "calendarTable")
            // The month name is the text after calendarTable up to the next quote character.
            val monthName = leftUpTo(monthsHalf, "\"")
            val dayMarkers = listMatches("<div>[\\d]{1,2}</div>",my)
            val dayNumbers = ArrayList<String>()
            for (dayMarker in dayMarkers){
                dayNumbers.add(dayMarker.replace("<div>","").replace("</div>",""))
            }
            val monthAndYear =  monthName + " " + year
            // A first shown day above 15 belongs to the previous month. For example, a March 2024
            // grid that begins on 26 starts at February-2024-26.
            val firstShownMonth = if (dayNumbers[0].toInt() > 15){ monthBefore(monthAndYear)}else{monthAndYear}
            val firstShownDay = (firstShownMonth + "-" + dayNumbers[0]).replace(" ","-")

            for (i in dayNumbers.indices){
                // Each day is counted from the first shown day, so dayNumbers and mIndividualDays
                // must line up one to one. For example, i = 4 from February-2024-26 gives
                // March-2024-01, which yields month 03, year 24 and day 01.
                val dayDate = addDays(firstShownDay, i, "MMMM-yyyy-dd")
                val twoDigitMonth =  twoDigitFromFullMonth(dayDate)
                val yearAndDay =  rightFromExcluding(dayDate, "-")
                val dayOfMonth =  right(dayDate, 2)
                val yearInfull = left(yearAndDay, 4)
                val yearDoubleDigit = right(yearInfull, 2)
                if (useForExport!!){
                    if (!isResvDayOff(mIndividualDays[i])) {
                        val currentDate = yearStamp() + monthStamp() + dayStamp()
                        // Both sides are yyyymmdd integers; on 20240315 the test keeps days from
                        // 20240314 onward.
                        if ((currentDate.toInt() - 2 < ("20$yearDoubleDigit$twoDigitMonth$dayOfMonth").toInt())) {
                             mGlobalPairing.add("20$yearDoubleDigit-$twoDigitMonth-$dayOfMonth ")
                            // listGroups result 1 is the three-character code before a closing
                            // font tag, used as the export title.
                            if(listGroups(">([\\w]{3}).</font>",mIndividualDays[i]).size > 0){
                                Global.gblRSVExportsTitle.add(listGroups(">([\\w]{3}).</font>",mIndividualDays[i])[1])
                            }
                        }
                    } else {
                        Log.d("SLG", "FIX THIS IF STATEMENT ")
                    }
                }else{
                    if (mIndividualDays[i].contains("SKEY=")){
                        // A day with two SKEY links is read as a morning and an evening pairing,
                        // each with its own key and href entry.
                        if (listGroups("aspx\\?SKEY=.*?(?=\\')",mIndividualDays[i]).size > 1){
                            val morningPairing = leftUpTo(listGroups("(?:false;\">)(.*)(?=</a>)",mIndividualDays[i])[1], "<")
                            val morningLink = listMatches("aspx\\?SKEY=.*?(?=\\')",mIndividualDays[i])[0]
                            // The markup encodes each & as &amp;; removing amp; restores the URL
                            // as the page loads it.
                            val href =  morningLink.replace("amp;","")
                            // Element ids join the fixed prefix, the pairing, and yymmdd, plus F0
                            // for crew type F or P0 for any other type. For example, pairing 1234
                            // on 5 March 2024 for type P gives the key 240305-1234.
                            val bareMorning =   "UA" + morningPairing + yearDoubleDigit + twoDigitMonth + dayOfMonth
                            val morningElementId = bareMorning + if (Global.crewType == "F"){"F0"} else {"P0"}
                            val finalD = yearDoubleDigit + twoDigitMonth + dayOfMonth + "-" + morningPairing
                            mGlobalPairing.add(finalD)
                            Global.calendarPairingsHref[href] = morningElementId
                            val second = listGroups("(?:false;\">)(.*)(?=</a>)",mIndividualDays[i])[1]
                            // The evening pairing is read from the same capture, after the return
                            // false anchor text.
                            val eveningPairing = rightFromExcluding(rightFrom(second, "return false;\">"), ">")
                            val eveningLink = listMatches("aspx\\?SKEY=.*?(?=\\')",mIndividualDays[i])[1]
                            val href2 = eveningLink.replace("amp;","")
                            val bareEve = "UA" + eveningPairing + yearDoubleDigit + twoDigitMonth + dayOfMonth
                            var eveningElementId = bareEve + if (Global.crewType == "F"){"F0"} else {"P0"}
                            val finalED = yearDoubleDigit + twoDigitMonth + dayOfMonth + "-" + eveningPairing
                            mGlobalPairing.add(finalED)
                            Global.calendarPairingsHref[href2] = eveningElementId
                        }else{
                            val theLine = listGroups("(?:false;\">)(.*)(?=</a>)",mIndividualDays[i])[1]
                            val link = listMatches("aspx\\?SKEY=.*?(?=\\')",mIndividualDays[i])[0]
                            val replaced =  link.replace("amp;","")
                            val bareMinimal = "UA" + theLine + yearDoubleDigit  + twoDigitMonth + dayOfMonth
                            val elementId = bareMinimal + if (Global.crewType == "F"){"F0"} else {"P0"}
                            val finalDD = yearDoubleDigit + twoDigitMonth + dayOfMonth + "-" + theLine
                            mGlobalPairing.add(finalDD)
                            Global.calendarPairingsHref[replaced] = elementId
                        }
                    }
                }
            }
        }

        return mGlobalPairing
    }
    /**
     * Reports a connection when the active network has a cellular, Wi-Fi or Ethernet transport on
     * Android Q and later, or when the older network info says it is connected. A null context, no
     * active network or any other transport gives false. Neither path checks that the internet is
     * actually reachable.
     */
    fun isOnline(context: Context?): Boolean {
        if (context == null){return false}
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            val ite = conn.getNetworkCapabilities(conn.activeNetwork)
            if (ite != null){
                if(ite.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                    return true
                }
                if (ite.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                    return true
                }
                if (ite.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                    return true
                }
            }
        }else{
            val ite = conn.activeNetworkInfo
            if (ite != null){
                if(ite.isConnected){
                    return true
                }
            }
        }
        return false
    }
    /**
     * String kinds for LinkInfo.kind. Several values begin with a space, so compare against these
     * constants rather than against typed literals.
     */
    interface LinkOverride {
        companion object {
            const val  ViewEmployee = " ViewEmployee"
            const val  ViewGate = " ViewGate"
            const val  ViewPairing = " ViewPairing"
            const val  emailCrewFromCrewList = "emailCrewFromCrewList"
            const val  chefTips = "chefTips"
            const val  toggleLayover = " toggleLayover"
            const val  AllCrew = " AllCrew"
            const val  CopyPNR = " CopyPNR"
            const val  DoorCodes = " DoorCodes"
            const val  emailCrew = "emailCrew"
            const val  simID = "simID"
            const val  mealTrack = "mealTrack"
            const val  mealTrackOffLine = "mealTrackOffLine"
            const val xActualPairingFromSchedule = "xActualPairingFromSchedule"
            const val  Shares = " Shares"
            const val  No = "No"
            const val  bug = " bug"
            const val  pdf = " pdf"
            const val  rsvaUIDpop = " rsvaUIDpop"
            const val expandAll = " expandAll"
        }
    }
    /**
     * Result of testCreatedLinks. crewName and imageAtPath carry whatever that branch extracted,
     * often the raw URL or "".
     */
    class LinkInfo() {
        var kind:String = ""
        var crewName:String = ""
        var imageAtPath:String = ""
        companion object {
            /**
             * One LinkInfo shared through the companion; every user of instance sees the same
             * mutable fields.
             */
            val  instance = LinkInfo()
        }
    }
    companion object {
        /**
         * Wraps each literal body tag pair in a full-width div. A body tag with attributes does
         * not match and leaves the text unchanged.
         */
        internal fun addExportZoom(s: String): String {
            var theText = s
            if (theText.contains("<body>")) {
                theText = "(<body>)".toRegex().replace(theText) { "<div  style='width:100%' >\n${it.groups[1]!!.value}" }
                theText = "(</body>)".toRegex().replace(theText) { "${it.groups[1]!!.value}\n</div>" }
            }
            return theText
        }
        /**
         * Returns the month before a title of a full month name and a four-digit year; January
         * 2024 gives December 2023, and only January lowers the year. Text with no month name
         * returns the sentinel string. The year is read from the last four characters, so the
         * title must end with the year.
         */
        internal fun monthBefore(s: String): String {
            var backString = "THIS SHOULD NEVER HAPPEN"
            val yearNum = right(s, 4)
            when {
                "January" in s -> {
                    val backNumberDecreasedBy1 = yearNum.toInt() - 1
                    backString = "December $backNumberDecreasedBy1"
                }
                "February" in s -> {
                    backString = "January $yearNum"
                }
                "March" in s -> {
                    backString = "February $yearNum"
                }
                "April" in s -> {
                    backString = "March $yearNum"
                }
                "May" in s -> {
                    backString = "April $yearNum"
                }
                "June" in s -> {
                    backString = "May $yearNum"
                }
                "July" in s -> {
                    backString = "June $yearNum"
                }
                "August" in s -> {
                    backString = "July $yearNum"
                }
                "September" in s -> {
                    backString = "August $yearNum"
                }
                "October" in s -> {
                    backString = "September $yearNum"
                }
                "November" in s -> {
                    backString = "October $yearNum"
                }
                "December" in s -> {
                    backString = "November $yearNum"
                }
            }
            return backString
        }
        /**
         * Returns the two-digit number of the first full month name found in the text after spaces
         * are removed, e.g. March-2024-01 gives 03. Text with no month name returns the sentinel
         * string.
         */
        internal fun twoDigitFromFullMonth(month: String): String {
            var outValue = "THIS SHOULD NEVER HAPPEN"
            val stripped = month.replace (" ","")
            when {
                "January" in stripped -> {
                    outValue = "01"
                }
                "February" in stripped -> {
                    outValue = "02"
                }
                "March" in stripped -> {
                    outValue = "03"
                }
                "April" in stripped -> {
                    outValue = "04"
                }
                "May" in stripped -> {
                    outValue = "05"
                }
                "June" in stripped -> {
                    outValue = "06"
                }
                "July" in stripped -> {
                    outValue = "07"
                }
                "August" in stripped -> {
                    outValue = "08"
                }
                "September" in stripped -> {
                    outValue = "09"
                }
                "October" in stripped -> {
                    outValue = "10"
                }
                "November" in stripped -> {
                    outValue = "11"
                }
                "December" in stripped -> {
                    outValue = "12"
                }
            }
            return outValue
        }
        /**
         * Returns the month name for the first code from 01 to 12 found anywhere in the text,
         * checked in that order. A longer text such as a full date can hit an earlier code inside
         * its year, so pass only the month digits. Unmatched input returns the sentinel string.
         */
        fun fullMonthFromTwoDigitDate(month: String): String {
            var outValue = "THIS SHOULD NEVER HAPPEN"
            val stripped = month.replace (" ","")
            when {
                "01" in stripped -> {
                    outValue = "January"
                }
                "02" in stripped -> {
                    outValue = "February"
                }
                "03" in stripped -> {
                    outValue = "March"
                }
                "04" in stripped -> {
                    outValue = "April"
                }
                "05" in stripped -> {
                    outValue = "May"
                }
                "06" in stripped -> {
                    outValue = "June"
                }
                "07" in stripped -> {
                    outValue = "July"
                }
                "08" in stripped -> {
                    outValue = "August"
                }
                "09" in stripped -> {
                    outValue = "September"
                }
                "10" in stripped -> {
                    outValue = "October"
                }
                "11" in stripped -> {
                    outValue = "November"
                }
                "12" in stripped -> {
                    outValue = "December"
                }
            }
            return outValue
        }

        /**
         * Picks header number index from the pairing headers found in s and splits it on tabs.
         * Global.gblViewAllCrewTitle becomes uid-title followed by times and days built from
         * fields 2, 4 to 7 and 9, or "" for TRN and DUTY headers or short rows.
         * Global.gblEmailAllCrewTitle joins uid, field 2 and fields 5 and 6. An index past the end
         * clears both titles; no headers at all leaves both untouched.
         */
        fun setGblViewAllCrewTitle(s:String,index:Int) {
            val mpairingHeaders = listMatches("([\\d]{4}|OET|TRN|RPT|FAKE|DUTY|LIMO).*?(?:[\\d]{2}).*?([A-Z]{3})\\s([A-Z]{3}).*?([\\d]{4}).*?([\\d]{4}).*?([\\d]{4}).*?([\\d]{4})",s)
            if (mpairingHeaders.size > 0) {
                if (index < mpairingHeaders.size) {
                    Global.gblViewAllCrewTitle = mpairingHeaders[index]
                    val split = Global.gblViewAllCrewTitle .split("\t")
                    val uid = split[0]
                    var prettyTitle = ""
                    if (split.size > 8) {
                        if (!uid.contains("TRN") && !uid.contains("DUTY")) {
                            val title = split[2]
                            val Stt = split[4]
                            val Ssm = split[5]
                            val Att = split[6]
                            val Asm = split[7]
                            val days = split[9]
                            val seq = " "
                            prettyTitle = uid + "-" + title + seq + Stt + Ssm + seq + Att + Asm + seq + days
                        }
                    }
                    Global.gblViewAllCrewTitle = prettyTitle
                    val d = split[5] + split[6]
                    Global.gblEmailAllCrewTitle = uid + "-" + split[2] + " " + d
                } else {
                    Global.gblEmailAllCrewTitle = ""
                    Global.gblViewAllCrewTitle = ""
                }
            }
        }

        /**
         * Global.masterSKEY holds the master file number at 0 and its key at 1. The first call
         * stores both. Later calls change the key only when the file number is the master's,
         * Global.SKEYdictionary already holds an entry for it, and that entry differs from inSkey.
         * The key is appended when the list has one element and overwritten otherwise. Calls for
         * other file numbers leave the list untouched.
         */
        fun setMasterKey(inFilenumber:String, inSkey:String){
            if (Global.masterSKEY.isEmpty()){
                Global.masterSKEY.add(inFilenumber)
                Global.masterSKEY.add(inSkey)
            }else{
                val  d0 = Global.masterSKEY.size > 0
                val  d1 = Global.masterSKEY.isNotEmpty()
                val  d2 = inFilenumber == Global.masterSKEY[0]
                val  d3 = Global.SKEYdictionary[inFilenumber] != null
                val d4 = Global.SKEYdictionary[inFilenumber] != inSkey
                val dd0 = Global.masterSKEY.size > 0
                val dd1 = inFilenumber == Global.masterSKEY[0]
                if (d1 && d2 && d3 && d4 && d0) {
                    if (d4 && dd0){
                        if (dd1){
                            when  (Global.masterSKEY.size) {
                                1 -> {
                                    Global.masterSKEY.add(inSkey)
                                }
                                else-> {Global.masterSKEY[1] = inSkey}
                            }
                        }
                    }
                }
            }
        }
        /**
         * Returns the info text after jpgezccs from each picture link, with comma spacing
         * normalised and followed by a space and the employee digits, keeping the first link per
         * ID. Two quoting variants of the link are tried.
         */
        fun getViewAllCrewUidNames(raw: String) : ArrayList<String>{
            val mNamesAndUID = ArrayList<String>()
            var mNames = listMatches("<a href='U[\\d]{6}.jpgezccs.*(?='onclick)",raw)
            if (mNames.size == 0){
                mNames = listMatches("<a href=\"U[\\d]{6}.jpgezccs.*(?=\" onclick)",raw)
            }
            var aUIDString: String? = ""
            for (aCrew in mNames.indices) {
                // The six digits start at offset 10, after the nine-character link prefix and the
                // letter U.
                val theUID = mid(mNames[aCrew], 10, 6)
                val theInfo = rightFromExcluding(mNames[aCrew], "jpgezccs").replace(" , ", ", ").replace(",", ", ").replace("  ", " ")
                if (!aUIDString!!.contains(theUID)) {
                    aUIDString += theUID + " "
                    mNamesAndUID.add(theInfo + " " + theUID)
                }
            }
            return mNamesAndUID
        }


        /**
         * Starts the fetch on a new IO scope that nothing else holds, so it runs to completion
         * even if the caller goes away. callback always runs on the main thread, with "" on any
         * failure.
         */
        fun commonGetContact(empID:String, callback: (String) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                fetchContact(empID, callback)
            }
        }

        // get contact strings for the given employee and hand them to the callback
        private suspend fun fetchContact(empID: String, callback: (String) -> Unit)
        {
            // The employee ID is upper-cased with a fixed locale, so the file name does not depend
            // on the device language.
            val emToUse = empID.uppercase(Locale.US)
            val whole = "https://contacts.example/msg/$emToUse.txt"
            Log.d("CNT", "TRY URL: $whole")
            var stream = ""
            try
            {

                val url = URL(whole)
                val connection = withContext(Dispatchers.IO) {
                    url.openConnection()
                } as HttpURLConnection
                // Any other status leaves stream empty; the connection is closed either way.
                try
                {
                    // Any other status leaves stream empty, which the length check below turns
                    // into an empty callback.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) // check if response is OK
                    {
                        stream = connection.inputStream.bufferedReader().readText()
                        Log.d("CNT try stream", stream)
                    }
                } finally
                {
                    Log.d("FAIL", stream)
                    connection.disconnect()
                }
            } catch (e: UnknownHostException)
            {
                Log.d("CNT", "UnknownHostException")
            } catch (e: FileNotFoundException)
            {
                Log.d("CNT", "FileNotFoundException")
            } catch (e: Exception)
            {
                // other failures leave the result empty
            }
            withContext(Dispatchers.Main)
            {
                // Fewer than five characters, including an empty stream after an exception, count
                // as no contact.
                if (stream.length<5) // too short to be a valid result
                    callback("")
                else if (stream.contains("<html>")) // an html page instead of the contact file
                    callback ("")
                else
                {
                    // St.readContactString turns the raw text into the string the callback
                    // receives.
                    val newString = St.readContactString(stream)
                    callback(newString)
                }
            }
        }
    }
}
