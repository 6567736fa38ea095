/*
 * Fills in a simulator schedule form inside a WebView by injecting JavaScript. willSimSched picks
 * a fleet and a five-day date range, and once the fleet is chosen a fleet-specific update function
 * replaces the device drop-down with a fixed list. The rewrite is a chain of evaluateJavascript
 * callbacks, each step starting only when the one before it returns: option values, then titles,
 * then disabled separators from simSeparator. The page is then reloaded with its U-number cells
 * turned into links, and if simIDSelector is set, a device is chosen and the form submitted.
 * simSeparator and simIDSelector are top-level mutable state shared by these asynchronous steps,
 * so one chain should finish before another starts.
 */
package web

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import prefs.Global
import prefs.St

/**
 * Option indexes before which a blank disabled option is inserted. The update functions fill it
 * and sep reads it, and each index already counts the separators inserted before it.
 */
var simSeparator = ArrayList<Int>()
/**
 * JavaScript expression that yields the visible text of the selected fleet option;
 * checkIfInSimSchedule evaluates it to learn which fleet the page shows.
 */
const val currentHtmlOptionSelectionText = "document.getElementById('ctl01_mHolder_ddlFleet').options[document.getElementById('ctl01_mHolder_ddlFleet').selectedIndex].text"

// Prepares the simulator schedule page: picks the fleet, sets the date range and
// reorders the device menu once the fleet's options have loaded.
fun willSimSched(
    wv: WebView,
    simID: String? = "",
    simFleetOverride: String? = "",
) {
    // A null or blank simID keeps whatever simIDSelector already holds rather than clearing it.
    if (!simID.isNullOrEmpty()) {
        simIDSelector = simID
    }

    var theFleet = ""
    // The override takes fleet codes such as "737". An unknown code, or a gblSimFleetIndex outside
    // 1 to 5, leaves theFleet as an empty string.
    if (!simFleetOverride.isNullOrEmpty()) {
        when (simFleetOverride) {
            "320" -> theFleet = Global.fleets.is320()
            "737" -> theFleet = Global.fleets.is737()
            "756"-> theFleet = Global.fleets.is756()
            "777"-> theFleet = Global.fleets.is777()
            "787"->  theFleet = Global.fleets.is787()
        }
    } else {
        // Indexes 1 to 5 map to the same five fleets, in the same order as the override codes.
        when (Global.gblSimFleetIndex) {
            1 -> theFleet = Global.fleets.is320()
            2 -> theFleet = Global.fleets.is737()
            3 -> theFleet = Global.fleets.is756()
            4 -> theFleet = Global.fleets.is777()
            5 -> theFleet = Global.fleets.is787()
        }
    }
    //click for the date range choose radio button.
    WebTools().setJava(wv,"document.getElementsByName('ctl01\$mHolder\$DateSelection')[1].click()")
    // Both dates use MM/dd/yyyy and the end is four days after today, so a start on day 1 of a
    // month gives day 5, a five-day inclusive range.
    val startDate = St.todaysDate("MM/dd/yyyy")
    WebTools().setHTMLById(wv,"ctl01_mHolder_txtStartDate",startDate)
    val endDate =
        St.addDays(St.todaysDate("MM/dd/yyyy"), 4, "MM/dd/yyyy")
    //sets the Start and End Dates
    WebTools().setHTMLById(wv,"ctl01_mHolder_txtEndDate",endDate)

    // The option count comes back as text and is parsed to bound the loop. Each option's text is
    // then fetched by its own call, so a match is acted on inside that option's callback, not
    // after the loop.
    wv.evaluateJavascript(
        "document.getElementById(\'ctl01_mHolder_ddlFleet\').options.length;"
    ) { x: String ->
        //loop thru text
        val optionCount = x.toInt()
        for (i in 0 until optionCount) {

            wv.evaluateJavascript("document.getElementById('ctl01_mHolder_ddlFleet').options[$i].innerText;") { line: String
                ->
                val thisFleet = St.myUnescapeHTML(line)
                // this should allow me to compare the fleet values with the results
                if (thisFleet == theFleet) {
                    // Setting selectedIndex from script does not fire change events in the DOM, so
                    // the next line calls onchange() by hand to run the page's own handler.
                    WebTools().setJava(
                        wv,
                        "document.getElementById(\'ctl01_mHolder_ddlFleet\').selectedIndex = '$i'"
                    )
                    //it's setting the selected index then it has to trigger the on change
                    WebTools().setJava (wv, "document.getElementById('ctl01_mHolder_ddlFleet').onchange()")

                    // The fleet list is checked again for more than one option. The rewrite then
                    // waits one second on the main thread; with one option or none, nothing is
                    // rewritten.
                    wv.evaluateJavascript(
                        "document.getElementById(\'ctl01_mHolder_ddlFleet\').options.length;"
                    ) { x: String ->
                        if (x.toInt() > 1) {
                            //the array isn't ready yet, need to wait here
                            Handler(Looper.getMainLooper()).postDelayed({
                                // The dispatch uses theFleet from the enclosing call, not the
                                // page, so the update matches the fleet chosen above.
                                when (theFleet) {
                                    Global.fleets.is787() -> {
                                        update787simMenu(wv)
                                    }
                                    Global.fleets.is777() -> {
                                        update777simMenu(wv)
                                    }
                                    Global.fleets.is320() -> {
                                        update320simMenu(wv)
                                    }
                                    Global.fleets.is737() -> {
                                        update737simMenu(wv)
                                    }
                                    Global.fleets.is756() -> {
                                        update756simMenu(wv)
                                    }
                                    else -> {
                                    }
                                }
                            }, 1000)
                        }
                    }
                }
            }
        }
    }
}

/**
 * When simsMenuReordered is true, reads which fleet the page shows and reruns that fleet's update.
 * Each update first checks a known option text, so a menu that was already rewritten is left
 * alone. Fleet text matching none of the five does nothing.
 */
fun checkIfInSimSchedule(simsMenuReordered: Boolean, wv: WebView) {
    if (
        simsMenuReordered
    ) {
        wv.evaluateJavascript(
            currentHtmlOptionSelectionText
        ) { x: String ->
            val fleet = St.myUnescapeHTML(x)
            when (fleet) {
                Global.fleets.is787() -> {
                    update787simMenu(wv)
                }
                Global.fleets.is777() -> {
                    update777simMenu(wv)
                }
                Global.fleets.is320() -> {
                    update320simMenu(wv)
                }
                Global.fleets.is737() -> {
                    update737simMenu(wv)
                }
                Global.fleets.is756() -> {
                    update756simMenu(wv)
                }
            }
        }
    }
}

/**
 * Device text to select after the menu is rewritten. willSimSched sets it,
 * clearOptionSelectionAndAddImages reads it, and the delayed submit empties it so it is used once.
 */
var simIDSelector: String = ""

/**
 * Last step of the rewrite chain: loads a copy of the page with U-number cells made into links,
 * clears the device selection and, when simIDSelector is set, selects that device and submits.
 */
private fun clearOptionSelectionAndAddImages(wv: WebView) {
    // Receives the unescaped page text from before the link rewrite, which is later handed to
    // hitSubmitButton.
    var currentHTML = ""
    // The leading javascript: inside the script is parsed by JavaScript as a statement label, so
    // the call still returns the page's outerHTML.
    Log.d("SLG", "clearOptionSelectionAndAddImages")
    //have to unselect the currently selected option
    wv.evaluateJavascript(
        """javascript:document.documentElement.outerHTML""".trimMargin()
    ) {html: String ->
        val html = St.myUnescapeHTML(html)
        // turns each U-number cell into a link
        val regex = """"left">U([\d]{6})(.*?)</td>""".toRegex()
        // Group 1 is the six digits and group 2 the lazy rest up to the first </td>. For example,
        // "left">U123456-A</td> becomes "left">U123456 followed by a link whose href is
        // U123456.jpgezccs-A and whose text is -A.
        val htmlNew =
            regex.replace(html, """"left">U$1<a href='U$1.jpgezccs$2'onclick='window.open('ezccs', 'newwindow'); return false;'>$2</a>""")

        currentHTML = html
        // The rewritten markup is loaded with the schedule page as its base URL, so relative URLs
        // in it, including the new hrefs, resolve against that site.
        wv.loadDataWithBaseURL(
            "https://ccs.airline.example/CCS/Default.aspx",
            htmlNew,
            "text/html",
            "utf-8",
            null
        )


        // One second after the load, the script clears the selected device option. Its callback
        // schedules the selection one second later and the submit two seconds later, so the submit
        // runs about one second after the option is set.
        Handler(Looper.getMainLooper()).postDelayed({
            wv.evaluateJavascript(
                """
                        var selectElement = document.getElementById('ctl01_mHolder_ddlDevice');
                        var selectedOption = selectElement.options[selectElement.selectedIndex];
                        selectedOption.selected = false;
                        """

            ) {
                if (simIDSelector.isNotEmpty()) {
                    val menuSelection = Runnable {
                        // Matches the device by option inner text and is given the page text from
                        // before the link rewrite.
                        WebTools().setHTMLDropDownOptionInnerText(wv,
                            html,
                            "ctl01_mHolder_ddlDevice",
                            simIDSelector,
                            )
                        Log.d("SLG", "SET DROP DOWN")
                    }
                    Handler(Looper.getMainLooper()).postDelayed(menuSelection, 1000)
                    val hitSubmit = Runnable {
                        Log.d("SLG", "SUBMIT")
                        // Submits with the page text saved in currentHTML, not the rewritten copy.
                        WebTools().hitSubmitButton(wv, "", currentHTML)
                        // the selection is used only once
                        simIDSelector = ""
                    }
                    Handler(Looper.getMainLooper()).postDelayed(hitSubmit, 2000)
                }
            }
        }, 1000)
    }
}

// Inserts a disabled option before each index in simSeparator, one at a time.
private fun sep(wv: WebView, i: Int) {
    // Each insertion shifts later options down by one. For the 777 list [4, 11], the first
    // separator lands at 4, entries 4 to 9 then sit at options 5 to 10, and the second lands at
    // 11, splitting the menu into three groups.
    wv.evaluateJavascript(
        """
            s =  document.createElement('option')
            s.disabled = 'true'
            x = document.getElementById('ctl01_mHolder_ddlDevice')
            x.insertBefore(s,x.options[${simSeparator[i]}])
            """
    ) {
        // Recursing from the callback keeps the inserts in list order; after the last one the
        // chain moves on to the page reload.
        if (i < simSeparator.size - 1) {
            sep(wv, i + 1)
        } else {
            clearOptionSelectionAndAddImages(wv)
        }
    }
}

private fun insertSeparator(wv: WebView) {
    // With no separators, sep is skipped because it would read simSeparator[0].
    if (simSeparator.size > 0) {
            sep(wv, 0)
    } else {
        clearOptionSelectionAndAddImages(wv)
    }
}

/**
 * Writes the text of option i from entry i-1 and recurses up to i equal to simMenu.size. With
 * three entries, options 1, 2 and 3 are written and option 0 is untouched. The title sits inside
 * single quotes in the script, so titles must not contain an apostrophe.
 */
private fun changeTitle(simMenu: ArrayList<ArrayList<String>>, i: Int, wv: WebView) {
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[$i].text='" + simMenu[i-1][1] + "';"
    ) {
        if (i < simMenu.size) {
            changeTitle(simMenu, i + 1, wv)
        } else {
            insertSeparator(wv)
        }
    }
}

/**
 * Same walk as changeTitle, but for option values from element 0 of each entry. Options past
 * simMenu.size keep their old value and text. When i reaches simMenu.size, the chain starts the
 * titles at option 1.
 */
private fun changeValue(simMenu: ArrayList<ArrayList<String>>, i: Int, wv: WebView) {
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[$i].value='" + simMenu[i-1][0] + "';"
    ) {
        if (i < simMenu.size) {
            changeValue(simMenu, i + 1, wv)
        } else {
            changeTitle(simMenu, 1, wv)
        }
    }
}

// Rewrites the device options in order: values first, then titles, then separators.
fun reorderSimMenu(simMenu: ArrayList<ArrayList<String>>, wv: WebView) {
    // An empty simMenu throws IndexOutOfBoundsException on the first read of simMenu[0]. Every
    // list is set up before simSeparator is read, and each write waits for the one before it.
    changeValue(simMenu, 1, wv)
}

/**
 * Rewrites only while option 8 still contains Avenger. Afterwards that slot holds a 787 entry, so
 * a repeat call does nothing. Options are removed first, then the list is built, with one
 * separator at 4 setting off the three FTDs.
 */
fun update787simMenu(wv: WebView) {
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[8].text;"
    ) {

        if (it != null) {
            if (it.contains("Avenger")) {
                simSeparator.clear()
                simSeparator.add(4)
                callRemoveSimMenuItem(wv, 0)
            }
        }
    }
}

// Removes the option at index 1 five times, then rebuilds the 787 menu.
private fun callRemoveSimMenuItem(wv: WebView, i: Int) {
    // remove('1') takes index 1 each time, so option 0 stays and the five options after it are
    // dropped, shrinking the list before the new entries are written.
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice').remove('1');"
    ) {
        // i runs from 0 to 4, one removal per call, before the nine entries are built.
        if (i < 4) {
            callRemoveSimMenuItem(wv, i + 1)
        } else {
            val simMenu = ArrayList<ArrayList<String>>()
            simMenu.add(
                arrayListOf(
                    "129",
                    "B787-8 FTD #1 DEN (Brf E219) ID1275"
                )
            )
            simMenu.add(arrayListOf("457", "B787-9 FTD #2 DEN (Brf G236) ID1750"))
            simMenu.add(arrayListOf("485", "B787-9 FTD #3 DEN (Brf G240) ID 2009"))
            simMenu.add(arrayListOf("128", "B787-8 #1 DEN (Brf D265 ) ID1245"))
            simMenu.add(arrayListOf("243", "B787-9 #2 DEN (Brf D215) ID1434"))
            simMenu.add(arrayListOf("319", "B787-9 #3 DEN (Brf D227) ID 1567"))
            simMenu.add(arrayListOf("450", "B787-9 #4 DEN (Brf G205) ID1713"))
            simMenu.add(arrayListOf("451", "B787-9 #5 DEN (Brf G218) ID 1714"))
            simMenu.add(arrayListOf("476", "B787-9 #6 DEN (Brf G221) ID 1924"))

            reorderSimMenu(simMenu, wv)
        }
    }
}

/**
 * Runs only while option 1 contains #2; the rewrite puts the A320 FTD #1 entry there, so a repeat
 * call does nothing. The separator indexes follow the shifting described at sep.
 */
fun update320simMenu(wv: WebView) {
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[1].text;"
    ) {
        if (it != null) {
            if (it.contains("#2")) {
                simSeparator.clear()
                simSeparator.addAll(listOf(4, 13, 15))
                run {
                    val simMenu = ArrayList<ArrayList<String>>()
                    simMenu.add(arrayListOf("149", "A320 FTD #1 DEN (Rm D263) ID1197"))
                    simMenu.add(arrayListOf("150", "A320 FTD #2 DEN (Rm F235) ID1198"))
                    simMenu.add(arrayListOf("479", "A320 NEO FTD #3 (Brf TBD) ID1973"))

                    simMenu.add(arrayListOf("144", "A320 #1 DEN (Brf E242) ID445"))
                    simMenu.add(arrayListOf("130", "A320 #2 DEN (Brf F239) ID566"))
                    simMenu.add(arrayListOf("145", "A320 #3 DEN (Brf F238) ID585"))
                    simMenu.add(arrayListOf("133", "A320 #4 DEN (Brf F243) ID614"))
                    simMenu.add(arrayListOf("134", "A320 #5 DEN (Brf F255) ID798"))
                    simMenu.add(arrayListOf("318", "A320 NEO #6 DEN (Brf D216) ID1536"))
                    simMenu.add(arrayListOf("490", "A320-200 NEO #7 DEN ID2036 (Brf TBD)"))
                    simMenu.add(arrayListOf("491", "A320-200 NEO #8 DEN ID2044 (Brf TBD)"))
                    simMenu.add(arrayListOf("320", "Ax320 DEN (SSS Sim) ID133"))
                    simMenu.add(arrayListOf("320", "Ax320 DEN (SSS Sim) ID133"))
                    simMenu.add(arrayListOf("356", "Ax320 LAS (Avenger Sim) ID1424"))
                    simMenu.add(arrayListOf("271", "Ax320 LAS (Spirit Sim) ID1383"))
                    simMenu.add(arrayListOf("274", "Ax320 MIA (Airbus Sim) ID1175"))
                    simMenu.add(arrayListOf("275", "Ax320 MIA (Airbus Sim) ID1195"))
                    simMenu.add(arrayListOf("276", "Ax320 MIA (Airbus Sim) ID1258"))
                    simMenu.add(arrayListOf("277", "Ax320 MIA (Airbus Sim) ID712"))
                    simMenu.add(arrayListOf("307", "Ax320 MIA (Pan Am Sim) ID640"))
                    simMenu.add(arrayListOf("308", "Ax320 MIA (Pan Am Sim) ID1458"))
                    simMenu.add(arrayListOf("346", "Ax320 DFW (Avenger Sim) ID1503"))
                    reorderSimMenu(simMenu, wv)
                }
            }
        }
    }
}

/**
 * Guarded on option 1 containing #5; after the rewrite option 1 is the FTD #1 entry. Separators at
 * 4 and 11 set off the three FTDs at options 1 to 3, the six DEN simulators at 5 to 10, and the Bx
 * entries after 11.
 */
fun update777simMenu(wv: WebView) {
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[1].text;"
    ) {
        if (it != null) {
            if (it.contains("#5")) {
                simSeparator.clear()
                simSeparator.add(4)
                simSeparator.add(11)
                run {
                    val simMenu = ArrayList<ArrayList<String>>()
                    simMenu.add(arrayListOf("114", "B777-222 FTD #1 DEN (Brf D267) ID1210"))
                    simMenu.add(arrayListOf("37", "B777-200 FTD #2 DEN (Brf D261) ID634"))
                    simMenu.add(arrayListOf("478", "B777-300ER FTD #3 DEN ID 1974 (Brf TBD)"))

                    simMenu.add(arrayListOf("121", "B777-200 #1 DEN (Brf D254) ID467"))

                    simMenu.add(arrayListOf("123", "B777-200 #2 DEN (Brf F264) ID550"))
                    simMenu.add(arrayListOf("103", "B777-200 #3 DEN (Brf F263) ID511"))
                    simMenu.add(arrayListOf("34", "B777-200 #5 DEN (Brf F256) ID606"))
                    simMenu.add(arrayListOf("441", "B777 #6 DEN (Brf D268) ID 1620"))
                    simMenu.add(arrayListOf("446", "B777-300 #7 DEN (Brf F253) ID 1647"))
                    simMenu.add(arrayListOf("160", "Bx777-300ER MIA (Boeing Sim #1) ID530"))
                    simMenu.add(arrayListOf("306", "Bx777-300ER MIA (Boeing Sim #2) ID969"))
                    simMenu.add(arrayListOf("253", "Bx777 MIA (Pan Am Sim #1) ID1307"))
                    simMenu.add(arrayListOf("254", "Bx777 MIA (Pan Am West Sim #2) ID1347"))

                    reorderSimMenu(simMenu, wv)
                }
            }
        }
    }
}

/**
 * Guarded on IAH FTD #1 in option 1. Separators at 3 and 11 leave the two FTDs at options 1 and 2,
 * the seven DEN simulators at 4 to 10, and the rest after 11.
 */
fun update756simMenu(wv: WebView) { //Add Full 757/767 menu
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[1].text;"
    ) {
        if (it != null) {
            if (it.contains("IAH FTD #1")) {
                simSeparator.clear()
                simSeparator.add(3)
                simSeparator.add(11)
                run {
                    val simMenu = ArrayList<ArrayList<String>>()
                    simMenu.add(arrayListOf("124", "B757-222 FTD #1 DEN (Brf F232) ID1216"))
                    simMenu.add(arrayListOf("125", "B757-222 FTD #2 DEN (Brf F234) ID1217"))

                    simMenu.add(arrayListOf("116", "B757-200 #1 DEN (Brf E228) ID328"))
                    simMenu.add(arrayListOf("117", "B757-200 #2 DEN (Brf E226) ID329"))
                    simMenu.add(arrayListOf("118", "B757-200 #3 DEN (Brf F242) ID578"))
                    simMenu.add(arrayListOf("120", "B767-300 #2 DEN (Brf D218) ID179"))
                    simMenu.add(arrayListOf("119", "B767-300 #3 DEN (Brf D217) ID680"))
                    simMenu.add(arrayListOf("86", "B767-400P #4 DEN (Brf F254) ID665"))
                    simMenu.add(arrayListOf("43", "B767-400P #5 DEN (Brf E223) ID691"))

                    simMenu.add(arrayListOf("85", "Bx767-300 MIA (Boeing Sim) ID359"))
                    simMenu.add(arrayListOf("267", "Bx757-200 MIA (Boeing Sim) ID333"))
                    simMenu.add(arrayListOf("268", "Bx757-200 MIA (Boeing Sim) ID1167"))
                    simMenu.add(arrayListOf("269", "Bx757-200 LAS (Pan Am Sim) ID119"))
                    simMenu.add(arrayListOf("284", "Bx757-200 PHX (AA #9) ID312"))
                    simMenu.add(arrayListOf("285", "Bx757-200 SDF (UPS #3) ID318"))
                    simMenu.add(arrayListOf("286", "Bx757-200 SDF (UPS #10) ID485"))
                    simMenu.add(arrayListOf("301", "Bx767-300 ATL (DL Sim) ID353"))
                    simMenu.add(arrayListOf("302", "Bx767-300 ATL (DL Sim) ID766"))
                    simMenu.add(arrayListOf("303", "Bx767-300 ATL (DL Sim) ID 601"))
                    simMenu.add(arrayListOf("304", "Bx767-300 MIA (Boeing Sim) ID 330"))
                    simMenu.add(arrayListOf("305", "Bx767-300 MIA (Boeing Sim) ID 1183"))
                    simMenu.add(arrayListOf("442", "Bx767-400 ATL (DL Sim) ID671"))
                    simMenu.add(arrayListOf("33", "B757 IAH FTD #1 (Brf 1206) ID515"))
                    simMenu.add(arrayListOf("42", "B757 IAH Sim (Brf 2265) ID513"))

                    reorderSimMenu(simMenu, wv)
                }
            }
        }
    }
}


/**
 * Guarded on option 6 containing FTD #2. After the full rewrite, the separator at 5 shifts entry
 * 4, MAX-9 FTD #1, into option 6, so a repeat call does nothing. Separators 5 and 12 place the
 * four 737-800 FTDs at options 1 to 4 and the six MAX FTDs at 6 to 11.
 */
fun update737simMenu(wv: WebView) {
    wv.evaluateJavascript(
        "document.getElementById('ctl01_mHolder_ddlDevice')[6].text;"
    ) {
        if (it != null) {
            if (it.contains("FTD #2")) {
                simSeparator.clear()
                simSeparator.addAll(listOf(5, 12, 23, 25, 32, 37))
                run {
                    val simMenu = ArrayList<ArrayList<String>>()
                    simMenu.add(arrayListOf("28", "B737-800 FTD #1 DEN (Brf F233) ID1051"))
                    simMenu.add(arrayListOf("107", "B737-800 FTD #2 DEN ID1135 (Brf E220)"))
                    simMenu.add(arrayListOf("240", "B737-800 FTD #3 DEN (Brf  E222) ID1349"))
                    simMenu.add(arrayListOf("326", "B737-800 FTD #4 (Brf E232) DEN ID1574 "))
                    simMenu.add(arrayListOf("452", "B737 MAX-9 FTD #1 DEN ID1748 (Brf G234)"))
                    simMenu.add(arrayListOf("453", "B737 MAX-9 FTD #2 DEN ID1749 (Brf G238"))
                    simMenu.add(arrayListOf("448", "B737 MAX-8 FTD #3 DEN ID 1685 (Brf F240)"))
                    simMenu.add(arrayListOf("477", "B737 MAX-9 FTD #4 DEN ID1935 (Brf E233)"))
                    simMenu.add(arrayListOf("480", "B737 MAX-9 FTD #5 DEN ID1936 (Brf E225)"))
                    simMenu.add(arrayListOf("481", "B737 MAX-9 FTD #6 DEN ID1937 (Brf E239)"))
                    simMenu.add(arrayListOf("454", "B737 MAX-9 FFS #1 DEN ID 1703 (Brf G204)"))
                    simMenu.add(arrayListOf("455", "B737 MAX-9 FFS #2 DEN ID 1723 (Brf G217)"))
                    simMenu.add(arrayListOf("456", "B737 MAX-9 FFS #3 DEN ID 1724 (Brf G203)"))
                    simMenu.add(arrayListOf("459", "B737 MAX-9 FFS #4 DEN ID1821 (Brf G208)"))
                    simMenu.add(arrayListOf("460", "B737 MAX-9 FFS #5 DEN ID1822 (Brf G222)"))
                    simMenu.add(arrayListOf("482", "B737 MAX-9 FFS #6 DEN ID1983 (Brf E236)"))
                    simMenu.add(arrayListOf("483", "B737 MAX-9 FFS #7 DEN ID1987 (Brf E234)"))
                    simMenu.add(arrayListOf("487", "B737 MAX-9 FFS #8 DEN ID2037 (Brf TBD)"))
                    simMenu.add(arrayListOf("488", "B737 MAX-9 FFS #9 DEN ID2043 (Brf TBD)"))
                    simMenu.add(arrayListOf("489", "B737 MAX-9 FFS #10 DEN ID2042 (Brf TBD)"))
                    simMenu.add(arrayListOf("330", "x Bx737 NG (Avenger) FFS ID 1498"))
                    simMenu.add(arrayListOf("41", "B737-800 #1 DEN (Brf E241) ID616"))

                    simMenu.add(arrayListOf("102", "B737-800 #2 DEN (Brf E227) ID1004"))
                    simMenu.add(arrayListOf("105", "B737-800 #3 DEN (Brf D262) ID1136"))
                    simMenu.add(arrayListOf("106", "B737-800 #4 DEN (Brf D259) ID1137"))
                    simMenu.add(arrayListOf("241", "B737-800 #5 DEN ID 1354 (Brf D226)"))
                    simMenu.add(arrayListOf("242", "B737-800 #6 DEN ID1420  (Brf D232)"))
                    simMenu.add(arrayListOf("314", "B737-900ER #7 DEN ID 1508 (Brf D258)"))
                    simMenu.add(arrayListOf("315", "B737-900ER #8 DEN ID 1511 (Brf D256)"))
                    simMenu.add(arrayListOf("317", "B737-900ER #9 DEN ID 1512 (Brf E217)"))
                    simMenu.add(arrayListOf("325", "B737-900ER #10 DEN (BrfE218) ID1576"))
                    simMenu.add(arrayListOf("143", "Bx737-800 MIA (Boeing #3) ID1097"))
                    simMenu.add(arrayListOf("151", "Bx737-800 MIA (Pan Am NG #1) ID1161"))
                    simMenu.add(arrayListOf("165", "Bx737-800 MIA (Pan Am NG #10) ID1241"))
                    simMenu.add(arrayListOf("166", "Bx737-800 MIA (Pan Am NG #25) ID1104"))
                    simMenu.add(arrayListOf("244", "Bx737-800 MIA (Boeing #1) ID 749"))

                    simMenu.add(arrayListOf("248", "Bx737-800 MIA (Boeing #4) ID 957"))
                    simMenu.add(arrayListOf("333", "Bx737-800 LAS (Pan Am NG #5) ID1168"))
                    simMenu.add(arrayListOf("335", "x Bx737NG DFW FTD (#TBD)"))


                    reorderSimMenu(simMenu, wv)
                }
            }
        }
    }
}
