/*
 * Feeds a ViewPager2 with one ClothingFragment per clothing entry. Each fragment receives its
 * entry as a Parcelable argument under the key "clothingData", so the fragment can rebuild it
 * after the fragment state is restored.
 */
package com.valdavia.weatherlibrary.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdavia.weatherlibrary.data.ClothingItem
import com.valdavia.weatherlibrary.fragment.ClothingFragment

/**
 * The page count equals data.size, and the list is read on every call, so its order decides the
 * page order.
 */
class ClothingPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val data: ArrayList<ClothingItem.Data.Clothing>) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = ClothingFragment()
        val bundle = Bundle().apply {
            putParcelable("clothingData", data[position])
        }
        fragment.arguments = bundle
        return fragment
    }
}
