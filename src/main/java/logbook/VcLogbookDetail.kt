/*
 * Shows one logbook leg as an HTML form in a WebView, either blank for a new leg or filled from a
 * database row when a leg ID is passed in. onCreate opens the database and cursor and loads the
 * page, and onPageFinished copies the cursor columns into the form by name, then reads the crew
 * field to build the shared crew-name dictionary and request photos. Pressing Home starts
 * startSaveLoop, which asks the page for every field through the INTERFACE bridge. processContent
 * collects the answers in htmlValues, and when the last one arrives saveLeg stores the leg and
 * closes the screen.
 */
package logbook

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.galrivex.ezccsa.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import prefs.DataHelper
import prefs.Global
import prefs.Regx
import prefs.St
import prefs.UserPrefs

import web.Reformats
import web.VcViewAllCrew
import web.WebTools

class VcLogbookDetail : AppCompatActivity() {
    /**
     * True when the intent asks for a new leg; the form is then left blank and no cursor is
     * opened.
     */
    internal var isAdding = false
    /**
     * Row of the leg being edited, positioned on its first row in onCreate; null when adding.
     * Column 0 is the row ID used for deletion.
     */
    internal var legCursor: Cursor? = null

    private lateinit var mWebView: WebView
    internal val w = WebTools()

    /**
     * Holds the page text at load time, then is overwritten with each value the bridge returns.
     */
    internal var theHTML = ""
    /**
     * Number of bridge answers expected before saving, set to the field list size by each
     * startSaveLoop.
     */
    internal var fieldCount: Int? = 0

    /**
     * Duplicate key read from column 13 of an existing leg so the same key is written back on
     * save; saveLeg builds one when it is still empty.
     */
    internal var dupcheck = ""
    /**
     * Bridge answers in arrival order; saveLeg reads them by position.
     */
    internal val htmlValues = ArrayList<String>()
    private lateinit var db: SQLiteDatabase
    private lateinit var dbHelper: DataHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vc_logbook_detail)
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        dbHelper = DataHelper(applicationContext)
        db = dbHelper.dbConnection()
        val extras = intent.extras
        if (extras != null) {
            isAdding = extras.getBoolean("logbookAddLeg")
            if (!isAdding) {
                // In edit mode the leg ID extra is required; the cursor is moved to its first row
                // before onPageFinished reads it.
                val legID = extras.getString("logbookLegID")!!
                legCursor = dbHelper.coreLogbookGetLeg(legID, db)
                legCursor!!.moveToFirst()
            }
        }

        theHTML = St.readFromFile("logentry.html", this)
        mWebView = findViewById(R.id.webView)
        mWebView.webViewClient = MyAppWebViewClient()
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true

        val contentView = findViewById<TextView>(R.id.contentView)
        mWebView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun processContent(aContent: String) {
                // Bridge calls do not arrive on the UI thread, so the work is posted to the UI
                // thread. htmlValues and fieldCount are then only touched on the UI thread.
                contentView.post {
                    theHTML = aContent
                    htmlValues.add(theHTML)
                    if (fieldCount != null) {
                        // The save fires exactly once, when the count reaches the field count set
                        // by startSaveLoop (37). Extra calls after that only grow the list.
                        if (htmlValues.size == fieldCount) {
                            saveLeg()
                        }
                    }
                }
            }
        }, "INTERFACE")

        // The page comes from the text read above rather than from a URL, so the base URL serves
        // only as the document's address.
        mWebView.loadDataWithBaseURL("fake://not/needed", theHTML, "text/html", "utf-8", null)
    }

    public override fun onDestroy() {
        if (legCursor == null) {
            Log.d("SLG", "legCursor == null")
        } else {
            // The cursor is closed before the helper and database it came from.
            legCursor!!.close()
        }
        dbHelper.close()
        db.close()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_logbook_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The back arrow saves rather than just leaving: startSaveLoop leads to saveLeg, which
            // calls finish.
            android.R.id.home -> startSaveLoop()
            R.id.Delete -> {
                if (legCursor != null) {
                    // Deletes the edited leg by its row ID; in add mode there is no row, so the
                    // screen simply closes.
                    dbHelper.coreLogbookDeleteLeg(legCursor!!.getLong(0).toString())
                }
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private inner class MyAppWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val link = request?.url.toString()
            // Links containing this text are handled here and true is returned so the WebView does
            // not navigate; any other link loads normally.
            if (link.contains("view_loggbook_photos")) {
                view!!.evaluateJavascript("document.getElementsByName('crew')[0].value") { result ->
                    val s = St.myUnescapeHTML(result)
                    if (Regx.listMatches("U\\d+", s).size > 0) {
                        val intent = Intent(this@VcLogbookDetail, VcViewAllCrew::class.java)
                        startActivity(intent)
                    } else {
                        St.centerToast("No Crew", Color.WHITE, Color.RED, this@VcLogbookDetail)
                    }
                }
                return true
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Fills each form field from a fixed cursor column, so these indexes are tied to the
            // column order returned by coreLogbookGetLeg.
            if (!isAdding) {
                val lc = legCursor!!
                w.setHTMLByName(view, "ac", lc.getString(1))
                w.setHTMLByName(view, "to", lc.getString(2))
                w.setHTMLByName(view, "in", lc.getString(3))
                w.setHTMLByName(view, "block", lc.getString(5))
                var misc = lc.getString(6)
                // Apostrophes get a backslash and newlines become \n escapes before being passed to
                // setHTMLByName.
                misc = misc.replace("'", "\\'")
                misc = misc.replace("\n", "\\n")
                w.setHTMLByName(view, "misc", misc)
                var crew = lc.getString(7)
                if (crew != null) {
                    // A crew text that already holds backslash-n pairs only needs its apostrophes
                    // escaped.
                    if (crew.contains("\\n")) {
                        crew = crew.replace("'", "\\'")
                        w.setHTMLByName(view, "crew", crew)
                    } else {
                        // Otherwise a line break is put before each U plus six digits: "U123456
                        // Ann U654321 Bob" becomes "\nU123456 Ann\nU654321 Bob". After escaping,
                        // the leading \n pair is dropped so the field does not start with a blank
                        // line.
                        crew = crew.replace(Regex("\\s*(U\\d{6}.*?)"), "\n$1")
                        if (crew.length > 3) {
                            crew = crew.replace("'", "\\'")
                            crew = crew.replace("\n", "\\n")
                            if (St.left(crew, 2) == "\\n") {
                                crew = crew.drop(2)
                            } else {
                                print(crew)
                            }
                            w.setHTMLByName(view, "crew", crew)
                        }
                    }
                }
                // Only the first ten characters of the stored date are used. The stored month is
                // zero-based, as Calendar months are, so one is added: a stored month of 4 is
                // shown as "05". The month part must be digits for toInt to succeed.
                if (lc.getString(8) != "") {
                    val dateDisplay = lc.getString(8)
                    val date = St.left(dateDisplay, 10)
                    val month = St.mid(date, 5, 2)

                    val thisMonth = String.format(Locale.US, "%02d", month.toInt() + 1)
                    w.setHTMLByName(
                        view, "legdate",
                        "20" + St.mid(date, 2, 2) + "-" + thisMonth + "-" + St.right(date, 2)
                    )
                }

                w.setHTMLByName(view, "day", lc.getString(9))
                w.setHTMLByName(view, "from", lc.getString(10))
                w.setHTMLByName(view, "out", lc.getString(11))
                w.setHTMLByName(view, "dual", lc.getString(12))


                dupcheck = lc.getString(13)
                w.setHTMLByName(view, "exp", lc.getString(14))
                w.setHTMLByName(view, "faa", lc.getString(15))

                w.setHTMLByName(view, "fe", lc.getString(17))
                w.setHTMLByName(view, "flight", lc.getString(18))
                w.setHTMLByName(view, "fmc", lc.getString(19))
                w.setHTMLByName(view, "ifr", lc.getString(20))
                w.setHTMLByName(view, "ils", lc.getString(21))

                // Checkbox columns hold a non-empty value when checked; clicking the box
                // reproduces that state in the form.
                if (lc.getString(22) != "") {
                    w.clickHTMLByName(view, "land")
                }
                w.setHTMLByName(view, "loc", lc.getString(23))
                w.setHTMLByName(view, "mel", lc.getString(24))
                w.setHTMLByName(view, "mes", lc.getString(25))
                w.setHTMLByName(view, "mil", lc.getString(26))
                w.setHTMLByName(view, "ndb", lc.getString(28))
                w.setHTMLByName(view, "night", lc.getString(29))

                if (lc.getString(30) != "") {
                    w.clickHTMLByName(view, "land1")
                }

                w.setHTMLByName(view, "pairing", lc.getString(31))
                w.setHTMLByName(view, "pic", lc.getString(32))
                w.setHTMLByName(view, "pos", lc.getString(33))
                w.setHTMLByName(view, "sel", lc.getString(34))
                w.setHTMLByName(view, "ses", lc.getString(35))
                w.setHTMLByName(view, "sic", lc.getString(36))
                w.setHTMLByName(view, "sim", lc.getString(37))
                w.setHTMLByName(view, "ua", lc.getString(39))
                w.setHTMLByName(view, "vfr", lc.getString(41))
                w.setHTMLByName(view, "vis", lc.getString(42))
                w.setHTMLByName(view, "vor", lc.getString(43))
                w.setHTMLByName(view, "vor", lc.getString(43))
            }
            // Runs in both add and edit mode, after the fields have been set.
            downloadCrewPhotos()
        }
    }




    private fun downloadCrewPhotos() {
        mWebView.evaluateJavascript("document.getElementsByName('crew')[0].value") { result ->
            var s = St.myUnescapeHTML(result)
            if (Regx.listMatches("U\\d+", s).size > 0) {
                // Moves each line's badge to the end, "U123456 Ann Lee" becoming "Ann Lee
                // U123456"; "." stops at line breaks, so each line is handled on its own.
                var newValue = s.replace(Regex("(U\\d+) (.*)"), "$2 $1")
                // Turns "U123456 Ann Lee" into "123456*Ann Lee"; these lines are what
                // getPicturesFromHR receives.
                val numbersList = s.replace(Regex("U(\\d+) "), "$1*")
                var newPics = ArrayList(numbersList.split("\n"))
                Global.gblViewAllCrewNames = ArrayList(newValue.split("\n"))

                if (Global.gblViewAllCrewNames.size > 0) {
                    val names = Global.gblViewAllCrewNames
                    for (i in names.indices) {
                        // Takes the first U-plus-six-digits match in the line. A line without one
                        // is skipped.
                        val badgeNumber = Regx.listMatches("U[\\d]{6}", names[i]).firstOrNull() ?: continue
                        if (!Global.gblCrewNamesString.contains(badgeNumber + "*")) {
                            // Strips the badge and appends the digits, name and a star: "Ann Lee
                            // U123456" adds "123456Ann Lee*".
                            var tempName = Global.gblViewAllCrewNames[i]
                            tempName = tempName.replace(badgeNumber, "").trim()
                            Global.gblCrewNamesString += badgeNumber.drop(1) + tempName + "*"
                        }
                    }
                }
                if (Global.gblCrewNamesString.contains("*")) {
                    // Stars become tabs and commas become "+" before the string is split into
                    // entries.
                    Global.gblCrewNamesString= Global.gblCrewNamesString.replace(Regex("\\*"),"\t")
                    Global.gblCrewNamesString= Global.gblCrewNamesString.replace(Regex(","),"+")
                    var names : List<String?> = Global.gblCrewNamesString.split(Regex("\t"))
                    // Only trailing empty entries are cut off; empty entries in the middle stay.
                    val last = names.indexOfLast { it?.isNotEmpty() ?: false }
                    val nonEmptyList = if (last >= 0) names.take(last + 1) else emptyList()
                    for (n in nonEmptyList.distinct()) {
                        // The first six characters are the badge digits and become the key, so
                        // "123456Ann Lee" stores "Ann Lee" under "123456". Repeated entries are
                        // removed by distinct first.
                        Global.gblStoredCrewData[St.left(n!!, 6)]= St.leftFromIndex(n, 6).replace(",","+")
                    }
                    // The whole dictionary is saved after every merge.
                    UserPrefs().saveEmployeeNamesDictionary(Global.gblStoredCrewData, application)
                }
                Reformats().getPicturesFromHR(newPics,applicationContext)
            } else {
                St.centerToast(
                    "No Crew",
                    Color.WHITE,
                    Color.RED,
                    this@VcLogbookDetail
                )
            }
        }
    }

    private fun convertAndCheckBlockTime(blockColumn: String): Int {
        // Gives minutes from "h:mm" text, so "2:35" gives 2*60+35 = 155; empty text or text
        // without a colon gives 0. The parts on each side of the colon must be digits.
        return if (blockColumn == "") 0 else if (blockColumn.contains(":")) St.leftUpTo(
            blockColumn,
            ":"
        ).toInt() * 60 + St.rightFromExcluding(blockColumn, ":").toInt() else 0
    }

    private fun startSaveLoop() {
        // saveLeg reads htmlValues by position, so this order and the indexes in saveLeg must
        // change together. There are 37 names; index 18 is "land1" and index 34 is "land".
        val fieldNames = arrayListOf(
            "ac", "to", "in", "block", "misc", "crew", "legdate", "day", "from", "out", "dual",
            "exp", "faa", "fe", "flight", "fmc", "ifr", "ils", "land1", "loc", "mel", "mes", "mil", "ndb",
            "night", "pairing", "pic",
            "sel", "ses", "sic", "sim", "ua", "vis", "vor", "land", "pos", "vfr"
        )
        // Clearing first and setting the count makes a repeated Home press start a fresh set of
        // answers.
        htmlValues.clear()
        fieldCount = fieldNames.size

        for (i in fieldNames.indices) {
            // "land1" and "land" are checkboxes, the rest are value fields
            if (i == 18) {
                // A checked box reaches the bridge as the text "true", which saveLeg turns into
                // "on".
                mWebView.loadUrl("javascript:window.INTERFACE.processContent(document.getElementById('" + fieldNames[i] + "').checked);")
            } else if (i == 34) {
                mWebView.loadUrl("javascript:window.INTERFACE.processContent(document.getElementById('" + fieldNames[i] + "').checked);")
            } else {
                // Each call runs script in the page that sends one field's value back through
                // processContent. Value fields are found by name, checkboxes by ID.
                mWebView.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByName('" + fieldNames[i] + "')[0].value);")
            }
        }
    }

    internal fun saveLeg() {
        val ac = htmlValues[0]
        val to = htmlValues[1]
        val `in` = htmlValues[2]
        val block = htmlValues[3]
        // Line breaks in misc are stored as backslash-n pairs.
        val misc = htmlValues[4].replace("\n", "\\n")
        val crew = htmlValues[5]
        val enteredLegdate = htmlValues[6]
        // Any date that is not exactly ten characters is replaced by a fixed fallback date, so the
        // parse below still gets a full yyyy-MM-dd value.
        val legdate = if (enteredLegdate.length == 10) enteredLegdate else "1903-12-17"
        val day = htmlValues[7]
        val from = htmlValues[8]
        val out = htmlValues[9]
        val dual = htmlValues[10]
        val exp = htmlValues[11]
        val faa = htmlValues[12]
        val fe = htmlValues[13]
        val flight = htmlValues[14]
        val fmc = htmlValues[15]
        val ifr = htmlValues[16]
        val ils = htmlValues[17]
        val land1 = if (htmlValues[18] == "true") "on" else ""
        val loc = htmlValues[19]
        val mel = htmlValues[20]
        val mes = htmlValues[21]
        val mil = htmlValues[22]
        val ndb = htmlValues[23]
        val night = htmlValues[24]
        val pairing = htmlValues[25]
        val pic = htmlValues[26]
        val sel = htmlValues[27]
        val ses = htmlValues[28]
        val sic = htmlValues[29]
        val sim = htmlValues[30]
        val ua = htmlValues[31]
        val vis = htmlValues[32]
        val vor = htmlValues[33]
        val land = if (htmlValues[34] == "true") "on" else ""
        val pos = htmlValues[35]
        val vfr = htmlValues[36]

        val blockMinutes = convertAndCheckBlockTime(block)
        val parsedDate: Date

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                parsedDate = sdf.parse(legdate)!!
                val legCalendar = Calendar.getInstance()
                legCalendar.time = parsedDate
                if (legCursor != null) {
                    // Editing removes the old row and inserts a new one rather than updating it in
                    // place. The deletion only happens once the date has parsed.
                    dbHelper.coreLogbookDeleteLeg(legCursor!!.getLong(0).toString())
                }
                if (dupcheck.isEmpty()) {
                    // A new leg's key joins flight number, departure, out time and the St.ddmmyy
                    // form of the leg date.
                    dupcheck = ("" + flight + from + out + St.ddmmyy(legCalendar))
                }
                val db = dbHelper.readableDatabase
                dbHelper.coreLogbookLeg(
                    db,
                    legCalendar,
                    flight,
                    from,
                    out,
                    to,
                    `in`,
                    ac,
                    ua,
                    blockMinutes,
                    block,
                    misc,
                    dupcheck,
                    crew,
                    pairing,
                    day,
                    dual,
                    exp,
                    faa,
                    fe,
                    fmc,
                    ifr,
                    ils,
                    land1,
                    loc,
                    mel,
                    mes,
                    mil,
                    ndb,
                    night,
                    pic,
                    sel,
                    ses,
                    sic,
                    sim,
                    vis,
                    vor,
                    land,
                    pos,
                    vfr
                )
            } catch (pe: ParseException) {
                pe.printStackTrace()
                // On a parse error nothing is written and the message is shown, but the screen
                // still closes below.
                Toast.makeText(applicationContext, pe.message, Toast.LENGTH_LONG).show()
            }

        finish()
    }
}
