/*
 * Turns a purchase payload into an InAppPurchase event. Both entry points wrap the JSON in
 * PurchaseData and pass its product ID to queryPurchase. queryPurchase has BillingClient run a
 * query with a PurchaseQueryCallback. That callback checks in-app support and looks the SKU up as
 * an in-app item, then as a subscription. It converts the first match with buildPurchase for the
 * caller. When any step fails, the caller's callback is not invoked.
 */
package com.kakao.ad.billing

import android.content.Context
import android.content.Intent
import com.kakao.ad.common.json.InAppPurchase
import com.kakao.ad.common.json.Product
import com.kakao.ad.log.KakaoAdLogger
import com.kakao.ad.report.ErrorReporter
import java.util.Currency

object PurchaseHelper {
    fun purchaseFromResult(context: Context, resultData: Intent, callback: (InAppPurchase) -> Unit) {
        val purchaseData = resultData.getStringExtra("INAPP_PURCHASE_DATA")
        // A missing or empty extra returns here, so the callback is never called.
        if (purchaseData.isNullOrEmpty()) {
            KakaoAdLogger.error("Purchase data is empty")
            return
        }
        queryPurchase(context, PurchaseData(purchaseData), callback)
    }

    fun purchaseFromData(context: Context, purchaseData: String, callback: (InAppPurchase) -> Unit) {
        queryPurchase(context, PurchaseData(purchaseData), callback)
    }

    private fun queryPurchase(context: Context, purchaseData: PurchaseData, callback: (InAppPurchase) -> Unit) {
        val skuId = purchaseData.getProductId()
        // An empty ID means the key was absent or the JSON could not be parsed.
        if (skuId.isEmpty()) {
            KakaoAdLogger.error("Sku ID is empty :: $purchaseData")
            return
        }
        BillingClient.launchPurchaseQuery(context, PurchaseQueryCallback(skuId, callback))
    }

    private fun buildPurchase(skuDetails: SkuDetails): InAppPurchase {
        // Reports one unit; for example, 1990000 micros becomes a total_price of 1.99, which the
        // single product reuses as its price.
        return InAppPurchase().apply {
            total_quantity = 1
            // the price is given in micros
            total_price = (skuDetails.getPriceAmountMicros() / 1000000.0)
            // An empty code gives a null currency instead of a lookup that would throw.
            currency = skuDetails.getPriceCurrencyCode().takeIf { it.isNotEmpty() }?.let { parseCurrency(it) }
            products = arrayListOf(
              Product().apply {
                  name = skuDetails.getTitle()
                  quantity = 1
                  price = total_price!!
              },
            )
        }
    }

    private fun parseCurrency(currencyCode: String): Currency? {
        // Codes that are not known currency codes make Currency.getInstance throw; the failure is
        // logged, reported and turned into null.
        return try {
            Currency.getInstance(currencyCode)
        } catch (e: Exception) {
            KakaoAdLogger.error("Failed to convert to the \"Currency\"", e)
            ErrorReporter.get().report(RuntimeException("Failed to convert to the \"Currency\"", e))
            null
        }
    }

    private class PurchaseQueryCallback(
      private val skuId: String,
      private val callback: (InAppPurchase) -> Unit
    ) : (BillingClient) -> Unit {
        override fun invoke(client: BillingClient) {
            deliverPurchase(client)
        }

        private fun deliverPurchase(client: BillingClient) {
            if (!client.isFeatureSupported("inapp")) {
                KakaoAdLogger.warn("In-app billing is not supported")
                return
            }
            // In-app is tried first; subscriptions are checked only when no in-app SKU matches.
            var skuDetails = client.querySkuDetails("inapp", skuId)
            if (skuDetails != null) {
                callback(buildPurchase(skuDetails))
            } else {
                if (!client.isFeatureSupported("subs")) {
                    KakaoAdLogger.warn("Subscription is not supported")
                    return
                }
                skuDetails = client.querySkuDetails("subs", skuId)
                if (skuDetails != null) {
                    callback(buildPurchase(skuDetails))
                }
            }
        }
    }
}
