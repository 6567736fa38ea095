/*
 * Shows a list of pilot trading menu entries and turns a tap on one into a screen launch. The
 * adapter fills each row from menuList, and each row's click handler passes the row's text to
 * doThis. doThis matches that text against the label fields and either opens a settings or report
 * screen directly or routes through subGroupAction. subGroupAction stores the chosen
 * Global.Command in shared Global state and then starts MainBrowser. For unmatched text it shows
 * the text as a toast.
 */
package trades

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityVcPilotTradeBinding
import misc.VcSRMreport
import prefs.Global
import prefs.UserPrefs
import web.MainBrowser

class VcTrade : AppCompatActivity() {
    /**
     * Each label is both the text shown in a row and the key doThis compares against, so changing
     * a string here changes both at once.
     */
    private val menuPilotVacationMod = "Vacation Modification"
    private val menuPilotSeniorManPickup = "Senior Manning Pickup"
    private val menuPilotTradeSettings = "☞ Settings ☜"
    private val menuRealTimeTrades = "Realtime Trades"
    private val menuSeniorityTrades = "Seniority Trades"
    private val menuOpenFlying = "Open Flying/Trip Shopping"
    private val menuMutualTradeOffer = "Mutual Trade Offer"
    private val menuTradeOffers = "My Trade Offers"
    private val menuSeniorManReports = "Senior Manning/VDO Report"
    private val menuPairingsAlerts = "Pairing Alerts"
    private val menuPilotBaseTrade = "Base Trades"
    private val menuTripAdvertise = "Trip Advertisement"
    /**
     * The array order is the row order; the settings entry is row 0. "Pool-Desktop" is a literal
     * here and in doThis, so the two copies must be kept equal by hand.
     */
    private val pilotMenu = arrayOf(
        menuPilotTradeSettings,
        menuRealTimeTrades, menuSeniorityTrades, menuOpenFlying, "Pool-Desktop", menuTripAdvertise,
        menuMutualTradeOffer, menuTradeOffers, menuPilotVacationMod, menuPilotSeniorManPickup, menuSeniorManReports,
        menuPairingsAlerts, menuPilotBaseTrade
    )

    private lateinit var binding: ActivityVcPilotTradeBinding
    private lateinit var mAdapter: AppAdapter
    private val userPrefs = UserPrefs()
    /**
     * The adapter reads this list on every count and row request, so it must be filled before the
     * adapter is attached.
     */
    internal var menuList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVcPilotTradeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        Global.setBackGround(binding.container)
        // Copies the array, so changes to menuList leave pilotMenu untouched.
        menuList = ArrayList(pilotMenu.toList())
        mAdapter = AppAdapter()
        binding.lvPayRelated.adapter = mAdapter
        // Leaves the bar title blank and shows the up arrow, whose tap onOptionsItemSelected
        // handles.
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Inner class, so it reads the activity's menuList and calls doThis directly.
     */
    private inner class AppAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return menuList.size
        }

        override fun getItem(position: Int): String {
            return menuList[position]
        }

        /**
         * The row position serves as the id, since rows have no other key.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val rowView = convertView
                ?: View.inflate(parent.context, R.layout.cell_trading_row, null).also {
                    // the holder attaches itself to the view as its tag
                    ViewHolder(it)
                }
            val holder = rowView.tag as ViewHolder
            // A row whose label is empty gets no click listener, text or colour set here.
            if (getItem(position) != "") {
                holder.tvName.setOnClickListener(View.OnClickListener {
                    val fadeOutAnimation: Animation = AlphaAnimation(1.0f, 0.3f)
                    val fadeInAnimation: Animation = AlphaAnimation(0.3f, 1.0f)
                    fadeOutAnimation.duration = 1000
                    fadeInAnimation.duration = 500
                    fadeOutAnimation.fillAfter = true
                    fadeInAnimation.fillAfter = true
                    holder.tvName.startAnimation(fadeInAnimation)
                    // The action is chosen from the text the row currently shows, not from its
                    // position. For example, "Realtime Trades" leads to
                    // subGroupAction(Global.Command.RealTimeTrade).
                    doThis(holder.tvName.text.toString())
                })
                holder.tvName.text = menuList[position]
                holder.tvName.setTextColor(Color.parseColor(Global.gblMenuColor))
            }
            return rowView
        }

        /**
         * Built once per newly inflated row; reused rows get it back from their tag in getView.
         */
        inner class ViewHolder(view: View) {
            val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)

            init {
                view.tag = this
            }
        }
    }

    /**
     * Uses plain string equality in a fixed order, and the first matching branch wins.
     */
    fun doThis(title: String) {
        if (title == "Pool-Desktop") {
            subGroupAction(Global.Command.PilotPoolDesk)
        } else if (title == menuPilotVacationMod) {
            subGroupAction(Global.Command.VacationModificationRequest)
        } else if (title == menuPilotTradeSettings) {
            openTradeSettings()
        } else if (title == menuRealTimeTrades) {
            subGroupAction(Global.Command.RealTimeTrade)
        } else if (title == menuSeniorityTrades) {
            subGroupAction(Global.Command.SeniorityTrades)
        } else if (title == menuOpenFlying) {
            subGroupAction(Global.Command.OpenFlying)
        } else if (title == menuTripAdvertise) {
            subGroupAction(Global.Command.TripAdvertise)
        } else if (title == menuMutualTradeOffer) {
            subGroupAction(Global.Command.MutualTradeOffers)
        } else if (title == menuTradeOffers) {
            subGroupAction(Global.Command.MyOffers)
        } else if (title == menuSeniorManReports) {
            openSRMScreen()
        } else if (title == menuPilotSeniorManPickup) {
            subGroupAction(Global.Command.SRMPickUp)
        } else if (title == menuPairingsAlerts) {
            subGroupAction(Global.Command.PairingAlerts)
        } else if (title == menuPilotBaseTrade) {
            subGroupAction(Global.Command.PilotBaseTrades)
        } else {
            // Any text with no matching branch, including one added to pilotMenu without a branch
            // here, only shows a toast.
            Toast.makeText(applicationContext, title, Toast.LENGTH_SHORT).show()
        }
    }

    private fun subGroupAction(value: Global.Command) {
        // Only an empty key is refilled, from the "lastskey" preference; a key already set is
        // kept.
        if (Global.SKEY.isEmpty()) {
            Global.SKEY = userPrefs.objectForKey("lastskey", applicationContext)
        }
        // The command goes into shared Global state, not into the intent, so it is set before the
        // activity starts.
        Global.ccsCommand = value
        val intent = Intent(this, MainBrowser::class.java)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause();
    }


    private fun openSRMScreen() {
        val intent = Intent(this, VcSRMreport::class.java)
        startActivity(intent)
    }

    private fun openTradeSettings() {
        val intent = Intent(this, VcTradeSettings::class.java)
        startActivity(intent)
    }

    /**
     * The up arrow finishes this activity, and the item is still passed to the superclass, whose
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
