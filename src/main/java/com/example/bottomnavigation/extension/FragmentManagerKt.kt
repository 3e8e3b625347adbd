/*
 * Fragment switching helpers: switchFragment detaches the fragment in the container view, attaches
 * or adds the new one with a fade, and runs pending transactions at once so the switch is done on
 * return.
 */
package com.example.bottomnavigation.extension

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity

fun FragmentManager.attach(containerId: Int, fragment: Fragment, tag: String?) {
    // A detached fragment is reattached; any other fragment is added under containerId and tag.
    if (fragment.isDetached)
        beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .attach(fragment)
            .commit()
    else
        beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .add(containerId, fragment, tag)
            .commit()
}

fun FragmentManager.detach(containerId: Int) {
    findFragmentById(containerId)?.let {
        beginTransaction().detach(it).commit()
    }
}

fun FragmentManager.switchFragment(view: View, fragment: Fragment?, tag: String?): Boolean {
    fragment?.let {
        if(it.isAdded) {
            // An already added fragment is left alone and reports false.
            return false
        }
        detach(view.id)
        attach(view.id, it, tag)
        executePendingTransactions()
        return true
    }?: kotlin.run {
        // With no fragment, the settings screen opens and the result is still false.
        ScreenSettingActivity.startActivity(view.context)
    }
    return false
}
