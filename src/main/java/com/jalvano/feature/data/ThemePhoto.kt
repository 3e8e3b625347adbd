/*
 * Immutable record describing one theme image: its position, source URL and optional license and
 * callback details.
 */
package com.jalvano.feature.data

import androidx.annotation.Keep

@Keep
data class ThemePhoto(
    val type: Int,
    val index: Int,
    val imageUrl: String,
    val fromUri: String? = null,
    val imageType: String? = null,
    val reqCode: Int,
    val licensor: String? = null,
    val licenseLink: String? = null,
    val callbackUrl: String? = null,
)
