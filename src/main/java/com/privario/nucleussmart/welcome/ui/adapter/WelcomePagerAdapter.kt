/*
 * Supplies one welcome page per enabled page type to a ViewPager2 and remembers which container
 * view each position is bound to. createFragment reuses a cached fragment for a position while it
 * is still alive, or builds a new one and flags only the initial index. onBindViewHolder records
 * each position's container id so that getItemPosition can map a view back to its position.
 */
package com.privario.nucleussmart.welcome.ui.adapter

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import com.privario.nucleussmart.welcome.ui.fragment.WelcomeBaseFragment
import com.privario.nucleussmart.welcome.ui.fragment.WelcomeFragmentPage

import java.lang.ref.WeakReference

class WelcomePagerAdapter(
    fragment: Fragment,
    private val initialIndex: Int
) : FragmentStateAdapter(fragment) {

    /**
     * Weak references let fragments be garbage-collected; createFragment rebuilds any entry whose
     * reference has been cleared.
     */
    private val items = mutableMapOf<Int, WeakReference<WelcomeBaseFragment<*, *>>>()

    private val fragmentContainerViewIds = mutableMapOf<Int, Int>()

    private val enabledValuesCount: Int = WelcomeFragmentPage.enabledValues().size

    override fun getItemCount() = enabledValuesCount

    /**
     * Searches only positions that already have a fragment and throws NoSuchElementException if
     * none has a container with this view's id.
     */
    fun getItemPosition(view: View) = items.keys.first {
        val containerId = fragmentContainerViewIds[it] ?: return@first false
        containerId == view.id
    }

    override fun createFragment(position: Int): WelcomeBaseFragment<*, *> {
        val item = items[position]?.get()
        if (item != null) return item
        val newItem = WelcomeFragmentPage.get(position)
            .createFragment(position == initialIndex)
        items[position] = WeakReference(newItem)
        return newItem
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        fragmentContainerViewIds[position] = holder.itemView.id
    }
}
