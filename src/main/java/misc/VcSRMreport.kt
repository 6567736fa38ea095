/*
 * Shows a screen where the user picks a domicile, fleet, seat and date, then saves those choices
 * to UserPrefs under several keys and opens MainBrowser with Global.ccsCommand set to
 * PilotSrmReport. When the screen opens, loadView reads the saved spinner positions and date back
 * so the last search appears again. search and loadView share the keys "srmfaultspicker_2" and
 * "srmbrpicker", so the format one writes must match what the other parses.
 */
package misc

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcSrmreportBinding
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.MainBrowser
import java.util.Calendar
import java.util.Locale

class VcSRMreport : AppCompatActivity() {
    private lateinit var binding: ActivityVcSrmreportBinding
    private val userPrefs = UserPrefs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcSrmreportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val domicileAdapter = ArrayAdapter.createFromResource(this, R.array.domicile_array, android.R.layout.simple_spinner_item)
        domicileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.domicile.adapter = domicileAdapter

        val fleetAdapter = ArrayAdapter.createFromResource(this, R.array.fleet_array, android.R.layout.simple_spinner_item)
        fleetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.fleet.adapter = fleetAdapter

        val seatAdapter = ArrayAdapter.createFromResource(this, R.array.seat_array, android.R.layout.simple_spinner_item)
        seatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.seat.adapter = seatAdapter

        binding.crewBrfSearch.setOnClickListener { search() }

        loadView()
    }

    fun search() {
        val dom = binding.domicile.selectedItem
        val fleet = binding.fleet.selectedItemPosition
        val seat = binding.seat.selectedItem
        // Domicile and seat add their selected item text, while fleet adds its position number, so
        // the pieces "A", 2 and "B" join to "A2B".
        val dfs = "$dom$fleet$seat"

        val prefs = UserPrefs()
        prefs.setValue(dfs, "srmfaults", applicationContext)
        // Positions are saved as comma-separated numbers, for example "3,0,1", because loadView
        // splits on commas and passes each number to setSelection.
        val strPicker = "${binding.domicile.selectedItemPosition},${binding.fleet.selectedItemPosition},${binding.seat.selectedItemPosition}"
        prefs.setValue(strPicker, "srmfaultspicker_2", applicationContext)

        val dd = String.format(Locale.US, "%02d", binding.dpResult.dayOfMonth)
        // DatePicker months start at zero, and this raw value is stored unchanged so loadView can
        // give it straight back to init.
        val pickerMonth = String.format(Locale.US, "%02d", binding.dpResult.month)
        val yyyy = binding.dpResult.year.toString()
        val ddmmyyyy = dd + pickerMonth + yyyy
        prefs.setValue(ddmmyyyy, "srmbrpicker", applicationContext)

        // Adding one gives the calendar month, so picking 5 March 2024 stores "05022024" in
        // srmbrpicker and "050324" in srmdate.
        val calendarMonth = String.format(Locale.US, "%02d", binding.dpResult.month + 1)

        val ddmmyy = dd + calendarMonth + St.right(yyyy, 2)
        prefs.setValue(ddmmyy, "srmdate", applicationContext)

        Global.ccsCommand = Global.Command.PilotSrmReport
        // If no key is held in memory, the last saved "lastskey" value is used instead.
        if (Global.SKEY.isEmpty()) Global.SKEY = prefs.objectForKey("lastskey", applicationContext)

        val intent = Intent(this, MainBrowser::class.java)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun loadView() {
        val strPicker = userPrefs.objectForKey("srmfaultspicker_2", applicationContext)
        // An empty value means nothing has been saved yet; otherwise the code expects three
        // comma-separated integers.
        if (strPicker.isNotEmpty()) {
            val arr = strPicker.split(",")
            binding.domicile.setSelection(arr[0].toInt())
            binding.fleet.setSelection(arr[1].toInt())
            binding.seat.setSelection(arr[2].toInt())
        }

        // Stored as ddMMyyyy with the picker's zero-based month
        val picker = userPrefs.objectForKey("srmbrpicker", applicationContext)
        var year: Int
        val cal = Calendar.getInstance()
        year = cal[Calendar.YEAR]
        var month = cal[Calendar.MONTH]
        var day = cal[Calendar.DAY_OF_MONTH]
        // Today's date is the default, and a saved date replaces it, with the day taken from the
        // first two characters and the year from the last four.
        if (picker != "") {
            month = St.mid(picker, 2, 2).toInt()
            day = St.left(picker, 2).toInt()
            year = St.right(picker, 4).toInt()
        }
        binding.dpResult.init(year, month, day, null)
    }
}
