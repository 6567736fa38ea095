package travel

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcJumpseatProfileBinding
import prefs.Global
import prefs.UserPrefs

/**
 * Profile screen whose fields are read back from UserPrefs on every resume and written on every
 * pause, so the stored values and the form round-trip each time the user leaves and returns.
 */
class VcJumpseatProfile : AppCompatActivity() {

    private val userPrefs = UserPrefs()
    private lateinit var binding: ActivityVcJumpseatProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcJumpseatProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The `!!` assumes the theme provides an action bar; without one this throws on creation.
        supportActionBar!!.title = ""

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Both date fields get their own mask instance, so each keeps its own `edited` flag.
        Global.setBackGround(findViewById(R.id.activity_vc_jumpseat_profile))
        DateInputMask(binding.dateOfemploy).listen()
        DateInputMask(binding.dob).listen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow finishes the activity, which still triggers onPause and so saves the
        // form; super is called in either case.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveInfo() {

        // Only a full 10-character value with a slash, such as "01/02/2020", is kept; a partial
        // entry like "01/02" is blanked before it is stored.
        if(!(binding.dateOfemploy.text.toString().length==10 && binding.dateOfemploy.text.toString().contains("/"))){
            binding.dateOfemploy.setText("")
        }

        if(!(binding.dob.text.toString().length==10 && binding.dob.text.toString().contains("/"))){
            binding.dob.setText("")
        }

        userPrefs.setValue(binding.spiritST.text.toString(), "KEY_JUMPSEAT_ST", applicationContext)
        userPrefs.setValue(binding.spiritZip.text.toString(), "KEY_JUMPSEAT_ZIP", applicationContext)
        userPrefs.setValue(binding.spiritCity.text.toString(), "KEY_JUMPSEAT_CITY", applicationContext)
        userPrefs.setValue(binding.spiritAddress.text.toString(),"KEY_JUMPSEAT_ADDRESS",applicationContext)

        userPrefs.setValue(binding.middleName.text.toString(),"KEY_JUMPSEAT_MIDDLE_NAME",applicationContext)
        userPrefs.setValue(binding.firstName.text.toString(),"KEY_JUMPSEAT_FIRST_NAME",applicationContext)
        userPrefs.setValue(binding.lastName.text.toString(),"KEY_JUMPSEAT_LAST_NAME",applicationContext)


        userPrefs.setValue(binding.dateOfemploy.text.toString(),"KEY_JUMPSEAT_EMPLOY",applicationContext)
        userPrefs.setValue(binding.phoneNumber.text.toString(),"KEY_JUMPSEAT_CELL",applicationContext)
        userPrefs.setValue(binding.email.text.toString(),"KEY_JUMPSEAT_EMAIL",applicationContext)
        userPrefs.setValue(binding.ktn.text.toString(),"KEY_JUMPSEAT_KTN",applicationContext)
        userPrefs.setValue(binding.dob.text.toString(),"KEY_JUMPSEAT_BDAY",applicationContext)

        // Any state other than female checked, including neither button checked, is stored as "1".
        userPrefs.setValue(if(binding.radioFemale.isChecked) "0" else "1","KEY_JUMPSEAT_SALUTATION",applicationContext)

    }

    /**
     * Load the settings
     */
    private fun loadSettings(){

        binding.spiritST.setText(userPrefs.objectForKey("KEY_JUMPSEAT_ST", applicationContext))
        binding.spiritZip.setText(userPrefs.objectForKey("KEY_JUMPSEAT_ZIP", applicationContext))
        binding.spiritCity.setText(userPrefs.objectForKey("KEY_JUMPSEAT_CITY", applicationContext))
        binding.spiritAddress.setText(userPrefs.objectForKey("KEY_JUMPSEAT_ADDRESS",applicationContext))

        binding.middleName.setText(userPrefs.objectForKey("KEY_JUMPSEAT_MIDDLE_NAME",applicationContext))
        binding.firstName.setText(userPrefs.objectForKey("KEY_JUMPSEAT_FIRST_NAME",applicationContext))
        binding.lastName.setText(userPrefs.objectForKey("KEY_JUMPSEAT_LAST_NAME",applicationContext))

        binding.dateOfemploy.setText(userPrefs.objectForKey("KEY_JUMPSEAT_EMPLOY",applicationContext))
        binding.phoneNumber.setText(userPrefs.objectForKey("KEY_JUMPSEAT_CELL",applicationContext))
        binding.email.setText(userPrefs.objectForKey("KEY_JUMPSEAT_EMAIL",applicationContext))
        binding.ktn.setText(userPrefs.objectForKey("KEY_JUMPSEAT_KTN",applicationContext))
        binding.dob.setText(userPrefs.objectForKey("KEY_JUMPSEAT_BDAY",applicationContext))

        // The saved value is tested with contains("0") rather than equality, so an empty or
        // missing value selects the male button.
        val salutation = userPrefs.objectForKey("KEY_JUMPSEAT_SALUTATION",applicationContext)
        binding.radioFemale.isChecked = salutation.contains("0")
        binding.radioMale.isChecked = !salutation.contains("0")
    }

    override fun onResume() {

        // Settings are reloaded on every resume, not just on creation, so the fields always show
        // the last values saved by onPause.
        loadSettings()

        super.onResume()
    }


    override fun onPause() {
        super.onPause()

        // Saving on each pause is the screen's only save path, since saveInfo has no other caller.
        saveInfo()
    }


    /**
     * Inserts slashes after the second and fifth characters while the user types, giving a
     * "12/34/5678" layout of at most 10 characters.
     */
    class DateInputMask(val input: EditText) {

        private val mDateEntryWatcher = object : TextWatcher {
            // Guards against re-entry: setText below fires this watcher again, and the flag makes
            // that nested call return without reformatting.
            var edited = false
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (edited) {
                    edited = false
                    return
                }
                // Input longer than 10 characters, for example from a paste, is cut to its first
                // 10.
                var working = getEditText()
                // Example: typing "1" then "2" gives "12" with start 1 and before 0, so "/" is
                // appended to give "12/"; typing two more digits gives "12/34/" the same way at
                // position 5.
                working = manageDateDivider(working, 2, start, before)
                working = manageDateDivider(working, 5, start, before)
                edited = true
                input.setText(working)
                // Rewriting the text resets the cursor, so it is moved to the end; edits in the
                // middle therefore jump the cursor.
                input.setSelection(input.text.length)
            }

            private fun manageDateDivider(
                working: String,
                position: Int,
                start: Int,
                before: Int
            ): String {
                var result = working
                // Acts only when the text length equals the divider position exactly. Example:
                // backspacing the "/" in "12/" leaves "12" with start 2 and before 1; start is not
                // below 2, so the last character is dropped too, giving "1".
                if (result.length == position) {
                    if (before <= position && start < position) result += "/" else result =
                        result.dropLast(1)
                }
                return result
            }

            override fun afterTextChanged(s: Editable) {}
            private fun getEditText(): String {
                return if (input.text.length >= 10) input.text.toString()
                    .substring(0, 10) else input.text.toString()
            }
        }

        /**
         * Must be called once per field; calling it again adds a second watcher to the same field.
         */
        fun listen() {
            input.addTextChangedListener(mDateEntryWatcher)
        }
    }
}
