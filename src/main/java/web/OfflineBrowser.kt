/*
 * Displays a locally stored HTML snapshot in a WebView and lets the user step through, rename or
 * delete snapshots of one kind. It also turns taps on links, including ones this screen adds, into
 * app actions. loadBrowser reads the snapshot named by loadThisHTMLFile from DataHelper, strips
 * some script blocks and comments, inserts a sort script and wraps crew names in links. It keeps
 * the result in theOuterHTML, which onPageFinished, the menu actions and the link handlers later
 * read. cacheKey comes from the launching Intent and chooses which snapshots are listed, which
 * menu items show, and whether the page is treated as a calendar ("C") or a schedule ("S"). State
 * passes to other screens through Global fields such as gbliLogString and closeOfflineBrowser,
 * which onResume checks.
 */
package web

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.galrivex.ezccsa.R

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import misc.DoorCodes
import misc.VcExportCal

import org.apache.commons.lang3.StringUtils

import prefs.DataHelper
import prefs.Global
import prefs.Regx
import prefs.St
import prefs.UserPrefs

class OfflineBrowser : AppCompatActivity() {

    /**
     * Assigned in onCreate and then dereferenced with !! throughout, so every other method here
     * must run only after onCreate has set it.
     */
    internal var mWebView: WebView? = null;
    private var leftArrow:ImageView? = null
    private var rightArrow:ImageView? = null
    private var dbHelper:DataHelper? = null
    private val fillIn = FillIn()
    /**
     * Rebuilt from DataHelper.coreAllSnaps on every loadBrowser call. viewingfileIndex indexes
     * into it, so the arrows, rename and delete all need loadBrowser to have run once first.
     */
    private var listofFilesToView:ArrayList<String>? = null
    private var theScreensID : Int = 0
    /**
     * Starts from the stored_file_pos extra and is expected to be the position of loadThisHTMLFile
     * in listofFilesToView.
     */
    private var viewingfileIndex:Int = 0
    internal var foundContactButton: Button? = null
    /**
     * Name of the snapshot being shown. loadBrowser reads it, and rename, delete and the arrows
     * replace it before reloading.
     */
    private var loadThisHTMLFile:String? = ""
    internal var wvContactFound: WebView? = null
    /**
     * Filled asynchronously by the innerText callback in onPageFinished, so right after a load it
     * can still hold the previous page's text.
     */
    internal var theInnerText:String = ""
    /**
     * Snapshot type code from the storedfiletype extra. It stays "" when the Intent has no extras.
     */
    internal var cacheKey:String? = ""
    /**
     * The processed HTML that loadBrowser most recently passed to the WebView, not the live DOM.
     * Scripts run in the page do not change it.
     */
    internal var theOuterHTML:String = ""
    internal val webTools = WebTools()
    /**
     * Reloaded as-is when a tapped link contains "blank".
     */
    internal var originalHTMLForRefresh:String = ""
    /**
     * Reloaded as-is when a tapped link contains "rsva_fa_sort".
     */
    internal var originalHTMLForRefreshRaw:String = ""
    private var recordDateStamp:String? = ""


    /**
     * Routes each tapped URL by substring tests. Because every test uses contains, the first
     * matching branch wins, so a URL that also contains "blank" is still handled by an earlier
     * branch. Anything left over goes to checkForCreatedLinks.
     */
    private inner class MyAppWebViewClient : WebViewClient() {

        /**
         * Returning true keeps the WebView on the current page. Returning false lets it navigate
         * to the URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val sUrl = request?.url.toString()
            // Each update link sets the global target for the online screen and marks this screen
            // to close. closeOfflineBrowser is set even when goOnline only shows its no-connection
            // toast, so a later onResume here finishes the activity.
            if (sUrl.contains("update_me_cal")) {
                Global.fakeDesktopMode = true
                Global.url = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY="
                goOnline(Global.Command.MyCalender, "")
                Global.closeOfflineBrowser = true
                return true
            } else if (sUrl.contains("update_me_line")) {
                Global.fakeDesktopMode = true
                Global.url = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
                goOnline(Global.Command.MySchedule, "")
                Global.closeOfflineBrowser = true
                return true
            } else if (sUrl.contains("qrcodes/UA_United")) {
                openSafari(sUrl)
                return true
            } else if (sUrl.contains("lookup.ezccs")) {
                LinkMenus().uIDPopUp(sUrl, Global.isLCA(), this@OfflineBrowser)
                return true
            } else if (sUrl.startsWith("tel:")) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(sUrl))
                startActivity(intent)
                return true
            } else if (sUrl.contains("rsva_fa_sort")) {
                // Reloads with the same fixed base URL that loadBrowser uses, so relative links
                // resolve the same way as on the first load.
                mWebView!!.loadDataWithBaseURL("fake://not/needed", originalHTMLForRefreshRaw, "text/html", "utf-8", "")
                return true
            } else if (sUrl.contains("blank")) {
                mWebView!!.loadDataWithBaseURL("fake://not/needed", originalHTMLForRefresh, "text/html", "utf-8", "")
                return true
            } else {
                // checkForCreatedLinks returns false when it handled the link itself, so the
                // negation tells the WebView to stay. A true result means an ordinary link that
                // the WebView may load.
                return !checkForCreatedLinks(view!!, sUrl)
            }

        }

        /**
         * Runs after each load, including the "Nothing saved yet" page and the reloads started
         * from shouldOverrideUrlLoading. If the page has no now_date element, the script throws
         * inside the page and nothing scrolls.
         */
        override fun onPageFinished(view: WebView, url: String) {
            mWebView!!.evaluateJavascript("javascript:document.getElementById('now_date').scrollIntoView(true);", null)

            // The callback arrives later with its result as a JSON string, so the branches below
            // do not wait for theInnerText to be set.
            view.evaluateJavascript("javascript:document.documentElement.innerText") { value -> theInnerText = St.myUnescapeHTML(value!!) }

            // Both branches work from theOuterHTML, which loadBrowser set, rather than from the
            // rendered DOM.
            if (cacheKey == "C") {
                collapsePairingsForStaticCalendar(theOuterHTML)

                // A "C" page is handled as a calendar only when linkCalendarToPairings returns a
                // result. Otherwise the contact button keeps its previous state.
                if ( webTools.linkCalendarToPairings(theOuterHTML, false) != null) {
                    //its a calendar
                    webTools.hideDP(true, mWebView!!, theOuterHTML)
                    // An empty second element means no contact was found, so the panel is blanked
                    // and the toggle button hidden. Otherwise the first element is loaded into the
                    // panel and the button is shown, while the panel itself stays hidden until the
                    // button is tapped.
                    val contactTuple = webTools.searchSchedForContactTuple(theOuterHTML, applicationContext)
                    if (contactTuple.second != "") {
                        wvContactFound!!.loadData(contactTuple.first.toString(), "text/html; charset=UTF-8", null)
                        foundContactButton!!.visibility = View.VISIBLE
                    } else {
                        wvContactFound!!.loadData("", "text/html; charset=UTF-8", null)
                        foundContactButton!!.visibility = View.INVISIBLE
                    }
                }

            } else if (cacheKey == "S") {
                //its a schedule
                webTools.hideDP(true, mWebView!!, theOuterHTML)
                // Same contact lookup as the calendar branch, but applied to every "S" page
                // without the linkCalendarToPairings check.
                val contactTuple = webTools.searchSchedForContactTuple(theOuterHTML, applicationContext)
                if (contactTuple.second != "") {
                    wvContactFound!!.loadData(contactTuple.first.toString(), "text/html; charset=UTF-8", null)
                    foundContactButton!!.visibility = View.VISIBLE
                } else {
                    wvContactFound!!.loadData("", "text/html; charset=UTF-8", null)
                    foundContactButton!!.visibility = View.INVISIBLE
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Extras must be read before loadBrowser runs at the end, because it needs cacheKey and
     * loadThisHTMLFile. Without extras, the file name stays "" and cacheKey stays "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_browser)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mWebView = findViewById(R.id.webView)
        mWebView!!.setWebViewClient(MyAppWebViewClient())
        mWebView!!.settings.domStorageEnabled = true
        // An initial scale of 1, together with overview mode and a wide viewport, starts the page
        // zoomed out to fit its full width.
        mWebView!!.setInitialScale(1)

        mWebView!!.settings.loadWithOverviewMode = true
        mWebView!!.settings.useWideViewPort = true
        mWebView!!.settings.javaScriptEnabled = true
        // if you want to enable zoom feature
        mWebView!!.settings.builtInZoomControls = true
        mWebView!!.settings.displayZoomControls = false

        mWebView!!.webChromeClient = WebChromeClient()
        mWebView!!.clearFormData()

        theScreensID = R.id.offlineWebid
        leftArrow = findViewById<ImageView>(R.id.leftArrow)
        rightArrow = findViewById<ImageView>(R.id.rightArrow)
        dbHelper = DataHelper(applicationContext)
        val extras = intent.extras
        if (extras != null) {
            loadThisHTMLFile = extras.getString("storedfile")
            cacheKey = extras.getString("storedfiletype")
            viewingfileIndex = extras.getInt(Global.Extras.stored_file_pos)

        }
        // Cleared on each opening, so images from an earlier viewing are not reused.
        Global.crewImageMap.clear()
        val prefs = UserPrefs()
        // Runs on an IO thread, so Global.friendsList may still hold the old list if the user
        // leaves through Home before the load ends.
        CoroutineScope(Dispatchers.IO).launch() {
            Global.friendsList  = prefs.loadFriendList(applicationContext)
        }

        wvContactFound = findViewById(R.id.wvContactFound)
        wvContactFound!!.visibility = View.INVISIBLE
        foundContactButton = findViewById(R.id.btnFoundGreen)
        foundContactButton!!.visibility = View.INVISIBLE
        // The green button only toggles the contact panel. onPageFinished decides whether the
        // button is visible at all.
        foundContactButton!!.setOnClickListener {
            if (wvContactFound!!.visibility == View.INVISIBLE) {
                wvContactFound!!.visibility = View.VISIBLE
            } else {
                wvContactFound!!.visibility = View.INVISIBLE
            }

        }
        // Reset on each opening. loadBrowser sets usingPilotRsvSched back to true for "C"
        // snapshots.
        Global.usingPilotRsvSched = false
        Global.gblRSVExportsTitle.clear()

        loadBrowser()
    }

    /**
     * Animates the tapped view from 0.3 back to full opacity over 500 ms and keeps that end state,
     * then dispatches by view id.
     */
    fun buttonSelected(view: View) {
        val fadeOn = AlphaAnimation(1.0f, 0.3f)
        val fadeOff = AlphaAnimation(0.3f, 1.0f)
        fadeOn.duration = 1000
        fadeOff.duration = 500
        fadeOn.fillAfter = true
        fadeOff.fillAfter = true
        view.startAnimation(fadeOff)

        when (view.id) {
            R.id.leftArrow -> goLeftAction()
            R.id.rightArrow -> goRightAction()
            R.id.edit -> renameOrCancel(loadThisHTMLFile)
        }
    }

    /**
     * An empty list closes the screen. Otherwise the index moves right and is clamped at the last
     * entry, which disables the right arrow and dims it to alpha 100 of 255. With 3 files and
     * index 2, the index goes to 3, is clamped back to 2, and the same file reloads.
     */
    private fun goRightAction() {
        if (listofFilesToView!!.size == 0) {
            finish()
        } else {
            viewingfileIndex = viewingfileIndex + 1
            if (viewingfileIndex > listofFilesToView!!.size - 1) {
                viewingfileIndex = listofFilesToView!!.size - 1
                rightArrow!!.isEnabled = false
                rightArrow!!.imageAlpha = 100
            } else {
                rightArrow!!.isEnabled = true
                rightArrow!!.imageAlpha = 255
            }
            // Any index above 0 leaves a file to the left, so the left arrow is re-enabled.
            if (viewingfileIndex > 0) {
                leftArrow!!.isEnabled = true
                leftArrow!!.imageAlpha = 255
            }
            // loadBrowser then refreshes listofFilesToView, so the list can change between steps.
            loadThisHTMLFile = listofFilesToView!![viewingfileIndex].toString()
            loadBrowser()
        }
    }

    /**
     * Mirror of goRightAction. Index 0 moves to -1, is clamped to 0, and the left arrow is dimmed
     * and disabled. Any other step left leaves a file to the right, so the right arrow is
     * re-enabled.
     */
    private fun goLeftAction() {
        if (listofFilesToView!!.size == 0) {
            finish()
        } else {
            viewingfileIndex = viewingfileIndex - 1
            if (viewingfileIndex < 0) {
                viewingfileIndex = 0
                leftArrow!!.isEnabled = false
                leftArrow!!.imageAlpha = 100
            } else {
                rightArrow!!.isEnabled = true
                rightArrow!!.imageAlpha = 255
            }

            if (listofFilesToView!!.size > 0) {
                if (listofFilesToView!!.size > 1) {
                }
            }
            loadThisHTMLFile = listofFilesToView!![viewingfileIndex].toString()

            loadBrowser()
        }
    }

    /**
     * Hides menu items according to cacheKey. Keys without a block keep the menu resource's
     * defaults.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_offline_browser, menu)
        if (cacheKey == "RV") {
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.share_cal).isVisible = false
        }
        if (cacheKey == "M") {
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.share_cal).isVisible = false
        }
        if (cacheKey == "PR") {
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.share_cal).isVisible = false
        }
        if (cacheKey == "SS") {
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.delete_Snap).isVisible = false
        }
        if (cacheKey == "D") {
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.share_print).isVisible = false
            menu.findItem(R.id.share_email).isVisible = false
            menu.findItem(R.id.delete_Snap).isVisible = true
        }
        if (cacheKey == "VS") {
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.delete_Snap).isVisible = false
        }
        if (cacheKey == "tk") {
            // The "tk" key also switches exportCalendar to the stored-HTML export path through
            // Global.gblUsingPISched.
            Global.gblUsingPISched = true
            menu.findItem(R.id.share_cal).isVisible = true
        }
        // onResume stores this marker text just after calling invalidateOptionsMenu. The rebuilt
        // menu therefore hides these three items and clears the marker.
        if (Global.gbliLogString.contains("invalidateOptionsMenu()")) {
            Global.gbliLogString = ""
            menu.findItem(R.id.share_cal).isVisible = false
            menu.findItem(R.id.delete_Snap).isVisible = false
            menu.findItem(R.id.share_yoke).isVisible = false
        }
        return true
    }

    /**
     * Shows a dialog prefilled with the current name. The neutral button renames, the positive
     * button deletes, and Cancel does nothing.
     */
    private fun renameOrCancel(oldName:String?) {
        val alert = AlertDialog.Builder(this)
        val edittext = EditText(this)
        alert.setTitle("Enter Your Title")
        alert.setView(edittext)
        edittext.setText(oldName)

        alert.setNeutralButton("Rename") { dialog, whichButton ->
            val newname = edittext.text.toString()
            // The viewer takes the new name too, so a later Delete removes the renamed snap.
            dbHelper!!.coreRenameSnap(oldName!!,newname)
            loadThisHTMLFile = newname
            listofFilesToView!![viewingfileIndex] = newname
        }

        alert.setPositiveButton("Delete") { dialog, whichButton ->
            dbHelper!!.coreRemoveSnap(loadThisHTMLFile!!)
            // Removes the entry at viewingfileIndex, where the next file now sits; the step back
            // lets goRightAction show that file, or finish when the list is now empty.
            listofFilesToView!!.removeAt(viewingfileIndex)
            // Worked traces follow. In [a,b,c], deleting b at index 1 leaves [a,c] and index 0;
            // goRightAction moves to 1 and shows c. Deleting c at index 2 leaves index 1;
            // goRightAction tries 2, clamps to 1 and shows b. Deleting the only file empties the
            // list and closes the screen.
            viewingfileIndex = viewingfileIndex - 1
            goRightAction()
        }

        alert.setNegativeButton("Cancel") { dialog, whichButton ->
            // Canceled.
        }
        alert.show()
    }

    /**
     * Takes the live DOM's outerHTML, not theOuterHTML, writes it to attachment1.html and shares
     * it through FileProvider. The authority "$packageName.provider" must match a provider
     * declared in the app manifest.
     */
    private fun sendEmail( ) {
        mWebView!!.evaluateJavascript("javascript:document.documentElement.outerHTML") { value ->
            val storeRawData = St.myUnescapeHTML(value!!)
            val f = dbHelper!!.writeStringAsFile(storeRawData,"attachment1.html", this)

            val i = Intent(Intent.ACTION_SEND)
            i.type = "plain/text"
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
            i.putExtra(Intent.EXTRA_SUBJECT, "Ezccs file")
            i.putExtra(Intent.EXTRA_TEXT, "This is from ezccs\n")
            val ezccsfile = FileProvider.getUriForFile(this, "$packageName.provider", f)
            i.putExtra(Intent.EXTRA_STREAM, ezccsfile)
            // The later message/rfc822 type replaces the earlier one, which steers the chooser
            // toward email apps.
            i.type = "message/rfc822"
            startActivity(Intent.createChooser(i, "Send Email"))
        }
    }

   /**
    * Prints whatever page the WebView currently shows, with US Letter as the default paper size.
    */
   private fun print() {
        // Get a PrintManager instance
        val printManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Get a print adapter instance
        val printAdapter = mWebView!!.createPrintDocumentAdapter("EZCCS")
        // Create a print job with name and adapter instance
        val builder: PrintAttributes.Builder = PrintAttributes.Builder()
        builder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
        val printJob = printManager.print(" Document", printAdapter, builder.build())
        if (printJob.isCompleted) {
            Toast.makeText(applicationContext, "printing", Toast.LENGTH_LONG).show()
        } else if (printJob.isFailed) {
            Toast.makeText(applicationContext, "failed", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns true only if calendar write access is held, or if the device is below API 23, where
     * access is granted at install. Otherwise it requests access and returns false, so the caller
     * skips the export and the user must retry.
     */
    private fun checkIfCalPermissions() : Boolean {
        var proceed = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                askForCalendarPermission()
            } else {
                proceed = true
            }
        } else {
            proceed = true
        }
        return proceed
    }

    private fun askForCalendarPermission() {
        // Request code 1 is the code that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR ), 1)
    }

    /**
     * Passes the page's live innerText and the stored theOuterHTML to VcExportCal through Global
     * fields. The activity is started inside the callback, so both fields are set before it opens.
     */
    private fun createYokePrintout()  {
        mWebView!!.evaluateJavascript("javascript:document.documentElement.innerText") { value ->
            Global.iCalString = St.myUnescapeHTML(value!!)
            Global.exportPairingsHTML = theOuterHTML
            val intent = Intent(this, VcExportCal::class.java)
            intent.putExtra("creatingYokePrint", true)
            startActivity(intent)
        }
    }
    /**
     * Uses the stored HTML as export input when a "tk" page has set gblUsingPISched, and the live
     * innerText otherwise. Does nothing when checkIfCalPermissions returns false.
     */
    private fun exportCalendar()  {
        if (checkIfCalPermissions()) {
            if (Global.gblUsingPISched) {
                Global.gblPIExportText = theOuterHTML
                startActivity(Intent(this,  VcExportCal::class.java))
            } else {
                mWebView!!.evaluateJavascript("javascript:document.documentElement.innerText") { value ->
                    Global.iCalString = St.myUnescapeHTML(value!!)
                    startActivity(Intent(this, VcExportCal::class.java))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // The result arrays are empty when the request is interrupted. Only the first entry,
            // WRITE_CALENDAR, is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    applicationContext,
                    "Try the link again",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(applicationContext, "No Permission", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_cal -> exportCalendar()
            R.id.share_print -> print()
            R.id.share_email -> sendEmail()
            R.id.share_yoke -> createYokePrintout()
            R.id.delete_Snap -> {
                // Removes the snapshot from DataHelper and closes the screen without reloading the
                // list.
                dbHelper!!.coreRemoveSnap(loadThisHTMLFile!!)
                finish()
            }
            android.R.id.home -> {
                // Contacts are saved only when the friend list is non-empty, and they are saved
                // with an empty filtered map. Old crew images are then deleted before closing.
                val contactListFiltered = LinkedHashMap<String, String>()
                if (Global.friendsList.size > 0) {
                    //save any editing done with contacts
                    UserPrefs().saveContactList(Global.friendsList, contactListFiltered, false, applicationContext)
                }
                dbHelper = DataHelper(applicationContext)
                dbHelper!!.deleteOldCrewImages()
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the snapshot list for the current type, then loads and rewrites the current snapshot
     * before showing it. Only "RV", "M", "SS" and "newPayRec" set a type list; other keys pass an
     * empty list to coreAllSnaps.
     */
    private fun loadBrowser() {
        val leftRightBar : RelativeLayout = this.findViewById(R.id.rlOfflineLeftRight)
        var listOfCacheKeysToGet = ArrayList<String>()
        if (cacheKey != null) {
            when (cacheKey) {
                "RV" -> {
                    // Both branches show the bar; a pending noOffLineLeftRightBar flag is only
                    // consumed.
                    if (Global.noOffLineLeftRightBar) {
                        Global.noOffLineLeftRightBar = false
                        leftRightBar.visibility = View.VISIBLE
                    } else {
                        leftRightBar.visibility = View.VISIBLE
                    }

                    listOfCacheKeysToGet = arrayListOf("rsva")
                }
                "M" -> {
                    leftRightBar.visibility = View.VISIBLE
                    listOfCacheKeysToGet = arrayListOf("msched")
                }
                "SS" -> {
                    leftRightBar.visibility = View.VISIBLE
                    listOfCacheKeysToGet = arrayListOf("htm", "pdf", "jpg")
                }
                "newPayRec" -> listOfCacheKeysToGet = arrayListOf("pdf")
            }
        }

        listofFilesToView = dbHelper!!.coreAllSnaps(listOfCacheKeysToGet)
        recordDateStamp = dbHelper!!.coreGetFileDate(loadThisHTMLFile!!) //Get date file entered into database
        val storeRawData = dbHelper!!.coreGetFileAsString(loadThisHTMLFile!!)
        // "." does not match a line break in a Kotlin Regex by default, so these two patterns
        // remove only script blocks that fit on one line. The bindings pattern below uses [\s\S]
        // to span lines.
        val regex = Regex("<script.*?quantummetric.*?</script>")
        val replacementContent = ""
        var noScript = regex.replace(storeRawData, replacementContent)    //Take out quantummetric scripts
        val regex2 = Regex("<script.*?/CCS-EBB/bundles.*?</script>")
        val replacementContent2 = ""
        var adjustedRaw = regex2.replace(noScript, replacementContent2)    //Take out bundle scripts

        val regex4 = Regex("<!--bindings.*?[\\s\\S]*?-->")
        val replacementContent4 = ""
        adjustedRaw = regex4.replace(adjustedRaw, replacementContent4) //Take out bindings comments

        if (cacheKey == "S") {
            // Each match runs from a "td>Pair</td>" cell to the first of the listed endings. A
            // section's position in the list is the index that " AllCrew" links carry.
            Global.gblPairingSectionsForAllCrew = Regx.listMatches("td>Pair</td>([\\s\\S]*?)(>info<|>FAKE</a>|>TRN </a>|</form>)", adjustedRaw)
        } else if (cacheKey == "C"){
            Global.usingPilotRsvSched = true
            // Only calendars containing a ">DayOff<" cell get export rows and crew sections. Other
            // "C" pages clear Global.gblRSVExports and leave the crew sections from earlier in
            // place.
            if (adjustedRaw.contains(">DayOff<")) {
                Global.gblRSVExports = webTools.linkCalendarToPairings(adjustedRaw, true)
                Global.gblPairingSectionsForAllCrew = Regx.listMatches("td>Pair</td>([\\s\\S]*?)(>info<|>FAKE</a>|>TRN </a>|</form>)", adjustedRaw)
                } else {
                Global.gblRSVExports = ArrayList()
            }
        }


        // Content of 10 characters or fewer counts as empty and gets the "Nothing saved yet" page.
        // In that case theOuterHTML keeps the previous snapshot's HTML.
        if (adjustedRaw.length > 10) {
            //insert the sort script into the head

            val script = St.readFromFile("sort_script.txt", applicationContext)
            // The script goes in only when the document has an exactly empty "<head></head>". Any
            // other head leaves the page without it.
            adjustedRaw = StringUtils.replace(adjustedRaw, "<head></head>","<head>$script</head>")

            // The inserted links contain "jpgezccs", so a page that already has them is not
            // wrapped a second time.
            if (!adjustedRaw.contains("jpgezccs")) {
                // Group 1 is the opening tag text, 2 the shown name, 3 the markup up to the ID,
                // and 4 a U followed by six digits. For ...body">NAME</span>...U123456, the name
                // becomes a link to U123456.jpgezccsNAME, and $3$4 are written back unchanged.
                // Taps on these links reach checkForCreatedLinks.
                var regex3 = Regex("(\"pcl-name__ labelTooltip\" container=\"body\">)(.*?)(<.*?)(U[\\d]{6})")
                var replacementContent3 = "$1<a href='$4.jpgezccs$2'onclick='window.open('ezccs', 'newwindow'); return false;'>$2</a>$3$4"
                adjustedRaw= regex3.replace(adjustedRaw, replacementContent3) //Replace all real names with links

                regex3 = Regex("(\"name__ labelTooltip.*?\" container=\"body\">)(.*?)(<.*?)(U[\\d]{6})")
                replacementContent3 = "$1<a href='$4.jpgezccs$2'onclick='window.open('ezccs', 'newwindow'); return false;'>$2</a>$3$4"
                adjustedRaw= regex3.replace(adjustedRaw, replacementContent3) //Replace all real names with links

                // The four patterns run in turn to cover several class and attribute layouts
                // around a crew name.
                regex3 = Regex("(class=\"name__(?: labelTooltip | ng-star-inserted).*?>)(.*?)(<.*?)(U[\\d]{6})")
                replacementContent3 = "$1<a href='$4.jpgezccs$2'onclick='window.open('ezccs', 'newwindow'); return false;'>$2</a>$3$4"
                adjustedRaw= regex3.replace(adjustedRaw, replacementContent3) //Replace all real names with links

                regex3 = Regex("(pcl-name__ labelTooltip.*?container=.*?>)(.*?)(<.*?)(U[\\d]{6})")
                replacementContent3 = "$1<a href='$4.jpgezccs$2'on ='window.open('ezccs', 'newwindow'); return false;'>$2</a>$3$4"
                adjustedRaw= regex3.replace(adjustedRaw, replacementContent3) //Replace all real names with links
            }


            if (cacheKey == "C") {
                //Make font bigger for calendars
                adjustedRaw = adjustedRaw.replace("document.body.style.zoom = \"30%\" ", "document.body.style.zoom = \"50%\" ")
                adjustedRaw = adjustedRaw.replace("font-size:7pt;", "font-size:22pt;")
            }
            theOuterHTML = adjustedRaw

            // The fixed base URL gives the page a non-data origin. Relative links, such as the
            // ones built above, resolve against it before reaching shouldOverrideUrlLoading.
            mWebView!!.loadDataWithBaseURL("fake://not/needed", adjustedRaw, "text/html", "utf-8", "")
        } else {
            //nothing in the file yet
            val content = "<!DOCTYPE html> <html> <body> <h1><center>Nothing saved yet.</center></h1> <p></p> </body> </html>"
            mWebView!!.loadDataWithBaseURL("fake://not/needed", content, "text/html", "utf-8", null)
        }
    }

    /**
     * Hides the prevMonth1 and prevMonth2 elements, then every element whose id is captured from a
     * toggleElement2(UA..., call in targetHTML. With empty HTML, only the two month elements are
     * hidden.
     */
    @Suppress("DEPRECATION")
    internal fun collapsePairingsForStaticCalendar(targetHTML:String) {
        //Collapse main calendar's pairings when refreshing multimonth
        webTools.setJava(mWebView!!, "document.getElementById('prevMonth1').style.display = \"none\";")
        webTools.setJava(mWebView!!, "document.getElementById('prevMonth2').style.display = \"none\";")

        if (targetHTML != "") {
            val tagClicksArray = Regx.fillStaticCalendarClickList("toggleElement2\\((UA.*?),", targetHTML)
            if (tagClicksArray.size > 0) {
                for (i in 0 until tagClicksArray.size) {
                    webTools.setJava(mWebView!!, "document.getElementById('" + tagClicksArray[i] + "').style.display = \"none\";")
                }
            }
        }
    }

    /**
     * Returns false when the link was handled here and the WebView must stay, and true for an
     * ordinary link. Dispatch is on tupleLinks.kind from webTools.testCreatedLinks; several kinds
     * begin with a space and must match exactly.
     */
    internal fun checkForCreatedLinks(wv: WebView, sUrl: String): Boolean {
        val tupleLinks = webTools.testCreatedLinks(sUrl)
        when (tupleLinks.kind) {
            "No" -> {
                // A schedule link is looked up in Global.calendarPairingsHref. The mapped element
                // is shown, the other pairings are collapsed, and the WebView never navigates to
                // the link.
                if (sUrl.contains("aspx?SKEY")) {
                    val outerHTML = theOuterHTML
                    val schedIDOfLink = St.rightFrom(sUrl, "aspx?SKEY")
                    if (Global.calendarPairingsHref[schedIDOfLink] != null) {
                        var remoteSchedIDFromOnlineMultiMonth = Global.calendarPairingsHref[schedIDOfLink]!!
                        collapsePairingsForStaticCalendar(theOuterHTML)

                        if (!outerHTML.contains(remoteSchedIDFromOnlineMultiMonth)) {
                            // The two characters six from the end are read as a month and stepped.
                            // The id is rebuilt from the text before those six characters, the new
                            // two-digit month, and the last four characters. For month 12, the
                            // first step gives 13, which wraps to 01.
                            val sourceMonth = St.leftFromIndex(remoteSchedIDFromOnlineMultiMonth, remoteSchedIDFromOnlineMultiMonth.length - 6)
                            var monthPlus1 = Integer.parseInt(St.left(sourceMonth, 2)) + 1
                            if (monthPlus1 == 13) {monthPlus1 = 1}
                            val monthAsString = String.format(Locale.US, "%02d", monthPlus1)
                            remoteSchedIDFromOnlineMultiMonth = St.left(remoteSchedIDFromOnlineMultiMonth,
                                remoteSchedIDFromOnlineMultiMonth.length - 6) + monthAsString +
                                    St.leftFromIndex(remoteSchedIDFromOnlineMultiMonth, remoteSchedIDFromOnlineMultiMonth.length - 4)
                        }
                        if (!outerHTML.contains(remoteSchedIDFromOnlineMultiMonth)) {
                            //main months can be off by two in either direction
                            val sourceMonth2 = St.leftFromIndex(remoteSchedIDFromOnlineMultiMonth, remoteSchedIDFromOnlineMultiMonth.length - 6)
                            // This step works on the already shifted id, so its net effect is one
                            // month before the original. For example, 01 becomes -1, then 11.
                            var monthLess2 = Integer.parseInt(St.left(sourceMonth2, 2)) - 2
                            if (monthLess2 <= 0) {monthLess2 += 12}
                            val monthAsString2 = String.format(Locale.US, "%02d", monthLess2)
                            remoteSchedIDFromOnlineMultiMonth = St.left(remoteSchedIDFromOnlineMultiMonth,
                                remoteSchedIDFromOnlineMultiMonth.length - 6) + monthAsString2 +
                                    St.leftFromIndex(remoteSchedIDFromOnlineMultiMonth, remoteSchedIDFromOnlineMultiMonth.length - 4)
                        }
                        //expand that pairing into view
                        webTools.setJava(mWebView!!,"document.getElementById('" + remoteSchedIDFromOnlineMultiMonth + "').style.display = '';")
                    } else {
                        //not in the pairings link, collapse all pairings
                        collapsePairingsForStaticCalendar(theOuterHTML)
                    }
                    return false
                } else {
                    return true
                }
            }
            " ViewEmployee" -> {
                val rlForRoot: RelativeLayout = findViewById(theScreensID)
                val epop = EmployeePopUp()
                // Shows the crew popup over the root layout, passing whether the device is online.
                epop.crewImage(tupleLinks.crewName, tupleLinks.imageAtPath,100, 200, this, rlForRoot, webTools.isOnline(this), this)
                return false
            }
            "xActualPairingFromSchedule" -> {
                // The payload in crewName is passed through St.dayMonDateYear2Number before the
                // pairing popup opens.
                fillIn.popupShowPairingFromOffline(St.dayMonDateYear2Number(tupleLinks.crewName),this)
                return false
            }
            " ViewPairing" -> {
                fillIn.popupShowPairingFromOffline(tupleLinks.crewName, this)
                return false
            }
            " DoorCodes" -> {
                startActivity(Intent(this, DoorCodes::class.java))
                return false
            }
            " CopyPNR" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(St.makePnrString(tupleLinks.crewName))))
                return false
            }
            " toggleLayover" -> {
                // The flag is kept on Will rather than in this activity, so successive taps
                // alternate between hiding and showing.
                Will.toggleDP = !Will.toggleDP
                webTools.hideDP(Will.toggleDP, wv, theOuterHTML)
                return false
            }
            " AllCrew" -> {
                val rightAfterSLash: String = St.lastPathComponent(sUrl)

                // St.mid takes two characters at offset 6 of the last path component, and these
                // are parsed as the section index. Non-digits there throw NumberFormatException,
                // and an index past the end of gblPairingSectionsForAllCrew shows an error toast
                // instead. The list is filled only by loadBrowser, for "S" snapshots and for "C"
                // snapshots containing ">DayOff<".
                val positionAllCrew = St.mid(rightAfterSLash, 6, 2)
                if (Integer.parseInt(positionAllCrew) >= Global.gblPairingSectionsForAllCrew.size) {
                    Toast.makeText(applicationContext, "EMAIL JORDAN: ERR:1", Toast.LENGTH_LONG).show()
                } else {
                    val theCrew = Global.gblPairingSectionsForAllCrew.get(Integer.parseInt(positionAllCrew))
                    Global.gblViewAllCrewNames = webTools.allCrewPictures(theCrew)
                    val intent = Intent(this, VcViewAllCrew::class.java)
                    startActivity(intent)
                }
                return false
            }
            " ViewGate" -> {
                val linkMenu = LinkMenus()
                linkMenu.infoLinkPopUp(St.lastPathComponent(tupleLinks.crewName), this, mWebView!!, theOuterHTML)
                return false
            }
            "chefTips" -> {
                // Global.ccsCommand is set before MainBrowser is started.
                Global.ccsCommand = Global.Command.ShowChefTips
                startActivity(Intent(applicationContext, MainBrowser::class.java))
                return false
            }
            "emailCrew" -> {
                // This feature needs a live session, so here it only shows an informational
                // dialog.
                android.app.AlertDialog.Builder(this).setTitle("Use while online with a live schedule").setItems(arrayOf<CharSequence>("Ok")) { dialog, which -> }.show()
                return false
            }
            "simID" -> {
                Global.ccsCommand = Global.Command.SimSchedule
                val simSchedPage = Intent(this, MainBrowser::class.java)
                // The fleet is derived from imageAtPath, and the chosen id comes from crewName.
                simSchedPage.putExtra("simFleetOverride", WebTools().simFleetFromIESched(tupleLinks.imageAtPath))
                simSchedPage.putExtra("simIDSelect", tupleLinks.crewName)
                startActivity(simSchedPage)
                return false
            }
            "mealTrackOffLine" -> {
                android.app.AlertDialog.Builder(this).setTitle("Available only online").setItems(arrayOf<CharSequence>("Ok")) { dialog, which -> }.show()
                return false
            }
            " rsvaUIDpop" -> {
                // Opens the online calendar for the user id held in crewName.
                Global.url = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY="
                Global.ccsCommand = Global.Command.FriendCalendar
                val rsvaPageSearch = Intent(this, MainBrowser::class.java)
                rsvaPageSearch.putExtra("web_current_user", tupleLinks.crewName)
                startActivity(rsvaPageSearch)
                return false
            }
        }
        return true  //not a created link, let the WebView load it
    }

    /**
     * Starts MainBrowser with Global.ccsCommand set, but only when a connection exists, and
     * restores SKEY from the lastskey preference if it is empty. FriendCalendar adds extras with a
     * "U" prefix, so "123456" is sent as "U123456"; other commands send no extras.
     */
    fun goOnline(doThis:Global.Command, crewEmployeeID:String) {
        if (webTools.isOnline(this)) {
            if (Global.SKEY.isEmpty()) {
                Global.SKEY = UserPrefs().objectForKey("lastskey", applicationContext)
            }
            Global.ccsCommand = doThis
            val intentAnyDestination = Intent(this, MainBrowser::class.java)
            when (doThis) {
                Global.Command.FriendCalendar -> {
                    intentAnyDestination.putExtra("web_current_user", "U" + crewEmployeeID)
                    intentAnyDestination.putExtra("openfrom", "contacts")
                    intentAnyDestination.putExtra("isPopBrowser", true)
                }
                else -> {
                    Log.d("DUMMY","DUMMY")
                }
            }
            startActivity(intentAnyDestination)
        } else {
            Toast.makeText(applicationContext, "No wireless connection available", Toast.LENGTH_LONG).show()
        }
    }

    fun openSafari(theUrl:String) {
        try {
            // ActivityNotFoundException means no installed app handles the URL, so a toast is
            // shown instead of a crash.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(theUrl)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, "Error opening a web browser", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // A non-empty gbliLogString is HTML left by another screen. It is shown, a menu rebuild is
        // requested, and the field is replaced by the marker that onCreateOptionsMenu looks for.
        if (Global.gbliLogString.length > 0) {
            mWebView!!.loadDataWithBaseURL("fake://not/needed", Global.gbliLogString, "text/html", "utf-8", "")
            invalidateOptionsMenu()
            Global.gbliLogString = "invalidateOptionsMenu()"
        }
        // One-shot flag set by the update links. It is cleared first so that later openings of
        // this screen are not closed as well.
        if (Global.closeOfflineBrowser) {
            Global.closeOfflineBrowser = false
            finish()
        }

    }
}
