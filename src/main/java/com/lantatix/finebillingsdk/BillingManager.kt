package com.lantatix.finebillingsdk

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lantatix.util.LogUtil as Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's in-app purchases through Play Billing: whether products are owned
 * (checkPurchaseList) and the full-version purchase ("<package>.full", purchaseFullVersion).
 */
class BillingManager private constructor(context: Context) : PurchasesUpdatedListener {

    private val mContext: Context = context.applicationContext ?: context
    private var listener: BillingListener? = null
    private val client: BillingClient = BillingClient.newBuilder(mContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    interface BillingListener {
        fun onPurchasesUpdated(billingResult: BillingResult?, purchase: Purchase?)
    }

    val fullVersionSku: String
        get() = "${mContext.packageName}.full"

    /** Connects if needed, then runs action with the setup result. */
    private fun connected(action: (BillingResult) -> Unit) {
        if (client.isReady) {
            action(BillingResult(BillingClient.BillingResponseCode.OK, ""))
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                action(billingResult)
            }

            override fun onBillingServiceDisconnected() {
                Logger.e(TAG, "billing disconnected")
            }
        })
    }

    /**
     * Which of the products (of the type "inapp" or "subs") the user owns. Blocks until the store
     * answers (at most 10 s; no answer counts as not owned), so call it off the main thread.
     */
    fun checkPurchaseList(productType: String, products: List<String>): Map<String, Boolean> {
        val result = LinkedHashMap<String, Boolean>()
        products.forEach { result[it] = false }
        val latch = CountDownLatch(1)
        connected { setup ->
            if (setup.responseCode != BillingClient.BillingResponseCode.OK) {
                latch.countDown()
                return@connected
            }
            client.queryPurchasesAsync(productType) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchases.forEach { p -> p.products.forEach { if (result.containsKey(it)) result[it] = true } }
                }
                latch.countDown()
            }
        }
        latch.await(10, TimeUnit.SECONDS)
        return result
    }

    /** Starts the purchase of the full version; the listener hears how it ended. */
    fun purchaseFullVersion(activity: Activity, billingListener: BillingListener?) {
        listener = billingListener
        connected { setup ->
            if (setup.responseCode != BillingClient.BillingResponseCode.OK) {
                listener?.onPurchasesUpdated(setup, null)
                return@connected
            }
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductId(fullVersionSku).build())
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.e(TAG, "onPurchasesUpdated : ${billingResult.responseCode}")
        listener?.onPurchasesUpdated(billingResult, purchases?.firstOrNull())
    }

    companion object {
        const val TAG = "BillingManager"

        @Volatile
        private var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(context: Context): BillingManager {
            return instance ?: synchronized(this) {
                instance ?: BillingManager(context).also { instance = it }
            }
        }
    }
}
