/*
 * Pair of title and explanation strings, both mutable after construction.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.data

data class OptimizerFinishData(
    var title: String,
    var expalin: String
)
