/*
 * Checks the menu item at the given index of a bottom navigation view.
 */
package com.example.bottomnavigation.extension

import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.active(itemIndex: Int) {
    val item = menu.getItem(itemIndex)
    item.isChecked = true
}
