/*
 * Lets the user enter a 7-character user ID and a password, saves them to preferences, and fetches
 * or uploads a contact string (email and cell joined by "&") stored under that ID. onCreate
 * restores the two checkbox states and hides the share fields. onResume calls getContactFile,
 * which starts downloads on an IO coroutine and fills the share fields on the main thread. onPause
 * saves the screen and, on a background thread, uploads the contact only if a download earlier set
 * reallyConnectedToInternet and the contact differs from startingContact, the last one loaded.
 */
package passwords

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.preference.PreferenceManager

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityPasswordBinding

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import prefs.Global
import prefs.St
import prefs.UserPrefs

import travel.VcJumpseatProfile

import web.WebTools

class PasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPasswordBinding
    /**
     * Set true only by completionDownload when a reply is exactly two characters long; until then
     * sendContactFile returns without uploading.
     */
    var reallyConnectedToInternet = false
    /**
     * Holds the last contact set by fillShareContact in "email&cell" form; sendContactFile skips
     * the upload when the current fields rebuild exactly this string.
     */
    private var startingContact = ""
    val userPrefs = UserPrefs()
    /**
     * Never changed in the shown code; getContactFile returns at once whenever it is false.
     */
    private var canLookForContact = true


    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        userPrefs.loadUserInfo(applicationContext)
       userPrefs.loadUserInfo(applicationContext)
        Global.setBackGround(binding.container)
        val ourVer = "4.9.3"
        binding.txtVersion.text = ourVer
        binding.txtVersion.setTextColor(Color.WHITE)

        setListen()
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        binding.restPassword.setOnClickListener {reset() }
        binding.offlineProfile.setOnClickListener  {
            val intent = Intent(this, VcJumpseatProfile::class.java)
            startActivity(intent)
        }


        binding.passwordClose.setOnClickListener { finish()}


        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // saveScreen stores these flags as the strings "true" or "false", so a missing key or any
        // other value leaves the box unchecked.
        val dontAsk = pref.getString("KEY_DONT", "")
        binding.cbCCmobile.isChecked = dontAsk == "true"

        binding.cbClearSkey.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getString("KEY_CLEAR_SKEY","") == "true"


        binding.pilotSelected.visibility = View.INVISIBLE
        binding.faSelected.visibility = View.INVISIBLE


        // When the ID field loses focus holding exactly 7 characters and both share fields are
        // empty, the ID becomes Global.userId and that user's contact file is fetched, without
        // waiting for the next onResume.
        binding.etUid.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                if(binding.etUid.text.length == 7){
                    if((""+binding.shareEmail.text+ binding.shareCell.text).isEmpty()){
                        Global.userId = binding.etUid.text.toString()
                        getContactFile()
                    }
                }
            }
        }

        // Clears both the in-memory SKEY and the stored "lastskey" value every time the screen is
        // created.
        Global.SKEY = ""
        UserPrefs().setValue("", "lastskey", applicationContext)
        // The share fields start hidden; getContactFile shows them once the device reports being
        // online.
        canShare(false)
    }

    private fun setListen() {

        binding.etGlobalPassword.setText(Global.userSkyNetPassword)
        setColor(binding.etGlobalPassword, 15)
        binding.etGlobalPassword.transformationMethod = PasswordTransformationMethod.getInstance()

        binding.etGlobalPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setColor(binding.etGlobalPassword, 15)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // before == 0 means characters were inserted without replacing any, as in typing, so
            // the field switches to plain-text display and the cursor goes to the end; deleting
            // has before > 0 and leaves the display mode unchanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (before == 0) {
                    binding.etGlobalPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.etGlobalPassword.setSelection(binding.etGlobalPassword.text.toString().length)
                }
            }
        })



        binding.etUid.setText(Global.userId)
        setColor(binding.etUid, 7)
        // A stored ID that is already complete keeps the soft keyboard hidden when the screen
        // opens.
        if(binding.etUid.text.length == 7){
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        binding.etUid.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setColor(binding.etUid, 7)
            }
        })
    }

    /**
     * Tints the field white when its length is valid and #FFCCFF otherwise. A theLength of 15
     * means any length from 15 to 45 is valid, and any other theLength must match exactly. So a
     * 20-character password is white and a 50-character one is tinted, while with theLength 7 a
     * 7-character ID is white and a 6-character one is tinted.
     */
    internal fun setColor(thebox: EditText, theLength: Int) {
        if (theLength == 15) {
            val ln = thebox.text.toString().length
            if ((ln >= 15) && (ln <46)) {
                thebox.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_ATOP)
            } else {
                thebox.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#FFCCFF"), BlendModeCompat.SRC_ATOP)
            }
        } else {
            if (thebox.text.toString().length == theLength) {
                thebox.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_ATOP)
            } else {
                thebox.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#FFCCFF"), BlendModeCompat.SRC_ATOP)
            }
        }
    }



    private fun reset() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Delete uID and Passwords?")
        val array = arrayOf<CharSequence>("Ok", "Cancel")
        // which is the index of the tapped item, so only "Ok" (index 0) clears the fields, empties
        // "startListOrder", removes the cookies and closes the screen; "Cancel" only dismisses the
        // dialog.
        builder.setItems(array) { _, which ->
            if (which == 0) {
                binding.etUid.setText("")
                binding.etGlobalPassword.setText("")
                binding.etGlobalPassword.transformationMethod = PasswordTransformationMethod.getInstance()

                PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("startListOrder","").apply()
                clearLoginCredentials()
                // finish leads to onPause, where saveScreen reads the now empty ID field: it
                // becomes "U", which has length 1, so an empty ID is stored and no toast is shown.
                finish()
            }
        }
        builder.show()
    }

    /**
     * Reads the URL as UTF-8 text on the IO dispatcher. A non-200 reply or any exception leaves
     * the text empty. The result is then handled on the main thread: a reply containing "<html>"
     * invokes callback with "", a reply longer than 6 characters is decoded by
     * St.readContactString into the share fields, and a reply of exactly 2 characters marks the
     * server as reachable. The callback runs only in the "<html>" case.
     */
    private fun completionDownload(inUrl: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            var urlConnection: HttpURLConnection? = null
            var downloadedText = ""
            try {
                val url = URL(inUrl)
                urlConnection = withContext(Dispatchers.IO) {
                    url.openConnection()
                } as HttpURLConnection

                val responseCode: Int = urlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        val reader = InputStreamReader(urlConnection.inputStream, Charsets.UTF_8).buffered()
                        downloadedText = reader.readText()
                        Log.d("CNT try stream", downloadedText)
                    } finally {
                        Log.d("FAIL", downloadedText)
                    }
                }
            } catch (e: UnknownHostException) {
                Log.d("CNT", "UnknownHostException")
            } catch (e: FileNotFoundException) {
                Log.d("CNT", "FileNotFoundException")
            } catch (e: Exception) {
            } finally {
                // Runs on every path, including after an exception.
                urlConnection?.disconnect()
            }
            // Back on the main thread because canShare and fillShareContact change views.
            withContext(Dispatchers.Main) {
                if(downloadedText.contains("<html>")){
                    callback.invoke("")
                }else{
                    if(downloadedText.length > 6){
                        canShare(true)
                        fillShareContact(St.readContactString(downloadedText))
                    }

                    Log.d("SLG","result:"+downloadedText)
                    // a two-character reply means the server is reachable
                    if(downloadedText.length ==2){
                        reallyConnectedToInternet = true
                    }
                }

            }
        }
    }



    private fun clearLoginCredentials(){
        val cookieManager = CookieManager.getInstance()
        if (cookieManager != null) {
            // Passing null means no callback is notified when removal finishes; flush then writes
            // the cookie store to persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }


    fun fillShareContact(s:String){

        // Text without "&", or 6 characters or fewer, is ignored, and the fields and
        // startingContact keep their values; otherwise the St helpers split it at "&" into the
        // email and cell fields.
        if(s.contains("&") && s.length > 6){
            binding.shareEmail.setText(St.leftUpTo(s,"&"))
            binding.shareCell.setText(St.rightFromExcluding(s,"&"))
            startingContact = s
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_password, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // home is the up arrow enabled in onCreate; the screen closes, and super is still called.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Stores crew type "P" on every resume, before the contact is fetched.
        UserPrefs().saveCrewType("P",applicationContext)
        getContactFile()
    }

    fun canShare(available:Boolean){
        if(available){
            binding.notAvailable.visibility = View.INVISIBLE
            binding.shareEmail.visibility = View.VISIBLE
            binding.shareCell.visibility = View.VISIBLE
        }else{
            binding.notAvailable.visibility = View.VISIBLE
            binding.shareEmail.visibility = View.INVISIBLE
            binding.shareCell.visibility = View.INVISIBLE
        }
    }
    /**
     * When offline, the share fields are hidden and nothing is downloaded. Otherwise two
     * independent coroutines start: a fixed file whose two-character reply sets
     * reallyConnectedToInternet, and the user's own file, whose name is the upper-cased ID plus
     * ".txt". For example, "u123456" fetches "U123456.txt". The two can finish in either order.
     */
    private fun getContactFile() {
        Log.d("SLG","getContactFile 1")
        if(!canLookForContact){return}
        if(!WebTools().isOnline(this)) {
            canShare(false)
            return
        }else{
            canShare(true)
        }
        completionDownload("https://files.example/ezccsmsg/ok.txt") {}
        var userId = Global.userId.uppercase(Locale.US)
        userId = "https://files.example/ezccsmsg/$userId.txt"
        completionDownload(userId) {}
    }

    /**
     * Stores the checkboxes as "true"/"false" and normalises the ID before saving it. For example,
     * "123456" has no "U", so it becomes "U123456", length 7, and is saved. A result of any length
     * other than 7 saves an empty ID and shows a toast with that length, except a length of 1,
     * which comes from an empty field. A 6-character result is rebuilt with a "U0" prefix. Spaces
     * are removed only after that check, so they count toward it.
     */
    private fun saveScreen() {
        val clearKey = binding.cbClearSkey.isChecked.toString()
        userPrefs.setValue(clearKey,"KEY_CLEAR_SKEY", applicationContext)
        val dontAsk = binding.cbCCmobile.isChecked.toString()
        userPrefs.setValue(dontAsk,"KEY_DONT",applicationContext)
        var paxUid =  binding.etUid.text.toString().uppercase(Locale.US)
        if(!paxUid.contains("U")) {paxUid= "U$paxUid" }
        if(paxUid.length == 6){ paxUid = "U0" + St.leftFromIndex(paxUid, 1)}
        paxUid = paxUid.replace(" ", "")

        // Only a 7-character ID is kept; anything else clears the stored one.
        if(paxUid.length == 7) {
            userPrefs. saveUiD(paxUid,this)
        }else{
            userPrefs.saveUiD("",this)
            if(paxUid.length != 1){
                Toast.makeText(applicationContext, "Unable to save your U-ID. Length:"+ paxUid.length, Toast.LENGTH_LONG).show()
            }
        }
        val globalPassword = binding.etGlobalPassword.text.toString()
        UserPrefs().saveGlobalPassword(globalPassword,applicationContext)
    }

    /**
     * Rebuilds "email&cell", removes all whitespace, encodes it with St.writeContactString, writes
     * it to a private file named after the upper-cased Global.userId, posts that file as the
     * multipart field "filename", and logs each line of the reply. The network call blocks, so it
     * runs on the thread started in onPause.
     */
    private fun jPHPUpload(){
        Log.d("SLG","jPHPUpload")
        val thisContact = binding.shareEmail.text.toString()+"&"+binding.shareCell.text.toString()
        val compressContact = thisContact.replace("\\s".toRegex(), "")
        var contactContent = St.writeContactString(compressContact)
        val userId = Global.userId.uppercase(Locale.US)
        val contactFileName = "$userId.txt"

        writeLocalFile(this,contactContent,contactFileName)
        val uploadFile = File(filesDir.toString(), contactFileName)
        try {
                val multipart = MultipartUtility("https://files.example/upload.php", "UTF-8")
                multipart.addFilePart("filename", uploadFile)
            val response: List<String> = multipart.finish()
            Log.d("SLG","SERVER REPLIED:")
            for (line in response) {
                Log.d("SLG",line)
            }
        } catch (ex: IOException) {
        }
    }
    private fun writeLocalFile(activity: PasswordActivity, s: String, fileName: String) {
        // Write to file
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so each upload sends only
            // the current contact.
            val outputStreamWriter = OutputStreamWriter(activity.openFileOutput(fileName, Context.MODE_PRIVATE))
            outputStreamWriter.write(s)
            outputStreamWriter.flush()
            outputStreamWriter.close()
        } catch (e: IOException) {
        }
    }

    /**
     * Checks, in order: the reachability flag, a 7-character ID (taken from the field when the
     * field holds exactly 7 characters), a contact different from startingContact, and the device
     * being online. It returns silently at the first check that fails and uploads only when all
     * pass.
     */
    private fun sendContactFile() {
        Log.d("SLG", "sendContactFile A")
        Log.d("SLG", "reallyConnectedToInternet:" + reallyConnectedToInternet)
        if (!reallyConnectedToInternet) {
            return
        }
        Log.d("SLG", "sendContactFile B")

        if (binding.etUid.text.length == 7) {
            Global.userId = binding.etUid.text.toString()
        }
        Log.d("SLG", "sendContactFile 1 " + Global.userId.length)

        if (Global.userId.length != 7) {
            return
        }

        val thisContact = binding.shareEmail.text.toString() + "&" + binding.shareCell.text.toString()
        Log.d("SLG", "sendContactFile 2")

        if (startingContact == thisContact) {
            return
        }

        Log.d("SLG", "sendContactFile 3")

        if (!WebTools().isOnline(this)) {
            return
        }

        jPHPUpload()
    }

    override fun onPause() {
        super.onPause()
        // The upload blocks on the network, so it runs on a new thread. saveScreen runs on the
        // main thread right after start, so the two are not ordered with respect to each other.
        Thread {
            sendContactFile()
            runOnUiThread {}
        }.start()



        saveScreen()
    }
}
