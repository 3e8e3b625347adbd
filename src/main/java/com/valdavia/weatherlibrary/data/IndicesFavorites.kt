/*
 * Pairs an indexId with the sortNo that orders it.
 */
package com.valdavia.weatherlibrary.data

data class IndicesFavorites(
    var sortNo: Int,
    var indexId: String
)
