/*
 * Shows the saved friend list as a swipeable list whose rows can be edited, deleted, opened live
 * or opened from a stored copy. onCreate loads the shared global friendsList and the password map,
 * and setUpSwipeList binds the adapter to that same list object, so changes made through mAppList
 * and friendsList touch one list. A row tap goes either to clickFolder, which starts the offline
 * viewer with a stored file name, or to friendClicked, which swaps a contact's credentials into
 * the globals and starts the browser; onDestroy puts the user's credentials back. New and edited
 * contacts come back through the global friendPackage and are merged in onResume, and the list and
 * passwords are saved in onPause and on Up.
 */
package misc

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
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
import com.galrivex.ezccsa.databinding.ActivityViewContactListBinding

import passwords.AddFriendActivity

import prefs.DataHelper
import prefs.Global
import prefs.Global.SKEY
import prefs.Global.SKEYdictionary
import prefs.Global.addToContacts
import prefs.Global.ccsCommand
import prefs.Global.crewImgSource
import prefs.Global.friendPackage
import prefs.Global.friendsList
import prefs.Global.gblMenuColor
import prefs.Global.gblTempPilotModeCalendar
import prefs.Global.gblUsingPISched
import prefs.Global.newCrewPhotosList
import prefs.Global.setBackGround
import prefs.Global.swipeListMouseupX
import prefs.Global.url
import prefs.Global.userId
import prefs.Global.userSkyNetPassword
import prefs.Global.usingPISchedNext
import prefs.St.capitalCase
import prefs.St.getEmployeeNumberFromFriend
import prefs.St.left
import prefs.St.leftFromIndex
import prefs.St.leftUpTo
import prefs.St.nameOnly
import prefs.St.right
import prefs.St.rightFrom
import prefs.UserPrefs

import swipemenulistview.SwipeMenuCreator
import swipemenulistview.SwipeMenuItem
import swipemenulistview.SwipeMenuListView

import web.MainBrowser
import web.OfflineBrowser
import web.WebTools

class VcFriends : AppCompatActivity() {
    private var addingCrew = false
    private lateinit var binding: ActivityViewContactListBinding
    internal var editingCrew = false
    internal var mAppList: MutableList<String>? = null
    internal var mAdapter: AppAdapter? = null
    internal var passwords: MutableMap<String, String>? = null
    /**
     * Toggled by each row click so that every second click is ignored; onResume clears it so the
     * first tap after coming back acts.
     */
    private var preventDoubleClick = false
    private var wasOfflineViewing = false
    /**
     * True shows schedules and false shows calendars; it picks the URL, command and stored file
     * type in friendClicked and clickFolder.
     */
    private var isSchedule = true
    private var tempSKEY = ""
    private var tempgblUserID = ""
    private var tempgblUserSkyNetPassword = ""
    /**
     * Set on the first credential swap so that the user's own ID, password and SKEY are saved only
     * once and restored in onDestroy.
     */
    private var credentialsSwapped = false
    private val userPrefs = UserPrefs()
    private val webTools = WebTools()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewContactListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val extras = intent.extras
        if (extras != null) {
            // getBoolean gives false when the key is absent, so extras without this key select
            // calendar mode, while no extras at all keep the default of true.
            isSchedule = extras.getBoolean("friends_schedule")
        }

        passwords = userPrefs.loadPasswordList(applicationContext)

        friendsList = userPrefs.loadFriendList(applicationContext)
        // The test below is a substring match on the joined list text: key 1234567 is kept while
        // any entry such as "NAME - 1234567" contains it.
        var friendsCompare = friendsList.toString()

        // Drop stored passwords that no longer belong to a friend in the list
        val keysToRemove: MutableList<String> = ArrayList()

        // Keys are collected first and removed in a second loop, so the map is not changed while
        // its entries are being iterated.
        for (entry in passwords!!.entries) {
            if (!friendsCompare.contains(entry.key!!)) {
                keysToRemove.add(entry.key!!)
            }
        }

        for (key in keysToRemove) {
            passwords!!.remove(key)
        }

        // line up your views here
        setUpSwipeList()

        //change background color
        setBackGround(binding.swipeViewContactList)
    }

    private fun setUpSwipeList() {

        // This assigns the same list object, not a copy, so the adapter shows friendsList directly
        // and any later change to friendsList appears after a refresh.
        mAppList = friendsList
        mAdapter = AppAdapter()
        binding.swipeViewContactList.adapter = mAdapter

        // step 1. create a MenuCreator
        val creator = SwipeMenuCreator { menu ->

            // create "edit" item
            val editItem = SwipeMenuItem(
                applicationContext)

            // Both menu items get the same width from dp2px, which is 90 dp converted to pixels.
            editItem.run {
                background = ColorDrawable(Color.GREEN)

                // set item width
                width = dp2px()
                // set item title
                title =  "Edit"
                // set item title fontsize
                titleSize = 18
                // set item title font color
                titleColor = Color.WHITE
            }

            // add to menu
            menu.addMenuItem(editItem)

            // create "delete" item
            val deleteItem = SwipeMenuItem(
                applicationContext)

            deleteItem.run {
                background = ColorDrawable(Color.RED)

                // set item width
                width = dp2px()
                // set item title
                title =  "Delete"
                // set item title fontsize
                titleSize = 18
                // set item title font color
                titleColor = Color.WHITE
            }

            // add to menu
            menu.addMenuItem(deleteItem)
        }

        // set creator
        binding.swipeViewContactList.setMenuCreator(creator)

        // step 2. listener item click event
        binding.swipeViewContactList.setOnMenuItemClickListener { position, menu, index ->

            val item = mAppList!![position]
            // The action is chosen by the title text, so these strings must match the titles set
            // in the menu creator above.
            when (menu.menuItems[index].title) {
                "Edit" -> {
                    editingCrew = true
                    editCrew(item)
                    // The entry is removed now. When the editor returns, onResume adds the entry
                    // again from friendPackage, sorts the list, saves it and rebuilds the list.
                    mAppList!!.removeAt(position)
                    if (mAppList !== friendsList) friendsList.remove(item)
                }
                "Delete" -> {
                    // mAppList is friendsList itself (setUpSwipeList), so one removal takes the
                    // entry from both; a second would take a duplicate of it too.
                    mAppList!!.removeAt(position)
                    if (mAppList !== friendsList) friendsList.remove(item)
                    mAdapter!!.notifyDataSetChanged()
                }
            }

            false
        }

        // set SwipeListener
        binding.swipeViewContactList.setOnSwipeListener(object : SwipeMenuListView.OnSwipeListener {
            override fun onSwipeStart(position: Int) {
                // swipe start
            }

            override fun onSwipeEnd(position: Int) {
                // swipe end
            }
        })

        // item click: the folder area opens the stored copy, elsewhere the friend's page
        binding.swipeViewContactList.setOnItemClickListener { _, _, i, _ ->
            if (preventDoubleClick) {
                // This is the second click of a pair, so it is swallowed.
                preventDoubleClick = false
            }else {
                preventDoubleClick = true
                // The lift-off x position is converted to dp and a band between 221 and 311 dp,
                // exclusive, counts as the folder button. For example, 900 px at 480 dpi is 900 /
                // 3 = 300 dp, which opens the stored copy.
                if (convertPixelsToDp(swipeListMouseupX, applicationContext) > 221 && convertPixelsToDp(
                        swipeListMouseupX,
                        applicationContext
                    ) < 311
                ) {
                    clickFolder(mAppList!![i])
                } else {
                    friendClicked(mAppList!![i])
                }
            }
        }

        binding.swipeViewContactList.setOnMenuStateChangeListener(object :
            SwipeMenuListView.OnMenuStateChangeListener {
            override fun onMenuOpen(position: Int) {
            }

            override fun onMenuClose(position: Int) {
            }
        })
    }

    private fun convertPixelsToDp(px: Float, context: Context): Float {

        val resources: Resources = context.resources

        val metrics: DisplayMetrics = resources.displayMetrics

        // The scale is densityDpi divided by the default of 160, so at 320 dpi a distance of 500
        // px becomes 250 dp.
        return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun dp2px(): Int {
        // At a density of 2.625, 90 dp gives 236.25, which toInt truncates to 236 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            90F,
            resources.displayMetrics
        ).toInt()
    }

    internal fun editCrew(crew: String) {
        val intent = Intent(applicationContext, AddFriendActivity::class.java)
        // Entries are built as name + " - " + number, so the last 7 characters are the number and
        // dropping 10 characters removes the separator as well. For example, "NAME - 1234567"
        // gives 1234567 and NAME.
        val employeeNumber = right(crew, 7)
        intent.putExtra("emplyeeNumber", employeeNumber)
        var employeeName = left(crew, crew.length - 10)
        intent.putExtra("emplyeeName", employeeName)
        // parsePasswords always returns two elements, even for an unknown key, so indexes 0 and 1
        // are always present.
        intent.putExtra("emplyeeGlobalPassword", parsePasswords(passwords!![employeeNumber])[0])
        intent.putExtra("emplyeeCCSPassword", parsePasswords(passwords!![employeeNumber])[1])
        startActivity(intent)
    }

    private fun friendClicked(thePerson: String) {
        if (webTools.isOnline(this)) {
            if (canLogIn(thePerson)) {         // Contact has a stored password

                // The signed-in user's ID, password and SKEY are kept in temporaries before the
                // first contact's are swapped into the globals; a later tap finds a contact's there
                // and keeps them. onDestroy writes the temporaries back.
                WebTools.setMasterKey(Global.userId, SKEY)

                if (!credentialsSwapped) {
                    tempSKEY = SKEY
                    tempgblUserID = Global.userId
                    tempgblUserSkyNetPassword = userSkyNetPassword
                    credentialsSwapped = true
                }

                // The contact's ID and first stored password now replace the signed-in user's ID
                // and password, and the lines below choose the SKEY from SKEYdictionary for that
                // ID, or an empty string if there is none.
                Global.userId = contactID(thePerson)
                userSkyNetPassword = contactCompanyPassword(thePerson)

                SKEY = if (SKEYdictionary[Global.userId] != null) {
                    SKEYdictionary[Global.userId]!!
                }else {
                    ""
                }

                // The isSchedule flag from onCreate picks the schedule or calendar page and the
                // matching command that MainBrowser receives through the globals.
                if (isSchedule) {
                    url = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
                    ccsCommand = Global.Command.FriendSchedule
                }else {
                    url = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY="
                    ccsCommand = Global.Command.FriendCalendar
                }

                val intent = Intent(this, MainBrowser::class.java)
                intent.putExtra("web_current_user", thePerson)
                // This makes onResume refresh the rows when the user comes back.
                wasOfflineViewing = true
                startActivity(intent)
            }else {         // No stored password, open from contacts
                if (isSchedule) {
                    url = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
                    ccsCommand = Global.Command.FriendSchedule
                }else {
                    url = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY="
                    ccsCommand = Global.Command.FriendCalendar
                }
                val intent = Intent(this, MainBrowser::class.java)
                intent.putExtra("web_current_user", thePerson)
                intent.putExtra("openfrom", "contacts")
                wasOfflineViewing = true
                startActivity(intent)
            }
        }else {
            // Without a connection, nothing is started and only this dialog is shown.
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle("Alert")
            alertDialog.setMessage("No wireless connection available\n(Airplane Mode?)")
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok") { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }

    }

    /**
     * Stored values have the form first + separator + second, as written in onResume. Every branch
     * adds exactly two strings, with empty strings for null, empty or separator-free input.
     */
    internal fun parsePasswords(storedPasswords: String?): ArrayList<String> {
        var storedPasswords = storedPasswords
        if (storedPasswords == null) {
            storedPasswords = ""
        }

        val passwordArray = ArrayList<String>()

        if (storedPasswords.count() > 0) {

            if (storedPasswords.contains("###  $$ ##")) {
                val fromSeparator = rightFrom(storedPasswords, "###  $$ ##")
                // The 10 passed to leftFromIndex is the length of the separator string.
                val ccsPassword = leftFromIndex(fromSeparator, 10)
                passwordArray.add(leftUpTo(storedPasswords, "###  $$ ##")) // GlobalCompany Password
                passwordArray.add(ccsPassword)    // CCS Password
            } else {
                passwordArray.add("")    // GlobalCompany Password
                passwordArray.add("")    // CCS Password
            }
        } else {
            passwordArray.add("")    // GlobalCompany Password
            passwordArray.add("")    // CCS Password
        }
        return passwordArray
    }

    internal fun clickFolder(theCrew: String) {
        wasOfflineViewing = true
        val intent = Intent(applicationContext, OfflineBrowser::class.java)
        // The file type is "S" for schedules and "C" for calendars. In schedule mode, the name
        // base depends on gblUsingPISched and usingPISchedNext, and the number comes from
        // getEmployeeNumberFromFriend.
        if (isSchedule) {
            if (gblUsingPISched) {
                if (usingPISchedNext) {
                    intent.putExtra("storedfiletype", "S")
                    intent.putExtra(
                        "storedfile",
                        nameOnly("pin") + getEmployeeNumberFromFriend(theCrew)
                    )
                } else {
                    intent.putExtra("storedfiletype", "S")
                    intent.putExtra(
                        "storedfile",
                        nameOnly("pi") + getEmployeeNumberFromFriend(theCrew)
                    )
                }
            } else {
                intent.putExtra("storedfiletype", "S")
                intent.putExtra(
                    "storedfile",
                    nameOnly("s" + getEmployeeNumberFromFriend(theCrew))
                )
            }
        } else {
            intent.putExtra("storedfiletype", "C")
            intent.putExtra(
                "storedfile",
                nameOnly("c" + getEmployeeNumberFromFriend(theCrew))
            )
        }
        startActivity(intent)
    }

    override fun onPause() {
        gblTempPilotModeCalendar = false
        super.onPause()
        // Saving on every pause stores the list and passwords even when the activity is left
        // without using Up.
        userPrefs.saveContactList(friendsList, passwords!!, true, applicationContext)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_friends, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_crew -> {
                // addingCrew tells onResume to merge the package that AddFriendActivity leaves in
                // friendPackage.
                addingCrew = true
                addToContacts = true
                val intent = Intent(this, AddFriendActivity::class.java)
                startActivity(intent)
            }
            android.R.id.home -> {
                // The list is saved before finish, in the same way as in onPause.
                userPrefs.saveContactList(friendsList, passwords!!, true, applicationContext)
                finish()
            }
        }

        // The superclass result is returned for every item, including the two items handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        preventDoubleClick = false
        if (addingCrew) {
            addingCrew = false
            if (friendPackage.size > 0) {
                // A non-empty friendPackage is read as at least four items: item 0 is the number,
                // item 1 is the name, and items 2 and 3 are the two password parts. With number
                // 1234567 and name NAME, the entry becomes "NAME - 1234567".
                friendsList.add(friendPackage[1] +" - "+ friendPackage[0])
                passwords!![friendPackage[0]] = friendPackage[2] + "###  $$ ##" + friendPackage[3]
                mAdapter!!.notifyDataSetChanged()
            }
            // Clearing even an empty package keeps a later onResume from adding the same contact
            // twice.
            friendPackage.clear()
        }
        if (editingCrew) {
            editingCrew = false
            if (friendPackage.size > 0) {
                friendsList.add(friendPackage[1] +" - "+ friendPackage[0])
                passwords!![friendPackage[0]] = friendPackage[2] + "###  $$ ##" + friendPackage[3]
                friendPackage.clear()
                // After an edit, the list is sorted, saved right away and bound again through
                // setUpSwipeList, instead of only being refreshed.
                friendsList.sort()
                userPrefs.saveContactList(friendsList, passwords!!, true, applicationContext)
                setUpSwipeList()
            }
            mAdapter!!.notifyDataSetChanged()

        }
        if (wasOfflineViewing) {
            wasOfflineViewing = false
            mAdapter!!.notifyDataSetChanged()
        }
        // addToContacts is set together with addingCrew; if it is still set here, the list and
        // adapter are rebuilt.
        if (addToContacts) {
            addToContacts = false
            setUpSwipeList()
        }
    }

    /**
     * This puts back the credentials saved in friendClicked, if a contact's were swapped in.
     */
    override fun onDestroy() {
        if (credentialsSwapped) {
            Global.userId = tempgblUserID
            userSkyNetPassword = tempgblUserSkyNetPassword
            SKEY = tempSKEY
        }
        super.onDestroy()
    }

    private fun contactID(aCrewMember: String): String {
        // Takes the text after " - U" and, when it is longer than 3 characters, passes it to
        // leftFromIndex with 3; shorter text gives an empty ID.
        val theContactID = rightFrom(aCrewMember, " - U")
        return if (theContactID.length > 3) {
            leftFromIndex(theContactID, 3)
        }else {
            ""
        }
    }

    private fun contactGlobalPassword(aCrewMember: String): String {
        return parsePasswords(passwords!![contactID(aCrewMember)])[0]
    }

    private fun contactCompanyPassword(aCrewMember: String): String {
        return contactGlobalPassword(aCrewMember)
    }

    private fun canLogIn(aCrewMember: String): Boolean {
        // A contact counts as able to log in when the first stored password part is not empty, so
        // contacts without a stored entry go through the contacts path in friendClicked.
        return contactCompanyPassword(aCrewMember).length > 0
    }

    inner class AppAdapter : BaseAdapter() {

        override fun getCount(): Int {
            // Reads mAppList on every call, so a notifyDataSetChanged after changing friendsList
            // is enough to update the rows.
            return mAppList!!.size
        }

        override fun getItem(position: Int): String {
            return mAppList!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(i: Int, view: View?, root: ViewGroup): View {
            var theView = view
            // Only new rows are inflated; the ViewHolder constructor stores itself in the view
            // tag, which is why its result can be discarded here.
            if (theView == null) {
                theView = View.inflate(root.context, R.layout.cell_friends_row, null)
                ViewHolder(theView)
            }

            // Recycled rows keep their holder in the tag, so this cast works for both new and
            // reused views.
            val holder = theView!!.tag as ViewHolder
            if (getItem(i) != "") {
                var crewImgName = getItem(i)
                // The image name is the last 6 characters of the entry plus ".jpg", so "NAME -
                // 1234567" gives 234567.jpg.
                if (crewImgName.length > 5) {
                    crewImgName = right(crewImgName, 6)+".jpg"

                    // Load Crewmember Image if Available
                    val helper = DataHelper(applicationContext)

                    // An image already stored in the TBLimages table is used. Otherwise the
                    // placeholder is shown and a source for the photo is added to
                    // newCrewPhotosList.
                    if (helper.coreItemCount(crewImgName, "TBLimages") > 0) {
                        holder.ivIcon.setImageBitmap(helper.coreGetImage(crewImgName))
                    }else {

                        // These listed names are given a fixed photo address, and every other name
                        // gets its address from crewImgSource.
                        when (crewImgName) {
                            "037456.jpg",
                            "171078.jpg",
                            "163913.jpg",
                            "051606.jpg",
                            "166484.jpg",
                            "426738.jpg" -> {

                                newCrewPhotosList.add("https://crewphotos.example/photos/$crewImgName")

                                holder.ivIcon.setImageBitmap(
                                    BitmapFactory.decodeResource(
                                        applicationContext.resources,
                                        R.drawable.notfound
                                    )
                                )
                            }
                            else -> {
                                newCrewPhotosList.add(crewImgSource(crewImgName, false))

                                holder.ivIcon.setImageBitmap(
                                    BitmapFactory.decodeResource(
                                        applicationContext.resources,
                                        R.drawable.notfound
                                    )
                                )
                            }
                        }
                    }
                }

                val contact = getItem(i)
                var crewName: String
                // Names shorter than 11 characters cannot hold a name plus the 10-character " - "
                // and number tail, so "No Name" is shown for them.
                if (contact.length > 10) {
                    crewName = left(contact, contact.length - 10)
                }else {
                    crewName = "No Name"
                }
                // The second password part sets the name color: "2" shows red, "1" shows green,
                // and anything else, including an empty part, uses gblMenuColor.
                when (parsePasswords(passwords!![contact.takeLast(7)])[1]) {
                    "2" -> {
                        holder.tvName.setTextColor(Color.RED)
                    }
                    "1" -> {
                        holder.tvName.setTextColor(Color.GREEN)
                    }
                    else -> {
                        holder.tvName.setTextColor(Color.parseColor(gblMenuColor))
                    }
                }
                holder.tvName.text = capitalCase(crewName)
                holder.savedButton.setTextColor(Color.parseColor(gblMenuColor))
                // With a white menu color, a white-bordered background is used; any other color
                // gets the black-bordered one.
                if (gblMenuColor == "#FFFFFF") {
                    holder.savedButton.setBackgroundResource(R.drawable.btn_clear_with_white_border)
                }else {
                    holder.savedButton.setBackgroundResource(R.drawable.btn_clear_with_black_border)
                }
                holder.savedButton.setOnClickListener {
                    // The button is dimmed to half opacity and restored after 200 ms on the main
                    // looper as visible tap feedback, while the stored copy opens at once.
                    holder.savedButton.alpha = 0.5f
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = Runnable {
                        holder.savedButton.alpha = 1.0f
                    }
                    handler.postDelayed(runnable, 200)

                    clickFolder(mAppList!![i])
                }
            }

            return theView
        }

        /**
         * Looks up the three row views once per inflated row and attaches itself to the view
         * through its tag.
         */
        internal inner class ViewHolder(view: View) {
            val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
            val tvName: TextView = view.findViewById(R.id.tv_name)
            val savedButton: TextView = view.findViewById(R.id.savedFriendsView)

            init {
                view.tag = this
            }
        }
    }
}
