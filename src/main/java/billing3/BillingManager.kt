/*
 * Manages subscription billing for one activity through the Play Billing client: construction
 * builds the client with a purchase listener, and init then connects and loads the subscription's
 * SkuDetails into Global. startServiceConnection gates work on a live connection, so getHistory,
 * startPurchaseFlow and the initial SKU query all run only after setup succeeds. Purchases coming
 * back from the billing flow are acknowledged in the listener. queryPurchases reads current
 * subscriptions and hands their text to parseSubscription, which fills Global fields and the
 * stored subscribed flag.
 */
package billing3

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import prefs.Global
import prefs.Regx
import prefs.UserPrefs

class BillingManager(
    internal val activity: Activity
) {
    /**
     * IMPORTANT: SKU with this id must be created or the app crashes.
     */
    object Sku {
        /**
         * Used as the product id both when querying SkuDetails and when building the logged
         * product list.
         */
        const val ezccsSubscriptionID = "com.example.ezccs.1"
    }

    /**
     * Set true only after setup reports OK and cleared on disconnect, so the next
     * startServiceConnection call reconnects instead of running the task at once.
     */
    private var isBillingServiceConnected = false


    /**
     * Declared before billingClient because properties initialize in order and the builder passes
     * this listener in.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach {
                    // Only PURCHASED and PENDING are handled; any other state passes through with
                    // no action.
                    when (it.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            // Only unacknowledged purchases get an acknowledge call, so repeated
                            // updates for the same purchase do not send it again.
                            if (!it.isAcknowledged) {
                                val params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(it.purchaseToken).build()
                                billingClient.acknowledgePurchase(
                                    params
                                ) { billingResult ->
                                    log(
                                        "acknowledgePurchase(), billingResult=${
                                            billingResult.toString()
                                        }"
                                    )
                                }
                            }
                        }
                        Purchase.PurchaseState.PENDING -> log(
                            "Purchase.PurchaseState.PENDING"
                        )
                    }
                }
                log("onPurchasesUpdated(), $purchases")
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                log("onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            }
            else -> {
                log("onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * Built before the init block runs, so startServiceConnection in init always finds a client.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()


    private fun parseSubscription( json     : String,
                                   c        : Context
    )  {

        // The lazy group stops at the first quote-comma, capturing the order id value from the
        // purchase text.
        val regex_what = "orderId\":\"(.*?)\","
        val listOrderId = Regx.listGroups(regex_what, json)

        Log.d("billing3","orderId.size:"+listOrderId.size)
        Log.d("billing3","orderId.isEmpty:"+listOrderId.isEmpty())
        // Index 1 is read only when the returned list has more than one element; otherwise the
        // stored subscribed flag is set to an empty string.
        if (listOrderId.size>1) {
            Log.d("billing3", listOrderId[1])
            Global.gblOrderId=listOrderId[1]
            UserPrefs().setValue("yes","ezccssubscribbed",c)
        } else {
            UserPrefs().setValue("","ezccssubscribbed",c)
        }

        val regex_what2 = "purchaseTime\":(.*?),"
        val listSubscpribedDate = Regx.listGroups(regex_what2, json)

        if (listSubscpribedDate.size>1) {
            val cal = System.currentTimeMillis()
            // purchaseTime is taken as epoch milliseconds; for example 180000 ms elapsed gives 180
            // seconds and then 3 minutes.
            val seconds = (cal - listSubscpribedDate[1].toLong()) / 1000
            val minutes = seconds/60
            Global.gblPurchaseTime=(minutes.toString()+ minutes.toString())
            Log.d("billing3", minutes.toString()+ minutes.toString())
        }

        // The state and auto-renew values are stored as the raw captured text and are not parsed
        // into numbers or booleans.
        val regex_PurchaseState = "purchaseState\":(.*?),"
        val listPurchaseState = Regx.listGroups(regex_PurchaseState, json)
        if (listPurchaseState.size>1) {
            Log.d("billing3", listPurchaseState[1])
            Global.gblPurchaseState=listPurchaseState[1]
        }

        val regex_AutoRenewing = "autoRenewing\":(.*?),"
        val listAutoRenewing = Regx.listGroups(regex_AutoRenewing, json)
        if (listAutoRenewing.size>1) {
            Log.d("billing3", listAutoRenewing[1])
            Global.gblAutoRenewing=listAutoRenewing[1]
        }

    }

    /**
     * Calls the client directly instead of going through startServiceConnection, so it relies on a
     * connection already set up, for example by init.
     */
    fun queryPurchases(c: Context) {

        billingClient.queryPurchasesAsync( BillingClient.SkuType.SUBS,
            { billingResult,
              list ->

                Log.d("billing3","queryPurchases()")
                Log.d("billing3","billingResult.responseCode " + billingResult.responseCode.toString() )
                Log.d("billing3","list:  " + list.toString() )

                // 0 is the library's OK response code; on any other code nothing is parsed and the
                // stored flag keeps its old value.
                if (billingResult.responseCode==0 ) {
                    Log.d("billing3","list.size:  " + list.size.toString() )
                    // Only PURCHASED entries count; a list holding only pending purchases is
                    // handled as if there were no subscription.
                    val purchased = list.filter {
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (purchased.isEmpty()) {
                        Log.d("billing3", "I THINK the subscription is EXPIRED")
                        // An empty string is passed so that no order id is found and the
                        // subscribed flag is cleared through the else branch.
                        parseSubscription("",c )
                    } else {
                        Log.d("billing3", "I THINK the subscription is valid")
                        // The list's string form is searched as plain text by the regexes in
                        // parseSubscription.
                        parseSubscription(purchased.toString(),c )
                    }
                } else {
                    Log.d("SLG", "Error trying to query purchases: " + list.toString())
                }
            }
        )
    }


    fun querySkuDetailsAsync() {

        val productList =
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(Sku.ezccsSubscriptionID)
                    .setProductType(BillingClient.SkuType.SUBS)
                    .build()
            )

        Log.d("SLG", "productList.toString()")
        Log.d("SLG", productList.toString())

        val skuList = listOf(Sku.ezccsSubscriptionID)
            val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()

            // This query runs from init after a successful connection, so Global.someSkuDetails is
            // filled only once setup has finished and the callback has returned OK.
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->

                Log.d("SLG", "BillingResponseCode:"+billingResult.responseCode.toString()+"/ 0     "+(billingResult.responseCode == BillingClient.BillingResponseCode.OK ).toString())

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("SLG", "XXXXX")
                    Log.d("SLG", "skuDetailsList:" + skuDetailsList )
                    // Only the first entry is kept, matching the single-id list requested above.
                    Global.someSkuDetails = skuDetailsList!![0]
                }

            }

    }


    fun getHistory() {
        // The history is only logged; nothing is stored.
        startServiceConnection {
            billingClient.queryPurchaseHistoryAsync(
                BillingClient.SkuType.SUBS
            ) { responseCode, purchasesList ->
                Log.d("SLG","getHistory 3")
                Log.d("SLG",purchasesList.toString())
                Log.d("SLG",responseCode.toString())
            }
        }
    }


    /**
     * Start Google Play Billing purchase flow
     * @param sku the subscription to be purchased
     */
    fun startPurchaseFlow(sku: SkuDetails)  {
            // The flow is launched only after the connection is ready; the purchase result arrives
            // later in purchasesUpdatedListener, not here.
            startServiceConnection {
                val billingFlowParams = BillingFlowParams.newBuilder()

                    .setSkuDetails(sku)

                    .build()


                val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
                log("startPurchaseFlow(...), billingResult=$billingResult")
            }

    }


    fun destroy() {
        log("destroy()")
        // endConnection is called only when the client reports it is ready.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Runs the task at once when connected; otherwise it connects and runs the task only if setup
     * returns OK, so on a failed setup the task is never run.
     */
    private fun startServiceConnection(task: () -> Unit) {
            if (isBillingServiceConnected) {
                task()
            } else {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        log("onBillingSetupFinished(...), billingResult=$billingResult")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            isBillingServiceConnected = true
                            task()
                        }
                    }
                    // The disconnect callback only clears the flag and does not retry;
                    // reconnection waits for the next call.
                    override fun onBillingServiceDisconnected() {
                        log("onBillingServiceDisconnected()")
                        isBillingServiceConnected = false
                    }
                })
            }
    }


    init {
        // The SKU query depends on the connection, so it is wrapped here rather than called
        // directly.
        startServiceConnection {
            querySkuDetailsAsync()
        }
    }


    internal fun log(message: String) {
        Log.d(BillingManager::class.java.simpleName, message)
    }

}
