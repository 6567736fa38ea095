/*
 * Shows the stored items of one kind, chosen by the "vctype" extra, in a swipe list where each row
 * can be opened, renamed or deleted. onCreate reads the extra into listType before setUpSwipeList
 * calls setList. setList maps listType to a set of extensions and a folder code, asks DataHelper
 * for matching names and, for "snapshots" and "newPayRec", appends PDF names found by walking
 * Global.gblStoragePath. The resulting mAppList is shared by the adapter and every listener, which
 * index it by row position. Renames rebuild everything through setUpSwipeList, and the options
 * menu can delete all listed items plus every PDF under the storage path.
 */
package misc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivitySnapshotsBinding

import java.io.File
import java.util.Locale

import prefs.DataHelper
import prefs.Global

import swipemenulistview.SwipeMenu
import swipemenulistview.SwipeMenuCreator
import swipemenulistview.SwipeMenuItem
import swipemenulistview.SwipeMenuListView

import web.OfflineBrowser

class Snapshots : AppCompatActivity() {

    private lateinit var binding : ActivitySnapshotsBinding
    /**
     * Folder code set by setList ("SS", "RV" or "M") and sent to OfflineBrowser as
     * "storedfiletype"; it stays null when listType matches no case.
     */
    private var folder: String? = null
    internal var mAdapter: AppAdapter? = null
    /**
     * Backing list for the adapter and all listeners; it must be assigned before the adapter is
     * attached, which setUpSwipeList does in that order.
     */
    internal var mAppList: MutableList<String>? = null

    private val constPDF = ".pdf"
    /**
     * Left empty when no extras arrive, in which case setList matches no case and passes an empty
     * extension list to DataHelper.
     */
    private var listType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySnapshotsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val extras = intent.extras
        if (extras != null) {
            // The !! throws if extras exist but hold no "vctype" string.
            listType = extras.getString("vctype")!!
        }
        setUpSwipeList()
        Global.setBackGround(binding.snapshotslist)
    }

    /**
     * Setup Swipe List.
     */
    private fun setUpSwipeList()
    {
        // Each call builds a fresh list and then replaces the adapter, menu creator and listeners,
        // so renameOrCancel can call it again to refresh the screen.
        mAppList = setList()

        mAdapter = AppAdapter()
        binding.snapshotslist.adapter = mAdapter

        // Step 1. Create a menu.
        @Suppress("DEPRECATION") val creator = SwipeMenuCreator { menu ->

            // Create menu item 0
            val renameItem = SwipeMenuItem(applicationContext)
            renameItem.background = ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE))
            // Converts 90 dp to pixels for the screen density, e.g. 270 px at density 3.0.
            renameItem.width = dp2px(90)
            renameItem.title = "Rename"
            renameItem.titleSize = 18
            renameItem.titleColor = Color.WHITE
            // The order items are added fixes the index passed to onMenuItemClick: rename is added
            // first and gets 0, delete second and gets 1.
            menu.addMenuItem(renameItem)

            // Create menu index 1
            val deleteItem = SwipeMenuItem(
                    applicationContext)
            deleteItem.background = ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25))
            deleteItem.width = dp2px(90)
            deleteItem.title = "Delete"
            deleteItem.titleSize = 18
            deleteItem.titleColor = Color.WHITE
            menu.addMenuItem(deleteItem)
        }

        // set creator
        binding.snapshotslist.setMenuCreator(creator)

        // Step 2. Set menu click listener.
        binding.snapshotslist.setOnMenuItemClickListener(object : SwipeMenuListView.OnMenuItemClickListener
        {
            override fun onMenuItemClick(position: Int, menu: SwipeMenu, index: Int): Boolean
            {
                // menu item click
                val item = mAppList!![position]

                when (index)
                {
                    0 ->   // action rename or cancel
                        renameOrCancel(item)

                    // In both branches the entry is also dropped from mAppList by position and the
                    // adapter is notified, so the row disappears without reloading the list.
                    1 ->   // action remove item
                    when
                    {
                        // PDF entries come from the storage folder scan or the database, so
                        // DataHelper removes both the row and the file on disk. The match ignores
                        // case.
                        item.uppercase(Locale.US).endsWith(constPDF.uppercase(Locale.US)) -> {
                            DataHelper(applicationContext).coreRemoveSnap(item)
                            mAppList!!.removeAt(position)
                            mAdapter!!.notifyDataSetChanged()
                        }

                        else ->
                        {
                            DataHelper(applicationContext).coreRemoveSnap(item)

                            mAppList!!.removeAt(position)
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                return false
            }
        })

        // Step 3. Swipe listener
        binding.snapshotslist.setOnSwipeListener(object : SwipeMenuListView.OnSwipeListener
        {
            override fun onSwipeStart(position: Int){}

            override fun onSwipeEnd(position: Int){}
        })

        // Counts "TBLFiles" rows for the tapped name. A PDF with zero rows is treated as a
        // disk-only file and opened in an external viewer; everything else, including PDFs the
        // database knows, goes to OfflineBrowser with position, name and folder code.
        binding.snapshotslist.setOnItemClickListener { _, _, position, _ ->
            val rowCount = DataHelper(applicationContext).coreItemCount(mAppList!![position], "TBLFiles")

            // The name is lowercased before comparing with ".pdf", so "Report.PDF" also matches.
            if (rowCount == 0 && mAppList!![position].lowercase(Locale.US).endsWith(constPDF))
            {
                showPDF(File(Global.gblStoragePath + File.separator + mAppList!![position]))
            }
            else
            {
                val intent = Intent(applicationContext, OfflineBrowser::class.java)
                intent.putExtra("stored_file_pos", position)
                intent.putExtra("storedfile", mAppList!![position])
                intent.putExtra("storedfiletype", folder)
                startActivity(intent)
            }
        }

        binding.snapshotslist.setOnMenuStateChangeListener(object : SwipeMenuListView.OnMenuStateChangeListener
        {
            override fun onMenuOpen(position: Int){}
            override fun onMenuClose(position: Int){}
        })
    }

    private fun showPDF(newFile: File)
    {
        try
        {
            val myMime = MimeTypeMap.getSingleton()
            // The extension is the text after the last dot: "pay-new-jan.pdf" gives "pdf"; a name
            // without a dot gives index -1 + 1 = 0, so the whole name is looked up.
            val mimeType = myMime.getMimeTypeFromExtension(newFile.name.substring(newFile.name.lastIndexOf(".") + 1))
            val pdfOpenIntent = Intent()
            pdfOpenIntent.action = Intent.ACTION_VIEW
            // The read-grant flag lets the viewer open the content URI; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with authority
            // "$packageName.provider" covers this path.
            pdfOpenIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            pdfOpenIntent.setDataAndType(FileProvider.getUriForFile(this, "$packageName.provider", newFile), mimeType)
            startActivity(pdfOpenIntent)
        }
        catch (e: ActivityNotFoundException)
        {
            // Only a missing viewer app is caught here; a FileProvider error is not.
            Toast.makeText(this, "No PDF Viewer installed, go to the Play Store.", Toast.LENGTH_LONG).show()
        }
    }

    private fun setList(): java.util.ArrayList<String>
    {
        // Reassigned per case below; stays empty for an unknown listType.
        var extensions = ArrayList<String>()
        val diskPdfs = ArrayList<String>()

        when (listType) {
            "snapshots" -> {
                extensions = ArrayList(listOf("htm", "pdf", "jpg"))
                folder = "SS"
                val rootDir = File(Global.gblStoragePath + File.separator)
                // walkBottomUp visits every file in every subfolder of the storage root, and only
                // the bare file name is kept.
                rootDir.walkBottomUp().forEach {
                    if (it.name.lowercase(Locale.US).endsWith(constPDF)) {
                        diskPdfs.add(it.name)
                    }
                }
            }

            "rsva" -> {
                extensions = ArrayList(listOf("rsva"))
                folder = "RV"
            }

            "masterSchedule" -> {
                extensions = ArrayList(listOf("msched"))
                folder = "M"
            }

            "newPayRec" -> {
                extensions = ArrayList(listOf("pdf"))
                folder = "SS"
                val rootDir = File(Global.gblStoragePath + File.separator)
                rootDir.walkBottomUp().forEach {
                    // Keeps only PDFs whose name contains "pay-new" in any case, e.g.
                    // "PAY-NEW-March.pdf".
                    if (it.name.lowercase(Locale.US).endsWith(constPDF) && it.name.lowercase(Locale.US).contains("pay-new")) {
                        diskPdfs.add(it.name)
                    }
                }
            }
        }

        val snapList: ArrayList<String>

        // Database names come first and disk names after; no de-duplication is done here.
        if (diskPdfs.isNotEmpty())
        {
            snapList = ArrayList()
            snapList.addAll(DataHelper(applicationContext).coreAllSnaps(extensions))
            snapList.addAll(diskPdfs)
        }
        else
        {
            // With no disk PDFs, DataHelper's returned list becomes mAppList itself, so later
            // removeAt calls change that same object.
            snapList = DataHelper(applicationContext).coreAllSnaps(extensions)
        }

        return snapList
    }

    /**
     * Opens a dialog prefilled with the old name; Cancel closes it with no change.
     */
    fun renameOrCancel(oldName: String)
    {
        val alert = AlertDialog.Builder(this)
        val edittext = EditText(this)
        alert.setTitle("Enter Your Title")

        edittext.setText(oldName)
        alert.setView(edittext)

        alert.setPositiveButton("Rename") { _, _ ->
            if (oldName.uppercase(Locale.US).endsWith(constPDF.uppercase(Locale.US)))
            {
                val oldFile = File(Global.gblStoragePath + File.separator + oldName)
                var editTextStr: String = edittext.text.toString()

                // Keeps the pay prefix: old "PAY-NEW-jan.pdf" with typed "feb" becomes
                // "PAY-NEW-feb", then gains ".pdf" below, giving "PAY-NEW-feb.pdf".
                if (oldName.lowercase(Locale.US).contains("pay-new") && !editTextStr.lowercase(Locale.US).contains("pay-new"))
                {
                    editTextStr = "PAY-NEW-$editTextStr"
                }

                // Strips the extension so it is added back exactly once: typed "feb.pdf" becomes
                // "feb", then "feb.pdf".
                if (editTextStr.lowercase(Locale.US).contains(".pdf"))
                {
                    editTextStr = editTextStr.replace(".pdf", "")
                }

                if (!editTextStr.uppercase(Locale.US).endsWith(constPDF.uppercase(Locale.US)))
                {
                    editTextStr += ".pdf"
                }

                val newFile = File(Global.gblStoragePath + File.separator + editTextStr)

                // An existing target is never overwritten; the user gets a toast instead.
                if (!newFile.exists())
                {
                    oldFile.renameTo(newFile)
                }
                else
                {
                    Toast.makeText(this@Snapshots, "$newFile already exists", Toast.LENGTH_LONG).show()
                }

                // Reloads the list so the adapter shows the new name.
                setUpSwipeList()
            }
            else
            {
                val rename = edittext.text.toString()

                val dh = DataHelper(applicationContext)
                dh.coreRenameSnap(oldName, rename)

                setUpSwipeList()
            }
        }

        alert.setNegativeButton("Cancel") { _, _ -> }
        alert.show()
    }

    /**
     * Turns density-independent pixels into whole device pixels for the current display.
     */
    private fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.menu_snaps_select, menu)
        return true
    }

    private fun deleteAllSnapshots()
    {
        val dh = DataHelper(applicationContext)
        // Removes every listed name through DataHelper, then deletes every PDF anywhere under the
        // storage root regardless of listType, then closes the screen.
        for (s in mAppList!!)
        {
            dh.coreRemoveSnap(s)
        }
        val rootDir = File(Global.gblStoragePath + File.separator)
        rootDir.walkBottomUp().forEach {
            if (it.name.uppercase(Locale.US).endsWith(constPDF.uppercase(Locale.US)))
            {
                it.delete()
            }
        }
        finish()
    }

    private fun okToDelete()
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Delete items? There is no undo.")
        // Index 0 is "Yes" and runs the deletion; index 1 is "No" and does nothing.
        builder.setItems(arrayOf<CharSequence>("Yes", "No")) { _, which ->
            when (which)
            {
                0 -> deleteAllSnapshots()

                1 -> {
                }
            }
        }
        builder.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            R.id.deleteSnaps -> okToDelete()
            android.R.id.home -> finish()

            else -> {
            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume()
    {
        super.onResume()
    }

    /**
     * Reads mAppList at call time, so notifyDataSetChanged after a removal is enough to redraw.
     */
    inner class AppAdapter : BaseAdapter()
    {
        override fun getCount(): Int {
            return mAppList!!.size
        }

        override fun getItem(position: Int): String
        {
            return mAppList!![position]
        }

        override fun getItemId(position: Int): Long
        {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
        {
            val holder: ViewHolder
            val view: View
            when (convertView)
            {
                null ->
                {
                    // A row is inflated only when no recycled view is offered; otherwise the
                    // ViewHolder stored in the tag is reused, skipping findViewById.
                    view = View.inflate(parent.context, R.layout.swipe_row_snapshot, null)
                    holder = ViewHolder(view)
                    view.tag = holder
                }

                else ->
                {
                    holder = convertView.tag as ViewHolder
                    view = convertView
                }
            }

            val item = getItem(position)
            holder.tvName.text = item

            return view
        }

        inner class ViewHolder(view: View)
        {
            val tvName: TextView = view.findViewById(R.id.tv_name)

            init
            {
                // Stores the holder on the view, so the tag assignment after construction sets the
                // same object again.
                view.tag = this
            }
        }
    }
}
