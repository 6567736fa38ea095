/*
 * Builds a jumpseat commute string from an airline spinner, three-letter From and To codes, a
 * depart date, an optional return date and an auto-submit flag. Submit hands it to TravelBrowser
 * through Global.resCommute and Global.ccsCommand. If the "NK" airline fails
 * userPrefs.spiritDataOK, the profile screen opens instead. A "changeCommute" extra pre-fills the
 * fields from a stored commute. Each resume checks six profile keys and sends the user to
 * VcJumpseatProfile when any is missing. Each pause saves the current commute into
 * Global.storageForCommuteJumpSeat, unless goingToProfile is set.
 */
package travel

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcJumpseatBinding
import prefs.Global
import prefs.St
import prefs.UserPrefs
import web.TravelBrowser

class VcJumpseat : AppCompatActivity() {

    private val userPrefs = UserPrefs()
    private lateinit var binding: ActivityVcJumpseatBinding
    /**
     * Day offset from today, not from the date on screen; the plus and minus handlers show today
     * plus this offset. After a pre-fill it is still 0, so the first plus shows tomorrow, whatever
     * date was parsed.
     */
    private var departDateInc: Int = 0
    private var returnDateInc: Int = 0
    /**
     * Set from the intent extra, then trimmed by parseChangeJumpseat; onResume opens the keyboard
     * only while it is empty.
     */
    private var changeCommute: String = ""
    private val mmddyy = "MM/dd/yy"
    /**
     * Tells onPause to skip saving when this screen is being left for the profile screen.
     */
    private var goingToProfile = false
    /**
     * Set by the first forced trip to the profile screen; if the profile is still incomplete on a
     * later resume, the activity finishes instead of looping.
     */
    private var ifForcedToProfileOnce = false
    private lateinit var airlineSpinner: Spinner

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcJumpseatBinding.inflate(layoutInflater)

        setContentView(binding.root)
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Global.setBackGround(findViewById<ViewGroup>(R.id.activity_vc_jumpseat))

        // getTheAirline uses the first two characters of the selected entry, so each entry in this
        // array must begin with its two-letter code.
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.jumpseatAirlines, android.R.layout.simple_spinner_item
        )
        val layout = findViewById<ConstraintLayout>(R.id.activity_vc_jumpseat)
        airlineSpinner = Spinner(this)
        airlineSpinner.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        airlineSpinner.adapter = adapter
        // ConstraintSet links views by id, so the spinner made in code needs an id before it is
        // connected.
        airlineSpinner.id = ViewCompat.generateViewId()
        airlineSpinner.setBackgroundResource(R.drawable.white_textbox);
        layout.addView(airlineSpinner)
        val set = ConstraintSet()
        // Cloned after addView so the set includes the new spinner; applyTo then writes back its
        // placement at the submit button's end, top-aligned.
        set.clone(layout)
        set.connect(airlineSpinner.id, ConstraintSet.START, binding.submit.id, ConstraintSet.END, 8)
        set.connect(airlineSpinner.id, ConstraintSet.TOP, binding.submit.id, ConstraintSet.TOP, 0)
        set.connect(airlineSpinner.id, ConstraintSet.TOP, binding.submit.id, ConstraintSet.TOP, 0)
        set.applyTo(layout)


        binding.yourProfile.setOnClickListener {
            goingToProfile = true
            startActivity(Intent(this, VcJumpseatProfile::class.java))
        }
        val extras = intent.extras
        if (extras == null) {
            binding.departDate.setText(St.todaysDate(mmddyy))
            binding.returnDate.setText(St.todaysDate(mmddyy))
        } else {
            // The !! throws if extras exist but hold no "changeCommute" string.
            changeCommute = extras.getString("changeCommute")!!
            parseChangeJumpseat()
        }
        binding.roundTripOutlet.setOnClickListener {
            if (binding.roundTripOutlet.isChecked) {
                setReturnVisibility(true)
            } else {
                setReturnVisibility(false)
            }

        }
        binding.from.requestFocus()
        // Assigning the array replaces any filters the layout set; the same holds for the To
        // field.
        binding.from.filters = arrayOf(InputFilter.AllCaps())
        binding.to.filters = arrayOf(InputFilter.AllCaps())
        binding.from.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Moves focus to To once three letters are typed; the To watcher hides the
                // keyboard at three letters.
                if (binding.from.text.toString().length == 3) {
                    binding.to.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.to.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.to.text.toString().length == 3) {
                    val imm =
                        (getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        binding.to.windowToken, 0
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        binding.submit.setOnClickListener {
            var canGoForward = true
            // Only "NK" needs the extra profile check; every other airline goes forward.
            if (getTheAirline() == "NK") {
                canGoForward = userPrefs.spiritDataOK(this)
            }

            val commute = makeString()

            if (canGoForward) {
                // makeString returns "" after showing its toast when fields are incomplete, and
                // then nothing is started.
                if (commute.isNotEmpty()) {
                    Global.resCommute = makeString()
                    Global.ccsCommand = Global.Command.MyIDTravel
                    // Cleared so onPause saves this commute as TravelBrowser opens.
                    goingToProfile = false
                    startActivity(Intent(this, TravelBrowser::class.java))
                }
            } else {
                goingToProfile = true
                startActivity(Intent(this, VcJumpseatProfile::class.java))
            }

        }
        binding.returnPlus.setOnClickListener {
            // Example: pressed twice from offset 0, the return date shows today plus two days in
            // MM/dd/yy.
            returnDateInc++
            binding.returnDate.setText(St.addDays(St.todaysDate(mmddyy), returnDateInc, mmddyy))

        }
        binding.btnminus1.setOnClickListener {
            departDateInc = departDateInc - 1
            binding.departDate.setText(St.addDays(St.todaysDate(mmddyy), departDateInc, mmddyy))
        }
        binding.btnplus1.setOnClickListener {
            departDateInc = departDateInc + 1
            binding.departDate.setText(St.addDays(St.todaysDate(mmddyy), departDateInc, mmddyy))
        }
        binding.returnMinus.setOnClickListener {
            returnDateInc--
            binding.returnDate.setText(St.addDays(St.todaysDate(mmddyy), returnDateInc, mmddyy))
        }
        binding.btnDelete.setOnClickListener {
            // Emptying From and To before finish makes onPause's length check fail, so nothing is
            // added to the stored list.
            binding.from.setText("")
            binding.to.setText("")
            finish()
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the return controls keep their space in the layout.
     */
    private fun setReturnVisibility(makeVisible: Boolean) {
        if (makeVisible) {
            binding.returnDate.visibility = View.VISIBLE
            binding.returnMinus.visibility = View.VISIBLE
            binding.returnDateLabel.visibility = View.VISIBLE
            binding.returnPlus.visibility = View.VISIBLE
        } else {
            binding.returnDate.visibility = View.INVISIBLE
            binding.returnMinus.visibility = View.INVISIBLE
            binding.returnDateLabel.visibility = View.INVISIBLE
            binding.returnPlus.visibility = View.INVISIBLE
        }
    }

    /**
     * Selects the first entry that contains the given text. If none match, the spinner keeps its
     * current selection.
     */
    private fun setAirlineFromChangeString(theAirline: String) {

        run loop@{
            resources.getStringArray(R.array.jumpseatAirlines).forEachIndexed { index: Int, entry: String ->
                if (entry.contains(theAirline)) {
                    airlineSpinner.setSelection(index)
                    return@loop
                }
            }
        }
    }

    // Parses a stored commute of the form "AA-FROM-TO MM/dd/yy [<-> MM/dd/yy][*]"
    private fun parseChangeJumpseat() {
        // Example: "NK-LAS-DFW 01/02/24 <-> 01/05/24*" selects the entry containing "NK-", then
        // drops those three characters, leaving "LAS-DFW 01/02/24 <-> 01/05/24*".
        setAirlineFromChangeString(St.left(changeCommute, 3))
        changeCommute = St.leftFromIndex(changeCommute, 3)
        // On the trimmed text, 0-based offsets give To at 4 ("DFW"), From at 0 ("LAS"), the depart
        // date at 8 and the return date at 21, after " <-> ".
        binding.to.setText(St.mid(changeCommute, 4, 3))
        binding.from.setText(St.left(changeCommute, 3))
        if (changeCommute.contains("<->")) {
            binding.roundTripOutlet.isChecked = true
            setReturnVisibility(true)
            binding.returnDate.setText(St.mid(changeCommute, 21, 8))
        } else {
            binding.roundTripOutlet.isChecked = false
            binding.returnDate.visibility = View.INVISIBLE
            binding.returnMinus.visibility = View.INVISIBLE
            binding.returnDateLabel.visibility = View.INVISIBLE
            binding.returnPlus.visibility = View.INVISIBLE
        }
        binding.departDate.setText(St.mid(changeCommute, 8, 8))
        // A one-way commute ends in a space and then "*", so contains("*") still finds the flag.
        binding.autoSubmitOutlet.isChecked = changeCommute.contains("*")

    }

    /**
     * Returns "" and shows a toast unless From, To and the depart date total 14 characters (3+3+8
     * for MM/dd/yy). Example: "NK-LAS-DFW 01/02/24 <-> 01/05/24*" for a round trip with
     * auto-submit, or "NK-LAS-DFW 01/02/24 " for one way without it.
     */
    private fun makeString() : String {
        var build = ""
        if (("" + binding.from.text + binding.to.text + binding.departDate.text).length == 14) {
            build = getTheAirline() + "-" + binding.from.text + "-" + binding.to.text + " " +
                    binding.departDate.text + " " + getRoundTrip() + isAuto()
        } else {
            Toast.makeText(applicationContext, "Fill out From/To", Toast.LENGTH_LONG).show()
        }
        return  build
    }
    private fun isAuto() = if (binding.autoSubmitOutlet.isChecked) "*" else ""

    private fun getRoundTrip() = if (binding.roundTripOutlet.isChecked) "<-> " + binding.returnDate.text else ""

    /**
     * Reads the spinner's current text, so it depends on the adapter set in onCreate.
     */
    private fun getTheAirline(): String = St.left(airlineSpinner.selectedItem.toString(), 2)

    override fun onResume() {
        super.onResume()
        // Cleared on every return; the profile check below sets it again when it sends the user
        // to the profile screen.
        goingToProfile = false
        // All six keys must hold values, as counted by profileCount.
        if (profileCount(
                arrayOf(
                    "KEY_JUMPSEAT_FIRST_NAME",
                    "KEY_JUMPSEAT_LAST_NAME",
                    "KEY_JUMPSEAT_EMPLOY",
                    "KEY_JUMPSEAT_BDAY",
                    "KEY_JUMPSEAT_EMAIL",
                    "KEY_JUMPSEAT_CELL"
                )
            ) == 6
        ) {
            if (changeCommute.isEmpty()) {
                val imm =
                    (getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager
                // The 100 ms delay lets the resumed window take focus before the keyboard is asked
                // for; it is skipped when editing a stored commute.
                binding.from.postDelayed({
                    binding.from.requestFocus()
                    imm.showSoftInput(
                        binding.from,
                        0
                    )
                }, 100)
            }
        } else {
            // Set so the pause caused by leaving for the profile screen does not save a commute.
            goingToProfile = true
            if (ifForcedToProfileOnce) {
                finish()
                return
            }
            ifForcedToProfileOnce = true
            startActivity(Intent(this, VcJumpseatProfile::class.java))
        }
    }

    // Number of the given profile keys that hold a stored value
    private fun profileCount(theKeys: Array<String>) : Int {
        val values = ArrayList<String>()
        var count = 0
        theKeys.forEach {
            // A value counts only if it is longer than one character, so a one-character entry is
            // treated as missing.
            if (userPrefs.objectForKey(it, applicationContext).length > 1) {
                values.add(it)
            }
        }

        for (value in values) {
            count += 1
        }
        return count
    }

    override fun onPause() {
        super.onPause()
        if (!goingToProfile) {
            // With an empty shared list, the persisted value is cleared before any new commute is
            // written.
            if (Global.storageForCommuteJumpSeat.size == 0) {
                val up = UserPrefs()
                up.setValue("", "commutekeyjumpseat", applicationContext)
            }
            // From and To must total six characters. makeString also checks the date, and its
            // toast can show here.
            if (binding.from.text.toString().length + binding.to.text.toString().length == 6) {
                // A commute already in the list, e.g. from an earlier pause, is not added again.
                val commute = makeString()
                if (commute !in Global.storageForCommuteJumpSeat) Global.storageForCommuteJumpSeat.add(commute)
                val up = UserPrefs()
                // The whole list is rewritten as one string joined by "~", for example "A~B" for
                // two commutes.
                up.setValue(
                    TextUtils.join("~", Global.storageForCommuteJumpSeat),
                    "commutekeyjumpseat",
                    applicationContext
                )
            }
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Cleared so the pause from this finish saves the current commute.
            goingToProfile = false
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
