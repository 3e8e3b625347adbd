/*
 * Lists the optimizer tabs and pairs each with its navigation position and its bottom-menu item
 * id.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode

import com.lantatix.fineadscreensdk.R

enum class OptimizerTab(val position: Int, val id: Int) {
    BATTERY(0, R.id.optimizer_menu_battery),
    STORAGE(1, R.id.optimizer_menu_storage),
    RAM(2, R.id.optimizer_menu_ram),
    CPU(3, R.id.optimizer_menu_cpu),
    SETTING(4, R.id.optimizer_menu_setting);
}
