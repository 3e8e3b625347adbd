
/*
 * Maps each OptimizerTab to a fragment tag and a new fragment, and converts between tabs,
 * bottom-menu item ids and integer positions. Lookups by id or position fall back to BATTERY for
 * unknown input. SETTING has neither tag nor fragment, so it gets null. ModeNavigation forwards to
 * the top-level functions under one qualified name.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode

import androidx.fragment.app.Fragment

import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.BatteryFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.CpuFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.RamFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.StorageFragment

/**
 * Each value must equal the position of the OptimizerTab it maps to.
 */
const val TAB_BATTERY = 0
const val TAB_STORAGE = 1
const val TAB_RAM = 2
const val TAB_CPU = 3
const val TAB_SETTING = 4

/**
 * Only SETTING reaches the else branch and gets null.
 */
fun OptimizerTab.getTag(): String? {
    return when(this) {
        OptimizerTab.BATTERY -> BatteryFragment.TAG
        OptimizerTab.STORAGE -> StorageFragment.TAG
        OptimizerTab.RAM -> RamFragment.TAG
        OptimizerTab.CPU -> CpuFragment.TAG
        else -> null
    }
}

/**
 * Builds a new fragment on every call.
 */
fun OptimizerTab.createFragment(): Fragment? {
    return when(this) {
        OptimizerTab.BATTERY -> BatteryFragment.newInstance()
        OptimizerTab.STORAGE -> StorageFragment.newInstance()
        OptimizerTab.RAM -> RamFragment.newInstance()
        OptimizerTab.CPU -> CpuFragment.newInstance()
        else -> null
    }
}

/**
 * Any id not on the menu returns BATTERY, so an unknown id looks the same as a real battery
 * selection.
 */
fun findNavigationPositionById(id: Int): OptimizerTab {
    return when (id) {
        OptimizerTab.BATTERY.id -> OptimizerTab.BATTERY
        OptimizerTab.STORAGE.id -> OptimizerTab.STORAGE
        OptimizerTab.RAM.id -> OptimizerTab.RAM
        OptimizerTab.CPU.id -> OptimizerTab.CPU
        OptimizerTab.SETTING.id -> OptimizerTab.SETTING
        else -> OptimizerTab.BATTERY
    }
}

/**
 * Matches on the TAB_ constants, not OptimizerTab.position, so the two must stay equal; position 7
 * gives BATTERY.
 */
fun getBottomNavigation(position: Int): OptimizerTab {
    return when (position) {
        TAB_BATTERY -> OptimizerTab.BATTERY
        TAB_STORAGE -> OptimizerTab.STORAGE
        TAB_RAM -> OptimizerTab.RAM
        TAB_CPU -> OptimizerTab.CPU
        TAB_SETTING -> OptimizerTab.SETTING
        else -> OptimizerTab.BATTERY
    }
}

/**
 * This when has no else branch, so adding a tab stops compilation until the new tab is mapped
 * here.
 */
fun getBottomNavigationPosition(navPosition: OptimizerTab): Int {
    return when (navPosition) {
        OptimizerTab.BATTERY -> TAB_BATTERY
        OptimizerTab.STORAGE -> TAB_STORAGE
        OptimizerTab.RAM -> TAB_RAM
        OptimizerTab.CPU -> TAB_CPU
        OptimizerTab.SETTING -> TAB_SETTING
    }
}

/**
 * The same mappings under one name, as the optimizer screens call them (ModeNavigation.getTag(mode)...).
 */
object ModeNavigation {
    fun getTag(mode: OptimizerTab): String? = mode.getTag()

    fun createFragment(mode: OptimizerTab): Fragment? = mode.createFragment()

    /**
     * Fully qualified so it calls the top-level function and does not recurse into this member of
     * the same name.
     */
    fun findNavigationPositionById(id: Int): OptimizerTab =
        com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.findNavigationPositionById(id)

    fun getBottomNavigation(position: Int): OptimizerTab =
        com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.getBottomNavigation(position)

    fun getBottomNavigationPosition(navPosition: OptimizerTab): Int =
        com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.getBottomNavigationPosition(navPosition)
}
