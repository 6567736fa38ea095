/*
 * Builds a checklist of calendar events from schedule text held in Global and writes the checked
 * ones into a device calendar through CalendarContract. When started with the creatingYokePrint
 * extra, it instead turns pairing legs into log sheet HTML stored in Global.gbliLogString.
 * onCreate lists the device calendars and settles a base. continueAfterBaseChosen then waits for a
 * tap on a calendar, which loads duplicate keys and fills calendarEvents through the PI, training,
 * reserve or pairing loader. Each loader replaces the list with one checked row per event and
 * inflates the export menu. The export menu item inserts each checked event into lastCalID,
 * matching rows to calendarEvents by position.
 */
package misc

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import prefs.Global
import prefs.Regx
import prefs.St

import com.galrivex.ezccsa.R

class VcExportCal : AppCompatActivity() {

    /**
     * Shows the calendar names first and the events to export later; its row positions index
     * calendarToExportTo before a calendar is picked and calendarEvents after.
     */
    private var lv: ListView? = null
    private var arrayAdapter: ArrayAdapter<String>? = null
    /**
     * Calendar _id values as strings, appended in the same order as the names in listRows, so a
     * tapped row position maps straight to an id.
     */
    private val calendarToExportTo = ArrayList<String>()
    /**
     * Backing list for the adapter: calendar display names at first, then one "dateText-title" row
     * per entry of calendarEvents, in the same order.
     */
    private var listRows: ArrayList<String>? = null
    /**
     * Set to true once events are listed; from then on taps only toggle checks and no longer start
     * a loader.
     */
    private var exportMode = false
    /**
     * Id of the tapped calendar; every checked event is inserted into it, so it must hold a number
     * for insertEvent's toInt to succeed.
     */
    private var lastCalID = ""
    /**
     * Kept from onCreateOptionsMenu so that the loaders can inflate the export items into it after
     * the events are shown.
     */
    private var lclMenu: Menu? = null
    /**
     * Base code, either chosen in the dialog or fixed to DEN, used by insertEvent to look up the
     * time zone stored with each event.
     */
    private var lclUserDomicile = ""
    /**
     * Read from the intent; when true the calendar list is skipped and startExport builds the log
     * sheets instead of a checklist.
     */
    private var creatingYokePrint = false
    /*dates are needed in default columme order for comparison in dupcheck array*/

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the intent carries no extras, creatingYokePrint stays false and the calendar path
        // is taken.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vc_export_cal)
        lv = findViewById(R.id.lv)
        Global.setBackGround(findViewById(R.id.container))
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val extras = intent.extras
        if(extras != null)
            creatingYokePrint = extras.getBoolean("creatingYokePrint")

        // Log sheets need only the base, so the calendar query and permission check are skipped.
        if(creatingYokePrint) {
            askTimeZoneForBase()

        } else {
            // An empty list comes from a device with no calendars or from a failed query, because
            // fillCalendarList returns an empty list on any exception; only the message is shown
            // and no listener is set.
            listRows = fillCalendarList()
            if(listRows!!.isEmpty()) {
                val dialog = AlertDialog.Builder(this).create()
                dialog.setTitle("Hmm...")
                dialog.setMessage("Go to your device Settings, ezccs and give Calendar permissions")
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok") { dialog, _ -> dialog.dismiss() }
                dialog.show()
            } else {
                // A PI schedule skips the base dialog and uses DEN directly.
                if(Global.gblUsingPISched) {
                    lclUserDomicile = "DEN"
                    continueAfterBaseChosen()
                } else
                    askTimeZoneForBase()
            }
        }
    }

    /**
     * Runs once the base is known. For log sheets it goes straight to startExport; otherwise it
     * shows the calendar names and waits for a tap that picks the target calendar and loads the
     * events.
     */
    private fun continueAfterBaseChosen() {
        if(creatingYokePrint) {
            startExport()

        } else {
            arrayAdapter = ArrayAdapter(this, R.layout.standard_list_view, listRows!!)
            lv!!.adapter = arrayAdapter
            lv!!.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            // The tapped position is read from calendarToExportTo, which the loaders never change,
            // so it still matches the calendar row that was tapped even after listRows is
            // replaced.
            lv!!.onItemClickListener = OnItemClickListener { av, arg1, pos, l ->
                if (!exportMode) {

                    // Duplicate keys are loaded before any event is listed, so that insertEvent
                    // can skip events already on the device.
                    loadDupCheckArray(applicationContext)
                    lastCalID = if (Global.gblUsingPISched) {
                        loadPIEventsInTable()
                        calendarToExportTo[pos]
                    } else if (Global.usingPilotRsvSched) {
                        val temp = calendarToExportTo[pos]
                        loadRSVEventsInTable()
                        temp
                    } else {
                        // If startExport finds no pairings it returns with exportMode still false,
                        // so another tap can try again.
                        startExport()
                        calendarToExportTo[pos]
                    }
                }
            }
        }
    }



    /**
     * The chosen entry of Global.Domiciles.allPilot() becomes lclUserDomicile before the flow
     * continues; if the dialog is dismissed without a choice, nothing further happens.
     */
    private fun askTimeZoneForBase() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Select your base for timezone correction:")
        val domiciles = Global.Domiciles.allPilot()
        dialog.setItems(domiciles) { _, item ->
            lclUserDomicile = domiciles[item]
            continueAfterBaseChosen()
        }
        val alert = dialog.create()
        alert.show()
    }

    /**
     * One row of the export list. dateText is used only for the row label; startTime and stopTime
     * are passed unchanged to insertEvent; location goes to EVENT_LOCATION and students to
     * DESCRIPTION; allDay is allDayFalse or allDayTrue.
     */
    inner class CalendarEvents(
        val dateText: String,
        val title: String,
        val startTime: Calendar,
        val stopTime: Calendar,
        val location: String,
        val students: String,
        val allDay: Int
    )

    /**
     * Reads every event on the device, across all calendars, and stores one key per event:
     * calendar_id, then dtstart formatted by getDate, then title. The cursor columns follow the
     * projection order, so index 0 is calendar_id, 1 is title and 3 is dtstart.
     */
    private fun loadDupCheckArray(context: Context) {
        val calendars = Uri.parse("content://com.android.calendar/events")
        val eventQ = arrayOf("calendar_id", "title", "description", "dtstart", "dtend", "eventLocation")
        val cursor = context.contentResolver.query(calendars, eventQ, null, null, null)
        cursor?.moveToFirst()
        /**
         * Cleared on each call so that keys from an earlier tap do not pile up; a null cursor
         * leaves the list empty, and then no event counts as a duplicate.
         */
        dupCheckArray.clear()
        if(cursor != null) {
            val eventName = arrayOfNulls<String>(cursor.count)

            for (i in 0 until cursor.count) {
                dupCheckArray.add(
                    cursor.getString(0)          //calendar ID;
                            + getDate(cursor.getString(3).toLong())  // d start date
                            + cursor.getString(1)  //title
                )
                eventName[i] = cursor.getString(1)
                cursor.moveToNext()
            }
            cursor.close()
        }
    }

    /**
     * Adds one event unless an event with the same calendar, start minute and title was on the
     * device when loadDupCheckArray last ran. The write permission is checked on each call from
     * Android M on; if it is missing, a dialog is shown and nothing is inserted.
     */
    private fun insertEvent(
        calendarId: String,
        title: String,
        startTime: Calendar,
        stopTime: Calendar,
        location: String,
        students: String,
        allDay: Int
    ) {
        val dateFormat0 = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
        // The key must be built the same way as in loadDupCheckArray: calendar id, then the start
        // in "dd/MM/yyyy HH:mm", then the title. Otherwise duplicates are not found.
        if (dupCheckArray.contains(calendarId + dateFormat0.format(startTime.time) + title)) {
            Log.d("SLG", "DUP:" + title)
        } else {
            val values = ContentValues()
            val cr = applicationContext.contentResolver
            // Throws NumberFormatException if calendarId is not a number.
            val calID = calendarId.toInt().toLong()
            val startTimeMillis = startTime.timeInMillis
            val endTimeMillis = stopTime.timeInMillis
            values.put(CalendarContract.Events.DTSTART, startTimeMillis)
            values.put(CalendarContract.Events.ALL_DAY, allDay)
            values.put(CalendarContract.Events.DTEND, endTimeMillis)
            values.put(CalendarContract.Events.TITLE, title)
            values.put(CalendarContract.Events.EVENT_LOCATION, location)
            values.put(CalendarContract.Events.DESCRIPTION, students)
            values.put(CalendarContract.Events.CALENDAR_ID, calID)
            // TimeZone.getTimeZone falls back to GMT for an id it does not know, so an unknown
            // base stores GMT as the event zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone(Global.Domiciles.timeZones(lclUserDomicile)).id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissionCheck = checkSelfPermission(Manifest.permission.WRITE_CALENDAR)
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    val dialog = AlertDialog.Builder(this).create()
                    dialog.setTitle("permission denied to calendars")
                    dialog.setMessage("email support@app.example and report this.")
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok") { dialog, which -> dialog.dismiss() }
                    dialog.show()
                    return
                }
            }
            // insert returns null when the provider rejects the row; the user is only told by a
            // toast, and the loop in onOptionsItemSelected carries on with the next event.
            val uri = cr.insert(CalendarContract.Events.CONTENT_URI, values)
            if (uri == null) Toast.makeText(applicationContext, "Calendar error 1", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Used for PI text that has no "Period:" line. Each highlighted row gives a date, a start, a
     * stop and an event name from cells 0, 2, 3 and 6. Each event is first written as a
     * "date@time-to-date@time ->TRNG:name" string, so that repeated rows can be dropped with
     * distinct, and then parsed back into a CalendarEvents entry.
     */
    private fun loadTrainingEventsInTable() {
        // text inside <b>...</b>, else the text after '>
        fun cleanB(temp: String): String {
            // Bold text of one character or less gives an empty string, just like a cell with no
            // text.
            return if(Regx.listGroups("<b>(.*)</b>",temp).size > 0)
                if( Regx.listGroups("<b>(.*)</b>",temp)[1].length > 1)
                    Regx.listGroups("<b>(.*)</b>",temp)[1]
                else ""
            else
                if(Regx.listGroups("'>(.*)<",temp).size > 0)
                    Regx.listGroups("'>(.*?)<",temp)[1]
                else
                    ""
        }

        // Training rows are the table rows with the #ccffff background; other rows are ignored.
        val allTrng = Regx.listMatches("<tr bgcolor=\"#ccffff\"[\\s\\S]*?</tr>", Global.gblPIExportText)
        var firstTrngDate = ""
        val multipleDayEvents = ArrayList<String>()
        var iLogDate = ""
        for (t in allTrng) {
            val td = Regx.listMatches("<td.*",t)
            val startDate=cleanB(td[0])
            var startTime=cleanB(td[2])
            val stopTime=cleanB(td[3])
            val event = cleanB(td[6])
            // A row with no date keeps the date of the row above it.
            if(startDate.isNotEmpty())
                firstTrngDate =startDate
            // When the start cell is empty the start is taken from the first time in the stop
            // cell; the end always comes from the second time in the stop cell.
            if(startTime.isEmpty())
                if(stopTime.isNotEmpty())
                    startTime = Regx.listGroups("[\\d\\d]{2}:[\\d\\d]{2}",stopTime)[0]
            if(startTime.isNotEmpty()) {
                val endTime=(Regx.listGroups("[\\d\\d]{2}:[\\d\\d]{2}",stopTime)[1])
                // an end hour before the start hour means the event ends the next day
                if (St.left(endTime,2) < St.left(startTime,2))
                    iLogDate= St.addDays(firstTrngDate,1,"MM/dd/yyyy")
                else
                    iLogDate = firstTrngDate
                val lclArvDate = St.right(iLogDate,2)
                // Both dates are rebuilt to the two-digit year form that the pattern in the next
                // loop and createDateTime require.
                firstTrngDate = "${St.left(firstTrngDate,6)}${St.right(firstTrngDate,2)}"
                val stopArrivalDate = "${St.left(iLogDate,6)}$lclArvDate"
                multipleDayEvents.add("$firstTrngDate@$startTime-to-$stopArrivalDate@$endTime ->TRNG:${event}")
            }
        }
        // distinct drops rows that produce the same text, such as one training listed twice with
        // the same times.
        for (m in multipleDayEvents.distinct()) {
            val groups=Regx.listGroups("([\\d]{2}/[\\d]{2}/[\\d]{2})@([\\d]{2}:[\\d]{2})-to-([\\d]{2}/[\\d]{2}/[\\d]{2})@([\\d]{2}:[\\d]{2}) ->(.*)", m)
            // The text after "->" becomes the event title, with the TRNG: prefix removed and
            // "&amp;" turned back into "&".
            val location = groups[5].replace("TRNG:","").replace("amp;","&").replace("&&","&")
            val startDate = groups[1]
            val startTime = groups[2]
            val arvDate = groups[3]
            val arvTime = groups[4]

            val calStart = createDateTime(startDate, startTime,0)
            val calStop = createDateTime(arvDate, arvTime,0)
            val localDateText = SimpleDateFormat("MM/dd/yy", Locale.US).format(calStart.time)
            calendarEvents.add(CalendarEvents(localDateText, location, calStart, calStop, "", "", allDayFalse))
        }

        // The list is rebuilt from calendarEvents in order, so row i always describes
        // calendarEvents[i]; every row starts checked, and exportMode switches taps from loading
        // to checking.
        listRows!!.clear()
        for (i in 0 until calendarEvents.size)
            listRows!!.add(calendarEvents[i].dateText + "-" + calendarEvents[i].title)
        arrayAdapter = ArrayAdapter(this@VcExportCal, android.R.layout.simple_list_item_multiple_choice, listRows!!)
        lv!!.invalidate()
        lv!!.adapter = arrayAdapter
        arrayAdapter!!.notifyDataSetChanged()
        for (i in listRows!!.indices) lv!!.setItemChecked(i, true)
        val containerRef = findViewById<ViewGroup>(R.id.container)
        containerRef.background = ResourcesCompat.getDrawable(containerRef.resources, R.color.white, null)

        exportMode = true
        menuInflater.inflate(R.menu.menu_export_cal, lclMenu)
    }

    /**
     * Groups the highlighted rows into days, works out each day's date from the period start and
     * the day number shown, then collects locations and event names into one event per day.
     * nextDayOffset carries the day count from one group to the next, and firstDstOffset carries
     * the DST offset of the first day.
     */
    private fun loadPIEventsInTable() {
        if (Regx.listGroups("Period:(.*?)-",Global.gblPIExportText).isEmpty()) {
            loadTrainingEventsInTable()
            return
        }
        val allStandby = Regx.listMatches("<tr bgcolor=\"#ccffff\"[\\s\\S]*?</tr>", Global.gblPIExportText)
        val multipleDayEvents = ArrayList<String>()
        // The trimmed period start, read as MM/dd/yy by createDateTime; it moves forward when the
        // trips begin in the next month.
        var firstStandBy = Regx.listGroups("Period:(.*?)-",Global.gblPIExportText)[1].trim { it <= ' ' }
        // rows without a day label belong to the day above them
        for (t in allStandby) {
            // The first row must carry a day label, because rows without one are appended to the
            // last group.
            if(Regx.containsMatch("<b>[\\d]{1,2}\\s[A-Z]{1}[a-z]{2}",t))
                multipleDayEvents.add(t)
            else
                multipleDayEvents[multipleDayEvents.size-1] ="${multipleDayEvents[multipleDayEvents.size-1]}\n$t"
        }
        var tripDate = ""
        var nextDayOffset = 0
        var firstDstOffset = -1
        for (p in multipleDayEvents) {
            val aList = Regx.listMatches("<td[\\s\\S]*?</td>",p)
            // A group without a bold label in its first cell keeps tripDate from the group before.
            if(Regx.listGroups("<b>(.*?)</b>",aList[0])[0].isNotEmpty())
                tripDate = Regx.listGroups("<b>(.*?)</b>",aList[0])[1]
            // When the second cell holds more than three bold entries, the one at index 3 is used
            // as the date text; otherwise the one at index 1. It is stored as the event location.
            val calDateText= if (Regx.listGroups("<b>(.*?)</b>",aList[1]).size> 3)
                Regx.listGroups("<b>(.*?)</b>",aList[1])[3]
            else
                Regx.listGroups("<b>(.*?)</b>",aList[1])[1]
            val reportTime = Regx.listGroups("<b>(.*?)</b>",aList[3])[1]

            var dayOffset = nextDayOffset
            // The month check runs only while nextDayOffset is 0, which is the case for the first
            // group.
            if(nextDayOffset == 0) {
                val std = Regx.listMatches("[\\d]{1,2}", tripDate)
                if(std.size > 0) {
                    val firstStandByDay = firstStandBy.substring(3, 5).toInt()
                    val firstTripDay = std[0].toInt()
                    // firstStandByDay holds characters 3-4 of the MM/dd/yy period start, which
                    // is its day. When that day is past the first trip day, the trips begin in the
                    // next month. For example, a period start of 03/28/24 with a trip on day 2
                    // walks forward until the date reads 04/02/24.
                    if (firstStandByDay != firstTripDay && firstStandByDay > firstTripDay) {
                        var matched = false
                        for (d in 1 until 31) {
                            val tempFirstStandBy = St.addDays(firstStandBy, d, "MM/dd/yy")
                            val found = Regx.listMatches("[\\d]{1,2}", tempFirstStandBy.substring(3, 5))[0].toInt()
                            if (found == firstTripDay) {
                                // Once the day is matched, dayOffset is the number in cell 6 minus
                                // one, or 0 when that cell has no number or mentions Trip; later
                                // matches in the loop change nothing because of matched.
                                val tripLastDay = Regx.listGroups("<b>([\\s\\S]*?)</b>", aList[6])[1]
                                if (Regx.listMatches("[\\d]{1,2}", tripLastDay).isEmpty())
                                    dayOffset = 0
                                else if (!matched) {
                                    dayOffset = if (!tripLastDay.contains("Trip"))
                                        Regx.listMatches("[\\d]{1,2}", tripLastDay)[0].toInt() - 1
                                    else
                                        0
                                    firstStandBy = tempFirstStandBy
                                    matched = true
                                }
                            }
                        }
                    }
                }
            }
            // A first guess at the date: the period start plus nextDayOffset days, at the report
            // time.
            var calDate = createDateTime(firstStandBy, reportTime, nextDayOffset)

            // The guess is checked against the day number in tripDate; the day of calDate is read
            // from its ddMM text.
            val calDateNumber = Regx.listMatches("[\\d]{1,2}", tripDate)[0].toInt()
            val defaultCalTimeDate = SimpleDateFormat("ddMM", Locale.US)
            val defaultCalDayMonth = St.left(defaultCalTimeDate.format(calDate.time), 2).toInt()
            if (calDateNumber != defaultCalDayMonth) {
                val dayGap = calDateNumber -defaultCalDayMonth
                // A gap of zero or less, such as day 1 against a guess of day 31, is searched
                // forward one day at a time up to 30 days; this result is not stored in dayOffset.
                // A positive gap, such as day 12 against day 10, adds 2 to dayOffset.
                if (dayGap <=0) {
                    for (d in 1 until 31) {
                        calDate = createDateTime(firstStandBy, reportTime, d)
                        if(calDateNumber==St.left(defaultCalTimeDate.format(calDate.time), 2).toInt())
                            break
                    }
                } else {
                    dayOffset += dayGap
                    calDate = createDateTime(firstStandBy, reportTime, dayOffset)

                }
            }
            // keep report times steady across a daylight saving change
            if(firstDstOffset ==-1) firstDstOffset = calDate.get(Calendar.DST_OFFSET)
            // createDateTime adds whole days as seconds, so a date across a DST change lands one
            // hour off the report time; an hour is taken off when the first day was in standard
            // time and added otherwise.
            if(firstDstOffset != calDate.get(Calendar.DST_OFFSET)) {
                if(firstDstOffset ==0)  {
                    Log.d("SLG", "SUB HOUR")
                    calDate.add(Calendar.HOUR,-1)
                }else {
                    calDate.add(Calendar.HOUR,1)
                    Log.d("SLG", "ADD HOUR")
                }
                Log.d("SLG", calDate.toString())
            }
            // The next group is guessed to be the day after this one.
            nextDayOffset = dayOffset + 1
            var event = ""; var location2Send = ""
            var eventHours = 6
            // Cells come in sets of seven per duty line, with locations at offsets 4 and 5 and the
            // event text at offset 6; each location line and each event name is added only once.
            for(temp in 0 until aList.size step 7) {
                val firstLocation = Regx.listGroups("\"\">(.*?)<",aList[temp+4])
                if(firstLocation.size > 0)
                    if (!location2Send.contains(firstLocation[1]))
                        location2Send += "\n${firstLocation[1]}"
                val secondLocation = Regx.listGroups("\"\">(.*?)<",aList[temp+5])
                if(secondLocation.size > 0)
                    if (!location2Send.contains(secondLocation[1]))
                        location2Send += "\n${secondLocation[1]}"
                val eventText = Regx.listGroups("<b>([\\s\\S]*?)</b>",aList[temp+6])
                if(eventText.size > 0) {
                    // Brief lines are left out of the title, and an LDRQ line shortens the event
                    // to five hours.
                    if(eventText[1] != "Brief") {
                        if (eventText[1].contains("LDRQ")) {
                            eventText[1] = "LDRQ"
                            eventHours=5
                        }
                        if (!event.contains(eventText[1])) {
                            event = "$event ${eventText[1]}"
                            event = event.replace("\n", " ")
                        }
                    }
                }
            }
            val endTime = calDate.clone() as Calendar
            // With no report time the start is 12:00 and the event lasts one hour. Otherwise it
            // lasts eventHours hours, so a 06:00 report ends at 12:00, or at 11:00 for LDRQ.
            if(reportTime =="") {
                endTime.add(Calendar.SECOND, 3600)
            }else{
                endTime.add(Calendar.SECOND, 3600 * (eventHours))
            }

            // Trims the leading space left by the joining step.
            val trimmedEvent = event.trim { it <= ' ' };Log.d("SLG",trimmedEvent)

            // shorten the long day names
            var title = trimmedEvent
            // The order matters: an early check that matches the whole title replaces it, and
            // later whole-title checks win over earlier ones. For example " Requested Vacation"
            // becomes "REQ Vac", and anything containing Holiday becomes "HO".
            if (title.contains("Requested Day Off-"))
                title = "RD1"
            title = title.replace("Requested Day Off", "RDO")
            if (title.contains("Sick Leave"))
                title = "SK"
            if (title.contains("Fly Day"))
                title = "RDOF"
            if (title.contains("Holiday"))
                title = "HO"
            title = title.replace("Requested", "REQ").replace("Vacation Day Off", "VDO").replace("Vacation", "Vac")

            val localDateText = SimpleDateFormat("MM/dd/yy", Locale.US).format(calDate.time)
            // The date text goes in as location and the collected locations as students, so they
            // end up in EVENT_LOCATION and DESCRIPTION.
            calendarEvents.add(CalendarEvents(localDateText, title, calDate, endTime, calDateText, location2Send, allDayFalse))
        }

        listRows!!.clear()
        for (i in 0 until calendarEvents.size)
            listRows!!.add(calendarEvents[i].dateText + "-" + calendarEvents[i].title)
        arrayAdapter = ArrayAdapter(this@VcExportCal, android.R.layout.simple_list_item_multiple_choice, listRows!!)
        lv!!.invalidate()
        lv!!.adapter = arrayAdapter
        arrayAdapter!!.notifyDataSetChanged()
        for (i in listRows!!.indices) lv!!.setItemChecked(i, true)
        val containerRef = findViewById<ViewGroup>(R.id.container)
        containerRef.background = ResourcesCompat.getDrawable(containerRef.resources, R.color.white, null)

        exportMode = true
        menuInflater.inflate(R.menu.menu_export_cal, lclMenu)
    }

    /**
     * Expects a date written as MM/dd/yy and a time as HH:mm, with an empty time read as 12:00.
     * The local Calendar fields are set and then daysToAdd times 86400 seconds are added. Because
     * seconds are added rather than days, a 06:00 time moved across a spring-forward night reads
     * 07:00.
     */
    private fun createDateTime(originalDateString: String, strHours: String,daysToAdd : Int): Calendar {
        val mDay = St.mid(originalDateString,3,2).toInt()
        val mMonth = (St.left(originalDateString,2).toInt()-1)
        val mYear = ("20${St.right(originalDateString,2)}").toInt()
        val calDateTime = Calendar.getInstance()
        val secondsToAdd = daysToAdd * 86400
        val mHour: String = if(strHours == "") "12:00" else strHours
        // Kotlin's indexed set calls Calendar.set(year, month, day, hour, minute); seconds and
        // milliseconds keep the values of the current moment from getInstance.
        calDateTime[mYear, mMonth, mDay, St.left(mHour, 2).toInt()] =St.leftFromIndex(mHour,3).toInt()
        calDateTime.add(Calendar.SECOND,secondsToAdd)
        return calDateTime
    }

    /**
     * Each entry of Global.gblRSVExports is read as year-month-day and becomes an all-day event
     * from local midnight to 23:00. Its title is the entry of gblRSVExportsTitle at the same index
     * followed by the entry text with " -" removed. An empty list shows a dialog whose button
     * closes the activity, while the list below is still built, empty.
     */
    private fun loadRSVEventsInTable() {

        if(Global.gblRSVExports!!.isEmpty()) {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle("No flying found")
            dialog.setMessage("If you are a line holder do NOT use the Calander to export, use Saved Schedule")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok") { dialog, which ->
                dialog.dismiss()
                this.finish()
            }
            dialog.show()
        }
        var count = 0
        for (rsv in Global.gblRSVExports!!) {
            // An entry such as "2024-03-05" gives year 2024, month index 2 and day 5.
            val splitDate = rsv.trim().split("-")
            val mYear = splitDate[0].toInt()
            val mMonth = splitDate[1].toInt() - 1
            val mDay = splitDate[2].toInt()

            val start = Calendar.getInstance()
            start[mYear, mMonth, mDay, 0] = 0
            val end = start.clone() as Calendar
            end.add(Calendar.SECOND, 23 * 3600)
            // gblRSVExportsTitle must have at least as many entries as gblRSVExports.
            val title = Global.gblRSVExportsTitle[count++]
            calendarEvents.add(CalendarEvents("RSV", "$title ${rsv.replace(" -","")}", start, end, "", "", allDayTrue))
        }
        listRows!!.clear()
        for (i in 0 until calendarEvents.size)
            listRows!!.add(calendarEvents[i].dateText + "-" + calendarEvents[i].title)
        arrayAdapter = ArrayAdapter(this@VcExportCal, android.R.layout.simple_list_item_multiple_choice, listRows!!)
        lv!!.invalidate()
        lv!!.adapter = arrayAdapter
        arrayAdapter!!.notifyDataSetChanged()
        for (i in listRows!!.indices) lv!!.setItemChecked(i, true)

        val containerRef = findViewById<ViewGroup>(R.id.container)
        containerRef.background = ResourcesCompat.getDrawable(containerRef.resources, R.color.white, null)

        exportMode = true
        menuInflater.inflate(R.menu.menu_export_cal, lclMenu)
        if(anErrorHappened) {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle("Hmmm")
            dialog.setMessage("Error exporting RSV, you might mention this to Sam")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok") { dialog, which -> dialog.dismiss() }
            dialog.show()
        }

    }

    /**
     * Finds each pairing in Global.iCalString by a date header such as "Mar 05, 24", up to the
     * next "Pair". Each pairing is split into legs, which fill calendarEvents and iLogs. The
     * result then becomes either the log sheets or the checklist.
     */
    private fun startExport() {
        val iCalPairings = Regx.listMatches("[A-Z][a-z]{2}\\s[\\d]{2},\\s[\\d]{2}[\\s\\S]*?Pair", Global.iCalString)

        // No pairings leaves the list as it was, with exportMode false.
        if (iCalPairings.isEmpty()) {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle("No Flying found")
            dialog.setMessage("Reserve lines are not support at this time.")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok") { dialog, which -> dialog.dismiss() }
            dialog.show()
            return
        }
        for (trip in iCalPairings) {
            // Only the first maroon bold code found in the pairing HTML is used, and the same one
            // is passed for every pairing; the calendar path passes an empty number.
            val pairingNumber = Regx.listGroupMatches("color=\"Maroon\"><b>([a-zA-Z0-9]{5,6})</b></font>", Global.exportPairingsHTML)
            if(creatingYokePrint)
                splitPairingForCal(trip, pairingNumber[0])
            else
                splitPairingForCal(trip, "")
        }

        if(creatingYokePrint)
            iLogSheets()
        else {
            listRows!!.clear()
            for (i in 0 until calendarEvents.size)
                listRows!!.add(calendarEvents[i].dateText + "-" + calendarEvents[i].title)
            arrayAdapter =
                ArrayAdapter(this@VcExportCal, android.R.layout.simple_list_item_multiple_choice, listRows!!)
            lv!!.invalidate()
            lv!!.adapter = arrayAdapter; arrayAdapter!!.notifyDataSetChanged()
            for (i in listRows!!.indices) lv!!.setItemChecked(i, true)

            val containerRef = findViewById<ViewGroup>(R.id.container)
            containerRef.background = ResourcesCompat.getDrawable(containerRef.resources, R.color.white, null)
            exportMode = true

            menuInflater.inflate(R.menu.menu_export_cal, lclMenu)
        }
    }

    // one calendar event and one log line per leg of the pairing
    private fun splitPairingForCal(trip: String, pairingNumber: String) {
        // Turns four digits into the "hh+mm" form, e.g. "0130" becomes "01+30".
        fun formatTimePlus(temp:String) : String {
            return "${temp.take(2)}+${temp.takeLast(2)}"
        }

        // Strips the marker sequence from the flight cell so that the number can be parsed;
        // checkFood returns that marker with two leading spaces so that it can still be shown
        // after the trip id.
        fun removeBurger(temp: String) : String{
            var newT = temp
            if (temp.contains("\uD83C\uDF54")) {
                newT=temp.replace("\uD83C\uDF54", "")
            }
            return newT
        }

        fun checkFood(temp: String) : String{
            var food =""
            if (temp.contains("\uD83C\uDF54")) {
                food="  \uD83C\uDF54"
            }
            return food
        }

        // Only the text before "Comments" is searched for legs.
        var cTrip = trip
        if (trip.contains("Comments"))
            cTrip = St.leftUpTo(trip, "Comments")

        // With a header "Mar 05, 24" this gives year 2024, month index 2 and day 5; a month index
        // of -1 is turned into January.
        val aYear = ("20" + St.mid(cTrip,8,2)).toInt()
        val monthIndex = (St.twoDigitMonth(St.left(cTrip,3)).toInt() - 1)
        val aDay = St.mid(cTrip,4,2).toInt()
        val aMonth = if (monthIndex == -1) 0 else monthIndex
        var secondsToAdd = 0
        var start = Calendar.getInstance()
        var stop = Calendar.getInstance()
        var airportFile = ""
        // The airport file is read at most once per pairing and cached in airportFile; a code
        // listed as "\nXXX^name^" becomes "XXX<br>name", and an unlisted code is returned alone.
        fun formatICAO(temp:String) : String {
            if(airportFile.isEmpty())
                airportFile = St.readFromFile("iata-icoa.txt", this@VcExportCal)

            val aAirport = Regx.listGroupMatches("\n$temp\\^(.*?)\\^",airportFile)
            return if(aAirport.isEmpty())
                temp
            else
                "$temp<br>${aAirport[0]}"
        }

        val legPattern =  "([\\d]{4}|OET|TRN|RPT|FAKE|SIMM|LIMO).*?(?:[\\d]{2}).*?([A-Z]{3})\\s([A-Z]{3}).*?([\\d]{4}).*?([\\d]{4}).*?([\\d]{4}).*?([\\d]{4})"
        // The second pattern also needs three tabs after the times and also accepts DUTY; legs and
        // legsWithTabs are read with the same index, so both must find the legs in the same order
        // and in at least the same number.
        val legs = Regx.listMatches(legPattern, cTrip)
        val legPatternWithTabs =  "([\\d]{4}|OET|TRN|RPT|FAKE|SIMM|DUTY|LIMO).*?(?:[\\d]{2}).*?([A-Z]{3})\\s([A-Z]{3}).*?([\\d]{4}).*?([\\d]{4}).*?([\\d]{4}).*?([\\d]{4}).*?(\t).*?(\t).*?(\t)"
        val legsWithTabs = Regx.listMatches(legPatternWithTabs, cTrip)

        val firstLegCells = legs[0].split ("\t")
        val pairingHeader = firstLegCells[2]

        for(legIndex in 0 until legs.size) {
            val iLogLine = IlogStruct("","","",
                "", "", "","",
                "","","","","","")

            // Tab cells used below: 0 flight, 3 deadhead mark, 5 and 6 stations, 7 and 9 local
            // departure and arrival, 10 sit, 11 block, 13 aircraft.
            val legParts = legs[legIndex].split(Regex("\t")).dropLastWhile { it.isEmpty() }.toTypedArray()
            // An empty cell 3 puts "*" after the flight number in the calendar title.
            val mySymbol = if (legParts[3] == "") "*" else ""
            val legCells = legsWithTabs[legIndex].split ("\t")
            iLogLine.tripId ="$pairingNumber/$pairingHeader"
            iLogLine.tripBurger = checkFood(legCells[0])
            val fltNumber = removeBurger(legCells[0])
            if (fltNumber.toIntOrNull() != null)
                // Drops leading zeros but keeps a lone zero: "0123" becomes "123" and "0000"
                // becomes "0".
                iLogLine.tripFlt = fltNumber.replaceFirst(Regex("^0+(?!$)"), "")
            else
                iLogLine.tripFlt = fltNumber
            iLogLine.staDept = formatICAO(legCells[5])
            iLogLine.staArv = formatICAO(legCells[6])
            iLogLine.deptL = legCells[7]
            iLogLine.arvL = legCells[9]
            iLogLine.fltTime = formatTimePlus(legCells[11])
            iLogLine.tripSit = formatTimePlus(legCells[10])
            iLogLine.tripAC = legCells[13].replaceFirst(Regex("^0+(?!$)"), "")
            val title = "Flt ${legParts[0]}$mySymbol: ${legParts[5]}-${legParts[6]}:${legParts[7]}-${legParts[9]}"

            // Only the first leg uses its own departure time. Each later leg starts at the
            // previous stop plus the previous sit: a 0800 departure with 0130 block stops at 0930,
            // and a 0045 sit starts the next leg at 1015.
            if (legIndex==0) {                 //DEPARTURE DATE
                start[aYear, aMonth, aDay, St.left(legParts[7], 2).toInt()] = St.leftFromIndex(legParts[7],2).toInt()
            } else {
                start = stop.clone() as Calendar
                start.add(Calendar.SECOND, secondsToAdd)
            }
            // Block time in minutes, e.g. "0130" gives 90.
            val blocktime = (St.left(legParts[11], 2).toInt() * 60) + St.leftFromIndex(legParts[11],2).toInt()
            // sit time before the next leg, in seconds
            secondsToAdd = if (legParts[10].length > 1) 60*((St.left(legParts[10], 2).toInt() * 60) + St.leftFromIndex(legParts[10],2).toInt()) else 0
            stop = start.clone() as Calendar
            stop.add(Calendar.SECOND, blocktime*60)

            // The GMT calendars hold the same instants, so their fields give the Z times. The first
            // leg's start has only its fields set, so it is copied by its time, not cloned.
            val zStart = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            // A 0800 local departure in a zone five hours behind GMT gives depZ "1300".
            zStart.timeInMillis = start.timeInMillis
            val zStop = stop.clone() as Calendar
            zStop.timeZone = TimeZone.getTimeZone("GMT")
            iLogLine.depZ = String.format("%02d", zStart.get(Calendar.HOUR_OF_DAY)) +
                    String.format("%02d", zStart.get(Calendar.MINUTE))
            iLogLine.arvZ = String.format("%02d", zStop.get(Calendar.HOUR_OF_DAY)) +
                    String.format("%02d", zStop.get(Calendar.MINUTE))

            iLogLine.tripDate = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(start.time)
            // The row label is month and day without padding, such as "3/5".
            calendarEvents.add(CalendarEvents(
            "" + (start[Calendar.MONTH] + 1) + "/" + start[Calendar.DATE],
            title, start, stop, "", "", allDayFalse))
            // Cell 3 values DH and DUA mark deadhead legs in the log sheet.
            if (legParts[3]=="DH" ||legParts[3]=="DUA")
                iLogLine.tripFlt += " DH"
            // Report legs get a calendar event but no log sheet line.
            if(!iLogLine.tripFlt.contains("RPT"))
                iLogs.add(iLogLine)
        }
    }

    /**
     * Export walks the list positions and inserts calendarEvents[i] for each checked row, which
     * relies on the rows being built in the same order as calendarEvents; the activity then
     * closes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.selected -> {
                // The item title doubles as the toggle state, so the titles must match these two
                // strings exactly.
                if (item.title == "De-Select All") {
                    item.title = "Select All"
                    for (i in 0 until lv!!.count) lv!!.setItemChecked(i, false)
                } else {
                    item.title = "De-Select All"
                    for (i in 0 until lv!!.count) lv!!.setItemChecked(i, true)
                }
            }
            R.id.exportSelected -> {
                Toast.makeText(applicationContext, "Exporting", Toast.LENGTH_LONG).show()
                val size = lv!!.count
                var eventTitle : String
                val checkedPositions = lv!!.checkedItemPositions
                for (i in 0 until size) {
                    // checkedItemPositions gives false for positions that were never checked.
                    if (checkedPositions[i]) {
                        eventTitle = calendarEvents[i].title
                        insertEvent(
                            lastCalID,
                            eventTitle,
                            calendarEvents[i].startTime,
                            calendarEvents[i].stopTime,
                            calendarEvents[i].location,
                            calendarEvents[i].students,
                            calendarEvents[i].allDay
                        )
                    }
                }
                this.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning true shows the menu; the export items appear only after a loader inflates them
     * into the stored menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        lclMenu = menu
        return true
    }

    /**
     * One log sheet line per leg; its fields fill the numbered placeholders of one table in
     * createiLog.
     */
    inner class IlogStruct(
        var tripId: String,
        var tripDate: String,
        var tripAC: String,
        var staDept: String,
        var staArv: String,
        var tripFlt: String,
        var deptL: String,
        var arvL: String,
        var fltTime: String,
        var depZ: String,
        var arvZ: String,
        var tripSit: String,
        var tripBurger: String
    )

    /**
     * Filled in order by the loaders; row i of the list always stands for entry i.
     */
    private val calendarEvents = ArrayList<CalendarEvents>()

    private val iLogs = ArrayList<IlogStruct>()

    /**
     * The ALL_DAY values put into CalendarContract: 0 for timed events, 1 for the reserve days.
     */
    private var allDayFalse = 0
    private val allDayTrue = 1

    /**
     * Makes 16 copies of the table template, one per slot. Each copy has every "_0" turned into
     * the slot number, so slot 3 has "_03" and replaces the marker "table_03" in the page
     * template.
     */
    private fun createIlogString() : String {
        val iLogTable = St.readFromFile("ilogtable.html",this)
        var allilogs = St.readFromFile("ilog-dynamic.html",this)

        for(t in 0..15) {
            val substituteThis = "_" + t.toString().padStart(2, '0')
            val slotTable = iLogTable.replace("_0",substituteThis)
            Log.d("SLG",slotTable)
            allilogs = allilogs.replace("table_"+t.toString().padStart(2, '0'),slotTable)
        }

        return allilogs
    }

    private var anErrorHappened  =false

    /**
     * Asks whether to print one or two pairings and then fills the page from iLogs. The result
     * goes to Global.gbliLogString before the activity closes.
     */
    private fun iLogSheets() {
        var howManyTrips = 0

        // Walks iLogs filling slots 00 to 16 while the trip id stays the same. In two-pairing mode
        // the first change of id switches lastID once and sets howManyTrips to -1; the next change
        // ends the fill. For example, pairings of 3 and 2 legs fill slots 00 to 02 in one-pairing
        // mode and 00 to 04 in two-pairing mode. iLogs must not be empty.
        fun createiLog() {
            var pageHtml = createIlogString()
            var lastID = iLogs[0].tripId
            var i = 0
            // fill one table per leg until the pairing (or the second pairing) ends
            while (i < 17) {
                if (howManyTrips == 2) {
                    if (iLogs.size == i) {
                        howManyTrips = -1
                        // At the end of iLogs, lastID takes the last entry's id; the size check
                        // below then fails, so the loop goes on to trimming.
                        lastID = if (i == iLogs.size) iLogs[i - 1].tripId else iLogs[i].tripId
                    } else if (lastID != iLogs[i].tripId) {
                        howManyTrips = -1
                        lastID = iLogs[i].tripId
                    }
                }
                if (iLogs.size != i && lastID == iLogs[i].tripId) {
                    val num = i.toString().padStart(2, '0')
                    pageHtml = pageHtml.replace("[TRIP_ID_$num]", "${iLogs[i].tripId}${iLogs[i].tripBurger}")
                            .replace("[DATE_$num]", iLogs[i].tripDate)
                            .replace("[SIT_$num]",iLogs[i].tripSit)
                            .replace("[DATE_$num]", iLogs[i].tripDate)
                            .replace("[FLT_$num]",  iLogs[i].tripFlt)
                            .replace("[DEP_Z_$num]", iLogs[i].depZ)
                            .replace("[ARR_Z_$num]", iLogs[i].arvZ)
                            .replace("[FLT_TIME_$num]",iLogs[i].fltTime)
                            .replace("[DEP_L_$num]", iLogs[i].deptL)
                            .replace("[ARR_L_$num]", iLogs[i].arvL)
                            .replace("[AC_$num]",  iLogs[i].tripAC)
                            .replace("[STA_DEP_$num]",iLogs[i].staDept)
                            .replace("[STA_ARR_$num]", iLogs[i].staArv)
                    i++
                    continue
                }

                // cut everything from the first unused page of tables on
                val tableTag = when (i) {
                    0, 1, 2, 3 -> 4
                    5, 6, 7 -> 8
                    9, 10, 11 -> 12
                    13, 14, 15 -> 16
                    else -> i
                }
                val startTagFinder = "<table class=\"T0 T_${tableTag.toString().padStart(2, '0')}[\\s\\S]*</table>"

                // If all 17 slots are filled the loop ends without reaching here, and
                // Global.gbliLogString keeps its earlier value.
                Global.gbliLogString = Regex(startTagFinder).replace(pageHtml,"</table>")

                // The placeholders left in unused slots get generic labels, and their black text
                // is turned to grey.
                Global.gbliLogString = Regex("#000000;\"><strong>\\[DATE_.*?\\]").replace(Global.gbliLogString, "#D3D3D3;\"><strong>DATE:")
                Global.gbliLogString = Regex("\\[AC_.*?\\]").replace(Global.gbliLogString, "")
                Global.gbliLogString = Regex("#000000;\"><strong>A/C:").replace(Global.gbliLogString, "#D3D3D3;\"><strong>A/C:")

                //set generic values for the tables left without data
                Global.gbliLogString = Regex("\\[SIT_.*?\\]").replace(Global.gbliLogString, "00+00")
                Global.gbliLogString = Regex("#000000;\"><strong>\\[FLT_TIME_.*?\\]").replace(Global.gbliLogString, "#D3D3D3;\"><strong>00+00")
                Global.gbliLogString = Regex("\\[TRIP_ID_.*?\\]").replace(Global.gbliLogString, "Pairing #")

                Global.gbliLogString = Regex("\\[STA_DEP_.*?\\]").replace(Global.gbliLogString, "DEP")
                Global.gbliLogString = Regex("\\[STA_ARR_.*?\\]").replace(Global.gbliLogString, "ARR")
                Global.gbliLogString = Regex("000000;\"><strong>DEP").replace(Global.gbliLogString, "D3D3D3;\"><strong>DEP")
                Global.gbliLogString = Regex("000000;\"><strong>ARR").replace(Global.gbliLogString, "D3D3D3;\"><strong>ARR")

                Global.gbliLogString = Regex("000000;\">Pairing #").replace(Global.gbliLogString, "D3D3D3;\">Pairing #")

                Global.gbliLogString = Regex("\\[FLT_.*?\\]").replace(Global.gbliLogString, "XXX")
                Global.gbliLogString = Regex("000000; font-size: 200%\"> XXX</b>").replace(Global.gbliLogString, "999999; font-size: 200%\"> FLT:</b>")

                Global.gbliLogString = Regex("000000;\"><strong>L: \\[DEP_L_.*?\\]").replace(Global.gbliLogString, "D3D3D3;\"><strong>L: DEP")
                Global.gbliLogString = Regex("000000;\"><strong>L: \\[ARR_L_.*?\\]").replace(Global.gbliLogString, "D3D3D3;\"><strong>L: ARR")
                Global.gbliLogString = Regex("000000;\"><strong>Z: \\[DEP_Z_.*?\\]").replace(Global.gbliLogString, "D3D3D3;\"><strong>Z: DEP")
                Global.gbliLogString = Regex("000000;\"><strong>Z: \\[ARR_Z_.*?\\]").replace(Global.gbliLogString, "D3D3D3;\"><strong>Z: ARR")
                // In the replacement text "\+" stands for a literal plus, so the result reads
                // "00+00".
                Global.gbliLogString = Regex("000000;\"><strong>Sit/Layover: 00\\+00").replace(Global.gbliLogString, "D3D3D3;\"><strong>Sit/Layover: 00\\+00")
                break
            }
            // The too-many-legs message appears only when nothing was written and the second
            // pairing had started; in every other case the activity closes at once.
            if(Global.gbliLogString.isEmpty() && howManyTrips == -1) {
                val dialog = AlertDialog.Builder(this).create()
                dialog.setTitle("Hmm...")
                dialog.setMessage("Sorry, that's too many legs, try again with just 1")
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok") {
                    dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                dialog.show()
            } else
                finish()
        }

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Yoke Print")
        val list = arrayOf("Print Next (1) Pairing", "Print Next (2) Pairings", "Cancel")
        // Cancel and any other choice close the activity without building a page.
        dialog.setItems(list) { _, item ->
            when (item) {
                0 -> createiLog()
                1 -> {
                    howManyTrips = 2
                    createiLog()
                }
                else -> finish()
            }
        }
        dialog.show()
    }

    /**
     * Returns the calendar display names and appends the matching ids to calendarToExportTo in the
     * same order; a null cursor or a zero count gives an empty list.
     */
    private fun fillCalendarList() : ArrayList<String> {
        try {
            val calendarCursor = contentResolver.query(Uri.parse("content://com.android.calendar/calendars"), arrayOf("_id", "calendar_displayName"), null, null, null)
            val calendarNames = ArrayList<String>()

            if ((calendarCursor?.count?:0) >0) {
                if (calendarCursor != null) {
                    calendarCursor.moveToFirst()
                    for (i in 0 until calendarCursor.count) {
                        calendarToExportTo.add(calendarCursor.getInt(0).toString())
                        calendarNames.add(calendarCursor.getString(1))
                        calendarCursor.moveToNext()
                    }
                }
            }
            calendarCursor?.close()
            return calendarNames
        } catch (e: Exception) {
            // the query fails when calendar permission is missing
            return ArrayList()
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances of the activity within the
         * process; loadDupCheckArray clears it on each load.
         */
        private val dupCheckArray = ArrayList<String>()

        /**
         * Formats an instant as "dd/MM/yyyy HH:mm" in the device zone, such as "05/03/2024 08:00",
         * the same format insertEvent uses, so the duplicate keys compare to the minute.
         */
        internal  fun getDate(milliSeconds: Long): String {
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return simpleDateFormat.format(calendar.time)
        }
    }
}
