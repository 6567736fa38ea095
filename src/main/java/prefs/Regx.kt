/*
 * Provides java.util.regex helpers of two kinds. Replacement loops walk the matches with
 * appendReplacement and appendTail, swapping the n-th match for the n-th entry of a list. Some of
 * those lists are shared Global lists. Collectors return whole matches or flattened capture
 * groups. Global.gblBurgers is rebuilt by regExSearchBurgers and consumed by index in
 * regExAddBurgers, so the search must run first. Every call compiles its pattern again.
 */
package prefs

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object Regx {

    /**
     * Each call appends a "    " entry to Global.gblsits, so the list grows by one per call.
     * Example: ["0130"] becomes ["0130","    "]; with three matches the results are "td>0130</",
     * "td>0000</" (the list entry itself is rewritten to "0000"), and then "td>    </".
     */
    fun regExLoopThatInsertsBreakTime(regex: String, s: String): String {
        var strInput = s
        Global.gblsits.add("    ")
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            if (i < Global.gblsits.size) {
                if (Global.gblsits[i] == "    ") {
                    Global.gblsits[i] = "0000"
                }
                // quoteReplacement keeps any "$" or "\" in the entry literal instead of treating
                // it as a group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement("td>" + Global.gblsits[i] + "</"))
                ++i
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("td>    </"))
            }
        }
        m.appendTail(sb)
        strInput = sb.toString()

        return strInput
    }

    /**
     * Replaces Global.gblBurgers with a fresh list holding one entry per match. ".*meal" stays on
     * one line, and the lazy [\s\S]*? then crosses lines only up to the first "</tr>".
     */
    fun regExSearchBurgers(s: String) {
        Global.gblBurgers = ArrayList()
        val p = Pattern.compile("<label for=.*meal[\\s\\S]*?</tr>")
        val m = p.matcher(s)
        while (m.find()) {
            // A nine-space blank is used here, the same width as the heart entity, so later
            // substitutions keep column widths alike.
            if (m.group().contains("\"No\" meals=")) {
                Global.gblBurgers.add("         ")
            } else {
                // &#x02665; = heart
                Global.gblBurgers.add("&#x02665;")
            }
        }
    }

    /**
     * Matches are paired with dhTimeAry by position. With 2 times and 3 matches, the third match
     * becomes nine spaces; extra times are left unused.
     */
    fun regExPilotAddDHtoOpenTime(
        regex: String,
        s: String,
        dhTimeAry: ArrayList<String>
    ): String {
        var strInput = s
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            if (i < dhTimeAry.size) {
                m.appendReplacement(sb, Matcher.quoteReplacement(dhTimeAry[i]))
                ++i
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("         "))
            }
        }
        m.appendTail(sb)
        strInput = sb.toString()

        return strInput
    }


    /**
     * Relies on Global.gblBurgers having been built by regExSearchBurgers from the same page, so
     * that match i lines up with entry i.
     */
    fun regExAddBurgers(regex: String, s: String): String {
        var strInput = s
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            if (i < Global.gblBurgers.size) {
                m.appendReplacement(sb, Matcher.quoteReplacement(Global.gblBurgers[i]))
                ++i
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("         "))
            }
        }
        m.appendTail(sb)
        strInput = sb.toString()

        return strInput
    }

    fun regExAddAllCrew(regex: String, s: String): String {
        var strInput = s
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            if (i < Global.gblPairingSectionsForAllCrew.size) {
                val strResult = String.format(Locale.US, "%02d", i)
                m.appendReplacement(sb, Matcher.quoteReplacement("@vcrew" + strResult + "@"))
                ++i
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("XXXXXXXXX"))
            }
        }
        m.appendTail(sb)
        strInput = sb.toString()

        return strInput
    }

    fun regExAddAllEmail(regex: String, s: String): String {
        var strInput = s
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            if (i < Global.gblPairingSectionsForAllCrew.size) {
                val strResult = String.format(Locale.US, "%02d", i)
                m.appendReplacement(sb, Matcher.quoteReplacement("@ecrew" + strResult + "@"))
                ++i
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("XXXXXXXXX"))
            }
        }
        m.appendTail(sb)
        strInput = sb.toString()

        return strInput
    }

    /**
     * There is no upper limit here, so every match becomes its index plus "GATE" ("00GATE",
     * "01GATE", ...). The format uses the default locale, unlike the Locale.US calls above.
     */
    fun regExIndexGates(regex: String, s: String): String {
        var strInput = s
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            val strResult = String.format("%02d", i)
            m.appendReplacement(sb, Matcher.quoteReplacement(strResult + "GATE"))
            ++i
        }
        m.appendTail(sb)
        strInput = sb.toString()

        return strInput
    }

    /**
     * Each whole match is passed to St.mid with 15 and its length minus 16; for a 40-character
     * match those are 15 and 24.
     */
    fun fillStaticCalendarClickList(regex: String, s: String): ArrayList<String> {
        val staticCalendarClickList = ArrayList<String>()
        val p = Pattern.compile(regex)
        val m = p.matcher(s)
        while (m.find()) {
            val strResult = m.group()
            staticCalendarClickList.add(
                St.mid(
                    strResult,
                    15,
                    strResult.length - 16
                )
            )
        }

        return staticCalendarClickList
    }

    /**
     * When the reserve marker is present, "Tue MWMWMMar 5" first becomes "Tue Mar 5" through $1
     * $3$4. After that, matches take entries from Global.daysOfWeekForSched in order. Matches
     * beyond the list's end are not appended, so appendTail copies them through unchanged.
     */
    fun regExAddDaysOfWeek(regex: String, incomingStr: String): String {
        var strInput = incomingStr
        if (strInput.contains("Includes Reserve Days Off ONLY.")) {
            // drop the MWMWM marker between the weekday and the month
            strInput =
                strInput.replace("(Mon|Tue|Wed|Thu|Fri|Sat|Sun) (MWMWM)(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)( \\d)".toRegex(), "$1 $3$4")
        }
        val sb = StringBuffer(strInput.length)
        val p = Pattern.compile(regex)
        val m = p.matcher(strInput)
        var i = 0
        while (m.find()) {
            if (i < Global.daysOfWeekForSched.size) {
                m.appendReplacement(sb, Matcher.quoteReplacement(Global.daysOfWeekForSched[i]))
                ++i
            }
        }
        m.appendTail(sb)
        strInput = sb.toString()
        return strInput
    }

    /**
     * Flattens 13 groups per match, so leg k occupies indices 13k to 13k+12. A pattern with fewer
     * than 13 groups throws IndexOutOfBoundsException, and a group that did not take part throws
     * on "!!".
     */
    fun createLeg(regex: String, s: String): ArrayList<String> {
        val retAry = ArrayList<String>()
        val p = Pattern.compile(regex)
        val m = p.matcher(s)

        while (m.find()) {
            run {
                retAry.add(m.group(1)!!)
                retAry.add(m.group(2)!!)
                retAry.add(m.group(3)!!)
                retAry.add(m.group(4)!!)
                retAry.add(m.group(5)!!)
                retAry.add(m.group(6)!!)
                retAry.add(m.group(7)!!)
                retAry.add(m.group(8)!!)
                retAry.add(m.group(9)!!)
                retAry.add(m.group(10)!!)
                retAry.add(m.group(11)!!)
                retAry.add(m.group(12)!!)
                retAry.add(m.group(13)!!)
            }
        }

        return retAry
    }


    fun listGroupMatches(regex: String, s: String): ArrayList<String> {
        var tmpAry = ArrayList<String>()

        val p = Pattern.compile(regex)
        val m = p.matcher(s)
        // groupCount comes from the pattern, so it can be read before any find.
        val count = m.groupCount()

        while (m.find()) {
            // collect the capturing groups of every match, skipping group 0
            for (x in 0 until count) {
                // The list is flat with a step of count per match. A group that did not take part
                // in a match throws on "!!".
                tmpAry.add(m.group(x + 1)!!)
            }
        }
        return tmpAry
    }

    fun listGroups(regex: String, s: String): ArrayList<String> {
        val tmpAry = ArrayList<String>()

        val p = Pattern.compile(regex)
        val m = p.matcher(s)
        // The +1 includes group 0, so each match contributes the whole match followed by its
        // groups.
        val count = m.groupCount() + 1

        while (m.find()) {
            // collect every group of every match, including group 0
            for (x in 0 until count) {
                tmpAry.add(m.group(x)!!)
            }
        }
        return tmpAry
    }

    /**
     * Returns true exactly when at least one match exists; the matches are collected only to count
     * them.
     */
    fun containsMatch(regex: String, s: String): Boolean {
        val tmpAry =
            ArrayList<String>()

        val p = Pattern.compile(regex)
        val m = p.matcher(s)

        while (m.find()) {
            tmpAry.add(m.group())
        }
        return tmpAry.size > 0
    }

    /**
     * Whole matches in order; an input with no match gives an empty list.
     */
    fun listMatches(regex: String, s: String): ArrayList<String> {
        val tmpAry =
            ArrayList<String>()

        val p = Pattern.compile(regex)
        val m = p.matcher(s)

        while (m.find()) {
            tmpAry.add(m.group())
        }
        return tmpAry
    }

    /**
     * The text comes first and the pattern second. Example: "td>U123</td><td>Smith" becomes
     * "td>U123*Smith" and then "123*Smith".
     */
    fun fillEmployeeIDList(s: String, regex: String): ArrayList<String> {
        val strList = ArrayList<String>()

        val p = Pattern.compile(regex)
        val m = p.matcher(s)

        while (m.find()) {
            // separate the columns with '*' and strip the cell prefix before the id
            strList.add(m.group().replace("</td><td>", "*").replace("td>U", ""))
        }
        return strList
    }

    /**
     * Also takes the text first and the pattern second.
     */
    fun fillDutyPeriodList(s: String, regex: String): ArrayList<String> {
        val strList = ArrayList<String>()

        val p = Pattern.compile(regex)
        val m = p.matcher(s)

        // Adds one entry per match, in match order; with no matches the list stays empty.
        while (m.find()) {
            val index = St.leftUpTo(m.group(), "Img")
            strList.add(St.leftFromIndex(index, 6))
        }

        return strList
    }
}
