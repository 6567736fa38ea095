/*
 * Reacts to billing setup: on success it queries subscription purchases and sets
 * Global.stillAutoRenew from each purchase's auto-renew flag, while disconnects are only logged.
 */
package start

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import prefs.Global

/** Queries the subscription purchases and records whether they are still auto renewing. */
class AutoRenewBillingListener(private val billingClient: BillingClient) : BillingClientStateListener {
	override fun onBillingServiceDisconnected() {
		Log.d("SLX", "onBillingServiceDisconnected")
	}

	override fun onBillingSetupFinished(billingResult: BillingResult) {
		// Any other response code skips the query, so the flag keeps its earlier value.
		if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, purchasesList ->
				for(purchase in purchasesList) {
					// Each purchase overwrites the flag, so the last purchase in the list decides
					// the result; an empty list changes nothing.
					if(purchase.isAutoRenewing) {
						Log.d("SLX", "XXXXXX")
						Global.stillAutoRenew = true
					} else {
						Global.stillAutoRenew = false
						Log.d("SLX", "ZZZZZ")
					}
				}
			}
		}
	}
}
