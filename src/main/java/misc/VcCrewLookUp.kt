/*
 * Shows a searchable, swipeable list of crew members who have a stored photo. Each row joins a
 * name from the shared employee dictionary with the number taken from an image file name. onCreate
 * loads that dictionary and the notes file, then setUpSwipeList builds two lists: originalList,
 * the full set, and mAppList, the rows shown. The filter watcher rebuilds mAppList from
 * originalList on every edit, and the adapter reads it to draw rows and load photos. Swiping
 * deletes one photo, the menu deletes all photos after confirmation, a tap opens a crew pop-up
 * through a fake link, and an empty search offers a hand-off to the org chart browser.
 */
package misc

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcCrewLookUpBinding

import java.util.Locale

import prefs.DataHelper
import prefs.Global
import prefs.Regx
import prefs.St
import prefs.UserPrefs

import swipemenulistview.SwipeMenuCreator
import swipemenulistview.SwipeMenuItem
import swipemenulistview.SwipeMenuListView

import web.LinkMenus
import web.MainBrowser
import web.WebTools

@Suppress("SameParameterValue")
class VcCrewLookUp : AppCompatActivity()
    {
    private lateinit var binding: ActivityVcCrewLookUpBinding

    private var inLongClick = false
    internal val webTools = WebTools()
    /**
     * Rows currently shown, in adapter order. It is null until setUpSwipeList runs and is replaced
     * by a new filtered copy on each search edit.
     */
    internal var mAppList: MutableList<String>? = null
    /**
     * Full sorted list that each filter pass copies from. Swipe deletes also remove from it, and
     * delete-all reads image names from it.
     */
    internal var originalList: MutableList<String>? = null
    private val userPrefs = UserPrefs()
    /**
     * Note text keyed by six characters. A row whose last six characters match a key is drawn with
     * a leading **.
     */
    internal val notes = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?)
        {
        super.onCreate(savedInstanceState)
        binding = ActivityVcCrewLookUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.crewNameSearch.addTextChangedListener(filterTextWatcher)

        // Must be loaded before setUpSwipeList, because setList looks up names in this dictionary.
        Global.gblStoredCrewData = userPrefs.loadEmployeeNamesDictionary(applicationContext)
        Global.setBackGround(binding.container)
        val ddh = DataHelper(applicationContext)
        val notesFile = ddh.coreGetFileAsString("notes.dat")
        // each note is wrapped in >>>>> ... <<<<<, keyed by the 6 characters after the opening marker
        val notePattern = ">>>>>(.|\\n)*?<<<<<"
        // The non-greedy pattern makes each match end at the first closing marker, so neighbouring
        // notes stay separate; (.|\n) lets a note span lines.
        val matches = Regx.listMatches(notePattern, notesFile)
        for (match in matches)
            {
            var note = St.leftFromIndex(match!!, 11)
            note = note.replace("<<<<<", "", false)
            note = note.replace(">>>>>", "", false)
            // If two notes share a key, the later one replaces the earlier one.
            notes[St.mid(match, 5, 6)] = note
            }
        setUpSwipeList()
        }
        

    private fun setUpSwipeList()
        {
        // setList is called twice so the two lists are separate objects, and removing a shown row
        // does not change the full list by itself.
        originalList = setList()
        mAppList = setList()
        mAdapter = AppAdapter()
        binding.swipeViewContactList.adapter = mAdapter

        // step 1. create a MenuCreator
        val creator = SwipeMenuCreator { menu ->
            val deleteItem = SwipeMenuItem(applicationContext) // create "delete" item
            deleteItem.background= ColorDrawable(Color.rgb(249, 63, 37))// set item background
            deleteItem.width = dp2px()       // set item width
            deleteItem.title = "Delete"      // set item title
            deleteItem.titleSize = 18        // set item title font size
            deleteItem.titleColor = Color.WHITE    // set item title font color
            menu.addMenuItem(deleteItem)     // add to menu
            }

        // set creator
        binding.swipeViewContactList.setMenuCreator(creator)

        // step 2. listener item click event
        binding.swipeViewContactList.setOnMenuItemClickListener { position, menu, index ->
            val item = mAppList!![position]
            when (index)
                {
                // delete
                0 ->
                    {
                    val ddh = DataHelper(applicationContext)
                    ddh.coreRemoveImage("${St.right(item,6)}.jpg")
                    // The position refers to the shown, filtered list; the row also leaves the full
                    // list that filtering restarts from.
                    mAppList!!.removeAt(position)
                    originalList!!.remove(item)
                    mAdapter!!.notifyDataSetChanged()
                    }
                }
            false
            }

        // set SwipeListener
        binding.swipeViewContactList.setOnSwipeListener(object : SwipeMenuListView.OnSwipeListener {
            override fun onSwipeStart(position: Int) {
            }

            override fun onSwipeEnd(position: Int) {
            }
        })

        // set MenuStateChangeListener
        binding.swipeViewContactList.setOnMenuStateChangeListener(object : SwipeMenuListView.OnMenuStateChangeListener {
            override fun onMenuOpen(position: Int) {
            }

            override fun onMenuClose(position: Int) {
            }
        })

        // item click

        binding.swipeViewContactList.setOnItemClickListener { _, _, position, _ ->
            if (!inLongClick)
                {

                // Passes the tapped row's text to makeUrlForUidPop, which builds the link the
                // pop-up menu receives.
                val fakeUrl = makeUrlForUidPop(mAppList!![position])
                val linkMenus = LinkMenus()
                linkMenus.uIDPopUp(fakeUrl, Global.isLCA(), this)

                }
            }
        }

    private fun makeUrlForUidPop(s: String): String {
            val employeeNumber = Regx.listGroupMatches("([\\d]{6})", s)[0]

            var buildString = "fake://not/U${employeeNumber}lookup.ezccs"
            var builderName = s.replace(employeeNumber, "").trim()
            builderName = builderName.replace("☎️", "").trim()
            builderName = builderName.replace(" ", "%20")

            return buildString + builderName

            }

    /**
     * Converts a fixed 90dp to whole pixels for the delete button width; for example, at density
     * 2.0 it returns 180.
     */
    private fun dp2px(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            90.0f,
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Turns each stored image file name into a row. The text before .jpg serves as the employee
     * number, and the dictionary name, if any, goes in front of it. trim drops the leading space
     * when no name is known, so that row shows the number alone. Rows are sorted in natural string
     * order, so named rows order by name.
     */
    private fun setList(): ArrayList<String>
        {
        val ddh = DataHelper(applicationContext)
        val fileArray = ddh.coreAllImages()
        val crewList = ArrayList<String>()
        val imageNumbers = ArrayList<String>()
        for (i in fileArray.indices)
            {
            // substringBefore returns the whole name when ".jpg" is absent, so such files still
            // produce a row.
            val imageNumber = fileArray[i].substringBefore(".jpg")
            imageNumbers.add(imageNumber)
            }
        for (i in imageNumbers.indices)
            {
            // imageNumbers[i] - employee number
            val name = (Global.gblStoredCrewData[imageNumbers[i]].orEmpty() + " " + imageNumbers[i]).trim()
            crewList.add(name)
            }
        crewList.sort()
        return crewList
        }

    override fun onPause()
        {
        super.onPause()
        val friendsList = Global.friendsList
        val emptyHash = HashMap<String, String>()
        // The friends list is saved only when it holds entries; an empty map and false are passed
        // with it.
        if (friendsList.size > 0)
            {
            userPrefs.saveContactList(friendsList, emptyHash, false, applicationContext)
            }
        }

    override fun onResume()
        {
        super.onResume()
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
        {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_crew_look_up, menu)
        return true

        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.deleteAllImages -> {
                // Only shows the confirmation dialog and returns at once; deletion runs later from
                // the dialog's Yes choice.
                okToDelete()
                super.onOptionsItemSelected(item)
                }
            android.R.id.home ->
                {
                finish()
                super.onOptionsItemSelected(item)
                }
            else -> super.onOptionsItemSelected(item)
            }
        }

    /**
     * Reads originalList rather than the shown list, so every listed photo is deleted whatever the
     * search text is.
     */
    private fun deleteAllImages()
        {
        val dbHelper = DataHelper(applicationContext)
        val pp = originalList!!
        val allFaces = ArrayList<String>()
        for (i in pp.indices)
            {
            var person: String
             // If the seventh character from the end is "u", seven characters are kept: "u123456"
             // gives u123456.jpg, and "JOHN 123456" gives 123456.jpg.
             person = if (pp[i].takeLast(7).take(1) == "u")
                {
                pp[i].takeLast(7)
                }
            else
                {
                pp[i].takeLast(6)
                }
            allFaces.add("$person.jpg")
            }


        if(allFaces.isNotEmpty())
            {
            dbHelper.coreRemoveImages(allFaces)
            }
        // The screen closes after the delete, including when the list was empty and nothing was
        // removed.
        finish()
        }

    private fun okToDelete()
        {
        val adb = AlertDialog.Builder(this)
        adb.setTitle("Delete All images? There is no undo.")
        // add a list
        val choices = arrayOf<CharSequence>("Yes", "No")

        // which is the index into choices, so 0 is Yes and 1 (No) does nothing.
        adb.setItems(choices) { _, which ->
            when (which)
                {
                0 ->
                    deleteAllImages()

                1 ->
                    {

                    }
                }
            }
        adb.show()
        }

    /**
     * Created in setUpSwipeList; swipe deletes and the filter call notifyDataSetChanged on it
     * after changing mAppList.
     */
    internal var mAdapter: AppAdapter? = null

    inner class AppAdapter : BaseAdapter() {
        val dbHelper = DataHelper(applicationContext)

        override fun getCount(): Int {
            return mAppList!!.size
        }

        override fun getItem(position: Int): String {
            return mAppList!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when the list supplies one. A new view gets a ViewHolder whose init
         * stores it in the view's tag, so the cast below works for both new and recycled rows.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            if (convertView == null) {
                convertView = View.inflate(parent.context,
                    R.layout.cell_crew_look_up_row, null)
                ViewHolder(convertView)
            }
            val holder = convertView!!.tag as ViewHolder
            // The note lookup key is the row's last six characters, the employee number at the end
            // of each setList entry.
            val person = mAppList!![position].takeLast(6)
            if(notes[person] != null)
                {
                    holder.tvName.text = "**" + mAppList!![position]
                }
            else
                {
                    holder.tvName.text = mAppList!![position]
                }

                val imgToLoad = "${St.right(mAppList!![position], 6)}.jpg"
                // The photo is read from storage each time a row is bound; the adapter keeps no
                // cache.
                val myBitmap = dbHelper.coreGetImage(imgToLoad)
                holder.ivIcon.setImageBitmap(myBitmap)

            return convertView
        }

        inner class ViewHolder(view: View) {
            val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
            val tvName: TextView = view.findViewById(R.id.tv_name)

            init {
                view.tag = this
            }
        }

    }

    private val filterTextWatcher: TextWatcher = object : TextWatcher
        {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
            {
            }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
            {
            }

        // Rebuilding from originalList on every edit means deleting characters widens the results
        // again.
        override fun afterTextChanged(s: Editable)
            {
            mAppList = ArrayList(originalList!!)

            // keep only entries containing the search text (upper-cased)
            var i = mAppList!!.size - 1

            while (i >= 0) {
                if (!mAppList!![i].contains(s.toString().uppercase(Locale.US))) {
                    // Remove values from list
                    mAppList!!.removeAt(i)
                }
                i--
            }

            // When no rows match, the adapter is refreshed before the org chart prompt appears. If
            // originalList is empty, every edit, including clearing the field, brings up this
            // prompt.
            if (mAppList!!.size == 0) {
                mAdapter!!.notifyDataSetChanged()
                searchOrgChart()
                } else {
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    internal fun searchOrgChart() {
        val adb = AlertDialog.Builder(this)
        adb.setTitle("Search Org Chart")
        // add a list
        val choices = arrayOf<CharSequence>("Ok", "Cancel")

        // Index 0 (Ok) hands off to the org chart search; Cancel only closes the dialog.
        adb.setItems(choices) { _, which ->
            when (which) {
                0 ->

                    searchOrg()
                1 -> {
                }
            }
        }
        adb.show()
    }

    private fun searchOrg() {
        // Both globals are set before startActivity, so they are already in place when MainBrowser
        // is launched.
        Global.crewLookUpEmployeeNumber = ""
        Global.ccsCommand = Global.Command.CrewLookUp
        startActivity(Intent(this, MainBrowser::class.java))
    }
    }
