/*
 * Reads price, currency and title from a raw SKU JSON string, parsing it again on each call and
 * falling back to an empty object when parsing fails.
 */
package com.kakao.ad.billing

import org.json.JSONObject

class SkuDetails(private val rawData: String) {
    private val json: JSONObject
        get() = runCatching { JSONObject(rawData) }.getOrDefault(JSONObject())

    private val rewardToken: String = json.optString("rewardToken")

    /**
     * Returns 0 when the key is missing or the text is malformed.
     */
    fun getPriceAmountMicros(): Long = json.optLong("price_amount_micros")

    fun getPriceCurrencyCode(): String = json.optString("price_currency_code")

    fun getTitle(): String = json.optString("title")

    override fun equals(other: Any?): Boolean {
        return this === other || other is SkuDetails && rawData == other.rawData
    }

    override fun hashCode(): Int = rawData.hashCode()

    override fun toString(): String = "SkuDetails: $rawData"
}
