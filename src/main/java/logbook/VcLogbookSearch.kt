/*
 * Collects search criteria from a local HTML form shown in a WebView and turns them into an SQL
 * WHERE clause with bound arguments stored in Global. A link to a fake: URL starts
 * startLoopBuildSQLThenExit, which asks the page for each field's value through JavaScript. Each
 * value comes back through the INTERFACE bridge and is posted to the UI thread. Once every value
 * has arrived, buildSQL runs once, fills Global.whereClause and Global.whereArgs, and finishes the
 * activity. htmlValues, fieldCount and buildSQLCalled are shared by these steps, and the loop must
 * reset them before any value arrives.
 */
package logbook

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import java.util.Locale
import prefs.Global
import prefs.St

class VcLogbookSearch : AppCompatActivity() {
    private var mWebView: WebView? = null
    internal var theHTML = ""
    /**
     * Number of values expected in the current round; it is set before any script runs, so
     * processContent can tell when the list is complete.
     */
    internal var fieldCount: Int? = 0
    internal val htmlValues = ArrayList<String>()
    internal var fieldValueCounter = 0
    /**
     * Set once buildSQL has started and never cleared here, so one instance of this activity
     * builds the query at most once, even if the fake: link fires again.
     */
    internal var buildSQLCalled = false

    private inner class MyAppWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Any request whose URL contains fake: starts collecting field values. Returning true
            // for every request keeps the WebView from navigating anywhere.
            if (request?.url.toString().contains("fake:")) startLoopBuildSQLThenExit()
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vc_logbook_detail)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The form markup comes from a local file; theHTML is later overwritten with each incoming
        // field value.
        theHTML = St.readFromFile("search.html", this)

        mWebView = findViewById(R.id.webView)
        mWebView!!.webViewClient = MyAppWebViewClient()
        // JavaScript is needed both by the form and by the javascript: URLs that read the field
        // values.
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.domStorageEnabled = true

        val contentView = findViewById<TextView>(R.id.contentView)

        // Receives one form value per call; builds the query once every requested value has arrived.
        class MyJavaScriptInterface {

            @JavascriptInterface
            fun processContent(content: String) {
                // JavaScript bridge calls arrive off the UI thread; posting to contentView moves
                // the list update, buildSQL and finish onto the UI thread.
                contentView.post {
                    theHTML = content
                    htmlValues.add(theHTML)
                    fieldValueCounter += 1

                    // Values are kept in arrival order, and buildSQL reads them by position.
                    if (htmlValues.size == fieldCount) {
                        if (!buildSQLCalled) {
                            buildSQLCalled = true
                            buildSQL()
                        }
                    }
                }
            }
        }

        mWebView!!.addJavascriptInterface(MyJavaScriptInterface(), "INTERFACE")
        // The base URL lets relative links in the form resolve to the fake: scheme that the client
        // intercepts.
        mWebView!!.loadDataWithBaseURL("fake://not/needed", theHTML, "text/html", "utf-8", null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_logbook_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the search without calling buildSQL, so Global is not changed here.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    internal fun startLoopBuildSQLThenExit() {
        // The order here fixes the indexes buildSQL reads: 0 and 1 are the dates, 2 aircraft, and
        // so on.
        val names = listOf("legdate", "legdate0", "ac", "to", "in", "block",
            "misc", "crew", "pairing", "from", "out")
        // Cleared first so that only this round's values count towards fieldCount.
        htmlValues.clear()
        fieldCount = names.size
        fieldValueCounter = 0

        // Each javascript: URL evaluates one field in the page and passes its value to
        // processContent, so this loop starts one call per name.
        for (i in 0 until fieldCount!!){
            if (i==17) continue
            if (i == 18 || i == 34) {
                mWebView!!.loadUrl("javascript:window.INTERFACE.processContent(document.getElementById('" + names[i] + "').checked);")
            } else {
                mWebView!!.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByName('" + names[i] + "')[0].value);")
            }
        }
    }

    internal fun buildSQL (){
                val fromDate = htmlValues[0] // yyyy-mm-dd
                val toDate = htmlValues[1] // yyyy-mm-dd
                val aircraft = htmlValues[2]
                val arrival= htmlValues[3]
                val arrivalTime= htmlValues[4]
                val block = htmlValues[5]
                // Line breaks are removed from the comments and crew text before it is used as a
                // pattern.
                val comments = htmlValues[6].replace("\n", "")
                val crew = htmlValues[7].replace("\n", "")
                val pairing = htmlValues[8]
                val departure = htmlValues[9]
                val departureTime = htmlValues[10]
                val whereFields = ArrayList<String>() // field list
                val whereFieldValues = ArrayList<String>() // field data
                // Each non-empty field adds one clause and one argument at the same position,
                // which keeps the ? placeholders paired with their values. Text matches anywhere
                // in the column: aircraft 73 becomes %73%.
                if (aircraft.isNotEmpty()) {
                    whereFields.add("ac LIKE ?")
                    whereFieldValues.add("%$aircraft%")
                }
                if (arrival.isNotEmpty()) {
                    whereFields.add("arv LIKE ?")
                    whereFieldValues.add("%$arrival%")
                }
                if (arrivalTime.isNotEmpty()) {
                    whereFields.add("arvl LIKE ?")
                    whereFieldValues.add("%$arrivalTime%")
                }
                if (block.isNotEmpty()) {
                    whereFields.add("blk LIKE ?")
                    whereFieldValues.add("%$block%")
                }
                if (comments.isNotEmpty()) {
                    whereFields.add("comments LIKE ?")
                    whereFieldValues.add("%$comments%")
                }
                if (crew.isNotEmpty()) {
                    whereFields.add("crew LIKE ?")
                    whereFieldValues.add("%$crew%")
                }
                if (departure.isNotEmpty()) {
                    whereFields.add("dpt LIKE ?")
                    whereFieldValues.add("%$departure%")
                }
                if (departureTime.isNotEmpty()) {
                    whereFields.add("dptr LIKE ?")
                    whereFieldValues.add("%$departureTime%")
                }
                if (pairing.isNotEmpty()) {
                    whereFields.add("pairing LIKE ?")
                    whereFieldValues.add("%$pairing%")
                }
                if (fromDate.isNotEmpty()) {
                    // Stored dates carry a time after the day, so the strict comparison still
                    // keeps legs on the start date; the bound only takes the stored month.
                    whereFields.add("date > ?")
                    whereFieldValues.add(correctStartDate(fromDate))
                }
                if (toDate.isNotEmpty()) {
                    whereFields.add("date < ?")
                    whereFieldValues.add(correctEndDate(toDate))
                }

                // Clauses are joined with AND and appended to whatever Global.whereClause already
                // holds; with no criteria, size is -1 and the loop does nothing.
                val size = whereFields.size - 1
                for (i in 0..size) {
                    if (i == 0) Global.whereClause += whereFields[i] else Global.whereClause += " AND " + whereFields[i]
                }
                Global.whereArgs = whereFieldValues
                Log.d("SLG", whereFieldValues.toString())

        // An empty argument list means nothing was entered, and the search flag is left empty; any
        // criterion sets it to a non-empty string.
        if (Global.whereArgs.isEmpty()) Global.logBookSearchString = ""
        else Global.logBookSearchString ="yes do a search"
        finish()
    }


    /**
     * Builds the end bound. The month drops by one, as in the start bound, and the day rises by
     * one so that the strict < still keeps legs on the end day: yyyy-03-15 becomes yyyy-02-16. The
     * input must be in yyyy-mm-dd form because month and day are read from fixed positions.
     */
    private fun correctEndDate (s : String) : String{
        val month = St.mid(s,5,2).toInt()
        val day = St.right(s, 2).toInt()
        var sMonth = month - 1; if (sMonth < 0) sMonth = 11
        var sDay = day + 1
        return St.left(s,5) + String.format(Locale.US, "%02d", sMonth) + "-" + String.format(Locale.US, "%02d", sDay)
    }
    /**
     * The month is decreased by one to match the stored zero-based month; the day is kept.
     */
    private fun correctStartDate (s : String) : String{

        // Example: yyyy-03-15 becomes yyyy-02-15; an input month of 00 wraps to 11 rather than -1.
        val month = St.mid(s,5,2).toInt()
        val sDay = St.right(s, 2).toInt()
        var sMonth = month - 1; if (sMonth < 0) sMonth = 11
        return St.left(s,5) + String.format(Locale.US, "%02d", sMonth) + "-" + String.format(Locale.US, "%02d", sDay)
    }


}
