/*
 * Lists logbook legs from a database cursor, one single-line monospaced row per leg, grey for
 * deadhead legs and green otherwise; tapping a row opens the detail screen for that leg. A left or
 * right swipe shows a "Deleted" snackbar with Undo, and the database delete runs only after the
 * snackbar is dismissed by something other than Undo. Each onResume opens a database connection
 * and calls refreshDisplay, which runs a pending search stored in Global once or loads all legs
 * with 6-month, 12-month and overall time totals. Each refresh replaces the cursor and the adapter
 * together. Export writes all legs to a cache file and offers it through a mail chooser.
 */
package logbook

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcLogbookBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import prefs.DataHelper
import prefs.Global
import prefs.St

class VcLogbook : AppCompatActivity() {

    /**
     * Used for deletes, the time totals and the connection opened in onResume.
     */
    private var dbHelper: DataHelper? = null
    /**
     * Separate helper that produces the list cursors; it is closed in onDestroy after the cursor.
     */
    private var dbHelperForLegsCursor: DataHelper? = null
    /**
     * Rebuilt on every refresh, so it always binds the current legsCursor.
     */
    lateinit var adapter : CustomAdapter
    /**
     * Null until onCreateOptionsMenu runs, so refreshDisplay's safe call skips the title change
     * before then.
     */
    private var menu: Menu? = null
    /**
     * True while search results are shown; the Search menu item then acts as Clear.
     */
    private var doClear = false
    /**
     * Set in each onResume; the search branch of refreshDisplay dereferences it with !!, so it
     * must be set before a search refresh.
     */
    private var db: SQLiteDatabase? = null
    /**
     * The same cursor the current adapter binds, so a swiped adapter position addresses the same
     * row here.
     */
    private var legsCursor :  Cursor? =null
    /**
     * True while a deletion snackbar is up; Up navigation does nothing then, so the activity is
     * not finished before onDismissed runs the delete.
     */
    var inSnackBar = false

    private lateinit var binding: ActivityVcLogbookBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcLogbookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        dbHelper = DataHelper(applicationContext)
        dbHelperForLegsCursor = DataHelper(applicationContext)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // This first cursor is closed and replaced by refreshDisplay in onResume.
        legsCursor = dbHelperForLegsCursor!!.coreAllLegs()
        adapter = CustomAdapter(this, legsCursor!!)
        binding.recyclerView.adapter = adapter

        // Zero drag directions disables reordering; swipes work in both directions.
        val callback = object : ItemTouchHelper.SimpleCallback( 0 ,  ItemTouchHelper.RIGHT or  ItemTouchHelper.LEFT ) {

            override fun onMove(recyclerView: RecyclerView,    viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position and the leg ID are captured now because the delete only runs after
                // the snackbar closes, and by then the holder may have been rebound and an earlier
                // swipe's delete may have rebuilt the list.
                val position = viewHolder.adapterPosition
                legsCursor!!.moveToPosition(position)
                // Column 0 holds the leg ID, the same column the click listener reads.
                val legID = legsCursor!!.getString(0)
                inSnackBar = true
                Snackbar.make(binding.recyclerView, "Deleted"  , Snackbar.LENGTH_LONG)
                    .setAction("Undo") {
                        inSnackBar = false
                        // Undo deletes nothing; rebinding the row makes the swiped-away item
                        // reappear.
                        adapter.notifyItemChanged(position)
                    }.addCallback(object : Snackbar.Callback() {       override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        inSnackBar = false
                        // onDismissed also fires after Undo, with DISMISS_EVENT_ACTION, so this
                        // check keeps Undo from deleting. A timeout, a swipe or a newer snackbar
                        // still deletes.
                        if (event != DISMISS_EVENT_ACTION) {
                            adapter.deleteItem(legID, this@VcLogbook)
                            // The adapter property is read when this runs, so the adapter notified
                            // here is the one deleteItem just installed.
                            adapter.notifyDataSetChanged()
                        }
                    }
                    }).show() } }
        val itemTouchHelper = ItemTouchHelper(callback)

        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }//Oncreate

    override fun onDestroy() {
        // The cursor is closed before the helper that produced it.
        legsCursor?.close()
        dbHelperForLegsCursor?.close()
        db?.close()

        super.onDestroy()
    }


    /**
     * Nested, not inner, so it reaches the activity only through the instance passed to
     * deleteItem. Its cursor is fixed for its lifetime, and a refresh builds a new adapter.
     */
    class CustomAdapter(private val context: Context, private val cursor: Cursor) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {


        /**
         * The colors are resolved once per adapter, not on each bind.
         */
        private val greyColor = ContextCompat.getColor(context, R.color.grey)
        private val greenColor = ContextCompat.getColor(context, R.color.logbookGreen)
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            // The cast holds because onCreateViewHolder builds each row as a bare TextView.
            val textView: TextView = itemView as TextView
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = TextView(context)
            return ViewHolder(textView)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The cursor is shared with the swipe and click handlers, so every read must follow a
            // move to the wanted row.
            cursor.moveToPosition(position)
            // stored date -> MM/dd/yy, month index shifted by one
            val dateStr = St.left(cursor.getString(9), 10)
            // The stored month is increased by one and padded to two digits, so a stored 3 shows
            // as 04.
            val month = "%02d".format(Locale.US, St.mid(dateStr, 5, 2).toInt() + 1)
            val oneLineDate = month + "/" + St.right(dateStr, 2) + "/" + St.mid(dateStr, 2, 2)
            // Fields are tab-separated, except columns 11 and 3, which are joined with no
            // separator.
            var itemText = oneLineDate + "\t" + cursor.getString(19) + "\t" + cursor.getString(11) + cursor.getString(3) + "\t" + cursor.getString(12) + "\t" + cursor.getString(4) + "\t" + cursor.getString(8)
            val textView = holder.textView
            textView.typeface = Typeface.MONOSPACE
            // A single line keeps each leg to one row of the list.
            textView.setLines(1)
            textView.text = itemText

            // Any leg whose column 7 contains "Deadhead Leg" is grey.
            if (cursor.getString(7).contains("Deadhead Leg")) {
                textView.setBackgroundColor(greyColor)
            } else {
                textView.setBackgroundColor(greenColor)
            }

            textView.setOnClickListener {
                // The position is read at click time, not taken from the bind, because rows can
                // shift after binding.
                val position = holder.adapterPosition
                cursor.moveToPosition(position)
                val legID = cursor.getString(0)
                val intent = Intent(textView.context, VcLogbookDetail::class.java)
                // The detail screen receives the leg ID under the key "logbookLegID".
                intent.putExtra("logbookLegID", legID)
                textView.context.startActivity(intent)
            }
        }//bind View
        override fun getItemCount(): Int {
            // Row count comes straight from the cursor, so it changes only when a new cursor and
            // adapter are built.
            return cursor.count
        }

        /**
         * The leg ID was read from column 0 when the row was swiped, since the refresh replaces
         * the cursor and the adapter.
         */
        fun deleteItem(legID: String, theActivity: VcLogbook) {
            // Deletes through the activity's helper, then refreshDisplay rebuilds the cursor and
            // replaces this adapter.
            theActivity.dbHelper?.coreLogbookDeleteLeg(legID)
            theActivity.refreshDisplay()
        }
    }//CustomAdapter
    /**
     * The old cursor is closed first. Both branches must leave legsCursor non-null for the adapter
     * built at the end.
     */
    private fun refreshDisplay() {
        //gets the cursor and tells adapter to refresh
        legsCursor?.close()

        // A non-empty search string means the search screen has stored a query in Global.
        if (Global.logBookSearchString.isNotEmpty()) {
            // setup to clear the search and reset
            val menuItem = menu?.findItem(R.id.Search)
            menuItem?.title ="Clear"
            doClear = true
            // The search runs on the connection opened in onResume.
            legsCursor = dbHelperForLegsCursor?.coreLogBookSearch(Global.whereClause
            , Global.whereArgs, db!!)
            // USING THE LOCAL db connection.
           val dataAdd = dbHelperForLegsCursor?.coreLogBookSearchTotals(legsCursor!!)

            val completedCountAsDecimal = dataAdd?.second.toString()
            // first is total minutes and second is the leg count; 135 minutes gives "2:15 total (n
            // legs)".
            val totalTime = dataAdd?.first.toString().toInt()
            val hour = totalTime / 60
            val minutes = "%02d".format(Locale.US,totalTime % 60)
            val dataTotal = "$hour:$minutes total (" + completedCountAsDecimal + " legs)"
            binding.totals.text = dataTotal
            // After the totals pass, the cursor is moved back to the first row.
            legsCursor?.moveToFirst()
            // Clear the search.
            Global.logBookSearchString = ""
            Global.whereClause = ""
            Global.whereArgs.clear()
        }
        else
        {
            legsCursor  = dbHelperForLegsCursor?.coreAllLegs()
            // The totals label shows three lines in this branch and one line in the search branch.
            binding.totals.text = display6and12()
        }
        adapter = CustomAdapter(this, legsCursor!!)
        binding.recyclerView.adapter = adapter
    } //refresh display
    /**
     * Builds three lines from coreLogBookTime pairs of total minutes and leg count, each formatted
     * hours:minutes with two-digit minutes.
     */
    private fun display6and12() : String {
        val outString = StringBuilder()
        //********************* 6 months Total
        val dataAdd = dbHelper?.coreLogBookTime(St.monthsBackForLogbook(6))
        val completedCountAsDecimal = dataAdd?.second.toString()
        val totalTime = dataAdd?.first.toString().toInt()
        val hour = totalTime / 60
        val minutes = "%02d".format(Locale.US,totalTime % 60)
        val data6 = "$hour:$minutes last 6 months (" + completedCountAsDecimal + " legs)"
        outString.append(data6)
        //********************* 12 months Total
        val dataAdd12 = dbHelper?.coreLogBookTime(St.monthsBackForLogbook(12))
        val completedCountAsDecimal12 = dataAdd12?.second.toString()
        val totalTime12 = dataAdd12?.first.toString().toInt()
        val hour12 = totalTime12 / 60
        val minutes12 = "%02d".format(Locale.US,totalTime12 % 60)
        val data12 = "$hour12:$minutes12 last 12 months (" + completedCountAsDecimal12 + " legs)"
        outString.appendLine()
        outString.append(data12)
        //********************* Total Total
        val dataAddTotal = dbHelper?.coreLogBookTime("1903-12-03")
        val completedCountAsDecimalTotal = dataAddTotal?.second.toString()
        val totalTimeTotal = dataAddTotal?.first.toString().toInt()
        val hourTotal = totalTimeTotal / 60
        val minutesTotal = "%02d".format(Locale.US,totalTimeTotal % 60)
        val dataTotal = "$hourTotal:$minutesTotal total (" + completedCountAsDecimalTotal + " legs)"
        outString.appendLine()
        outString.append(dataTotal)
        return outString.toString()
    }//display6and12()
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so refreshDisplay and the Search toggle can rename the Search item.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_logbook, menu)
        return true
    }//Oncreate options
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up is ignored while a deletion snackbar is pending.
                if (!inSnackBar) {
                    finish()
                }
            }
            R.id.export -> {
                // Collects attachment URIs; if no file is written it stays empty, and the mail is
                // still offered without an attachment.
                val files = ArrayList<Uri>()
                val dbHelperWhichCopy = DataHelper(applicationContext)
                try {
                    val strLogBookData: String = dbHelperWhichCopy.coreAllLogBookLegs()
                    // The file is written only when the exported text is longer than 35
                    // characters.
                    if (strLogBookData.length > 35) {
                        fun writeToFile() {
                            try {
                                // Each export overwrites the same file in the external cache
                                // directory.
                                val file = File(externalCacheDir, "logbook.swlb")
                                val outputStream = FileOutputStream(file)
                                outputStream.write(strLogBookData.toByteArray())
                                outputStream.close()
                                // getUriForFile throws IllegalArgumentException unless a
                                // FileProvider is declared with this authority.
                                val fileUri = FileProvider.getUriForFile(this, packageName + ".provider", file)
                                files.add(fileUri)
                            } catch (e: IOException) {
                                Log.e("Exception", "File write failed: $e")
                                // Rethrown so the outer catch shows the error dialog.
                                throw e
                            }
                        }
                        writeToFile()
                    }
                } catch (e: IOException) {
                    // Either list entry just closes the dialog.
                    val items = arrayOf<CharSequence>(e.toString(), "Cancel")
                    val dialog = AlertDialog.Builder(this)
                    dialog.setTitle("ERROR:")
                        .setItems(items) { dialog1: DialogInterface, selection: Int ->
                            when (selection) {
                                else -> {
                                    // just cancel it.
                                }
                            }
                        }
                    dialog.show()
                    // Returning here skips the mail intent and the super call.
                    return true
                }
                // The mail intent is sent only when no error dialog was shown.
                val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ezccs backups")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Send this file to your device. Use the Restore option to restore this backup file to the device. This will transfer/merge your Logbook.\n  THE *.SWLB is a tab separated file and maybe be used in Excel or other apps, it is the logbook. ")
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                // The rfc822 type limits the chooser to apps that handle mail.
                emailIntent.type = "message/rfc822"
                startActivity(Intent.createChooser(emailIntent, "Send Email"))
            }
            R.id.Search -> {
                if (doClear) {
                    // set back to search
                    doClear = false
                    val menuItem = menu?.findItem(R.id.Search)
                    menuItem?.title ="Search"
                    // The Global search string was cleared after the last search ran, so this
                    // refresh loads all legs.
                    refreshDisplay()
                } else {
                    // The search screen stores its query in Global, and the next onResume runs it.
                    startActivity(Intent(applicationContext, VcLogbookSearch::class.java))
                }
            }
            R.id.add -> {  // add a new leg
                val intent = Intent(applicationContext, VcLogbookDetail::class.java)
                // The flag tells the detail screen to create a new leg instead of opening an
                // existing one.
                intent.putExtra("logbookAddLeg", true)
                startActivity(intent)
            }//add
        }//switch
        return super.onOptionsItemSelected(item)
    }//onOptionsItemSelected(item: MenuItem)

    override fun onPause() {
        super.onPause()
        St.updateTailNumbersInLogBook(this)
    }

    override fun onResume() {
        // Opened before refreshDisplay because the search branch needs a non-null connection.
        db = dbHelper?.dbConnection()
        refreshDisplay()

        if ( Global.logBookStartWithSearch ) {
                // The flag is cleared before opening the search screen, so it triggers only once.
                Global.logBookStartWithSearch = false
            startActivity(Intent(applicationContext, VcLogbookSearch::class.java))
        }
        super.onResume()
    }
}
