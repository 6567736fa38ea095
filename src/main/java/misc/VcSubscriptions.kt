/*
 * An Android screen for a store subscription that creates a new BillingManager on every resume,
 * asks it for purchases one second later and then refreshes labels and saved preferences from
 * Global.gblOrderId and Global.gblAutoRenewing. The subscribe button asks a yes/no question,
 * starts the purchase flow with Global.someSkuDetails and polls once a second through checkForGPA
 * until an order id appears or closing is set. The billingManager is assigned only in onResume, so
 * the click handlers and onDestroy rely on onResume having run first.
 */
package misc

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import billing3.BillingManager
import com.galrivex.ezccsa.databinding.ActivityNewbillingBinding
import prefs.Global
import prefs.UserPrefs

class VcSubscriptions : AppCompatActivity() {

    /**
     * Ends the purchase polling loop; set by the home button and by onDestroy.
     */
    var closing = false

    /**
     * Value stored under the "ezccssubscribbed" preference whenever an order id exists.
     */
    internal var yes = "yes"
    private lateinit var billingManager: BillingManager

    /**
     * Gates the subscribe dialog; when false the button only shows a toast.
     */
    private var readyToPurchase = true

    /**
     * Shared with the polling runnable so each repost runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var binding: ActivityNewbillingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewbillingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The listener is attached, but this button is made invisible further down.
        binding.updateSubscriptionsButton.setOnClickListener {
            // Check if the subscription has been purchased
            billingManager.queryPurchases(this)
            showToast("Subscriptions updated.")
            updateTextViews()

        }

        binding.subscribeButton.setOnClickListener {
                if (readyToPurchase) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Subscriptions are only available for pilots, are you a pilot?")

                    val items = arrayOf("Yes", "No")
                    // which is the index into items, so 0 is "Yes"; choosing "No" just closes the
                    // dialog.
                    builder.setItems(items) { dialog: DialogInterface?, which: Int ->
                        if (which == 0) {
                            // Yes Was selected
                            Log.d("SLG", "Global.someSkuDetails" + Global.someSkuDetails)
                            if (Global.someSkuDetails != null) {
                                Log.d("SLG", "startPurchaseFlow")
                                billingManager.startPurchaseFlow(Global.someSkuDetails!!)
                                // Poll until an order id shows up or the screen closes
                                mainHandler.post(object : Runnable {
                                    override fun run() {
                                        if (checkForGPA() && !closing) {
                                            mainHandler.postDelayed(this, 1000)
                                        }
                                    }
                                })
                            }
                        }
                    }
                    builder.show()
                } else {
                    showToast("Billing not initialized.")
                }
        }

        binding.subsDetailsButton.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
            )
        }

        binding.updateSubscriptionsButton.visibility = View.INVISIBLE

        // The subscribe button shows only when Global.isU051606() is true.
        if (Global.isU051606()) {
            binding.subscribeButton.visibility = View.VISIBLE
        } else {
            binding.subscribeButton.visibility = View.INVISIBLE
        }

        binding.subscriptionIdTextView.text =
            "ezccs is now free, Please press Manage and cancel you old subscription"
    }

    override fun onResume() {
        super.onResume()
        // Initialize billing manager
        billingManager = BillingManager(this)
        billingManager.querySkuDetailsAsync()
        billingManager.getHistory()
        Log.d("SLG", "onResume NEW BILLING")
        // Runs 1000 ms later, after the sku detail and history requests have been issued, then
        // refreshes the views from the resulting global state.
        val runnableCode = Runnable {
            billingManager.queryPurchases(this)
            updateTextViews()
            showToast("Subscriptions updated.")
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(runnableCode, 1000)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Set before finish so any pending poll stops at its next tick.
                closing = true
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release resources and destroy the billing manager
        billingManager.destroy()
        closing = true
    }

    /**
     * Saves the subscribed flag, then, when Global.isU051606() is true, shows green "Subscribed"
     * with the order id or red "Subscription missing". Only the exact strings "true" and "false"
     * update the auto-renew preference; any other value keeps the previously stored one. Both
     * auto-renew branches clear tvAutoRenew.
     */
    private fun updateTextViews() {
        val prefs = UserPrefs()
        if (Global.gblOrderId.isNotEmpty()) {
            prefs.setValue(yes, "ezccssubscribbed", applicationContext)
        } else {
            prefs.setValue("", "ezccssubscribbed", applicationContext)
        }

        binding.subscriptionIdTextView.text =
            "ezccs is now free, Please press Manage and cancel you old subscription"

        if (Global.isU051606()) {
            if (Global.gblOrderId.isNotEmpty()) {
                binding.subscriptionIdTextView.setTextColor(Color.parseColor("#66FF33"))
                binding.subscriptionIdTextView.text = "Subscribed"
                binding.tvOrderNum.setText(Global.gblOrderId)
                when (Global.gblAutoRenewing) {
                    "false" -> {
                        prefs.setValue("no", "subscriptionAutoRenew", applicationContext)
                    }

                    "true" -> {
                        prefs.setValue("yes", "subscriptionAutoRenew", applicationContext)
                    }
                }
                if (prefs.objectForKey("subscriptionAutoRenew", this)
                        .contains("no")
                ) {
                    binding.tvAutoRenew.text = ""
                } else {
                    binding.tvAutoRenew.text = ""
                }
            } else {
                binding.subscriptionIdTextView.setTextColor(Color.parseColor("#FF0000"))
                binding.subscriptionIdTextView.text = "Subscription missing"
            }
        }
    }

    private fun showToast(message: String) {
        val context: Context = this
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }


    /**
     * Returns true while no order id is known, meaning "keep polling"; with an order id it
     * refreshes the views and returns false.
     */
    fun checkForGPA() : Boolean {
        val res: Boolean
        if (Global.gblOrderId.isNotEmpty()) {
            updateTextViews()
            res = false // RES = false is correct when subs found
        }else {
            res = true // When No subs this is correct
        }
        return res
    }

}
