/*
 * Shows six date buttons, a folder button and three pickers, set up by the "vctype" extra either
 * for master schedule reports (month labels) or for reserve availability (day labels with visible
 * domicile, fleet and seat pickers). onCreate picks the mode, sets Global.ccsCommand and the
 * folder type, and wires the buttons. A date tap stores its label in Global.payRecholder, then
 * subGroupAction copies the picker values into Global and opens MainBrowser. subGroupAction also
 * saves the picker positions as a comma-delimited pref, which setForReserveAvail reads back on
 * each onResume in reserve mode.
 */
package misc

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcSixButtonsAndFolderBinding
import prefs.Global
import prefs.St
import prefs.UserPrefs
import start.MainActivity
import web.MainBrowser
import java.util.Calendar
import java.util.Locale

public class VcSixButtonsAndFolder : AppCompatActivity() {

    private val userPrefs = UserPrefs()
    /**
     * Stays null when there are no extras or "vctype" matches neither mode; the folder button then
     * passes a null "vctype" and no "storedfiletype".
     */
    private var folderToView: String? = null
    /**
     * Set only in the "rsva" branch, so onResume rebuilds day labels and restores pickers only in
     * reserve mode.
     */
    private var setUpReserve = false
    private lateinit var binding: ActivityVcSixButtonsAndFolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcSixButtonsAndFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val passed = intent.extras
        val theTitle = findViewById<TextView>(R.id.theTitle)
        // The pickers hold fixed resource arrays, so the saved positions are indexes into these
        // arrays.
        val domicileAdapter = ArrayAdapter.createFromResource(this, R.array.domicile_array, android.R.layout.simple_spinner_item)
        domicileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerDom.adapter = domicileAdapter
        val fleetAdapter = ArrayAdapter.createFromResource(this, R.array.fleet_array, android.R.layout.simple_spinner_item)
        fleetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFleet.adapter = fleetAdapter
        val seatAdapter = ArrayAdapter.createFromResource(this, R.array.seat_array, android.R.layout.simple_spinner_item)
        seatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerSeat.adapter = seatAdapter

        val spinners = findViewById<ConstraintLayout>(R.id.spinnerlayout)

        // Pickers start hidden and only the reserve branch shows them, yet subGroupAction still
        // reads their default selections in master schedule mode.
        binding.spinnerDom.visibility = View.INVISIBLE
        binding.spinnerFleet.visibility = View.INVISIBLE
        binding.spinnerSeat.visibility = View.INVISIBLE

        // test for master schedule or for rsva

        if (passed != null) {
            when (passed.getString("vctype")) {
                "masterSchedule" -> {
                    // Month labels are set once here, unlike the reserve labels, which are
                    // refreshed on every resume.
                    this.setForMasterScheduleAndPay()
                    Global.ccsCommand = Global.Command.MasterSchedule
                    folderToView = "masterSchedule"
                    spinners.visibility = View.INVISIBLE
                    theTitle.text = "Master Sched Reports"
                }
                "rsva" -> {
                    setUpReserve = true
                    binding.spinnerDom.visibility = View.VISIBLE
                    binding.spinnerFleet.visibility = View.VISIBLE
                    binding.spinnerSeat.visibility = View.VISIBLE
                    Global.ccsCommand = Global.Command.ReserveAvail
                    folderToView = "rsva"
                    theTitle.text = "Availability Reports"
                }
            }
        }

        binding.theFolder.setOnClickListener {
            // Opens Snapshots with the current mode, and for the two known modes a stored file
            // type of "M" or "rsva".
            val i = Intent(this, Snapshots::class.java)
            i.putExtra("vctype", folderToView)
            when (folderToView) {
                "masterSchedule" -> {
                    i.putExtra("storedfiletype", "M")
                }
                "rsva" -> {
                    i.putExtra("storedfiletype", "rsva")
                }
            }
            startActivity(i)
        }

        binding.b1.setOnClickListener {
            // Each button hands over its own label text, so the label format decides how
            // subGroupAction parses it.
            Global.payRecholder = binding.b1.text.toString()
            subGroupAction()
        }
        binding.b2.setOnClickListener {
            Global.payRecholder = binding.b2.text.toString()
            subGroupAction()
        }
        binding.b3.setOnClickListener {
            Global.payRecholder = binding.b3.text.toString()
            subGroupAction()
        }
        binding.b4.setOnClickListener {
            Global.payRecholder = binding.b4.text.toString()
            subGroupAction()
        }
        binding.b5.setOnClickListener {
            Global.payRecholder = binding.b5.text.toString()
            subGroupAction()
        }
        binding.b6.setOnClickListener {
            Global.payRecholder = binding.b6.text.toString()
            subGroupAction()
        }
        // apply the background to the container
        Global.setBackGround(findViewById(R.id.container))
    }

    private fun setForMasterScheduleAndPay() {
        // Labels run from next month down to four months back; with March as the current month, b1
        // shows month 04 and b6 shows month 11 of the previous year.
        binding.b1.text = setPeriod(1)
        binding.b2.text = setPeriod(0)
        binding.b3.text = setPeriod(-1)
        binding.b4.text = setPeriod(-2)
        binding.b5.text = setPeriod(-3)
        binding.b6.text = setPeriod(-4)

    }
    private fun setForReserveAvail() {
        // Labels run from today to five days ahead, newest last, the reverse order of the month
        // labels.
        binding.b1.text = setddMMyy(0)
        binding.b2.text = setddMMyy(1)
        binding.b3.text = setddMMyy(2)
        binding.b4.text = setddMMyy(3)
        binding.b5.text = setddMMyy(4)
        binding.b6.text = setddMMyy(5)
        // restore the saved spinner selections
        val pickerDefaults = userPrefs.objectForKey("KEY_RSVA__DEFAULTS_PICKER", applicationContext)
        if (pickerDefaults.isNotEmpty()) {
            // A value without exactly three fields, such as "3,1", leaves every picker at its
            // current selection.
            if (pickerDefaults.split(",").size == 3) {
                // Only the first character is tested, while the whole first field is converted, so
                // "12" passes on its "1".
                if (St.isParsable(St.left(pickerDefaults,1))) {
                    // The bound check drops stale positions, e.g. a saved 5 when the array now has
                    // only 4 entries.
                    if (pickerDefaults.substringBefore(",").toInt() < binding.spinnerDom.adapter.count) {
                        binding.spinnerDom.setSelection(pickerDefaults.substringBefore(",").toInt())
                    }
                }
                if (St.isParsable(pickerDefaults.split(",")[1])) {
                    if (pickerDefaults.split(",")[1].toInt() < binding.spinnerFleet.adapter.count) {
                        binding.spinnerFleet.setSelection(pickerDefaults.split(",")[1].toInt())
                    }
                }
                // Checks the last character of the whole string, which belongs to the third field
                // that is then converted.
                if (St.isParsable(St.right(pickerDefaults,1))) {
                    if (pickerDefaults.split(",")[2].toInt() < binding.spinnerSeat.adapter.count) {
                        binding.spinnerSeat.setSelection(pickerDefaults.split(",")[2].toInt())
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again after returning from MainBrowser, so the labels follow the
        // current day.
        if (setUpReserve) {
            setForReserveAvail()
        }
    }

    private fun setddMMyy(advance: Int) : String {
        // --- using the advance parameter add days to the current date
        val cal = Calendar.getInstance()
        // Calendar.add carries into the month and year, e.g. day 30 of a 31-day month plus 5 gives
        // day 4 of the next month.
        cal.add(Calendar.DAY_OF_MONTH,advance)
        // get the advanced date
        val mm = cal.get(Calendar.MONTH)
        val yy = cal.get(Calendar.YEAR)
        val dd = cal.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, hence the +1 before padding to two digits.
        val mmz = String.format(Locale.US,"%02d",mm+1)
        val yyz = String.format(Locale.US,"%02d",yy)
        val ddz = String.format(Locale.US,"%02d",dd)
        val yya = St.leftFromIndex(yyz,2)
        return "$ddz${St.threeLetterMonth(mmz)}$yya"
    }

    private fun setPeriod(advance: Int) : String {
        // --- using the advance parameter add months to the current date
        val cal = Calendar.getInstance()
        // Negative advances cross the year, e.g. January with -4 gives September of the previous
        // year.
        cal.add(Calendar.MONTH,advance)
        // get the advanced date
        val mm = cal.get(Calendar.MONTH)
        val yy = cal.get(Calendar.YEAR)
        val mmz = String.format(Locale.US,"%02d",mm+1)
        val yyz = String.format(Locale.US,"%02d",yy)
        val yya = St.leftFromIndex(yyz,2)
        return "$mmz$yya"
    }



    //    ---==============================================================================================================================================================---
    //  ---=========================================================< Sub Group action >=======================================================---
    //    ---==============================================================================================================================================================---
    private fun subGroupAction()  {
        // Loads the key from the "lastskey" pref only when Global does not already hold one.
        if (Global.SKEY.isEmpty()) {Global.SKEY = userPrefs.objectForKey("lastskey",this)}
        Global.rsvAvailDom = binding.spinnerDom.selectedItem.toString()
        Global.rsvAvailFleet = binding.spinnerFleet.selectedItem.toString()
        Global.rsvAvailSeat = binding.spinnerSeat.selectedItem.toString()

        // Only labels of exactly seven characters, the day-label layout sliced below, update the
        // reserve date; other labels leave Global.rsvAvailDate and gblUseNewRSV unchanged.
        if (Global.payRecholder.length == 7) {
            // build the string for reserve avail normal date..
            Global.rsvAvailDate = St.left(Global.payRecholder,2) + St.twoDigitMonth(St.mid(Global.payRecholder,2,3)) + St.right(Global.payRecholder,2)
            // a month/day (MMdd) later than 0729 selects the new RSV handling
            Global.gblUseNewRSV = St.twoDigitMonth(St.mid(Global.payRecholder,2,3)).plus(St.left(Global.payRecholder,2)).toInt() > 729
        }

        // --- the picker positions are written to prefs as a delimited string
        // and retrieved from there later
        val pickerPositions = "${binding.spinnerDom.selectedItemPosition},${binding.spinnerFleet.selectedItemPosition},${binding.spinnerSeat.selectedItemPosition}"
        // A new UserPrefs writes the ISM checkbox as "true" or "false" and the picker positions on
        // every tap, in either mode.
        val prefs = UserPrefs()
        prefs.setValue(binding.cbISM.isChecked.toString(),"rsvISM",applicationContext)
        prefs.setValue(pickerPositions,"KEY_RSVA__DEFAULTS_PICKER",applicationContext)

        // Started only after the Global fields and prefs above are written.
        startActivity(Intent(this,MainBrowser::class.java))



    }




    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_six_buttons_vc, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow just closes this screen and returns to the one below it.
            android.R.id.home -> finish()

            R.id.sixButtonHome -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("openfrom", "mainbrowser")
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
        // Both handled items still fall through to the superclass result instead of returning
        // true.
        return super.onOptionsItemSelected(item)
    }
}
