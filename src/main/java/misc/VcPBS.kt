package misc

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcPbsBinding
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.MainBrowser
import web.WebTools
import java.util.Locale

class VcPBS : AppCompatActivity() {
    private lateinit var binding: ActivityVcPbsBinding
    private val userPrefs = UserPrefs()
    private val webTools = WebTools()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcPbsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the theme supplies no action bar.
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        //DOMICILES
        val spinnerDom = binding.spinnerDom
        // Create an ArrayAdapter using the string array and a default spinner layout
        val domicileAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.domicile_array, android.R.layout.simple_spinner_item
        )
        // Specify the layout to use when the list of choices appears
        domicileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        spinnerDom.adapter = domicileAdapter

        //FLEETS
        val spinnerFleet = binding.spinnerFleet
        // Create an ArrayAdapter using the string array and a default spinner layout
        val fleetAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.fleet_array, android.R.layout.simple_spinner_item
        )
        // Specify the layout to use when the list of choices appears
        fleetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        spinnerFleet.adapter = fleetAdapter

        //SEAT POSITION
        val spinnerSeat = binding.spinnerSeat
        // Create an ArrayAdapter using the string array and a default spinner layout
        val seatAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.seat_array, android.R.layout.simple_spinner_item
        )
        // Specify the layout to use when the list of choices appears
        seatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        spinnerSeat.adapter = seatAdapter

        //Months
        val spinnerMonth = binding.spinMonth
        // Create an ArrayAdapter using the string array and a default spinner layout
        val monthAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.month_array, android.R.layout.simple_spinner_item
        )
        // Specify the layout to use when the list of choices appears
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        spinnerMonth.adapter = monthAdapter

        //READ IN PREFS
        val pbsDefaults = userPrefs.objectForKey(
            "KEY_PBS_AWARD_DEFAULTS_1",
            applicationContext
        ) as CharSequence
        // An empty string means no selection has been saved yet, so every spinner falls back to
        // position 1 (its second entry).
        if (pbsDefaults.isNotEmpty()) {
            // Stored as "domicile,fleet,seat,month" spinner positions
            val defaults = pbsDefaults.split(",")
            // Saved values are list positions, not item text, so they stay valid only while the
            // array resources keep their order.
            binding.spinnerDom.setSelection(defaults[0].toInt())
            binding.spinnerFleet.setSelection(defaults[1].toInt())
            binding.spinnerSeat.setSelection(defaults[2].toInt())
            binding.spinMonth.setSelection(defaults[3].toInt())
        } else {
            binding.spinnerDom.setSelection(1)
            binding.spinnerFleet.setSelection(1)
            binding.spinnerSeat.setSelection(1)
            binding.spinMonth.setSelection(1)
        }

        binding.pbsSystemButton.setOnClickListener {
            // When offline, nothing happens and no message is shown here.
            if (webTools.isOnline(this@VcPBS)) {
                subGroupAction(Global.Command.PBSWebsite)
            }
        }
        binding.buttonBidAwards.setOnClickListener {
            // The URL list travels through Global rather than Intent extras, so it must be set
            // before subGroupAction starts the browser.
            Global.bidAwardUrls = buildPBSAwardString()
            val domicile = binding.spinnerDom.selectedItemPosition
            val fleet = binding.spinnerFleet.selectedItemPosition
            val seat = binding.spinnerSeat.selectedItemPosition
            val month = binding.spinMonth.selectedItemPosition
            // The field order must match the indices read back in onCreate: 0 domicile, 1 fleet, 2
            // seat, 3 month.
            val combinedString = "$domicile,$fleet,$seat,$month"
            userPrefs.setValue(combinedString, "KEY_PBS_AWARD_DEFAULTS_1", applicationContext)
            subGroupAction(Global.Command.PBSAwards)
        }
        Global.setBackGround(findViewById(R.id.container))
    }
    private fun buildPBSAwardString(): ArrayList<String> {
        val months = binding.spinMonth.selectedItem.toString()
        val domicile = binding.spinnerDom.selectedItem.toString()
        val fleet = binding.spinnerFleet.selectedItem.toString()
        val seat = binding.spinnerSeat.selectedItem.toString()

        // Two-digit year, e.g. a stamp of "2024" gives 24.
        var theYear: Int = St.yearStamp().takeLast(2).toInt()
        val monthNumber = St.twoDigitMonth(months).toInt()
        // A January award picked in December belongs to the next year
        if(St.monthStamp().toInt() == 12 && monthNumber == 1){
            theYear++
        }
        val awardStringList: ArrayList<String> = ArrayList()
        // The range covers only theYear, so the list always holds exactly one URL.
        for (year in theYear..theYear) {
            // Locale.US keeps the lowercased domicile and seat in the file name independent of the
            // device locale.
            val awardString = "https://bidding.ual.com/interbids/index?com=Reports&action=get&path=${domicile}_${fleet}&name=${months}_${year}_${domicile.lowercase(Locale.US)}${fleet}${seat.lowercase(Locale.US)}_CAT.pdf"
            awardStringList.add(awardString)
        }

        return awardStringList
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the toast so later resumes don't show it again.
        if (Global.pbsAwardNotFound) {
            Global.pbsAwardNotFound = false
            Toast.makeText(applicationContext, "Award Not Found", Toast.LENGTH_LONG).show()
        }
    }

    private fun subGroupAction(action: Global.Command) {
        // Set before startActivity so the value is in place when MainBrowser is created.
        Global.ccsCommand = action
        startActivity(Intent(this, MainBrowser::class.java))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes this screen, and the call still falls through to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
