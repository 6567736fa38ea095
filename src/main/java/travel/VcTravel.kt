/*
 * Builds and drives a swipeable travel menu: fixed shortcut rows, then the saved commute entries,
 * then a block of links chosen by Global.crewType. The commute entries are stored as one
 * "~"-joined string under "commutekeyjumpseat" and mirrored in Global.storageForCommuteJumpSeat.
 * Row positions map to that list by subtracting defaultMenuSize. Tapping a row either opens an
 * external browser, starts another screen, or sets Global.ccsCommand and opens a browser activity.
 * Swiping a commute row offers Delete or Change, which edit the stored list. The list is rebuilt
 * on every resume, so edits made on other screens show up on return.
 */
package travel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcTravelBinding

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.readBytes

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import misc.VcPickerWthThreeUiText

import prefs.Global
import prefs.St
import prefs.UserPrefs

import swipemenulistview.SwipeMenu
import swipemenulistview.SwipeMenuCreator
import swipemenulistview.SwipeMenuItem
import swipemenulistview.SwipeMenuListView

import web.MainBrowser
import web.TravelBrowser

class VcTravel : AppCompatActivity() {
    private lateinit var binding: ActivityVcTravelBinding
    /**
     * Rows shown by AppAdapter; after setList this is the same ArrayList instance as defaultMenu,
     * so removing a row here also removes it from defaultMenu.
     */
    internal var mAppList: MutableList<String>? = null
    internal var mAdapter: AppAdapter? = null
    private var mWebView: WebView? = null
    /**
     * Number of fixed rows placed ahead of the commute entries, used as the offset from a list
     * position to a storage index. With crewType "P" it is 4, so position 5 maps to storage index
     * 1; for any other crew type it is 0.
     */
    internal var defaultMenuSize: Int = 0
    private val userPrefs = UserPrefs()


    /**
     * Reused across refreshes; setList clears it first, so the menu is never appended twice.
     */
    private val defaultMenu: ArrayList<String> = arrayListOf()
    /**
     * These strings are both the row labels and the keys the click handler compares against, so a
     * label change moves its row and its action together.
     */
    private val menuEmployeeResNew = "EmployeeRes"
    private val menuUa20 = "myUAdiscount program - Air Travel"
    private val menuOtherAirlines = "Other Airline/Interline Travel"
    private val menuMyIdtravel = "Offline Jumpseat Listing (+)"
    private val menuMyIdtravelAsEmp = "myidtravel.ual.com"
    private val menuJumpseatOrg = "ALPA/AFA Jumpseat Info"
    private val menuIfcJump = "id90travel.com (Frontier JS)"
    private val menuBoardingTotals = "Boarding Totals"
    private val menuPilotJsCount = "Jumpseat Count by Airplane"
    private val menuPnrRequest = "Ticket Authorization (PNR)"
    private val menuBoardingPriorities = "Boarding priorities and procedures"
    private val menuWingTips = "☁️ WINGTIPS Jumpseat Info"
    private val menuSharesInboundConnections = "Shares - Inbound Connections"
    private val menuSharesOutboundConnections = "Shares - Outbound Connections"
    private val menuSharesStbyUpgrd = "Shares - Standby/Upgrade List"
    private val menuSharesFltDetails = "\uD83D\uDCBA Shares - PBT/NRSA/PS/JS"
    private val menuSharesPNRHistory = "Shares - PNR History"
    private val menuSharesSched = "Shares - Flight Schedules"
    private val menuNASS = "National Airspace System Status"

    private var commutes = arrayListOf<String>()
    private var jumpseats = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVcTravelBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        Global.setBackGround(binding.root)

        supportActionBar!!.title=""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The settings below allow JavaScript and DOM storage and make every load bypass the
        // cache.
        mWebView = binding.wvTravelInfo
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.domStorageEnabled = true
        mWebView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Setting a plain WebViewClient keeps page navigation inside this WebView instead of
        // handing links to another app.
        mWebView!!.webViewClient = object : WebViewClient() {}
    }

    /**
     * Rebuilding the list here picks up commute entries added or changed in VcJumpseat when this
     * screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()


            loadTable()
    }

    private fun loadTable() {

        setUpSwipeList()

    }

    /**
     * Splits the stored string on "~" and drops trailing empty pieces, then removes duplicates
     * while keeping first-seen order; for example "A~B~A~" becomes [A, B]. Empty pieces in the
     * middle survive. The result replaces Global.storageForCommuteJumpSeat, and that same instance
     * is returned, so later removals through Global affect it.
     */
    private fun getCommutesJumpseat(): ArrayList<String> {
        val prefs = UserPrefs()
        val commuteString: String
        commuteString = prefs.objectForKey("commutekeyjumpseat", this.applicationContext)
        if (commuteString == "") {
            Global.storageForCommuteJumpSeat = arrayListOf<String>()
        } else {
            val commuteStringArray = commuteString.split("~".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
            Global.storageForCommuteJumpSeat = ArrayList(commuteStringArray.toList().distinct())
        }
        return Global.storageForCommuteJumpSeat
    }

    /**
     * Row order is fixed rows (crewType "P" only), then commute entries ("P" only), then a link
     * block. Example: "P" with two commutes gives positions 0–3 fixed, 4–5 commutes and 6–20 the
     * fifteen links in defaultPilotOrder.
     */
    private fun setList(): ArrayList<String> {

        defaultMenu.clear()
        commutes.clear()
        jumpseats.clear()

        if (Global.crewType == "P") {
            defaultMenu.add(menuEmployeeResNew)
            defaultMenu.add(menuBoardingPriorities)
            defaultMenu.add(menuWingTips)
            defaultMenu.add(menuMyIdtravel)
        }


        // Captured before the commute entries are appended, so it counts only the fixed rows.
        defaultMenuSize = defaultMenu.size
        if (Global.crewType == "P") {
            jumpseats = getCommutesJumpseat()
            // addAll copies the entries into defaultMenu, so the row list and the storage list are
            // separate lists that must both be updated on delete.
            defaultMenu.addAll(jumpseats)
        }

        val defaultPilotOrder = arrayOf(
                menuMyIdtravelAsEmp,
                menuUa20,
                menuIfcJump,
                menuPnrRequest,
                menuSharesInboundConnections,
                menuSharesOutboundConnections,
                menuSharesStbyUpgrd,
                menuSharesFltDetails,
                menuPilotJsCount,
                menuBoardingTotals,
                menuSharesSched,
                menuSharesPNRHistory,
                menuJumpseatOrg,
                menuOtherAirlines,
                menuNASS
        )

        val defaultFltAttOrder = arrayOf(
                menuMyIdtravelAsEmp,
                menuJumpseatOrg,
                menuIfcJump,
                menuOtherAirlines
        )

        // Only crewType "F" gets the shorter block; any other value, including an empty one, gets
        // defaultPilotOrder.
        if (Global.crewType == "F") defaultMenu.addAll(defaultFltAttOrder.toList())
        else defaultMenu.addAll(defaultPilotOrder.toList())

        return defaultMenu
    }


    /**
     * The command travels through Global.ccsCommand instead of an intent extra, so it is set
     * before the activity starts. MyIDTravel opens TravelBrowser; every other command opens
     * MainBrowser.
     */
    private fun subGroupAction(action: Global.Command) {
        when (action) {
            Global.Command.MyIDTravel -> {
                Global.ccsCommand = action
                startActivity(Intent(this, TravelBrowser::class.java))
            }
            else -> {
                Global.ccsCommand = action
                startActivity(Intent(this, MainBrowser::class.java))
            }
        }

    }


    /**
     * Each call installs a fresh adapter over a freshly built list and re-registers every
     * listener.
     */
    private fun setUpSwipeList() {

        mAppList = setList()
        mAdapter = AppAdapter()
        binding.swipViewTravel.setAdapter(mAdapter!!)

        // Every row gets the same two swipe buttons, Delete at index 0 and Change at index 1. The
        // click handler tells them apart by title, not by index.
        val creator = SwipeMenuCreator { menu ->
            val deleteItem = SwipeMenuItem(
                    applicationContext)
            deleteItem.setBackground(ColorDrawable(Color.RED))
            // Both buttons are a fixed 90dp wide.
            deleteItem.setWidth(dp2px())
            deleteItem.setTitle("Delete")
            deleteItem.setTitleSize(18)
            deleteItem.setTitleColor(Color.WHITE)
            menu.addMenuItem(deleteItem)

            val changeItem = SwipeMenuItem(
                    applicationContext)

            changeItem.setBackground(ColorDrawable(Color.GREEN))
            changeItem.setWidth(dp2px())
            changeItem.setTitle("Change")
            changeItem.setTitleSize(18)
            changeItem.setTitleColor(Color.BLACK)
            menu.addMenuItem(changeItem)
        }


        binding.swipViewTravel.setMenuCreator(creator)
        binding.swipViewTravel.setOnMenuItemClickListener(object : SwipeMenuListView.OnMenuItemClickListener {
            override fun onMenuItemClick(position: Int, menu: SwipeMenu, index: Int): Boolean {
                val item = mAppList!![position]
                val title = menu.getMenuItems()[index].title

                if (title == "Change") {
                    changeListing(item, position)
                } else if (title == "Delete") {
                    // The storage index is the row position minus defaultMenuSize. The shortened
                    // list is saved back as a "~"-joined string, and then the row itself is
                    // removed so the storage list and the visible list stay in step.
                    Global.storageForCommuteJumpSeat.removeAt(position - defaultMenuSize)
                    val joined = Global.storageForCommuteJumpSeat.joinToString("~")
                    val prefs = UserPrefs()
                    prefs.setValue(joined, "commutekeyjumpseat", applicationContext)
                    mAppList!!.removeAt(position)
                    mAdapter!!.notifyDataSetChanged()

                }

                return false
            }
        })

        binding.swipViewTravel.setOnSwipeListener(object: SwipeMenuListView.OnSwipeListener {
            override fun onSwipeStart(position: Int) { }
            override fun onSwipeEnd(position: Int) {
                // The -1 check skips swipe ends that the list reports without a row position.
                if (position > -1) {
                    val item = mAppList!![position]
                    // When the St.left(item, 4) result has no hyphen, the opened menu is closed
                    // again straight away.
                    val prefix = St.left(item, 4)
                    if (prefix.contains("-") == false) {
                        binding.swipViewTravel.smoothCloseMenu()

                    }
                }
            }
        })


        // Dispatch is by string equality with the menu constants. Any row that matches none of
        // them is treated as a saved commute entry and reaches the final else branch.
        binding.swipViewTravel.setOnItemClickListener { _, _, position, _ ->

                val item = mAppList!![position]
                if (item == menuWingTips) subGroupAction(Global.Command.Wingtips)
                else if (item == menuBoardingPriorities) subGroupAction(Global.Command.BoardingPriorities)
                else if (item == menuSharesInboundConnections) {
                    val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                    intent.putExtra("intentVal",Global.VcType.UseAsConnection.toString())
                    startActivity(intent)
                } else if (item == menuSharesOutboundConnections) {
                    val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                    intent.putExtra("intentVal",Global.VcType.UseAsOutBound.toString())
                    startActivity(intent)
                } else if (item == menuSharesStbyUpgrd) {
                    val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                    intent.putExtra("intentVal",Global.VcType.UseAsCurrentStbyList.toString())
                    startActivity(intent)
                } else if (item == menuEmployeeResNew) {
                    subGroupAction(Global.Command.EmployeeRes)
                }  else if (item == menuUa20)  {
                    subGroupAction(Global.Command.UA20)

                } else if (item == menuOtherAirlines) {
                    // For crewType "F" this row opens in an external browser; otherwise it goes
                    // through subGroupAction.
                    if (Global.crewType == "F") openChrome("https://ft.ual.com/travel/interlinetravel")
                    else subGroupAction(Global.Command.OtherAirlines)
                } else if (item == menuMyIdtravel) {
                    startActivity(Intent(this.applicationContext, VcJumpseat::class.java))
                } else if (item == menuMyIdtravelAsEmp) {
                    if (Global.crewType == "F") {
                        openChrome("https://myidtravel.ual.com")
                        // After handing the link to the external browser for crewType "F", this
                        // screen is closed.
                        finish()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        subGroupAction(Global.Command.MyIDTravelAsEmp10)
                    } else {
                        subGroupAction(Global.Command.MyIDTravelAsEmp)
                    }
                } else if (item == menuNASS) {
                    openChrome("https://www.fly.faa.gov/ois/")
                } else if (item == menuPilotJsCount) {
                    openChrome("https://docs.google.com/spreadsheets/d/SPREADSHEET_ID/edit#gid=0")
                } else if (item == menuJumpseatOrg) {
                subGroupAction(Global.Command.Jumpseatorg)

                } else if (item == menuPnrRequest) {

                subGroupAction(Global.Command.PnrHelpHub)
                } else if (item == menuIfcJump) {
                subGroupAction(Global.Command.IfcId90)
                } else if (item == menuSharesPNRHistory) {

                val prefs = UserPrefs()
                // The PNR prompt is shown only when the "pnrOK" preference holds exactly "X".
                if (prefs.objectForKey("pnrOK", this.applicationContext) == "X") {

                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Enter 6 character PNR")
                    val input = EditText(this)
                    input.inputType = InputType.TYPE_CLASS_TEXT
                    builder.setView(input)
                    builder.setPositiveButton("Ok") { _, _ ->
                        val entered = input.text.toString().uppercase(Locale.US)
                        val pnr = entered.replace(" ", "")
                        if (pnr.length == 6) {
                            // The accepted PNR is handed to the browser through
                            // Global.gblSharesCityCode before the command is set.
                            Global.gblSharesCityCode = pnr
                            subGroupAction(Global.Command.SharesPNRHistory)
                        }

                    }
                    builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
                    builder.show()

                } else {
                    Toast.makeText(applicationContext, "Not authorized, I'll look and see", Toast.LENGTH_LONG).show()
                    Toast.makeText(applicationContext, "Try again", Toast.LENGTH_LONG).show()

                    suspend fun downloadFile(url: String): ByteArray {

                            val client = HttpClient()  // no custom config, default client

                        return client.get(url).readBytes()
                    }

                    CoroutineScope(Dispatchers.IO).launch {
                    }
                }
                } else if (item == menuSharesFltDetails) {
                    val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                    intent.putExtra("intentVal",Global.VcType.UseAsPaxLoading.toString())
                    startActivity(intent)
                } else if (item == menuBoardingTotals) {
                    val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                    intent.putExtra("intentVal",Global.VcType.UseAsPbt.toString())
                    startActivity(intent)

                } else if (item == menuSharesSched) {
                    val intent = Intent(this, VcPickerWthThreeUiText::class.java)
                    intent.putExtra("intentVal",Global.VcType.UseAsSched.toString())
                    startActivity(intent)
                } else {


                    // The tapped commute text is handed over in Global.resCommute. When St.left of
                    // it with 2 equals "NK", userPrefs.spiritDataOK decides whether to continue.
                    // Every other entry continues directly.
                    Global.resCommute = item
                    val canGoForward = if (St.left(Global.resCommute,2) == "NK") userPrefs.spiritDataOK(this)
                    else true



                    if (canGoForward) subGroupAction(Global.Command.MyIDTravel)
                    else {
                        // When the check fails, the profile screen opens instead of the browser.
                        startActivity(Intent(this,VcJumpseatProfile::class.java))
                    }
                }

        }

        binding.swipViewTravel.setOnMenuStateChangeListener(object : SwipeMenuListView.OnMenuStateChangeListener {
            override fun onMenuOpen(position: Int) { }
            override fun onMenuClose(position: Int) { }
        })
        // Returning true consumes the long press, so no normal click follows it. The range check
        // is what keeps changeListing to rows that have a matching storage index.
        binding.swipViewTravel.setOnItemLongClickListener(AdapterView.OnItemLongClickListener { adapterView, view, position, id ->
            val item = mAppList!![position]

            // only commute entries map to an index in the stored commute list
            if (item != menuUa20 && item != menuOtherAirlines && item != menuMyIdtravel && item != menuMyIdtravelAsEmp && item != menuJumpseatOrg && item != menuIfcJump
                    && position - defaultMenuSize in Global.storageForCommuteJumpSeat.indices) {
                changeListing(item, position)
            }
            true
        })
    }

    /**
     * Removes the entry from storage and saves the list before opening VcJumpseat with the old
     * text as "changeCommute". The edited entry is therefore absent from storage while editing,
     * and it returns through onResume once re-saved. The position must be a commute row; otherwise
     * removeAt throws IndexOutOfBoundsException or removes the wrong entry.
     */
    internal fun changeListing(item: String, position: Int) {

        Global.storageForCommuteJumpSeat.removeAt(position - defaultMenuSize)

        val joined = Global.storageForCommuteJumpSeat.joinToString("~")
        val prefs = UserPrefs()
        prefs.setValue(joined, "commutekeyjumpseat", applicationContext)

        val intent = Intent(applicationContext, VcJumpseat::class.java)
        intent.putExtra("changeCommute", item)
        startActivity(intent)

    }


    /**
     * The "browserChoice" value "2" targets one browser package, and any other value targets the
     * other. If the targeted package is missing, ActivityNotFoundException is caught and the
     * intent is resent with no package so the system picks a handler. That second attempt is not
     * caught.
     */
    private fun openChrome(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task rather than on top of this
            // activity's stack.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val prefs = UserPrefs()
        val defaultBrowser = prefs.objectForKey("browserChoice", this.applicationContext)
        if (defaultBrowser == "2") intent.setPackage("org.mozilla.firefox")
        else intent.setPackage("com.android.chrome")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            intent.setPackage(null)
            startActivity(intent)
        }
    }


    /**
     * Reads mAppList on every call, so after changing the list only notifyDataSetChanged is
     * needed.
     */
    inner class AppAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return mAppList!!.size
        }

        override fun getItem(position: Int): String {
            return mAppList!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // New row views get a ViewHolder, which attaches itself as the view's tag. Recycled
            // views already carry one, which is why the tag cast below is valid for both.
            if (convertView == null) {
                convertView = View.inflate(parent.context, R.layout.swipe_row_snapshot, null)
                ViewHolder(convertView)
            }


            val holder = convertView!!.tag as ViewHolder
            val item = mAppList!![position]

            holder.tvName.text = item

            // Checks run in order and the first match wins. A hyphen from St.mid(item, 2, 1) gives
            // one color, then a hyphen from St.mid(item, 3, 1) gives another, then the two named
            // rows get fixed colors. Everything else is colored from Global.gblMenuColor, where
            // Color.parseColor throws IllegalArgumentException on an unparsable string.
            if (St.mid(item, 2, 1) == "-") holder.tvName.setTextColor(Color.parseColor("#ffce19"))
            else if (St.mid(item, 3, 1) == "-") holder.tvName.setTextColor(Color.parseColor("#00FFFF"))
            else if (menuIfcJump == item) holder.tvName.setTextColor(Color.parseColor("#ffce19"))
            else if (menuSharesFltDetails == item) holder.tvName.setTextColor(Color.parseColor("#00FF00"))
            else holder.tvName.setTextColor(Color.parseColor(Global.gblMenuColor))

            return convertView
        }

        /**
         * Stores itself in the view's tag during construction, so the constructed object needs no
         * variable.
         */
        inner class ViewHolder(view: View) {
            val tvName: TextView = view.findViewById(R.id.tv_name)
            init {
                view.tag = this
            }
        }
    }

    /**
     * Converts a fixed 90dp into pixels for the current screen density; at density 2.0 that gives
     * 180.
     */
    private fun dp2px(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f,
                this.getResources().getDisplayMetrics()).toInt()
    }

    /**
     * The Up button simply finishes this activity rather than navigating to a parent screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                   finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
