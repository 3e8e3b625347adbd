/*
 * Storage entry with an id, a name, a Long size and a StackItem; each field has a default.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.data

import com.lantatix.fineadscreensdk.data.GSONData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.view.StackItem

class StorageInfoData : GSONData() {
    var id = 0
    var name = ""
    var size = 0L
    var stackItem = StackItem()
}
