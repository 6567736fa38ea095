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

    private var emplyeeNumber = ""
    private var emplyeeName = ""
    private var emplyeeGlobalPassword = ""
    private var friendfOrFoe = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        if (extras != null) {
            emplyeeNumber = extras.getString("emplyeeNumber")!!
            emplyeeName = extras.getString("emplyeeName")!!
            emplyeeGlobalPassword = extras.getString("emplyeeGlobalPassword")!!
            // The friend/foe flag arrives under the "emplyeeCCSPassword" key
            friendfOrFoe = extras.getString("emplyeeCCSPassword")!!
        }

        binding.etUid.setText(emplyeeNumber)
        binding.etfullName.setText(emplyeeName)
        binding.optGlobalPassword.setText(emplyeeGlobalPassword)

        if (friendfOrFoe == "1") {
            binding.checkIfFound.isChecked = true
        }

        if (friendfOrFoe == "2") {
            binding.checkIFFoundRed.isChecked = true
        }

        if (emplyeeGlobalPassword.isNotEmpty()) {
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
        val emplyeeStaffNumber = binding.etUid.text.toString().uppercase(Locale.US)

        if (emplyeeStaffNumber.length == 7) {

            val fullName = binding.etfullName.text.toString()

            for (friends in Global.friendPackage) {
                if (
                    St.right(friends, 7) == emplyeeStaffNumber
                ) {
                    return
                }
            }

            friendfOrFoe = ""

            if (binding.checkIfFound.isChecked) {
                friendfOrFoe = "1"
            }

            if (binding.checkIFFoundRed.isChecked) {
                friendfOrFoe = "2"
            }

            Global.friendPackage.add(fullName + " - " + emplyeeStaffNumber)
            Global.friendPackage.clear()
            Global.friendPackage.add(emplyeeStaffNumber)
            Global.friendPackage.add(fullName)
            Global.friendPackage.add(binding.optGlobalPassword.text.toString())
            Global.friendPackage.add(friendfOrFoe)

        } else {
            Toast.makeText(applicationContext, "The uID must be exactly 7 characters long", Toast.LENGTH_LONG).show()
        }
    }

    override fun onPause() {
        super.onPause()
        saveScreen()
    }

}
