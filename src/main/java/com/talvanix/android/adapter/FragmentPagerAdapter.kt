package com.talvanix.android.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * Pages over a fixed list of fragments, in list order.
 */
class FragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : android.support.v4.app.FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
