/*
 * Collects a flight or pairing number, stations and a date for one of several lookups, saves them
 * through UserPrefs and then opens MainBrowser. The launching intent's "intentVal" extra picks a
 * Global.VcType mode. onCreate stores that mode, calls setCurrentDateOnView to refill the fields
 * and the DatePicker from that mode's last saved values, and hides the views the mode does not
 * use. On search, the same mode decides which preference keys are written and which Global.Command
 * goes into Global.ccsCommand. Some modes also set extra globals before MainBrowser is started to
 * act on them.
 */
package misc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.galrivex.ezccsa.databinding.ActivityVcPltBrfBinding
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.MainBrowser
import web.OfflineBrowser

/**
 * The mode lives in whatKindOfVC, and every handler switches on it, so it must be assigned before
 * setCurrentDateOnView or search runs.
 */
class VcPickerWthThreeUiText : AppCompatActivity() {
    /**
     * day, month and year only feed DatePicker.init, and month is zero-based as in Calendar.
     * search reads the picker itself, so after the user picks a date these fields can differ from
     * what is shown.
     */
    private var day = 0
    private var month = 0
    private var year = 0
    private val userPrefs = UserPrefs()
    /**
     * Stays NotSet when the intent has no extras. In that case onCreate hides nothing, no field is
     * refilled, and search opens MainBrowser with whatever command Global already held.
     */
    private var whatKindOfVC = Global.VcType.NotSet
    /**
     * Assigned first thing in onCreate, before any listener or helper can touch a view.
     */
    private lateinit var binding : ActivityVcPltBrfBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcPltBrfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The non-null assertions require the theme to supply an action bar. The Up arrow enabled
        // here is handled in onOptionsItemSelected.
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Global.setBackGround(binding.container)
        binding.crewBrfSearch.setOnClickListener { search() }
        binding.savedPltBrf.setOnClickListener { viewSaved()}
        // Exchanges the departure and arrival station texts so a return leg can be looked up
        // without retyping.
        binding.tvSwap.setOnClickListener {
            val arrival = binding.arv.text
            val departure = binding.dpt.text
            binding.dpt.text = arrival
            binding.arv.text = departure
        }
        binding.todaysDate.setOnClickListener { todaysDate() }

        // When any extras are present, "intentVal" must hold the exact name of a VcType constant.
        // Otherwise the non-null assertion or valueOf throws and the activity fails to start.
        if (intent.extras != null) {
            val whatKind = intent.getStringExtra("intentVal")
            whatKindOfVC = Global.VcType.valueOf(whatKind!!)
        }

        // Must follow the mode assignment above, because the restore switches on whatKindOfVC and
        // would otherwise fall to its empty else branch.
        setCurrentDateOnView()

        // Each branch hides the inputs its lookup ignores. INVISIBLE rather than GONE keeps the
        // layout positions of the remaining views unchanged.
        when (whatKindOfVC) {
            // The saved-list button stays visible only if SAVED_CREW_LIST.pdf already exists in
            // Global.gblStoragePath, since viewSaved opens that exact file for this mode.
            Global.VcType.UseAsCrewList -> if (!File(Global.gblStoragePath + File.separator + "SAVED_CREW_LIST.pdf").exists()) {
                binding.savedPltBrf.visibility = View.INVISIBLE
            }
            Global.VcType.UseAsPltBrf -> binding.savedPltBrf.visibility = View.INVISIBLE

            Global.VcType.UseAsPaxLoading -> {
                binding.arv.visibility = View.INVISIBLE
                binding.tvSwap.visibility = View.INVISIBLE
                binding.savedPltBrf.visibility = View.INVISIBLE
            }

            Global.VcType.UseAsFlightTrax -> {
               binding.arv.visibility = View.INVISIBLE
                binding.tvSwap.visibility = View.INVISIBLE
                binding.savedPltBrf.visibility = View.INVISIBLE
            }

            Global.VcType.UseAsConnection, Global.VcType.UseAsOutBound -> {
                binding.arv.visibility = View.INVISIBLE
               binding.tvSwap.visibility = View.INVISIBLE
               binding.savedPltBrf.visibility = View.INVISIBLE
            }

            Global.VcType.UseAsPbt -> {
               binding.arv.visibility = View.INVISIBLE
               binding.tvSwap.visibility = View.INVISIBLE
               binding.savedPltBrf.visibility = View.INVISIBLE
            }
            // The flight field is reused for a pairing number, and Global.lastDropDownSelect is
            // reset to -1. The toggle starts checked when Global.crewType is "F", and search later
            // stores its inverse in Global.pilotForPairingInfo.
            Global.VcType.UseAsPairingInfo -> {
                Global.lastDropDownSelect = -1
                binding.flt.hint = "Pairing #"
                binding.togPairingPor0F.isChecked = Global.crewType == "F"
                binding.togPairingPor0F.visibility = View.VISIBLE
                binding.dpt.visibility = View.INVISIBLE
                binding.arv.visibility = View.INVISIBLE
                binding.tvSwap.visibility = View.INVISIBLE
                binding.savedPltBrf.visibility = View.VISIBLE
            }
            Global.VcType.UseAsWheelsUp -> {
                binding.flt.hint = "Flight #"
                binding.dpt.visibility = View.INVISIBLE
                binding.arv.visibility = View.INVISIBLE
                binding.tvSwap.visibility = View.INVISIBLE
                binding.savedPltBrf.visibility = View.INVISIBLE
            }
            Global.VcType.UseAsSched -> {
                binding.flt.hint = "Airline"
                // Replaces any filters the layout set with a two-character cap, so a typed or
                // restored value longer than two characters is cut.
                binding.flt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
                binding.savedPltBrf.visibility = View.INVISIBLE
            }
            Global.VcType.UseAsNRSA -> {
                binding.flt.hint = "Flight #"
                binding.arv.visibility = View.INVISIBLE
                binding.tvSwap.visibility = View.INVISIBLE
                binding.savedPltBrf.visibility = View.INVISIBLE
            }
            Global.VcType.UseAsCurrentStbyList -> {
                binding.arv.visibility =View.INVISIBLE
                binding.tvSwap.visibility = View.INVISIBLE
                binding.savedPltBrf.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Restores the current mode's last inputs from UserPrefs and sets the picker to the saved
     * date, or to today when nothing is saved. Every branch reads keys that the matching branch of
     * search writes, so renaming a key on one side breaks the round trip.
     */
    private fun setCurrentDateOnView() {
        when (whatKindOfVC) {
            Global.VcType.UseAsWheelsUp -> {
                binding.flt.setText(userPrefs.objectForKey("WHEELS_UP_FLIGHT", applicationContext))
                val s = userPrefs.objectForKey("WHEELS_UP_DATE", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                // Here the saved date must be longer than three characters, while most other
                // branches only require it to be non-empty. A shorter non-empty value falls back
                // to today.
                if (s != "" && s.length > 3) {
                    // The string is day, zero-based month and four-digit year, as search builds
                    // it. For example, day 7 of month index 10 in 2031 is stored as "07102031" and
                    // read back as 7, 10 and 2031. DatePicker.init takes the month unchanged
                    // because it is also zero-based.
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                // A null listener means the picker reports no changes, so the day, month and year
                // fields are not kept in step with later picks.
                binding.dpResult.init(year, month, day, null)
            }
            Global.VcType.UseAsNRSA -> {
                binding.flt.setText(userPrefs.objectForKey("travelNRSAFlightNumber", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("travelNRSAFlightDept", applicationContext))
                val s = userPrefs.objectForKey("travelNRSAFlightPicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            Global.VcType.UseAsPbt -> {
                binding.flt.setText(userPrefs.objectForKey("travelPBTFlightNumber", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("travelPBTFlightDept", applicationContext))
                val s = userPrefs.objectForKey("travelPBTFlightPicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            // PaxLoading reads the same travelPBT keys as UseAsPbt, so both modes show whichever
            // of the two searched last.
            Global.VcType.UseAsPaxLoading -> {
                binding.flt.setText(userPrefs.objectForKey("travelPBTFlightNumber", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("travelPBTFlightDept", applicationContext))
                val s = userPrefs.objectForKey("travelPBTFlightPicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            Global.VcType.UseAsSched -> {
                binding.flt.setText(userPrefs.objectForKey("travelSCHEDFlightNumber", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("travelSCHEDFlightDept", applicationContext))
                binding.arv.setText(userPrefs.objectForKey("travelSCHEDFlightArv", applicationContext))
                val s = userPrefs.objectForKey("travelSCHEDFlightPicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "" && s.length > 3) {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            // Crew list and pilot brief share one set of keys, so switching between them keeps the
            // same flight, stations and date. The date key is "pltbrpicker", which is the same
            // spelling search writes.
            Global.VcType.UseAsCrewList, Global.VcType.UseAsPltBrf -> {
                binding.flt.setText(userPrefs.objectForKey("pltbrfflt", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("pltbrfdpt", applicationContext))
                binding.arv.setText(userPrefs.objectForKey("pltbrfarv", applicationContext))
                val s = userPrefs.objectForKey("pltbrpicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            // Connections, outbound and the standby list share the connection keys, so each opens
            // with the values of whichever of the three searched last.
            Global.VcType.UseAsConnection, Global.VcType.UseAsOutBound, Global.VcType.UseAsCurrentStbyList -> {
                binding.flt.setText(userPrefs.objectForKey("connectionFlightNumber", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("connectionFlightDept", applicationContext))
                val s = userPrefs.objectForKey("connectionFlightPicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            Global.VcType.UseAsFlightTrax -> {
                binding.flt.setText(userPrefs.objectForKey("travelFTXFlightNumber", applicationContext))
                binding.dpt.setText(userPrefs.objectForKey("travelFTXFlightDept", applicationContext))
                val s = userPrefs.objectForKey("travelFTXFlightPicker", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            // Only the pairing number and date are restored, since the station fields are hidden
            // in this mode.
            Global.VcType.UseAsPairingInfo -> {
                binding.flt.setText(userPrefs.objectForKey("pairingInfoNumber", applicationContext))
                val s = userPrefs.objectForKey("pairingInfoPickerDate", applicationContext)
                val c = Calendar.getInstance()
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]
                if (s != "") {
                    val tmpMonth = St.mid(s, 2, 2)
                    val tmpDay = St.left(s, 2)
                    year = St.right(s, 4).toInt()
                    month = tmpMonth.toInt()
                    day = tmpDay.toInt()
                }
                binding.dpResult.init(year, month, day, null)
            }
            else -> {
            }
        }
    }

    /**
     * Opens the stored result for the current mode. Pairing info goes to OfflineBrowser, and every
     * other mode falls through to the saved crew list PDF.
     */
    private fun viewSaved() {
        when (whatKindOfVC) {
            Global.VcType.UseAsPairingInfo -> {
                Log.d("SLG","PAIRING")
                val sendPairing = Intent(this@VcPickerWthThreeUiText, OfflineBrowser::class.java)
                // OfflineBrowser receives "S" as the stored file type and the name from
                // St.nameOnly as the file to show.
                sendPairing.putExtra("storedfiletype", "S")
                val pairingBriefNoExtension = St.nameOnly("savedPairingInfo")
                sendPairing.putExtra("storedfile", pairingBriefNoExtension)
                startActivity(sendPairing)
            }
            else -> showPDF(File(Global.gblStoragePath + File.separator + "SAVED_CREW_LIST.pdf"))
        }
    }

    /**
     * Hands the file to an external viewer through a content URI, with the MIME type derived from
     * the file's extension.
     */
    private fun showPDF(newFile: File) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
        // is used and the MIME lookup is likely to return null.
        val extension =
            newFile.name.substring(newFile.name.lastIndexOf(".") + 1)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        try {
            val pdfIntent = Intent()
            pdfIntent.action = Intent.ACTION_VIEW
            // The read grant lets the receiving viewer open the content URI without having storage
            // access of its own.
            pdfIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // getUriForFile needs a FileProvider declared with authority packageName plus
            // ".provider" whose paths cover the storage folder. It throws IllegalArgumentException
            // otherwise.
            pdfIntent.setDataAndType(
                    FileProvider.getUriForFile(
                            this@VcPickerWthThreeUiText,
                            packageName + ".provider",
                            newFile
                    ), mimeType
            )
            startActivity(pdfIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                    this@VcPickerWthThreeUiText,
                    "No PDF Viewer installed, go to the Play Store.",
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Resets the picker to today in the device's default time zone and updates the cached date
     * fields to match.
     */
    private fun todaysDate() {
        val now = Calendar.getInstance(TimeZone.getDefault())
        year = now[Calendar.YEAR]
        month = now[Calendar.MONTH]
        day = now[Calendar.DAY_OF_MONTH]
        binding.dpResult.init(year, month, day, null)
    }

    /**
     * Saves the mode's inputs under the keys setCurrentDateOnView reads, sets the globals that
     * MainBrowser acts on, then opens it. Each date is saved twice. One copy is the picker form,
     * day plus zero-based month plus four-digit year, used for restoring. The other is a ddMMyy
     * form with a one-based month and two-digit year, used for the lookup.
     */
    fun search() {
        when (whatKindOfVC) {
            Global.VcType.UseAsCrewList, Global.VcType.UseAsPltBrf -> {
                val sFlight = binding.flt.text.toString()
                userPrefs.setValue(sFlight,"pltbrfflt" , applicationContext)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sDept,"pltbrfdpt" , applicationContext)
                val sArv = binding.arv.text.toString()
                userPrefs.setValue(sArv,"pltbrfarv" , applicationContext)
                // %02d with Locale.US always gives two ASCII digits. For example, day 7 becomes
                // "07", and month index 10 becomes "10".
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val pickerDate = sDay + sMonth + sYear
                userPrefs.setValue(pickerDate,"pltbrpicker" , applicationContext)

                // The month is shifted to one-based and the year cut to its last two digits. Day
                // 7, month index 10 in 2031 gives "071131", while the picker copy above is
                // "07102031".
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)

                // Several modes write this same key. After any search, it holds the date of
                // whichever mode searched last.
                userPrefs.setValue(ddMMyy,"pltbrfadate" , applicationContext)
                if (whatKindOfVC == Global.VcType.UseAsCrewList) {
                    Global.ccsCommand = Global.Command.Crewlist
                } else {
                    Global.ccsCommand = Global.Command.PilotBrf
                }

                // Global.SKEY is refilled from the saved "lastskey" only when it is empty, so a
                // value already in memory is kept.
                if(Global.SKEY.isEmpty())
                    Global.SKEY = userPrefs.objectForKey("lastskey",applicationContext)
            }
            Global.VcType.UseAsConnection, Global.VcType.UseAsOutBound, Global.VcType.UseAsCurrentStbyList -> {
                when (whatKindOfVC) {
                    Global.VcType.UseAsConnection -> Global.ccsCommand = Global.Command.InboundConnections
                    Global.VcType.UseAsOutBound -> Global.ccsCommand = Global.Command.SharesOutBound
                    Global.VcType.UseAsCurrentStbyList -> Global.ccsCommand = Global.Command.CurrentStbyList
                    else -> Toast.makeText(this, "BAD ELSE", Toast.LENGTH_LONG).show()
                }
                // The trim lambda strips leading and trailing characters whose code is at or below
                // a space. The crew list, wheels-up, schedule and NRSA branches save the flight
                // text untrimmed.
                val sFlight = binding.flt.text.toString().trim{ it <= ' ' }
                userPrefs.setValue(sFlight,"connectionFlightNumber" , applicationContext)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sDept,"connectionFlightDept" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val pickerDate = sDay + sMonth + sYear
                userPrefs.setValue(pickerDate,"connectionFlightPicker" , applicationContext)
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)
                userPrefs.setValue(ddMMyy,"pltbrfadate" , applicationContext)
            }
            Global.VcType.UseAsFlightTrax -> {
                // The flight, station and picker date are saved under the keys the picker restores
                // on open; the flight, station and short date go into the URL.
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sYear = binding.dpResult.year.toString()
                val sFlight = binding.flt.text.toString().trim{ it <= ' ' }
                val sMM = String.format(Locale.US,"%02d", binding.dpResult.month +1)
                val sDdMMyy = sDay + sMM + St.right(sYear,2)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sFlight,"travelFTXFlightNumber" , applicationContext)
                userPrefs.setValue(sDept,"travelFTXFlightDept" , applicationContext)
                // The restore copy uses the zero-based month, while the URL below uses the
                // one-based sMM, so the two strings differ by one in the month.
                userPrefs.setValue(sDay + String.format(Locale.US,"%02d", binding.dpResult.month) + sYear,"travelFTXFlightPicker" , applicationContext)
                // MainBrowser reads this URL from Global.popMainBrowserURL together with the
                // Flighttrax command set next.
                Global.popMainBrowserURL = "https://ssd.ual.com/ssdTools/jsp/SSDFlightTraxUI.jsp?flight=${sFlight}&carrier=UA&date=${sDdMMyy}&station=${sDept}"
                Global.ccsCommand = Global.Command.Flighttrax
            }
            // Writes the same travelPBT keys as the UseAsPbt branch, so the two modes overwrite
            // each other's saved flight, station and date.
            Global.VcType.UseAsPaxLoading -> {
                val sFlight = binding.flt.text.toString().trim{ it <= ' ' }
                userPrefs.setValue(sFlight,"travelPBTFlightNumber" , applicationContext)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sDept,"travelPBTFlightDept" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val pickerDate = sDay + sMonth + sYear
                userPrefs.setValue(pickerDate,"travelPBTFlightPicker" , applicationContext)
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)
                userPrefs.setValue(ddMMyy,"pltbrfadate" , applicationContext)
                Global.ccsCommand = Global.Command.TravelPaxLoading
            }
            Global.VcType.UseAsPbt -> {
                val sFlight = binding.flt.text.toString().trim{ it <= ' ' }
                userPrefs.setValue(sFlight,"travelPBTFlightNumber" , applicationContext)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sDept,"travelPBTFlightDept" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val pickerDate = sDay + sMonth + sYear
                userPrefs.setValue(pickerDate,"travelPBTFlightPicker" , applicationContext)
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)
                userPrefs.setValue(ddMMyy,"pltbrfadate" , applicationContext)
                Global.ccsCommand = Global.Command.TravelPBT
            }
            Global.VcType.UseAsPairingInfo -> {
                val sFlight = binding.flt.text.toString().trim{ it <= ' ' }
                userPrefs.setValue(sFlight,"pairingInfoNumber" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val myDate = sDay + sMonth + sYear
                userPrefs.setValue(myDate,"pairingInfoPickerDate" , applicationContext)
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)
                userPrefs.setValue(ddMMyy,"pairingInfoDate" , applicationContext)
                // An unchecked toggle means pilot. A checked toggle, which onCreate sets when
                // Global.crewType is "F", sends false.
                Global.pilotForPairingInfo = !binding.togPairingPor0F.isChecked
                 Global.ccsCommand = Global.Command.PairingInfo
                // Sets this flag for the pairing lookup before MainBrowser starts.
                Global.dontSavePairingAsSchedule = true
            }
            Global.VcType.UseAsWheelsUp -> {
                // Wheels-up saves only the flight and the picker date. It writes no ddMMyy copy,
                // so the shared "pltbrfadate" keeps its previous value.
                val sFlight = binding.flt.text.toString()
                userPrefs.setValue(sFlight,"WHEELS_UP_FLIGHT" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val pickerDate = sDay + sMonth + sYear
                // setCurrentDateOnView reads this value back only when it is longer than three
                // characters.
                userPrefs.setValue(pickerDate,"WHEELS_UP_DATE" , applicationContext)
                Global.ccsCommand = Global.Command.WheelUpFromFlightInfo
            }
            Global.VcType.UseAsSched -> {
                // The flight field here holds the two-character airline code limited in onCreate.
                val sFlight = binding.flt.text.toString()
                userPrefs.setValue(sFlight,"travelSCHEDFlightNumber" , applicationContext)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sDept,"travelSCHEDFlightDept" , applicationContext)
                val sArv = binding.arv.text.toString()
                userPrefs.setValue(sArv,"travelSCHEDFlightArv" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val pickerDate = sDay + sMonth + sYear
                userPrefs.setValue(pickerDate,"travelSCHEDFlightPicker" , applicationContext)
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)
                userPrefs.setValue(ddMMyy,"pltbrfadate" , applicationContext)
                Global.ccsCommand = Global.Command.TravelSched
            }
            Global.VcType.UseAsNRSA -> {
                val sFlight = binding.flt.text.toString()
                userPrefs.setValue(sFlight,"travelNRSAFlightNumber" , applicationContext)
                val sDept = binding.dpt.text.toString()
                userPrefs.setValue(sDept,"travelNRSAFlightDept" , applicationContext)
                val sDay = String.format(Locale.US,"%02d", binding.dpResult.dayOfMonth)
                val sMonth = String.format(Locale.US,"%02d", binding.dpResult.month)
                val sYear = binding.dpResult.year.toString()
                val myDate = sDay + sMonth + sYear
                userPrefs.setValue(myDate,"travelNRSAFlightPicker" , applicationContext)
                val ddMMyy = sDay + String.format(Locale.US,"%02d", binding.dpResult.month + 1) + St.right(sYear, 2)
                userPrefs.setValue(ddMMyy,"pltbrfadate" , applicationContext)
                Global.ccsCommand = Global.Command.TravelNRSA
            }
            else -> {
            }
        }

        // Runs for every mode, including NotSet. MainBrowser depends on the globals set above, and
        // this activity stays on the back stack beneath it.
        val intent = Intent(this@VcPickerWthThreeUiText, MainBrowser::class.java)
        startActivity(intent)
    }

    /**
     * Closes the picker when the action-bar Up arrow is pressed. Any other item is left to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            // finish does not return early, so super still handles the item, and its result is
            // what gets returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
