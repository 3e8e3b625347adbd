
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode

import androidx.fragment.app.Fragment

import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.BatteryFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.CpuFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.RamFragment
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.StorageFragment

/**
 * Each value must equal the position of the OptimizerMode2 it maps to.
 */
const val TAB_BATTERY = 0
const val TAB_STORAGE = 1
const val TAB_RAM = 2
const val TAB_CPU = 3
const val TAB_SETTING = 4

/**
 * SETTING has no fragment, so its tag is null.
 */
fun OptimizerMode2.getTag(): String? {
    return when(this) {
        OptimizerMode2.BATTERY -> BatteryFragment.TAG
        OptimizerMode2.STORAGE -> StorageFragment.TAG
        OptimizerMode2.RAM -> RamFragment.TAG
        OptimizerMode2.CPU -> CpuFragment.TAG
        else -> null
    }
}

/**
 * Returns null for SETTING. Callers must handle a mode that opens no fragment.
 */
fun OptimizerMode2.createFragment(): Fragment? {
    return when(this) {
        OptimizerMode2.BATTERY -> BatteryFragment.newInstance()
        OptimizerMode2.STORAGE -> StorageFragment.newInstance()
        OptimizerMode2.RAM -> RamFragment.newInstance()
        OptimizerMode2.CPU -> CpuFragment.newInstance()
        else -> null
    }
}

/**
 * An unknown menu id falls back to BATTERY instead of failing.
 */
fun findNavigationPositionById(id: Int): OptimizerMode2 {
    return when (id) {
        OptimizerMode2.BATTERY.id -> OptimizerMode2.BATTERY
        OptimizerMode2.STORAGE.id -> OptimizerMode2.STORAGE
        OptimizerMode2.RAM.id -> OptimizerMode2.RAM
        OptimizerMode2.CPU.id -> OptimizerMode2.CPU
        OptimizerMode2.SETTING.id -> OptimizerMode2.SETTING
        else -> OptimizerMode2.BATTERY
    }
}

/**
 * Out-of-range positions such as -1 or 5 fall back to BATTERY.
 */
fun getBottomNavigation(position: Int): OptimizerMode2 {
    return when (position) {
        TAB_BATTERY -> OptimizerMode2.BATTERY
        TAB_STORAGE -> OptimizerMode2.STORAGE
        TAB_RAM -> OptimizerMode2.RAM
        TAB_CPU -> OptimizerMode2.CPU
        TAB_SETTING -> OptimizerMode2.SETTING
        else -> OptimizerMode2.BATTERY
    }
}

/**
 * The when has no else, so a new enum value will not compile until it gets a tab here.
 */
fun getBottomNavigationPosition(navPosition: OptimizerMode2): Int {
    return when (navPosition) {
        OptimizerMode2.BATTERY -> TAB_BATTERY
        OptimizerMode2.STORAGE -> TAB_STORAGE
        OptimizerMode2.RAM -> TAB_RAM
        OptimizerMode2.CPU -> TAB_CPU
        OptimizerMode2.SETTING -> TAB_SETTING
    }
}

/**
 * The same mappings under one name, as the optimizer screens call them (ModeNavigation.getTag(mode)...).
 */
object ModeNavigation {
    fun getTag(mode: OptimizerMode2): String? = mode.getTag()

    fun createFragment(mode: OptimizerMode2): Fragment? = mode.createFragment()

    fun findNavigationPositionById(id: Int): OptimizerMode2 =
        com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.findNavigationPositionById(id)

    fun getBottomNavigation(position: Int): OptimizerMode2 =
        com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.getBottomNavigation(position)

    fun getBottomNavigationPosition(navPosition: OptimizerMode2): Int =
        com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.getBottomNavigationPosition(navPosition)
}
