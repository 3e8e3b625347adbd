/*
 * Wraps a raw purchase JSON string, parsing it again on every read; malformed text becomes an
 * empty object, so getProductId then returns an empty string.
 */
package com.kakao.ad.billing

import org.json.JSONObject

class PurchaseData(private val rawData: String) {
    private val json: JSONObject
        get() = runCatching { JSONObject(rawData) }.getOrDefault(JSONObject())

    fun getProductId(): String = json.optString("productId")

    override fun equals(other: Any?): Boolean {
        return this === other || other is PurchaseData && rawData == other.rawData
    }

    override fun hashCode(): Int = rawData.hashCode()

    override fun toString(): String = "Purchase. Json: $rawData"
}
