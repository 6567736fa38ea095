package misc

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import prefs.DataHelper
import prefs.Regx
import prefs.St

class Notes : AppCompatActivity() {
    private var editText: EditText? = null
    private var employeeNumber = ""
    private val notes = HashMap<String, String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val md = DataHelper(applicationContext)
        var fileContents = md.coreGetFileAsString("notes.dat")

        // here we have to parse the "notes.dat" file which is a combination of multiple notes emplyee numbers which
        // may be valid or not valid.
        for (noteIdentifier in Regx.listMatches(""">>>>>(.|\n)*?<<<<<""", fileContents)) {
            var note = St.leftFromIndex(noteIdentifier!!, 11).replace("<<<<<", "").replace(">>>>>", "")
            notes[St.mid(noteIdentifier, 5, 6)] = note
        }
        editText = findViewById(R.id.editText)
        val bundle = intent.extras
        if (bundle != null) {
            employeeNumber = bundle.getString("emplyeeNumber")!!
        }
        // An employee number with no saved note yields null, which leaves the editor empty.
        editText!!.setText(notes[employeeNumber])
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // here we have to build a new notes.dat file with the old notes that were valid and insert the new or
                // replaced note being saved or deleted
                val originalNote = editText!!.text.toString()
                // Saving empty text deletes that employee's note instead of storing a blank one.
                if (originalNote.isNotEmpty()) {
                    notes[employeeNumber] = originalNote
                } else {
                    notes.remove(employeeNumber)
                }
                var fileContents = ""
                for (note in notes) {
                    // The number and note are written with no separator, so reading back depends
                    // on the fixed offsets used in onCreate. HashMap iteration means record order
                    // in the file isn't kept.
                    fileContents += ">>>>>${note.key}${note.value}<<<<<"
                }
                val md = DataHelper(applicationContext)
                val fileName = "notes.dat"
                // The whole file is rewritten from the map, so every valid note read in onCreate
                // must still be in it.
                md.coreRemoveSnap(fileName)
                md.coreSaveSnap(fileName, fileContents.toByteArray(Charsets.UTF_8), fileContents, fileName)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
