/*
 * Edits two stored values that UserPrefs reads under the keys "alpaid" and "alpapassword" when the
 * screen opens and writes back under the same keys on every pause. The help text opens a web page
 * in another app and closes this screen, which triggers the pause save, as the done button and the
 * home arrow also do.
 */
package passwords

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.databinding.ActivityAlpaPasswordBinding
import prefs.UserPrefs

class AlpaPassword : AppCompatActivity() {

    private lateinit var binding: ActivityAlpaPasswordBinding

    /**
     * One UserPrefs instance serves both the load in onCreate and the save in onPause.
     */
    val userPrefs = UserPrefs()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlpaPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(supportActionBar) {
            this!!.title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // These keys must match the labels in onPause, or saved edits would not load the next
        // time.
        binding.etAlpaID.setText(userPrefs.objectForKey("alpaid",this))
        binding.etAlpaPassword.setText(userPrefs.objectForKey("alpapassword",this))

        binding.tvAlpaLoginHelp.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.alpa.org/pages/login-faq")))
            finish()
        }

        binding.doneAlpaPassword.setOnClickListener {
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        val alpaIDLabel = "alpaid"
        val alpaPasswordLabel = "alpapassword"
        // The same variable carries the ID and then the password, and each value is written before
        // it is overwritten.
        var alpaInput = binding.etAlpaID.text.toString()
        userPrefs.setValue(alpaInput,alpaIDLabel,applicationContext)
        alpaInput = binding.etAlpaPassword.text.toString()
        userPrefs.setValue(alpaInput,alpaPasswordLabel, applicationContext)
    }

}
