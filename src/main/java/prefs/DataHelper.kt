/*
 * Keeps an app's SQLite data in four tables: stored files (snaps), crew images, logbook legs and a
 * misc table. It offers read, write, rename, delete and export helpers over them. Most methods
 * open the helper's database, run one query with bound arguments, and close it themselves. Methods
 * that take a SQLiteDatabase argument or return a Cursor leave closing to the caller, who can get
 * a connection from dbConnection. Oversized snap text goes to an app-private file, and the row
 * keeps a c:- marker that coreGetFileAsString follows back to that file. Leg dates are stored with
 * a zero-based month, which the export and lastFlownWith raise by one again.
 */
package prefs

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.Pair
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * SQLiteOpenHelper calls onCreate the first time the database named DATABASE_NAME is opened, and
 * onUpgrade when DATABASE_VERSION rises above the stored version.
 */
class DataHelper (context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Used for the app-private file calls (openFileOutput, openFileInput, filesDir, deleteFile)
     * that hold oversized snap text.
     */
    private val theLocalContext: Context = context

    companion object {
        private const val TBLFiles = "tblfiles"

        /**
         * Snap rows: bin holds the content bytes, or for oversized content the bytes of the c:-
         * marker; stringdata holds the text or that same marker; date holds Date.toString() text.
         */
        private const val CREATE_TBLFiles = ("CREATE TABLE IF NOT EXISTS " + TBLFiles + "("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, bin BLOB NULL, date TEXT NULL, "
                + "gone INTEGER NULL, name TEXT NULL, stringdata TEXT NULL, type TEXT NULL)")

        //data base version
        private const val DATABASE_VERSION = 1
        //data base name
        private const val DATABASE_NAME = "ezccs"

        //Table Names

        private const val TBLlegs = "tbllegs"

        /**
         * Only created in onCreate; no method in this class reads or writes it.
         */
        private const val TBLmisc = "tblmisc"

        private const val TBLimages = "tblimages"

        // LEG FIELDs
        private const val CREATE_TBLlegs = "CREATE TABLE IF NOT EXISTS $TBLlegs(id INTEGER PRIMARY KEY AUTOINCREMENT," + " ac TEXT NULL,arv TEXT NULL," + " arvl TEXT NULL, autoland INTEGER NULL, blk TEXT NULL," + " comments TEXT NULL, crew TEXT NULL, date TEXT NULL, day TEXT NULL, dpt TEXT NULL," + " dptr TEXT NULL, dual TEXT NULL, dupcheck TEXT NULL, exp TEXT NULL, faa TEXT NULL, facrew TEXT NULL," + " fe TEXT NULL, flt TEXT NULL, fmc INTEGER NULL, ifr TEXT NULL, ils INTEGER NULL, land INTEGER NULL," + " loc INTEGER NULL, mel TEXT NULL, mes TEXT NULL, mil TEXT NULL, minutes INTEGER NULL, ndb INTEGER NULL," + " night TEXT NULL, nightland INTEGER NULL, pairing TEXT NULL, pic TEXT NULL, pos TEXT NULL," + " sel TEXT NULL, ses TEXT NULL, sic TEXT NULL, sim TEXT NULL, tmpminutes INTEGER NULL," + " ua TEXT NULL, ualid TEXT NULL, vfr TEXT NULL, visual INTEGER NULL, vor INTEGER NULL," + " zdpt TEXT NULL, gone INTEGER NULL)"

        /**
         * Image rows: date holds the numeric day stamp written by coreSaveImage, which
         * deleteOldCrewImages parses as an integer.
         */
        private const val CREATE_TBLimages = ("CREATE TABLE IF NOT EXISTS " + TBLimages + "("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, image BLOB NULL, date TEXT NULL, "
                + "gone INTEGER NULL, name TEXT NULL)")

        //Statement to create MISC fields
        private const val CREATE_TBLmisc = "CREATE TABLE IF NOT EXISTS $TBLmisc(id INTEGER PRIMARY KEY AUTOINCREMENT, lastpairingdate TEXT NULL)"

    }

    /**
     * Every statement uses IF NOT EXISTS, so a repeat call on an existing database, as onUpgrade
     * makes, leaves present tables and their rows untouched.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TBLFiles)
        db.execSQL(CREATE_TBLimages)
        db.execSQL(CREATE_TBLlegs)
        db.execSQL(CREATE_TBLmisc)
    }

    /**
     * Only tblfiles is dropped, so an upgrade wipes stored snaps, while images, legs and misc rows
     * survive the following onCreate.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TBLFiles")
        onCreate(db) //create new table
    }

    /**
     * Stores a snap only when no row has this name yet; an existing row is left unchanged.
     * Example: name "report" with 1,000,000 chars of stringData is over the 900000 limit. The text
     * goes to app file "report", and the row stores the bytes of "c:-report" in bin and
     * "c:-report" in stringdata.
     */
    fun coreSaveSnap(name: String, data: ByteArray, stringData: String, type: String) {

        var textBytes = ByteArray(0)
        var fileName = ""
        // Oversized content is kept in a local file and only referenced from the table
        if (data.size > 900000 || stringData.length > 900000) {
            fileName = "c:-" + name
            // Only stringData goes to the file; data is not written. The file is written before the name
            // check, so it is rewritten even when a row with this name already exists and no
            // insert follows.
            writeLocalFile(stringData, name)
            // bin gets the marker bytes because coreGetFileAsString decodes bin, not stringdata,
            // when looking for the marker.
            textBytes = fileName.toByteArray()
        }
        try {
            val db = this.writableDatabase
            var sql = "SELECT * FROM $TBLFiles WHERE name = ?"
            val cursor = db.rawQuery(sql, arrayOf(name))
            if (cursor.count == 0) {
                cursor.close()
                try {
                    var cv = ContentValues()
                    // Content under the limit goes straight into the row: data in bin and the raw
                    // text in stringdata.
                    if (fileName.isEmpty()) {
                        cv.put("bin", data)
                        cv.put("type", type)
                        cv.put("name", name)
                        val d = Date()
                        cv.put("date", d.toString())
                        cv.put("stringdata", stringData)
                    } else {
                        cv.put("bin", textBytes)
                        cv.put("type", type)
                        cv.put("name", name)
                        val d = Date()
                        cv.put("date", d.toString())
                        cv.put("stringdata", fileName)
                    }
                    db.insert(TBLFiles, null, cv)
                    db.close()
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }

            }
            cursor.close()
            db.close()
        } catch (e: Exception) {
            Log.d("SLG", "ERR: coreSaveSnap")
        }
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name. The c:- prefix is stripped, so a bare
     * name and its marker map to the same file. Write errors are swallowed.
     */
    private fun writeLocalFile(fData: String, fName: String) {
        try {
            val outputStreamWriter = OutputStreamWriter(theLocalContext.openFileOutput(fName.replace("c:-",""), Context.MODE_PRIVATE))
            outputStreamWriter.write(fData)
            outputStreamWriter.flush()
            outputStreamWriter.close()
        } catch (e: IOException) {
            //swallow
        }
    }

    /**
     * Rebuilds the text line by line and appends "\n" after every line, so non-empty content
     * always ends with a newline and CRLF endings come back as LF. A missing or unreadable file
     * yields an empty string.
     */
    private fun readLocalFile(fName: String): String {
        var ret = ""
        try {
            val inputStream = theLocalContext.openFileInput(fName.replace("c:-",""))
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString = bufferedReader.readLine()
            val stringBuilder = StringBuilder()
            while (receiveString != null) {
                stringBuilder.append(receiveString + "\n")
                receiveString = bufferedReader.readLine()
            }
            bufferedReader.close()
            inputStreamReader.close()
            ret = stringBuilder.toString()
        } catch (e: IOException) {
           val t = e.message
            if(t != null && t.isNotEmpty()){
                Log.d("SLG",e.message.toString())
            }

        }

        return ret
    }

    /**
     * Renames every tblfiles row that carries the old name; only the name column changes.
     */
    fun coreRenameSnap(name: String, newname: String) {
        try {
            val db = writableDatabase
            db.execSQL("UPDATE " + TBLFiles + "  set name  = ? where name = ?", arrayOf(newname, name))
            db.close()
        } catch (e: Exception) {
            Log.d("SLG", "ERR: coreRenameSnap")
        }
    }

    /**
     * Removes the rows, then the backing file. The file step runs whether or not the SQL delete
     * succeeded.
     */
    fun coreRemoveSnap(name: String) {
        try {
            val db = writableDatabase
            db.execSQL("DELETE FROM " + TBLFiles + " WHERE name = ?", arrayOf(name))
            db.close()
        } catch (e: Exception) {
            Log.d("SLG", "ERR: coreRemoveSnap")
        }
        // The extension test lowercases with Locale.US, so "Chart.PDF" is also removed from the
        // external path.
        if(name.lowercase(Locale.US).endsWith(".pdf")){
            deleteExternalPDF(name)
        }else{
            deleteLocalFile(name)
        }

    }

    /**
     * PDFs are deleted under Global.gblStoragePath rather than the app's files dir; a missing file
     * or failed delete is only logged.
     */
    private fun deleteExternalPDF(fName: String){
        val path = Global.gblStoragePath + File.separator + fName
        val fdelete = File(path)
        if (fdelete.delete()) {
            Log.d("SLG",path + " successfully deleted")
        } else {
            Log.d("SLG", path + " ERR")
        }
    }

    /**
     * Removes the app-private file that writeLocalFile may have made for an oversized snap; the
     * exists check under filesDir skips names that have no file.
     */
    private fun deleteLocalFile(fName: String){
        try {
            val path = theLocalContext.filesDir.toString() + File.separator + fName
            val fdelete = File(path)
            if (fdelete.exists()) {
                theLocalContext.deleteFile(fName)
            }
        } catch (e: IOException) {
            val t = e.message
            if(t != null && t.isNotEmpty()){
                Log.d("SLG",e.message.toString())
            }
        }
    }

    /**
     * Returns the stored date text (Date.toString() form from coreSaveSnap) of the first row with
     * this name, or an empty string when there is no row or the column is null.
     */
    fun coreGetFileDate(name: String): String {
        val db = this.readableDatabase
        var ret = ""
        try {
            val sql = "SELECT * FROM $TBLFiles WHERE name = ?"
            val cursor = db.rawQuery(sql, arrayOf(name))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val inNum = cursor.getColumnIndex("date")
                val dat = cursor.getString(inNum)
                cursor.close()
                db.close()
                if (dat != null) {
                    ret = dat
                }
            }
            cursor.close()
            db.close()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        db.close()
        return ret
    }


    /**
     * Decodes the bin column as UTF-8. When that text carries the c:- marker that coreSaveSnap
     * writes for oversized content, the file's contents are returned instead. For normal snaps the
     * result therefore comes from bin, not stringdata.
     */
    fun coreGetFileAsString(name: String): String {
        val db = this.readableDatabase
        var ret = ""
        try {
            val sql = "SELECT * FROM $TBLFiles WHERE name = ?"
            val cursor = db.rawQuery(sql, arrayOf(name))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val inNum = cursor.getColumnIndex("bin")
                val binBytes = cursor.getBlob(inNum)
                cursor.close()
                db.close()
                if (binBytes != null) {
                    try {
                        ret = String(binBytes, Charset.forName("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        println("Unsupported character set" + e)
                    }

                }
            }
            cursor.close()
            db.close()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        db.close()

        var r = ret
        if (ret.length > 3) {
            if (St.left(ret, 3) == "c:-") {
                r = readLocalFile(ret)
            }
        }
        return r
    }

    /**
     * Returns the names of snaps whose type appears in kind. A name is added once per matching
     * entry in kind, so kind ["pdf", "pdf"] lists each pdf snap twice. Errors are swallowed, and
     * whatever was collected so far is returned.
     */
    fun coreAllSnaps(kind: ArrayList<String>): ArrayList<String> {
        val sList = ArrayList<String>()
        try {
            val db = this.readableDatabase
            val sql = "SELECT * FROM $TBLFiles"
            val cursor = db.rawQuery(sql, null)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val sTemp = ArrayList<String>()
                    for (element in kind) {
                        if (cursor.getString(cursor.getColumnIndex("type")) == element) {
                            sTemp.add(element)
                        }
                    }
                    var ii = 0
                    while (ii < sTemp.size) {
                        sList.add(cursor.getString(cursor.getColumnIndex("name")))
                        ii++
                    }
                }
            }
            cursor.close()
            db.close()
        } catch (e: Exception) {
        }
        return sList
    }

    //***************************************************************************************
    //LEGS Leg
    //***************************************************************************************

    //+++++++++++++++++++++++++++++++++++
    // * LEGS ALL LEGS
    //+++++++++++++++++++++++++++++++++++
    // The caller closes the database
    fun coreAllLegs(): Cursor {
        val db = this.writableDatabase
        // Dates are stored as year-month-day text, so descending text order puts the newest legs
        // first, and dptr orders legs within the same day. rowid aliased as _id becomes column 0,
        // which shifts every table column one place right for positional reads.
        val sql = "select rowid _id,* " + "from TBLlegs " +
                "ORDER BY " + "date DESC," + "dptr DESC " //Default sort is date
        return db.rawQuery(sql, null)
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //*                            CORE UPDATE ALL LEGS WITH SENIORITY NUMBERS ALL AT ONCE
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    fun coreUpdateFaaNumbers(tail: Map<String, String>) {
        // For each leg that already has faa, the value at position 40 is looked up in tail. In
        // CREATE_TBLlegs order, with the leading _id counted, position 40 is ua. A value missing
        // from tail makes the lookup null, which clears faa. Each row is updated by its rowid from
        // column 0.
        val db = this.writableDatabase
        val sql = "select rowid _id,* from TBLlegs WHERE faa IS NOT NULL"
        val cursor = db.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            //swallow if crash
            try {
                val initialValues = ContentValues()
                if (cursor.getString(40) != null) {
                    initialValues.put("faa", tail[cursor.getString(40)])
                    db.update(TBLlegs, initialValues, "rowid =" + cursor.getString(0), null)
                }
            } catch (e: SQLiteException) {
                e.printStackTrace()
            }

        }
        cursor.close()
        db.close()
    }

    /**
     * whereClause uses ? placeholders that are bound from whereArgs in order, and results come
     * newest date first. The caller owns db and must close the returned cursor.
     */
    fun coreLogBookSearch(whereClause: String, whereArgs: ArrayList<String>, db: SQLiteDatabase): Cursor {
        val sql = "*"
        return db.query(TBLlegs, arrayOf("rowid _id,$sql"), whereClause, whereArgs.toTypedArray(), null, null, " date DESC")
    }

    /**
     * Returns the dupcheck value of every leg, in the order SQLite returns the rows.
     */
    fun coreAllLogbookDupStrings(): ArrayList<String> {
        val sList = ArrayList<String>()
        val db = this.writableDatabase
        val sql = "SELECT dupcheck FROM $TBLlegs"
        val cursor = db.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            sList.add(cursor.getString(cursor.getColumnIndex("dupcheck")))
        }
        cursor.close()
        db.close()
        return sList
    }

    /**
     * Each input is passed through St.leftUpTo with "*", and the result is reported when tblimages
     * has no row named that value plus ".jpg". distinct drops repeats and keeps first-seen order.
     */
    fun missingCrewPics(names: ArrayList<String>) : ArrayList<String> {
        val db = this.readableDatabase
        val retList = ArrayList<String>()
        for(nme in names) {
            val theName = St.leftUpTo(nme,"*")
            val sql = "SELECT * FROM $TBLimages WHERE name = ?"
            val cursor = db.rawQuery(sql, arrayOf("$theName.jpg"))
            if(cursor.count == 0) {
                retList.add(theName)
            }
            cursor.close()
        }
        db.close()
        return ArrayList(retList.distinct())
    }

    /**
     * table is spliced into the SQL text, so it must name a table with a name column. Any error,
     * such as an unknown table, returns 0.
     */
    fun coreItemCount(name: String, table: String): Int {
        val db = this.readableDatabase
        var ret = 0
        val sql = "SELECT * FROM $table WHERE name =  ?"
        try {
            val cursor = db.rawQuery(sql, arrayOf(name))
            ret = cursor.count
            cursor.close()
            db.close()
        } catch (e: Exception) {
            Log.d("SLG","ERR 3")
            ret = 0
            db.close()
        }

        return ret
    }

    /**
     * Deletes all images stamped before the cutoff in one statement whose OR-clause lists each old
     * name, with single quotes doubled inside the literal. Rows with a null or empty date are
     * kept.
     */
    fun deleteOldCrewImages() {
        val db = this.writableDatabase
        // The same day two months ago, as a yyyyMMdd stamp like those coreSaveImage stores.
        val cutoff = Calendar.getInstance()
        cutoff.add(Calendar.MONTH, -2)
        val cutoffNum = cutoff.get(Calendar.YEAR) * 10000 + (cutoff.get(Calendar.MONTH) + 1) * 100 + cutoff.get(Calendar.DAY_OF_MONTH)
        var ret_Names = ""
        try {
            val sql = "SELECT * FROM TBLimages"
            val cursor = db.rawQuery(sql, null)
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    //check the date
                    val dte = cursor.getString(cursor.getColumnIndex("date"))
                    if(dte == null || dte.isEmpty()){
                        Log.d("SLG","deleteOldCrewImages")
                    }
                    else {
                        // A stamp that is not a whole number throws here. The outer catch then
                        // ends the method, and nothing is deleted.
                        val dteNum = dte.toInt()
                        // yyyyMMdd stamps compared as numbers compare the dates, across a year end
                        // too: on 15 January 2024 the cutoff is 20231115, so 20231220 is kept.
                        if (dteNum < cutoffNum) {
                            val nme = cursor.getString(cursor.getColumnIndex("name"))
                            if (nme != null && nme.isNotEmpty()) {
                                ret_Names += "name = '" + nme.replace("'", "''") + "' OR "
                            }
                        }
                    }
                    cursor.moveToNext()
                }
                // Dropping the final " OR " leaves a valid clause, such as "name = 'a.jpg' OR name
                // = 'b.jpg'".
                ret_Names = ret_Names.removeSuffix(" OR ")
            }
            cursor.close()
            // With no old names the clause would be empty, so the method returns before building a
            // DELETE.
            if(ret_Names.isEmpty()){
                db.close()
                return
            }
            val sqlDel = "DELETE FROM $TBLimages WHERE $ret_Names"
            db.execSQL(sqlDel)
            db.close()
        } catch (e: Exception) {

        }

    }

    /**
     * Lists every non-null image name; a row that fails to read is skipped rather than ending the
     * scan.
     */
    fun coreAllImages(): ArrayList<String> {
        val sList = ArrayList<String>()
        try {
            val db = this.readableDatabase
            val sql = "SELECT * FROM $TBLimages"
            val cursor = db.rawQuery(sql, null)
            while (cursor.moveToNext()) {
                //swallow to ignore all nulls
                try {
                    val idx = cursor.getColumnIndex("name")
                    if (!cursor.isNull(idx)) {
                        sList.add(cursor.getString(idx))
                    }
                } catch (e: SQLiteException) {
                }

            }
            cursor.close()
            db.close()
        } catch (e: SQLiteException) {
            Log.d("SLG", "ERR: coreAllImages")
        }

        return sList
    }

    /**
     * Sums minutes over the rows after the cursor's current position, so a fresh cursor (position
     * -1) totals all rows. Returns (total minutes, row count). The count is the cursor's full
     * count, not only the rows visited.
     */
    fun coreLogBookSearchTotals(cursor: Cursor): Pair<*, *> {
        var theTotalTime = 0
        while (cursor.moveToNext()) {
            val index = cursor.getColumnIndex("minutes")
            theTotalTime += cursor.getInt(index)
        }
        return Pair(theTotalTime ,cursor.count)
    }

    /**
     * Totals minutes for legs whose date text is not before pastDate. The comparison is on text,
     * so pastDate must follow the stored shape with its zero-based month: "2024-02-01" selects
     * legs from 1 March 2024 on. A database error returns (0, 0).
     */
    fun coreLogBookTime(pastDate: String): Pair<*, *> {
        var theTotalTime = 0
        try {
            val db = this.readableDatabase
            val sql = "SELECT * FROM $TBLlegs where Date >= ?"
            val cursor = db.rawQuery(sql, arrayOf(pastDate))
            while (cursor.moveToNext()) {
                val index = cursor.getColumnIndex("minutes")
                Log.d("SLG",cursor.getString(cursor.getColumnIndex("date")))
                theTotalTime += cursor.getInt(index)
            }
            val count = cursor.count
            cursor.close()
            db.close()
            return Pair(theTotalTime, count)
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return Pair(0,0)
    }

    /**
     * Returns the decoded bitmap of the first image row with this name. The result is null when
     * there is no row, the blob is null, or BitmapFactory cannot decode the bytes.
     */
    fun coreGetImage(name: String) : Bitmap? {
        var ret: Bitmap? = null
        try {
            val db = this.readableDatabase
            val sql = "SELECT * FROM " + TBLimages + " WHERE name = ?"
            val cursor = db.rawQuery(sql, arrayOf(name))

            if (cursor.count > 0) {
                cursor.moveToFirst()
                val inNum = cursor.getColumnIndex("image")
                try {
                    val imgByteArray = cursor.getBlob(inNum)
                    ret = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.size)
                } catch (e: Exception) {
                    Log.d("SLG", "CRASH")
                }

                cursor.close()
                db.close()
            } else {
                cursor.close()
                db.close()
            }
        } catch (e: SQLiteException) {
            Log.d("SLG","SQLiteException e")
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Empty byte arrays are ignored. An image is inserted only when its name is unused, so saving
     * under an existing name keeps the old image.
     */
    fun coreSaveImage(name: String, bm: ByteArray) {
        if (bm.isEmpty()) {
            return
        }
        try {
            val db = this.writableDatabase
            val sql = "SELECT * FROM $TBLimages WHERE name = ?"
            val cursor = db.rawQuery(sql, arrayOf(name))
            if (cursor.count == 0) {
                try {
                    val cv = ContentValues()
                    cv.put("image", bm)
                    cv.put("name", name)
                    val dteId = St.yearStamp() + St.monthStamp()+ St.dayStamp()
                    cv.put("date",dteId)
                    db.insert(TBLimages, null, cv)
                    cursor.close()
                    db.close()
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                } finally {
                    cursor.close()
                    db.close()
                }

            }
            cursor.close()
            db.close()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

    }

    // * CORE PAIRING SAVED CHECK WHEN UPDATING PAIRINGs TO ENSURE IF MOVING A NEW PAIRING INTO A BID PACKET THAT
    // * THE PAIRING SAVED IS NOT A DUPE DATE  (NOT FOOL PROOF)
    fun corePairingSaved(pairing: String, date: String): Boolean {
        // pairing is matched with its hyphens removed, so "1234-5" finds legs saved as "12345".
        // The first leg whose date text, cut by St.mid(2, 8), equals date makes the result true.
        var ret = false
        val p = pairing.replace("-", "")
        val db = this.readableDatabase
        val sql = "SELECT * FROM $TBLlegs WHERE pairing = ?"
        val cursor = db.rawQuery(sql, arrayOf(p))
        while (cursor.moveToNext()) {
            val theDate = cursor.getString(cursor.getColumnIndex("date"))
            if (St.mid(theDate, 2, 8) == date) {
                ret = true
                break
            }
        }
        cursor.close()
        db.close()
        return ret
    }

    //*******************************************************************************************
    //*                            CORE UPDATE SINGLE LEG PAIRING NUMBER
    //*******************************************************************************************
    // * update TBLlegs set pairing = '123456' where dupcheck = '110000'
    //********************************************************************************************
    fun coreLogbookUpDatePairingNumber(dupCheck: String, pairing: String) {
        // Sets the pairing on every leg that shares this dupcheck value, not on one row only.
        val db = this.writableDatabase
        val sql = "UPDATE $TBLlegs SET pairing = ? " + "WHERE dupcheck = ?"
        try {
            db.execSQL(sql, arrayOf(pairing, dupCheck))
            db.close()
        } catch (e: Exception) {
            Log.d("SLG","ERR:coreLogbookUpDatePairingNumber")
        }
    }

    /**
     * theLegID is the leg's rowid, the value coreAllLegs and coreLogBookSearch return as _id.
     */
    fun coreLogbookDeleteLeg(theLegID: String) {
        val db = this.writableDatabase
        val sql = "DELETE FROM $TBLlegs WHERE rowid = ?"
        try {
            db.execSQL(sql, arrayOf(theLegID))
            db.close()
        } catch (e: Exception) {
            db.close()
        }
    }

    // * Last flown with
    fun lastFlownWith(uid: String): String {
        // Matches legs whose crew text contains uid as a substring, so "12" also matches a crew
        // entry "4123". Any % or _ in uid acts as a LIKE wildcard.
        try {
            val db = this.readableDatabase
            val sql = "SELECT * FROM $TBLlegs where CREW LIKE ?"
            val cursor = db.rawQuery(sql, arrayOf("%$uid%"))
            // There is no ORDER BY, so the last row is the last in the order SQLite returns.
            cursor.moveToLast()
            if (cursor.count == 0) {
                cursor.close()
                db.close()
                return "N/A"
            }
            // Column 8 of SELECT * is date. Its month number is raised by one and zero-padded to
            // two digits to undo the zero-based month coreLogbookLeg stores, so 2 becomes "03".
            var dt = St.left(cursor.getString(8), 10)
            var m = St.mid(dt, 5, 2).toInt()
            m++
            val a = String.format(Locale.US, "%02d", m)
            dt = a + "/" + St.right(dt, 2) + "/" + St.mid(dt, 2, 2)
            cursor.close()
            db.close()
            return dt
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        return "N/A"
    }

    /**
     * Runs on the caller's db; the caller must close the returned cursor.
     */
    fun coreLogbookGetLeg(theLegID: String, db: SQLiteDatabase): Cursor {

        val sql = "SELECT * FROM $TBLlegs WHERE rowid = ?"
        return db.rawQuery(sql, arrayOf(theLegID))
    }

    /**
     * Maps the second whitespace-separated token of each asset line to the first. Lines with fewer
     * than two tokens are skipped, and a repeated second token keeps the later line's value. A
     * read error returns whatever was parsed before it.
     */
    fun getSeniorityFromFile(context: Context): Map<String,String> {

        var returnMap = mutableMapOf<String,String>()
        try {
            // open a file handle
            val inputStream = context.assets.open("2020_Seniority_List.txt")
            inputStream.bufferedReader().use { reader ->
                reader.lineSequence().forEach {
                    Regex("(\\S+)\\s+(\\S+)").find(it)?.let { m ->
                        var (key, id) = m.destructured
                        returnMap.put(id,key)
                    }
                }
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return returnMap
    }

    /**
     * Inserts one leg on the caller's db and does not close it. Columns with no parameter
     * (autoland, facrew, tmpminutes, ualid, zdpt, gone) get empty strings, and a null lBminutes
     * stores NULL.
     */
    fun coreLogbookLeg(db: SQLiteDatabase, legDate: Calendar, lBflt: String, lBdpt: String, lBdptr: String,
                       lBarv: String, lBarvl: String, lBac: String, lBua: String, lBminutes: Int?,
                       lBblk: String, lBcomments: String, lBdupcheck: String, lBcrew: String,
                       lBpairing: String, theday: String, thedual: String, theexp: String, thefaa: String,
                       thefe: String, thefmc: String, theifr: String, theils: String, thenightland: String,
                       theloc: String, themel: String, themes: String, themil: String, thendb: String,
                       thenight: String, thepic: String, thesel: String, theses: String,
                       thesic: String, thesim: String, thevisual: String, thevor: String, theland:String,
                       thepos: String = "", thevfr: String = "") {
        try {
            val cv = ContentValues()
            cv.put("ac", lBac)
            cv.put("arv", lBarv)
            cv.put("arvl", lBarvl)
            cv.put("autoland", "")
            cv.put("blk", lBblk)
            cv.put("comments", lBcomments)
            cv.put("crew", lBcrew)
            val yr = legDate.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based and is stored unchanged, so 15 March 2024 becomes
            // "2024-02-15 00:00:00 +0000".
            val m = String.format(Locale.US,"%02d",legDate.get(Calendar.MONTH))
            val d = String.format(Locale.US,"%02d",legDate.get(Calendar.DAY_OF_MONTH))
            val popThis = yr.toString() + "-" + m + "-" + d + " 00:00:00 +0000"
            cv.put("date", popThis)
            cv.put("day", theday)
            cv.put("dpt", lBdpt)
            cv.put("dptr", lBdptr)
            cv.put("dual", thedual)
            cv.put("dupcheck", lBdupcheck)
            cv.put("exp", theexp)
            cv.put("faa", thefaa)
            cv.put("facrew", "")
            cv.put("fe", thefe)
            cv.put("flt", lBflt)
            cv.put("fmc", thefmc)
            cv.put("ifr", theifr)
            cv.put("ils", theils)
            cv.put("land", theland)
            cv.put("loc", theloc)
            cv.put("mel", themel)
            cv.put("mes", themes)
            cv.put("mil", themil)
            cv.put("minutes", lBminutes)
            cv.put("ndb", thendb)
            cv.put("night", thenight)
            cv.put("nightland", thenightland)
            cv.put("pairing", lBpairing)
            cv.put("pic", thepic)
            cv.put("pos", thepos)
            cv.put("sel", thesel)
            cv.put("ses", theses)
            cv.put("sic", thesic)
            cv.put("sim", thesim)
            cv.put("tmpminutes", "")
            cv.put("ua", lBua)
            cv.put("ualid", "")
            cv.put("vfr", thevfr)
            cv.put("visual", thevisual)
            cv.put("vor", thevor)
            cv.put("zdpt", "")
            cv.put("gone", "")
            db.insert(TBLlegs, null, cv)
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

    }

    /**
     * Each name is removed with its own DELETE statement on a single connection that is closed
     * after the loop.
     */
    fun coreRemoveImages(names : ArrayList<String>) {
        val db = this.writableDatabase
        for (name in names) {
            val sql = "DELETE FROM $TBLimages WHERE name = ?"
            db.execSQL(sql, arrayOf(name))
        }
        db.close()

    }

    fun coreRemoveImage(name : String) {
        val db = this.writableDatabase
        val sql = "DELETE FROM $TBLimages WHERE name = ?"
        db.execSQL(sql, arrayOf(name))
        db.close()
    }

    /**
     * Supplies the db that coreLogbookLeg, coreLogBookSearch and coreLogbookGetLeg need; those
     * methods do not close it themselves.
     */
    fun dbConnection() : SQLiteDatabase {
        return this.writableDatabase
    }

    /**
     * Writes into the external cache dir and returns that File whether or not the write succeeded;
     * write errors are only logged.
     */
    fun writeStringAsFile( fileContents: String,  fileName: String, context: Context): File {
        try {
            val out = FileWriter(File(context.externalCacheDir, fileName))
            out.write(fileContents)
            out.close()
        } catch (e: IOException) {
            val t = e.message
            if(t != null && t.isNotEmpty()){
                Log.d("SLG",e.message.toString())
            }
        }

        return File(context.externalCacheDir, fileName)
    }

    /**
     * Builds a tab-separated export of all legs, newest first, one line per leg. Fields are read
     * by position from coreAllLegs' "_id,*" select, where index 9 is date. Changing the table's
     * column order or that select shifts every exported field.
     */
    fun coreAllLogBookLegs(): String {
        val db = this.writableDatabase
        var ret = ""
        val cursor = coreAllLegs()
        if (cursor.moveToFirst()) {
            do {
                val dur = cursor.getString(9)
                val pic = cursor.getString(19)
                val flt = cursor.getString(2)
                val dpt = cursor.getString(40)
                val arv = cursor.getString(16)
                val blk = cursor.getString(11)
                val ac = cursor.getString(3)
                val ua = cursor.getString(12)
                val uaid = cursor.getString(4)
                val ils = cursor.getString(6)
                val night = cursor.getString(28)
                val fmc = cursor.getString(8)
                val autoland = cursor.getString(7)
                val landings = cursor.getString(23)
                val zdiv = cursor.getString(15)
                val visual = cursor.getString(27)
                val ndb = cursor.getString(13)
                val vor = cursor.getString(33)
                val mel = cursor.getString(37)
                val pos = cursor.getString(18)
                val p2 = cursor.getString(30)
                val sic = cursor.getString(10)
                val sim = cursor.getString(21)
                val fe = cursor.getString(25)
                val opts = cursor.getString(35)
                val maint = cursor.getString(36)
                val exp = cursor.getString(26)
                val fly = cursor.getString(42)
                val v2 = cursor.getString(22)
                val imc = cursor.getString(44)
                val p1 = cursor.getString(29)
                val comm = cursor.getString(24)
                val faa = cursor.getString(20)
                val dual = cursor.getString(5)
                val mea = cursor.getString(45)
                val loc = cursor.getString(43)
                val night_land = cursor.getString(31)
                val mes = cursor.getString(38)
                val sel = cursor.getString(32)
                // The converted date comes first. Every following field adds its own trailing tab,
                // so empty fields keep the columns aligned.
                val numb = logBookLegsExportDate(dur)
                ret = ret + numb + logBookLegsNoNil(pic) + logBookLegsNoNil(flt) + logBookLegsNoNil(dpt) + logBookLegsNoNil(arv) +
                        logBookLegsNoNil(blk) + logBookLegsNoNil(ac) + logBookLegsNoNil(ua) + logBookLegsNoNil(uaid) + logBookLegsNoNil(ils) +
                        logBookLegsNoNil(night) + logBookLegsNoNil(fmc) + logBookLegsNoNil(autoland) + logBookLegsNoNil(landings) +
                        logBookLegsNoNil(zdiv) + logBookLegsNoNil(visual) + logBookLegsNoNil(ndb) + logBookLegsNoNil(vor) +
                        logBookLegsNoNil(mel) + logBookLegsNoNil(pos) + logBookLegsNoNil(p2) + logBookLegsNoNil(sic) +
                        logBookLegsNoNil(sim) + logBookLegsNoNil(fe) + logBookLegsNoNil(opts) + logBookLegsNoNil(maint) +
                        logBookLegsNoNil(exp) + logBookLegsNoNil(fly) + logBookLegsNoNil(v2) + logBookLegsNoNil(imc) +
                        logBookLegsNoNil(p1) + logBookLegsNoNil(comm) + logBookLegsNoNil(faa) + logBookLegsNoNil(dual) +
                        logBookLegsNoNil(mea) + logBookLegsNoNil(loc) + logBookLegsNoNil(night_land) + logBookLegsNoNil(mes) +
                        logBookLegsNoNil(sel) + "\n"
            } while (cursor.moveToNext())
        }
        cursor.close()
        // SQLiteOpenHelper hands back its open cached connection, so this closes the database that
        // coreAllLegs' cursor was using.
        db.close()
        return ret
    }

    // Stored months are zero-based (Calendar.MONTH), the export shows them one-based
    private fun logBookLegsExportDate(s: String?): String {
        var ret = "\t"
        // Null or empty input gives only a tab, so the column stays in place. The month is not
        // zero-padded after the increment, so 2 shows as "3".
        if (!s.isNullOrEmpty()) {
            val yr = St.left(s, 4)
            ret = (St.mid(s, 5, 2).toInt() + 1).toString() + "/" + St.mid(s, 8, 2) + "/" + yr + "\t"
        }
        return ret
    }

    /**
     * Newlines inside a field become spaces so each leg stays on one export line, and null or
     * empty fields still emit their tab.
     */
    private fun logBookLegsNoNil(s: String?): String {
        return if (!s.isNullOrEmpty()) s.replace("\n", " ") + "\t" else "\t"
    }

}
