/*
 * Lets the user pick a file with the system document picker and acts on its display name: a name
 * containing ".swlb" is read as text and imported as logbook legs, and a name containing ".dbbak"
 * replaces the app's database file. Both buttons launch the same picker, and the picker callback
 * routes the file to startImport or, through a cache copy, to replaceAppDB. importLogBook writes
 * legs inside one transaction and skips any leg whose key is already in the set loaded from
 * DataHelper. Each path reports its outcome through tvImport's text.
 */
package misc

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.databinding.ActivityVcReplaceDbBinding
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import prefs.DataHelper
import prefs.Regx
import prefs.St

class VcReplaceDB : AppCompatActivity(), LogbookImportListener {
    private lateinit var binding: ActivityVcReplaceDbBinding

    /**
     * Registered as a property initializer so the launcher exists before the activity starts; a
     * null uri, from a cancelled pick, does nothing.
     */
    private val getContent =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            uri?.let {
                val fileName = getFileNameFromUri(it)
                // contains matches the extension anywhere in the name, and ".swlb" is tested
                // first, so a name holding both goes to the import.
                if(fileName.contains(".swlb")){
                    startImport(uri)
                }
                else if(fileName.contains(".dbbak")){   // copy the picked backup into the cache first
                    // The fixed cache name means each backup pick overwrites the previous copy.
                    val tmpFile = File(externalCacheDir, "eztemp")
                    // use closes the picked stream after copying; input!! throws if the resolver
                    // returned no stream.
                    contentResolver.openInputStream(it).use { input ->
                        tmpFile.outputStream().use { output -> input!!.copyTo(output) }
                    }
                    replaceAppDB(tmpFile)
                }
                else {
                    binding.tvImport.text = "FAILED!\n\n" + fileName
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcReplaceDbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both buttons open the same picker, so the chosen file's name, not the button, decides
        // the action.
        binding.btnImportLogbook.setOnClickListener { askForFileLocation() }
        binding.btnReplaceDB.setOnClickListener { askForFileLocation() }

        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun startImport(uri: Uri) {
        val logbookText = readFileContent(uri)
        binding.tvImport.text = "Importing..."
        // The import runs on the main looper 500 ms later, giving "Importing..." a chance to draw
        // before the UI blocks for the whole import.
        Handler(Looper.getMainLooper()).postDelayed({
            importLogBook(logbookText, applicationContext)
        }, 500)
    }

    override fun importComplete() {
        binding.tvImport.text = "FINISHED"
    }

    override fun updateProgress(statusText: String) {
        binding.tvImport.text = statusText
    }

    private fun replaceAppDB(backupDB: File) {

        val dbPath = getDatabasePath("ezccs").absolutePath
        val currentDB = File(dbPath)
        val backupFile = File(externalCacheDir, "ezccs")

        // Six is the length of "/ezccs", so the length passed leaves the path of the database's
        // directory, where the set-aside copy is placed.
        val pathMinusDb = St.mid(dbPath, 0, dbPath.length - 6)
        val dbDir = File(pathMinusDb)
        val newBackupTmp = File(dbDir, "ezccs.tmp")

        // The live database is moved aside first so the catch block can put it back if the copy
        // fails.
        currentDB.renameTo(newBackupTmp)
        // The cached backup is renamed to the database's own name before being copied over the
        // live path.
        backupDB.renameTo(backupFile)

        try {
            backupFile.copyTo(currentDB, overwrite = true, bufferSize = DEFAULT_BUFFER_SIZE)
            binding.tvImport.text = "SUCESS!!"
        } catch(e: Exception) {
            Log.d("SLG", newBackupTmp.toString())
            Log.d("SLG", currentDB.toString())
            // Restores the set-aside database under its original name after a failed copy.
            newBackupTmp.renameTo(currentDB)
            binding.tvImport.text = "FAILED!\n\nemail support@vendor.example with a screenshot of this\n" +
                    backupDB + "\nNOT copied to\n" + dbDir
        }
    }

    // assembling string of file has already been done
    private fun importLogBook(logbookText: String, ctx: Context) {
        val dh = DataHelper(ctx)
        val logbookDupStrings = dh.coreAllLogbookDupStrings()
        // Each match runs from an M/D/YYYY date such as 3/7/2024 to the end of that line, since
        // "." does not cross a newline.
        val legs = Regx.listMatches("[\\d]{1,2}/[\\d]{1,2}/[\\d]{4}.*", logbookText)
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        // Counts every matched line, including duplicates and short rows that are later skipped.
        val totalImported = legs.count()
        val db = dh.writableDatabase
        // Write-ahead logging is turned off before the single transaction that holds every leg, so
        // the import commits or rolls back as one unit.
        db.disableWriteAheadLogging()
        db.beginTransaction()

        try {
            for (leg in legs) {
                val bits = leg.split("\t")
                // Trailing empty fields are dropped, so a row whose last fields are blank reports
                // a smaller size; fourteen fields with the last two empty give size 12 and take
                // the short branch below.
                val bitsTmp = bits.dropLastWhile { it.isEmpty() }
                val columns = ArrayList(bitsTmp)

                // If the date does not parse, flightDate keeps the current time and the leg is
                // still stored with it.
                val flightDate = Calendar.getInstance()
                try {
                    val d = sdf.parse(columns[0])
                    flightDate.time = d!!
                } catch (pe: ParseException) {
                    pe.printStackTrace()
                }
                // Rows with seven or fewer fields are skipped entirely.
                if (columns.size > 6) {
                    val dateForKeyStr = St.ddmmyy(flightDate)
                    // Both "07:30" and "0730" become "0730", so the two time styles yield the same
                    // key.
                    val timeDepForKeyStr = columns.getOrElse(9) { "" }.replace(":", "") // time could be hh:mm or hhmm
                    // The duplicate key joins tail, departure, destination, the date string and
                    // the colon-free departure time.
                    val flightAsKey = "" + columns[1] + columns[5] + columns.getOrElse(7) { "" } + dateForKeyStr + timeDepForKeyStr
                    if (!logbookDupStrings.contains(flightAsKey)) {
                        val tailNum = columns[1]
                        val modelName = columns[2]
                        val ldg = columns[3]
                        val roe = columns[4]
                        val depLoc = columns[5]
                        val xSpd = columns[6]
                        val destLoc = columns.getOrElse(7) { "" }
                        val altFilledSet = columns.getOrElse(8) { "" }
                        val tod = columns.getOrElse(9) { "" }
                        val actTot = St.safeInt(columns.getOrElse(10) { "" })
                        var remarks = ""
                        if (columns.size > 11) remarks = columns[11]

                        var fullNite: String
                        var fullLand: String
                        var fullFlight: String
                        var ifr: String
                        var landIfr: String
                        var po2hr: String
                        var multi: String
                        var msel: String
                        var sic: String
                        var mcc: String
                        var ppcType: String
                        var pic: String
                        var pic8: String
                        var sic8: String
                        var dual8: String
                        var instructing8: String
                        var time2k19: String
                        var timeSglEng8: String
                        var timeTurboProp8: String
                        var timeJet8: String
                        var vfr: String
                        var time2024: String
                        var blank2025019: String
                        // Index 13 is read directly, so rows of 12 or 13 fields take the blank
                        // branch and lose column 12 as well.
                        if (columns.size > 13) {
                            fullNite = columns[12]
                            // Stored as "true" unless index 13 reads as 0.
                            fullLand = if (St.safeInt(columns[13]) == 0) "" else "true"
                            fullFlight = columns.getOrElse(14) { "" }
                            ifr = columns.getOrElse(15) { "" }
                            landIfr = columns.getOrElse(16) { "" }
                            po2hr = columns.getOrElse(17) { "" }
                            multi = columns.getOrElse(18) { "" }
                            msel = columns.getOrElse(19) { "" }
                            sic = columns.getOrElse(20) { "" }
                            // Indices 21 and 27 are not read.
                            mcc = columns.getOrElse(22) { "" }
                            ppcType = columns.getOrElse(23) { "" }
                            pic = columns.getOrElse(24) { "" }
                            pic8 = columns.getOrElse(25) { "" }
                            sic8 = columns.getOrElse(26) { "" }
                            dual8 = columns.getOrElse(28) { "" }
                            instructing8 = columns.getOrElse(29) { "" }
                            time2k19 = columns.getOrElse(30) { "" }
                            timeSglEng8 = columns.getOrElse(31) { "" }
                            timeTurboProp8 = columns.getOrElse(32) { "" }
                            timeJet8 = if (columns.size > 35) columns[35] else "" // there is an empty 33 and 34
                            vfr = if (columns.size > 36) { if (St.safeInt(columns[36]) == 0) "" else "true" } else ""
                            time2024 = if (columns.size > 37) columns[37] else ""
                            blank2025019 = if (columns.size > 38) columns[38] else ""
                        } else {
                            // shorter rows leave the remaining columns blank
                            fullNite = ""
                            fullLand = ""
                            fullFlight = ""
                            ifr = ""
                            landIfr = ""
                            po2hr = ""
                            multi = ""
                            msel = ""
                            sic = ""
                            mcc = ""
                            ppcType = ""
                            pic = ""
                            pic8 = ""
                            sic8 = ""
                            dual8 = ""
                            instructing8 = ""
                            time2k19 = ""
                            timeSglEng8 = ""
                            timeTurboProp8 = ""
                            timeJet8 = ""
                            vfr = ""
                            time2024 = ""
                            blank2025019 = ""
                        }
                        // Arguments follow coreLogbookLeg's parameter order, not column order, and
                        // a literal empty string fills the fifteenth slot; reordering them would
                        // store fields in the wrong columns.
                        dh.coreLogbookLeg(db, flightDate, tailNum, depLoc, destLoc, xSpd, altFilledSet, modelName, ldg, actTot, tod,
                            fullNite, flightAsKey, remarks, blank2025019, "", landIfr, fullFlight, roe, msel, timeTurboProp8,
                            mcc, dual8, vfr, timeSglEng8, ppcType, sic8, ifr, time2k19, sic, po2hr, pic, pic8, multi,
                            time2024, timeJet8, instructing8, fullLand)
                        // a repeat of this row later in the same file is then skipped too
                        logbookDupStrings.add(flightAsKey)
                    }
                }
            }
            // Reached only if no leg threw; endTransaction in finally then commits, and otherwise
            // rolls back every leg of this import.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The figure is the matched line count from before the loop, not the number of rows
        // written.
        binding.tvImport.text = "All done, " + totalImported + " imported"
    }

    private fun askForFileLocation() {
        // Any file type can be picked; filtering happens by name in the callback.
        getContent.launch(arrayOf("*/*"))
    }

    /**
     * Reads line by line and rejoins with "\n", so CRLF files come out with plain newlines and a
     * trailing newline is always added.
     */
    private fun readFileContent(uri: Uri): String {
        val inputStream = contentResolver.openInputStream(uri)!!
        val reader = BufferedReader(InputStreamReader(inputStream))
        var line: String? = ""
        val stringBuilder = StringBuilder()
        line = reader.readLine()
        while (line != null) {
            stringBuilder.append(line + "\n")
            line = reader.readLine()
        }
        inputStream.close()
        return stringBuilder.toString()
    }

    /**
     * Returns the DISPLAY_NAME of the first row, or an empty string when the query returns null or
     * no rows, which the callback then reports as FAILED.
     */
    private fun getFileNameFromUri(uri: Uri): String {
        return contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.getString(displayNameIndex)
            } else ""
        }.orEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's up arrow closes this screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
