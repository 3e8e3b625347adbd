/*
 * Immutable pair of pImg and pUrl strings, kept intact by @Keep during shrinking.
 */
package com.lantatix.finead.loader.data

import androidx.annotation.Keep

@Keep
data class MobwithAD(val pImg: String, val pUrl : String)
