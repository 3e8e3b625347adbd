package com.lantatix.fineadscreensdk.screen.loader.todo.data

data class NotifyItem(
    val id: Long,
    val notifyTitle: String,
    val todoTitle: String,
    val year: Int,
    val month: Int,
    val dayOfMonth: Int,
    val hour: Int,
    val minute: Int,
    val regTime: Long,
    val viewType: Int
 ) {
    /**
     * Items with equal regTime and equal date and time fields always share one tag.
     */
    val notifyTag: String = "${regTime}_${year}_${month}_${dayOfMonth}_${hour}_${minute}"

}
