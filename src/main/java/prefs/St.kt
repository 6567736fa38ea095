/*
 * Holds string, date and logbook helpers in one singleton object. Most members are standalone
 * transforms of strings or Calendar values. The logbook import at the end chains them together:
 * logbookImportFromCCS cuts a text dump into pairing blocks and splits each leg on tabs. It builds
 * the leg's date and uid with left, mid and ddmmyy, then writes new legs through DataHelper, while
 * tailNumbers supplies a map read from the faanumber.txt asset. The only shared state is the
 * one-entry cache behind myUnescapeHTML.
 */
package prefs

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import org.apache.commons.lang3.StringUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

object St {

    /**
     * Cuts from the last dot onward, so "a.b.txt" gives "a.b"; a string with no dot comes back
     * unchanged.
     */
    fun nameOnly(s: String): String {
        var s = s
        if (s.contains(".")) s = s.substring(0, s.lastIndexOf("."))
        return s
    }

    fun lastPathComponent(s: String): String {
        return Uri.parse(s).lastPathSegment!!
    }

    fun centerToast(msg: String, fc: Int, bc: Int, activity: Activity) {
        val toast = Toast.makeText(activity,
                msg, Toast.LENGTH_SHORT)
        // Colours and padding are applied only below API 24 (N), where toast.view is set; on newer
        // versions only the centre gravity takes effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            toast.view!!.setBackgroundColor(bc)
            val text = toast.view!!.findViewById<View>(android.R.id.message) as TextView
            text.setTextColor(fc)
            toast.view!!.setPadding(5, 5, 5, 5)
        }
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Lowercases with the US locale, then uppercases a letter only at the start or right after
     * whitespace. Letters after other characters stay lower, so "o'NEIL smith" gives "O'neil
     * Smith" and "1ST" gives "1st".
     */
    fun capitalCase(raw:String):String{

        val data = raw.lowercase(Locale.US).toCharArray()
        // k is true while the next letter should be uppercased; any non-letter resets it to
        // whether that character is whitespace.
        var k = true

        data.indices.forEach {
            if (Character.isLetter(data[it])) {
                if (k) data[it] = Character.toUpperCase(data[it])
                k = false
            } else
                k = Character.isWhitespace(data[it])
        }

        return String(data)
    }

    /**
     * Returns the text after the last dot, so "a.b.txt" gives "txt"; with no dot the whole string
     * is returned.
     */
    fun extensionOnly(s: String): String {
        var s = s
        if (s.contains(".")) s = s.substring(s.lastIndexOf(".") + 1)
        return s
    }

    /**
     * When find is absent, indexOf gives -1 and the cut starts at find.length - 1. For a
     * one-character find that returns the whole string; for "xy" in "abcdef" it returns "bcdef".
     */
    fun rightFromExcluding(s: String, find: String): String {
        val x = s.indexOf(find)
        return s.substring(x + find.length)
    }

    /**
     * Keeps find itself, so ("key=val", "=") gives "=val"; returns "" when find is absent.
     */
    fun rightFrom(s: String, find: String): String {
        val x = s.indexOf(find)
        var s2 = ""
        if (x > -1)
            s2 = s.substring(x)
        return s2
    }

    /**
     * Exact, case-sensitive match on a three-letter English abbreviation; anything else gives "".
     */
    private fun monthToNumber(s: String): String {
        return when (s) {
            "Apr" -> "04"
            "Aug" -> "08"
            "Dec" -> "12"
            "Feb" -> "02"
            "Jan" -> "01"
            "Jul" -> "07"
            "Jun" -> "06"
            "Mar" -> "03"
            "May" -> "05"
            "Nov" -> "11"
            "Oct" -> "10"
            "Sep" -> "09"
            else -> ""
        }
    }

    /**
     * Uses the items at positions 1, 3, 4 and 5 of the list Regx.listGroups returns, reordering
     * them as 1, 4, month number of 3, 5. If position 3 is not a known abbreviation, the month
     * part is empty. "%20" in the pattern is a URL-encoded space.
     */
    fun dayMonDateYear2Number(rawString: String): String {
        val regex = "xactaulpairing(.*?)-(\\w{3}),%20(\\w{3})%20(\\d{2}),%20(\\d{2})"
        val list = Regx.listGroups(regex, rawString)
        val month = monthToNumber(list[3])
        return "SHOW-ACTUAL_PAIRING_FO." + list[1] + list[4] + month + list[5]
    }

    /**
     * Together with lastEscapedHtml this caches the last input and output of myUnescapeHTML for
     * every caller of the object.
     */
    private var lastHtmlString = ""
    private var lastEscapedHtml = ""

    fun myUnescapeHTML(value: String): String {

        // A repeat of the previous input returns the cached result without redoing the
        // replacements.
        if (value == lastHtmlString) {
            return lastEscapedHtml
        }

        lastHtmlString = value

        var s = value

        s = s.replace("\\n", "\n")
        s = s.replace("\\u003C", "<")
        s = s.replace("\\u003E", ">")
        s = s.replace("\\t", "\t")
        s = s.replace("\\\"", "\"")
        // Drops one double quote only at the very start and one at the very end. A trailing quote
        // produced from \" by the line above is removed too.
        s = s.replace("^\"|\"$".toRegex(), "")

        lastEscapedHtml = s
        return s
    }

    /**
     * Same replacements as myUnescapeHTML, but without the cache; StringUtils.replace does
     * literal, non-regex replacement.
     */
    fun myUnescapeText(value: String): String {
        var s = StringUtils.replace(value, "\\n", "\n")
        s = StringUtils.replace(s, "\\u003C", "<")
        s = StringUtils.replace(s, "\\u003E", ">")
        s = StringUtils.replace(s, "\\t", "\t")
        s = StringUtils.replace(s, "\\\"", "\"")
        s = s.replace("^\"|\"$".toRegex(), "")
        return s
    }

    private fun asciiPlusEleven(s: String): Int {
        return s[0].code + 11
    }

    /**
     * Each character becomes its code plus 11 in decimal, each preceded by a space, so "AB" gives
     * " 76 77".
     */
    fun writeContactString(raw: String): String {
        var s2 = ""
        for(c in raw.indices)
            s2 += " " + asciiPlusEleven(raw[c].toString())

        return s2
    }

    private fun  charFromMinusEleven( x:Int):String {
        return (x-11).toChar().toString()
    }

    /**
     * Reverses writeContactString: " 76 77" gives "AB".
     */
    fun readContactString(raw: String): String {
        var s2 = ""
        val s = raw.split(" ")
        for (i in s.indices) {
            // The leading space that writeContactString emits produces an empty first piece, which
            // is skipped.
            if (s[i] == "")
                continue
            val s3 = s[i]
            // Any non-numeric piece makes the whole result "", not a partial string.
            if (s3.toIntOrNull() == null)
                return ""
            val i3 = s[i].toInt()
            s2 += charFromMinusEleven(i3)
        }
        return s2
    }


    /**
     * Formats the current time in the default time zone with the US locale, using a
     * SimpleDateFormat pattern.
     */
    fun todaysDate(format: String): String {
        val cal = Calendar.getInstance()
        val s = SimpleDateFormat(format, Locale.US)
        return s.format(cal.time)
    }

    /**
     * If dt does not parse, the stack trace is printed and the Calendar keeps the current time, so
     * the result is now plus the months. Calendar.add clamps the day, so the 31st of a month plus
     * one month lands on the last day of a shorter month.
     */
    fun addMonths(dt: String, monthsToAdd: Int, format: String): String {
        var resultDate: Date

        val sdf = SimpleDateFormat(format, Locale.US)
        val c = Calendar.getInstance()

        try {
            resultDate = sdf.parse(dt)!!
            c.time = resultDate
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        c.add(Calendar.MONTH, monthsToAdd)
        return SimpleDateFormat(format, Locale.US).format(c.time)
    }

    /**
     * Same parse fallback as addMonths. Calendar.add rolls across month and year, so the 30th of a
     * 31-day month plus 3 days gives the 2nd of the next month.
     */
    fun addDays(dt: String, daysToAdd: Int, format: String): String {
        var resultDate: Date

        val sdf = SimpleDateFormat(format, Locale.US)
        val c = Calendar.getInstance()

        try {
            resultDate = sdf.parse(dt)!!
            c.time = resultDate
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        c.add(Calendar.DAY_OF_MONTH, daysToAdd)
        return SimpleDateFormat(format, Locale.US).format(c.time)
    }

    /**
     * Reads an asset and appends "\n" after every line, including the last. Any exception leaves
     * sb empty, so a missing asset yields "".
     */
    fun readFromFile(fileName: String, context: Context): String {

        var sb = StringBuilder()
        try {
            val manager = context.resources.assets
            val inStream = manager.open(fileName, AssetManager.ACCESS_UNKNOWN)
            val bufferedReader = BufferedReader(InputStreamReader(inStream))
            // only keep the content once the whole file has been read
            val results = StringBuilder()
            bufferedReader.forEachLine { results.append(it + "\n") }
            sb = results
        } catch (e: Exception) {
            e.message
        }

        return sb.toString()
    }

    /**
     * Goes back months + 1 months from now and formats the date as yyyy-MM-dd in GMT. Near
     * midnight the GMT day can differ from the local one.
     */
    fun monthsBackForLogbook(months: Int): String {
        val cal2 = Calendar.getInstance()

        cal2.add(Calendar.MONTH, -(months +1))
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("gmt")
        var startMonthString = sdf.format(cal2.time)
        // When that lands in December, the year is raised by one and the month is written as "00".
        // With months = 0 in January, the result is this year's "-00-" plus the day.
        if (St.mid(startMonthString, 5, 2) == "12") {
            val year = St.left(startMonthString, 4)
            val yearInt = Integer.valueOf(year) + 1
            val yearString = yearInt.toString()
            val sixth = St.right(startMonthString, 2)
            startMonthString = yearString + "-" + "00" + "-" + sixth
        }
        Log.d("SLG", startMonthString)
        return startMonthString
    }

    fun timeStamp(): String {
        val cal = Calendar.getInstance(TimeZone.getDefault())
        // No field is zero-padded, so the 5th of March at 09:07:02 gives year-3-5-9-7-2.
        return cal.get(Calendar.YEAR).toString() + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "-" + cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.SECOND)
    }

    fun timeStampNoLink(): String {
        val cal = Calendar.getInstance(TimeZone.getDefault())
        val month = (cal.get(Calendar.MONTH) + 1).toString()
        val day = cal.get(Calendar.DAY_OF_MONTH).toString()
        // Month and day are unpadded while hour and minute are padded, giving for example
        // "&zwnj;3/5@09:07&zwnj;". The HTML zero-width non-joiner entity wraps both ends.
        val hour = String.format(Locale.US, "%02d", cal.get(Calendar.HOUR_OF_DAY))
        val min = String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE))
        return "&zwnj;$month/$day@$hour:$min&zwnj;"
    }

    fun yearStamp(): String {
        val cal = Calendar.getInstance(TimeZone.getDefault())
        return cal.get(Calendar.YEAR).toString()
    }

    fun monthStamp(): String {
        val c2 = Calendar.getInstance(TimeZone.getDefault())
        // Calendar.MONTH is zero-based, hence the + 1; the result is always two digits.
        return String.format(Locale.US, "%02d", c2.get(Calendar.MONTH) + 1)
    }

    fun dayStamp(): String {
        val c2 = Calendar.getInstance(TimeZone.getDefault())
        return String.format(Locale.US, "%02d", c2.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Removes spaces, then checks substrings in the order Jan to Dec; the first hit wins. The
     * check is case-sensitive, and no hit returns the literal sentinel text.
     */
    fun twoDigitMonth(month: String): String {

        val month2 = month.replace(" ", "")

        return when {
            month2.contains("Jan") -> "01"
            month2.contains("Feb") -> "02"
            month2.contains("Mar") -> "03"
            month2.contains("Apr") -> "04"
            month2.contains("May") -> "05"
            month2.contains("Jun") -> "06"
            month2.contains("Jul") -> "07"
            month2.contains("Aug") -> "08"
            month2.contains("Sep") -> "09"
            month2.contains("Oct") -> "10"
            month2.contains("Nov") -> "11"
            month2.contains("Dec") -> "12"
            else -> "THIS SHOULD NEVER HAPPEN"
        }
    }

    /**
     * Substring checks in the order 01 to 12, so any input containing "01" gives "Jan"; "2012"
     * therefore yields "Jan".
     */
    fun threeLetterMonth(month: String): String {

        val month2 = month

        return when {
            month2.contains("01") -> "Jan"
            month2.contains("02") -> "Feb"
            month2.contains("03") -> "Mar"
            month2.contains("04") -> "Apr"
            month2.contains("05") -> "May"
            month2.contains("06") -> "Jun"
            month2.contains("07") -> "Jul"
            month2.contains("08") -> "Aug"
            month2.contains("09") -> "Sep"
            month2.contains("10") -> "Oct"
            month2.contains("11") -> "Nov"
            month2.contains("12") -> "Dec"
            else -> "THIS SHOULD NEVER HAPPEN"
        }
    }


    /**
     * Day, 1-based month and the last two year digits, so the 5th of March in a year ending in 24
     * gives "050324"; logbook uids end in this.
     */
    fun ddmmyy(someDate: Calendar): String {

        val year2 = St.right(someDate.get(Calendar.YEAR).toString(), 2)
        val D = String.format(Locale.US, "%02d", someDate.get(Calendar.DAY_OF_MONTH))
        val M = String.format(Locale.US, "%02d", someDate.get(Calendar.MONTH) + 1)
        return D + M + year2
    }

    /**
     * When find is absent, the cut uses 0 and returns the first find.length characters, so ("abc",
     * "x") gives "a". A string shorter than find throws.
     */
    fun leftUpToIncluding(s: String, find: String): String {
        val x = s.indexOf(find)
        return s.substring(0, (if (x < 0) 0 else x) + find.length)
    }

    /**
     * Returns "" when find is absent.
     */
    fun leftUpTo(s: String, find: String): String {
        val x = s.indexOf(find)
        return s.substring(0, if (x < 0) 0 else x)
    }

    fun mid(s: String, start: Int?, len: Int?): String {
        // The !! throws on a null start or len; a range past the end gives "" instead, so
        // mid("150324", 2, 2) gives "03".
        return if (s.length >= start!! + len!!) s.substring(start, start + len) else ""
    }

    fun safeInt(s: String): Int {
        // "0", "abc" and an out-of-range number all give 0.
        return try { s.toInt() } catch (e: Exception) { 0 }
    }

    /**
     * Returns the last seven characters when there are at least seven, otherwise "".
     */
    fun getEmployeeNumberFromFriend(s: String): String {
        var s2 = ""
        if (s.length > 6)
            s2 = St.leftFromIndex(s, s.length - 7)
        return s2
    }

    /**
     * Despite the name, this returns the suffix starting at start; it gives "" when start is at or
     * past the end.
     */
    fun leftFromIndex(s: String, start: Int): String {
        var s2 = ""
        if (s.length > start)
            s2 = s.substring(start)
        return s2
    }

    /**
     * Returns the last start characters when start is no longer than s, so ("abcd", 2) gives "cd";
     * otherwise "".
     */
    fun right(s: String, start: Int): String {
        var s2 = ""
        if (s.length - start > -1)
            s2 = s.takeLast(start)
        return s2
    }

    fun getUidFromUrl(s: String): String {
        val list = Regx.listGroupMatches("(U[\\d]{6})", s)
        // Takes the first match of "U" plus six digits, or "" when none is found.
        return if (list.size > 0) list[0] else ""
    }

    fun getNameFromUrl(s: String): String {
        val list = Regx.listGroupMatches("ezccs(.*)", s)
        // Takes everything after the marker text, turning each %20 into a space.
        return if (list.size > 0) list[0].replace("%20", " ") else ""
    }

    /**
     * Follows Int range and syntax, so "-5" is true while "99999999999" and " 5" are false.
     */
    fun isParsable(input: String): Boolean {
        return try {
            input.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    fun left(s: String, end: Int): String {
        // A negative end gives ""; an end past the length throws StringIndexOutOfBoundsException.
        return if (end > -1)
            s.substring(0, end)
        else ""
    }

    /**
     * The first two characters are hours and the rest are minutes, so "0130" gives 90; fewer than
     * two characters throws.
     */
    fun hr2min(s: String): Int {
        val hours = s.substring(0, 2).toInt()
        val minutes = s.substring(2).toInt()
        return hours * 60 + minutes
    }


    /**
     * 90 gives "0130". Anything above 5999 (99 h 59 m) returns "9999", since the hours would need
     * more than two digits. A null argument throws.
     */
    fun minutesToHHMM(x: Int?): String {
        val M = x!! % 60
        val H = x / 60
        return if (x > 5999) "9999" else String.format(Locale.US, "%02d", H) + String.format(Locale.US, "%02d", M)

    }

    /**
     * Splits on "_" and uses parts 1 and 2 as the record-locator and last-name query values; fewer
     * than three parts throws.
     */
    fun makePnrString(str: String): String {
        val s = str.split("_")
        return "https://united.com/travel/checkin/quickstart.aspx?irPNR=" + s[1] + "&LastName=" + s[2]
    }

    /**
     * Each asset line must split on "-" into exactly two pieces, key then value; other lines are
     * skipped. A later duplicate key overwrites the earlier one, and a missing asset gives an
     * empty map.
     */
    private fun tailNumbers(context: Context): Map<String, String> {
        val myData = HashMap<String, String>()
        val faaNumberString: String
        try {
            faaNumberString = St.readFromFile("faanumber.txt", context)
            val rawData = faaNumberString.split("\n")
            rawData.indices.forEach {
                val s = rawData[it]
                val w = s.split("-")
                if (w.size == 2)
                    myData[w[0]] = w[1]
            }
        } catch (e: Exception) {
            Log.d("SLG", "ERR:tailNumbers")
        }

        return myData
    }

    /**
     * Stores training-type legs, those matched by the TRN or OET pattern, with fixed "TRN" markers
     * and zero minutes. Each leg is dated from pairingDateString and keyed by equipment, from, to
     * and ddmmyy.
     */
    private fun saveTRNLegs(pairing: String, lBpairing: String, pairingDateString: String, context: Context) {
        val dh = DataHelper(context)
        val list = Regx.listMatches("(TRN|OET).[\\d]{3}.([\\d]{2}).*([\\w]{3})", pairing)
        val dates = Regx.listMatches("U[\\d]{6}[\\s\\S]*?Pairing", pairing)
        if (list.size > 0)
            for (i in list.indices) {
                val f = list[i].split("\t")
                // pairingDateString is ddMMyy at its start: "150324" gives day 15, month index 2
                // (Calendar months are zero-based) and year 2024.
                val year = ("20" + St.mid(pairingDateString, 4, 2)).toInt()
                val day = St.left(pairingDateString, 2).toInt()
                val month = St.mid(pairingDateString, 2, 2).toInt() - 1
                val someDay: Calendar = Calendar.getInstance()
                someDay.set(year, month, day)

                val uid = f[0] + f[5] + f[7] + St.ddmmyy(someDay)

                // LOGBOOK LEG +++
                val equip = f[0]
                val from = f[5]
                val to = f[7]
                val flightNumber = f[6]
                val acType = f[9]
                val iSLand = "TRN"
                val instructorMonth = "TRN"
                val simSim = 0
                val scheduledDeparture = ""
                val reg = "TRN"
                val pName: String
                // Names come from the i-th "U######…Pairing" block, matched by position, so legs
                // and name blocks must appear in the same order; a missing block leaves pName
                // empty.
                if (dates.size > i)
                    pName = TextUtils.join("\n", Regx.listMatches("U[\\d]{6}.*[A-Z]{1,40}", dates[i]))
                            .replace("\t", " ")
                else {
                    Log.d("SLG", "pairing:$lBpairing  $someDay")
                    pName = ""
                }
                val acName = ""
                val database = dh.readableDatabase
                dh.coreLogbookLeg(database, someDay, equip, from, to, flightNumber, acType, iSLand, instructorMonth, simSim, scheduledDeparture, reg, uid, pName, lBpairing, acName,
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
            }
    }

    fun baseFromPairing(pairing: String): String {
        // Looks up the first character of the pairing; an unknown or empty pairing gives "???".
        return Global.Domiciles.domicileMap[pairing.take(1)] ?: "???"
    }

    /**
     * Drops two characters from each end and reads the last six remaining as ddMMyy, reordering
     * them to yyMMdd after the rest. "--P1234150324--" gives "SHOW-ACTUAL_PAIRING_FA.P1234240315".
     */
    fun convertCalendarPairing(raw: String): String {
        val after2 = St.leftFromIndex(raw, 2)
        val trim2 = St.left(after2, after2.length - 2)
        val year24 = St.leftFromIndex(trim2, trim2.length - 2)
        val month_ = St.leftFromIndex(trim2, trim2.length - 4)
        val month2 = St.left(month_, 2)
        val day_ = St.leftFromIndex(trim2, trim2.length - 6)
        val day2 = St.left(day_, 2)
        val before2 = St.left(trim2, trim2.length - 6)
        return "SHOW-ACTUAL_PAIRING_FA.$before2$year24$month2$day2"
    }

    fun logbookImportFromCCS(s: String, context: Context) {
        val dh = DataHelper(context)
        var rptDone = false
        // Each match is one pairing block, running from the six-digit "######" prefix through its
        // ":END" marker.
        val pairings = Regx.listMatches("[\\d]{6}######([\\d]{6})-([\\w].*):START[\\s\\S]*?:END", s)
        val tailNumbers = tailNumbers(context) // faanumber.txt  12345-N323UA
        pairings.forEach { pairing ->
            val pairingDateString = St.left(pairing, 10)
            val lBpairing = St.rightFromExcluding(St.leftUpTo(pairing, ":"), "-")
            // Turning "FAKE" into "0000" and removing "*MXF" after a four-digit field lets those
            // rows fit the four-digit first field of the leg pattern.
            val fixedPairing = pairing.replace("FAKE\t", "0000\t")
            val legString = fixedPairing.replace("([\\d]{4})\\*MXF(\\t)".toRegex(), "$1$2")
                    .replace("([\\d]{4})\\*MXF(\\t)".toRegex(), "$1$2")
            val dates = Regx.listMatches("U[\\d]{6}[\\s\\S]*?Pairing", fixedPairing)
            val legs = Regx.listMatches("([\\d]{4}).[\\d]{3}.([\\d]{2}).*([\\w]{3}|\t).*([A-Z]{3}).*([A-Z]{3}).*([\\d]{4}).*(A|S|E).*([\\d]{4}).*([\\d]{4}).*([\\d]{4}|)", legString)
            // Blocks with no regular leg are either logged, handed to saveTRNLegs for TRN or OET
            // rows, or otherwise skipped.
            if (legs.size == 0) {
                if (fixedPairing.contains("SIMM\t")) {
                    Log.d("SLG", "ignore")
                } else if (fixedPairing.contains("TRN\t010")) {
                    saveTRNLegs(fixedPairing, lBpairing, pairingDateString, context)
                } else if (fixedPairing.contains("OET\t010")) {
                    saveTRNLegs(fixedPairing, lBpairing, pairingDateString, context)
                } else if (fixedPairing.contains("query returned")) {
                    Log.d("SLG", "query returned")
                } else if (fixedPairing.contains("RPT\\t010\\t") && !rptDone)
                    rptDone = true
            } else {
                for (i in legs.indices) {
                    val f = legs[i].split("\t")
                    val year = ("20" + St.mid(pairingDateString, 4, 2)).toInt()
                    val day = St.left(pairingDateString, 2).toInt()
                    val month = St.mid(pairingDateString, 2, 2).toInt() - 1
                    val someDay: Calendar = Calendar.getInstance()
                    someDay.set(year, month, day)
                    // Leg dates start from the block date and move by the leg's day field f[2]. A
                    // later day adds the difference; an earlier day means the next month, so block
                    // day 30 with leg day 2 becomes the 2nd of the following month.
                    val dayDiff = f[2].toInt() - St.left(pairingDateString, 2).toInt()
                    if(dayDiff > 0) someDay.add(Calendar.DAY_OF_MONTH, dayDiff)
                    else if(dayDiff == 0) { Log.d("SLG","!") }
                    else if(dayDiff < 0) { someDay.add(Calendar.MONTH,1); someDay.set(Calendar.DAY_OF_MONTH,f[2].toInt()) }

                    val scheduledDeparture: String
                    val deadHead = f[12]
                    // When f[3] is empty, f[12] without colons goes into the uid, so legs that
                    // differ only by that time stay distinct.
                    scheduledDeparture = if (f[3] == "") deadHead.replace(":", "") else ""

                    val uid = f[0] + f[5] + f[7] + St.ddmmyy(someDay) + scheduledDeparture
                    // The uid is checked against every stored one. A known leg is not inserted
                    // again; only its pairing number is updated.
                    if (!dh.coreAllLogbookDupStrings().contains(uid)) {

                        val equip = f[0]
                        val from = f[5]
                        val to = f[7]
                        val flightNumber = f[6]
                        val acType = f[9]
                        val iSLand = f[4]
                        val instructorMonth = f[14]
                        val tail = tailNumbers[instructorMonth]
                        val simSim: Int
                        val blockTime: String
                        val deadheadString: String
                        // An empty f[3] means a flown leg: f[12] "0130" gives 90 minutes and block
                        // time "01:30". Otherwise the leg is marked as deadhead with zero minutes.
                        if (f[3] == "") {
                            simSim = hr2min(f[12])
                            blockTime = St.left(f[12], 2) + ":" + St.right(f[12], 2)
                            deadheadString = ""
                        } else {
                            simSim = 0
                            blockTime = ""
                            deadheadString = "Deadhead Leg"
                        }

                        val pName:String

                        if (dates.size > i)
                            pName = TextUtils.join("\n", Regx.listMatches("U[\\d]{6}.*[A-Z]{1,40}", dates[i])).replace("\t", " ")
                        else {
                            Log.d("SLG", "pairing:$lBpairing  $someDay")
                            pName = ""
                        }

                        // LOGBOOK LEG +++
                        val tailFinal: String
                        // The tail is looked up by the f[14] value; a missing key stores "".
                        if (tail.isNullOrEmpty()) tailFinal = "" else tailFinal = tail

                        val database = dh.readableDatabase
                        dh.coreLogbookLeg(database, someDay, equip, from, to, flightNumber, acType, iSLand, instructorMonth, simSim, blockTime, deadheadString, uid, pName,
                            lBpairing, "", "", "", tailFinal,
                            "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "",
                            "")
                    } else {
                        // update pairing number
                        dh.coreLogbookUpDatePairingNumber(uid, lBpairing)
                    }
                }
            }
        }

        // Runs once after all blocks with the same asset map, so tail numbers are refreshed even
        // when no leg was added.
        dh.coreUpdateFaaNumbers(tailNumbers)
    }

    /**
     * Applies the asset tail-number map to the logbook without importing anything.
     */
    fun updateTailNumbersInLogBook(context: Context) {
        val tailNumbers = tailNumbers(context)
        val dh = DataHelper(context)
        dh.coreUpdateFaaNumbers(tailNumbers)
    }

    fun pIMonth(isNext:Boolean):String {
        var lastMonth: String
        // Builds MMDD as an integer (the 5th of March gives 305) and picks the month whose window
        // contains it. Each window starts near the end of the previous month.
        val monthDay = (monthStamp() + dayStamp()).toInt()
        lastMonth = when {
            monthDay in 1230..129 -> "01"
            monthDay in 130..301 -> "02"
            monthDay in 302..331 -> "03"
            monthDay in 401..430 -> "04"
            monthDay in 501..530 -> "05"
            monthDay in 531..629 -> "06"
            monthDay in 630..729 -> "07"
            monthDay in 730..828 -> "08"
            monthDay in 829..928 -> "09"
            monthDay in 929..1029 -> "10"
            monthDay in 1030..1129 -> "11"
            monthDay in 1130..1229 -> "12"
            else -> ""
        }
        // Any value outside the windows falls back to "01".
        if(lastMonth == "") lastMonth = "01"
        if(isNext) {
            // For the next month, the value is raised by one, padded to two digits, and "13" wraps
            // to "01".
            lastMonth = (lastMonth.toInt()+1).toString()
            if(lastMonth.length == 1) lastMonth = "0$lastMonth"
            if(lastMonth == "13") lastMonth = "01"
        }
        return lastMonth
    }


}
