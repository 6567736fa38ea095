/*
 * Shows one contact's uID, full name, global password and a two-checkbox friend/foe mark,
 * prefilled from intent extras, and writes them into the shared Global.friendPackage list when the
 * screen pauses. onCreate fills the fields and wires the checkboxes so that ticking one clears the
 * other. Every exit, whether the done button, the home arrow or back, passes through onPause,
 * which calls saveScreen. saveScreen needs a 7-character uID and saves nothing when an existing
 * entry already ends with it.
 */
package passwords

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityAddFriendBinding
import prefs.Global
import prefs.St
import java.util.Locale

class AddFriendActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddFriendBinding

    /**
     * These hold the values passed in the intent and stay empty strings when no extras arrive, so
     * the form then opens blank.
     */
    private var employeeNumber = ""
    private var employeeName = ""
    private var employeeGlobalPassword = ""
    private var friendOrFoe = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        if (extras != null) {
            // The !! means a launch that supplies extras but omits any of these four keys throws.
            employeeNumber = extras.getString("emplyeeNumber")!!
            employeeName = extras.getString("emplyeeName")!!
            employeeGlobalPassword = extras.getString("emplyeeGlobalPassword")!!
            // The friend/foe flag arrives under the "emplyeeCCSPassword" key
            friendOrFoe = extras.getString("emplyeeCCSPassword")!!
        }

        binding.etUid.setText(employeeNumber)
        binding.etfullName.setText(employeeName)
        binding.optGlobalPassword.setText(employeeGlobalPassword)

        // The flag "1" ticks checkIfFound and "2" ticks checkIFFoundRed; any other value leaves
        // both unchecked.
        if (friendOrFoe == "1") {
            binding.checkIfFound.isChecked = true
        }

        if (friendOrFoe == "2") {
            binding.checkIFFoundRed.isChecked = true
        }

        // The password is masked only when one was supplied.
        if (employeeGlobalPassword.isNotEmpty()) {
            binding.optGlobalPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        with(supportActionBar!!) {
            title = "Contact List"
            setDisplayHomeAsUpEnabled(true)
        }

        Global.setBackGround(binding.container)

        binding.passworddone.setOnClickListener {
            finish()
        }

        // This listener and the next keep the two boxes mutually exclusive, so saveScreen sees at
        // most one ticked.
        binding.checkIFFoundRed.setOnClickListener {
            binding.checkIfFound.isChecked = false
        }

        binding.checkIfFound.setOnClickListener {
            binding.checkIFFoundRed.isChecked = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_password, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

    }

    private fun saveScreen() {
        // Upper-casing with Locale.US turns "ab12345" into "AB12345" before it is compared with
        // stored entries.
        val employeeStaffNumber = binding.etUid.text.toString().uppercase(Locale.US)

        if (employeeStaffNumber.length == 7) {

            val fullName = binding.etfullName.text.toString()

            // St.right(friend, 7) takes the last seven characters of each entry; a match returns
            // without saving or any message.
            for (friend in Global.friendPackage) {
                if (
                    St.right(friend, 7) == employeeStaffNumber
                ) {
                    return
                }
            }

            // Reset before reading the boxes so that two unticked boxes save an empty flag.
            friendOrFoe = ""

            if (binding.checkIfFound.isChecked) {
                friendOrFoe = "1"
            }

            if (binding.checkIFFoundRed.isChecked) {
                friendOrFoe = "2"
            }

            Global.friendPackage.add(fullName + " - " + employeeStaffNumber)
            Global.friendPackage.clear()
            // After the clear, the list holds exactly four entries in this order: uID, name,
            // password, flag.
            Global.friendPackage.add(employeeStaffNumber)
            Global.friendPackage.add(fullName)
            Global.friendPackage.add(binding.optGlobalPassword.text.toString())
            Global.friendPackage.add(friendOrFoe)

        } else {
            // A uID of the wrong length saves nothing, and this toast is the only feedback.
            Toast.makeText(applicationContext, "The uID must be exactly 7 characters long", Toast.LENGTH_LONG).show()
        }
    }

    override fun onPause() {
        super.onPause()
        saveScreen()
    }

}
