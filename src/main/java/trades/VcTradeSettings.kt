/*
 * Lets the user set four whole-day offsets from today, two for real-time dates and two for open
 * dates, plus three on/off options, and keeps them in UserPrefs between visits. onCreate inflates
 * the view binding, then loadSettings reads the stored strings into the offset fields and widgets,
 * and the stepper buttons change those fields and relabel them. onPause calls saveInfo, which
 * writes every field and checkbox back as text under the same keys loadSettings reads. While the
 * screen is open, the four Int fields are the only copy of the offsets.
 */
package trades

import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityTradeSettingsBinding
import prefs.Global
import prefs.St
import prefs.UserPrefs

class VcTradeSettings : AppCompatActivity() {
    /**
     * Looked up by the same enhanceResultFA id that loadSettings sets through binding. saveInfo
     * reads the box through this field and asserts it is non-null, so onCreate must assign it
     * before any pause.
     */
    private var enhanceCheckBox: CheckBox? = null
    private lateinit var binding : ActivityTradeSettingsBinding
    private val userPrefs = UserPrefs()
    /**
     * Day offsets relative to today: zero means today, negatives are days before and positives
     * days after. Each one is saved and loaded under its own key.
     */
    private var rtStart = 0; private var rtEnd = 0; private var opStart = 0; private var opEnd = 0
    private var loadingFlag = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTradeSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        enhanceCheckBox = findViewById(R.id.enhanceResultFA)
        // Must come after the binding is inflated, since loadSettings writes the date labels and
        // checkboxes through binding.
        loadSettings()

        //Steppers
        binding.startRealPlus.setOnClickListener {
            // The counter changes before the match, so the label shows the new value. Zero is
            // tested first, so the range branch only sees negatives. Example: from -1, a tap gives
            // 0 and "Today's Date", and another gives 1 and "Today +1".
            when (++rtStart) {
                0 -> binding.realStartDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.realStartDate.text = "Today $rtStart"
                else -> binding.realStartDate.text = "Today +$rtStart"
            }
        }
        binding.startRealMinus.setOnClickListener {
            // Uses the same labels as the plus button. From 0, a tap gives -1, shown as "Today -1"
            // because the minus sign comes from the number itself.
            when (--rtStart) {
                0 -> binding.realStartDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.realStartDate.text = "Today $rtStart"
                else -> binding.realStartDate.text = "Today +$rtStart"
            }
        }
        //rtEnd
        binding.endRealPlus.setOnClickListener {
            when (++rtEnd) {
                0 -> binding.realEndDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.realEndDate.text = "Today $rtEnd"
                else -> binding.realEndDate.text = "Today +$rtEnd"
            }
        }
        binding.endRealMinus.setOnClickListener {
            when (--rtEnd) {
                0 -> binding.realEndDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.realEndDate.text = "Today $rtEnd"
                else -> binding.realEndDate.text = "Today +$rtEnd"
            }
        }
        //opStart
        binding.startOpenPlus.setOnClickListener {
            when (++opStart) {
                0 -> binding.openStartDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.openStartDate.text = "Today $opStart"
                else -> binding.openStartDate.text = "Today +$opStart"
            }
        }
        binding.startOpenMinus.setOnClickListener {
            when (--opStart) {
                0 -> binding.openStartDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.openStartDate.text = "Today $opStart"
                else -> binding.openStartDate.text = "Today +$opStart"
            }
        }
        //opEnd
        binding.endOpenPlus.setOnClickListener {
            when (++opEnd) {
                0 -> binding.openEndDate.text = "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.openEndDate.text = "Today $opEnd"
                else -> binding.openEndDate.text = "Today +$opEnd"
            }
        }
        binding.endOpenMinus.setOnClickListener {
            when (--opEnd) {
                0 -> binding.openEndDate.text= "Today\'s Date"
                in Int.MIN_VALUE until 1 -> binding.openEndDate.text= "Today $opEnd"
                else -> binding.openEndDate.text= "Today +$opEnd"
            }
        }
        Global.setBackGround(binding.container)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // After finish on the home arrow, the item is still passed to the superclass for the
        // return value.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Saving here stores the steppers and checkboxes whenever the screen leaves the
        // foreground, including after the home arrow calls finish.
        saveInfo()
    }

    /**
     * Offsets are written with toString and checkboxes as "true" or "false", matching the parsing
     * in loadSettings.
     */
    private fun saveInfo() {
        val prefs = UserPrefs()
        prefs.setValue(enhanceCheckBox!!.isChecked.toString(), "enhanceopentime", applicationContext)
            prefs.setValue(rtStart.toString(), "realtimestartint", applicationContext)
            prefs.setValue(rtEnd.toString(),"realtimeendint", applicationContext)
            prefs.setValue(opStart.toString(),"opentimestartint", applicationContext)
            prefs.setValue(opEnd.toString(),"opentimeendint", applicationContext)
            prefs.setValue(binding.autoRealCheckBx.isChecked.toString(), "autoEnterRealTimeDates", applicationContext)
            prefs.setValue(binding.autoOpenCheckBox.isChecked.toString(), "autoEnterOpenDate", applicationContext)
    }

    private fun loadSettings() {
        val enhanceOpenTime = userPrefs.objectForKey("enhanceopentime", applicationContext)
        // Stored offsets are text and go through St.safeInt before the labels below are built.
        rtStart = St.safeInt(userPrefs.objectForKey("realtimestartint", applicationContext))
        rtEnd = St.safeInt(userPrefs.objectForKey("realtimeendint", applicationContext))
        opStart = St.safeInt(userPrefs.objectForKey("opentimestartint", applicationContext))
        opEnd = St.safeInt(userPrefs.objectForKey("opentimeendint", applicationContext))
        loadingFlag = true
        val autoRealTime = userPrefs.objectForKey("autoEnterRealTimeDates", applicationContext)
        val autoOpen = userPrefs.objectForKey("autoEnterOpenDate", applicationContext)
        // Uses the same three-way labeling as the stepper listeners: zero first, then any value up
        // to zero (so negatives), then positives with an explicit plus sign.
        if (rtStart==0){
            binding.realStartDate.text = "Today\'s Date"
        } else if (rtStart in Int.MIN_VALUE..0){
            binding.realStartDate.text = "Today $rtStart"
        } else { binding.realStartDate.text = "Today +$rtStart"}
        if (rtEnd==0){
            binding.realEndDate.text = "Today\'s Date"
        } else if (rtEnd in Int.MIN_VALUE..0){
            binding.realEndDate.text = "Today $rtEnd"
        } else { binding.realEndDate.text = "Today +$rtEnd"}
        if (opStart==0){
            binding.openStartDate.text = "Today\'s Date"
        } else if (opStart in Int.MIN_VALUE..0){
            binding.openStartDate.text = "Today $opStart"
        } else { binding.openStartDate.text = "Today +$opStart"}
        if (opEnd==0){
            binding.openEndDate.text = "Today\'s Date"
        } else if (opEnd in Int.MIN_VALUE..0){
            binding.openEndDate.text = "Today $opEnd"
        } else { binding.openEndDate.text = "Today +$opEnd"}
        // A box is cleared only when its stored text contains "false"; any other stored text
        // leaves it checked.
        binding.autoRealCheckBx.isChecked = !(autoRealTime.contains("false"))
        binding.enhanceResultFA.isChecked = !(enhanceOpenTime.contains("false"))
        binding.autoOpenCheckBox.isChecked = !(autoOpen.contains("false"))
        loadingFlag = false
    }

}
