/*
 * Hosts the welcome tour as a ViewPager2 of page fragments over a layered background drawable with
 * one layer per enabled page. The page transformer fades each page's layer and elements by the
 * same factor. When a page becomes mostly visible, the transformer asks its neighbours to preload
 * and the pages two away to free memory. A page-change callback logs each move between pages, and
 * a TabLayout mirrors the current position. Everything is wired in onViewCreated and undone in
 * onDestroyView.
 */
package com.privario.nucleussmart.welcome.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager2.widget.ViewPager2

import com.privario.nucleussmart.onboarding.welcome.databinding.FragmentWelcomeRootBinding
import com.privario.nucleussmart.welcome.ui.adapter.WelcomePagerAdapter
import com.privario.nucleussmart.welcome.util.getComponent
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.view.FadePageTransformer
import com.privario.sabretooth.view.pager.PagerLayerDrawable
import com.google.android.material.tabs.TabLayoutMediator

@StabilityInferred(parameters = 0)
internal class WelcomeRoot :
    BaseMvpFragment<Screen.EmptyView, Screen.EmptyPresenter>() {

    override val bindingWrapper: ViewBindingWrapper<FragmentWelcomeRootBinding> =
        ViewBindingWrapper(FragmentWelcomeRootBinding::inflate)

    private val binding get() = bindingWrapper.requireBinding()
    private val pager get() = binding.pager

    private lateinit var pagerAdapter: WelcomePagerAdapter
    private var pagerBackground: PagerLayerDrawable? = null
    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    val currentPageIndex
        get() = pager.currentItem

    override fun createPresenter() = Screen.EmptyPresenter

    override fun onDestroyView() {
        pager.unregisterOnPageChangeCallback(pageChangeCallback)
        pagerBackground?.dispose()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the argument is missing, so the tour then starts at the first
        // page.
        val initialPage: Int = requireArguments().getInt(ARG_INITIAL_PAGE)

        // Initialize views
        pagerAdapter = WelcomePagerAdapter(this, initialPage)
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

            // Holds the page the user is leaving, so each log call can report both the previous
            // page and the new one.
            private var selectedPosition: Int = currentPageIndex

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                getComponent().provideWelcomeAnalyticsLogger().logAppTourChange(
                    WelcomeFragmentPage[selectedPosition].analyticsName,
                    WelcomeFragmentPage[position].analyticsName
                )
                // Updated after logging, so the next change reports this page as its source.
                selectedPosition = position
            }
        }

        // Builds one background layer per enabled page, in enabledValues order.
        val backgroundResList =
            WelcomeFragmentPage.enabledValues().map { it.backgroundRes }.toIntArray()
        pagerBackground =
            PagerLayerDrawable(requireContext(), initialPage, backgroundResList).also {
                // With the pager as its callback, the drawable's invalidations redraw the pager.
                it.callback = pager
            }

        with(pager) {
            background = pagerBackground
            adapter = pagerAdapter
            // The callback is registered only after this jump, so the initial page is not logged
            // as a tour change.
            setCurrentItem(initialPage, false)
            // Sets the offscreen limit to the full page count, so every page stays laid out and
            // keeps receiving transform calls.
            offscreenPageLimit = pagerAdapter.itemCount
            setPageTransformer(object : FadePageTransformer() {
                override fun transformItem(view: View, factor: Float) {
                    with(pagerAdapter) {
                        // Example with 5 pages at position 2 and factor 0.8: the background layer
                        // and the page's elements get alpha 0.8, pages 0 and 4 free memory, and
                        // pages 1, 2 and 3 preload. At position 0 only page 2 frees memory, and
                        // pages 0 and 1 preload.
                        val position = getItemPosition(view)
                        pagerBackground?.setLayerAlpha(position, factor)
                        val fragment = createFragment(position)
                        // The neighbour work runs only while this page is more than half faded in.
                        if (factor > 0.5) {
                            if (position > 1) {
                                createFragment(position - 2).releaseMemory()
                            }
                            if (position < itemCount - 2) {
                                createFragment(position + 2).releaseMemory()
                            }
                            if (position > 0) {
                                createFragment(position - 1).let {
                                    it.preloadItems(it.requireActivity())
                                }
                            }
                            fragment.preloadItems(this@WelcomeRoot.requireActivity())
                            if (position < itemCount - 1) {
                                createFragment(position + 1).let {
                                    it.preloadItems(it.requireActivity())
                                }
                            }
                        }
                        fragment.elementsAlpha = factor
                    }
                }
            })
            registerOnPageChangeCallback(pageChangeCallback)
        }

        // The configuration step clears the tab-selected listeners the mediator added during
        // attach, so the tabs only follow the pager and tapping a tab does not change the page.
        TabLayoutMediator(binding.tabLayout, pager, true) { _, _ ->
            binding.tabLayout.clearOnTabSelectedListeners()
        }.attach()
    }

    companion object {

        private const val ARG_INITIAL_PAGE = "INITIAL_PAGE"

        /**
         * Passes the start page through the arguments so it survives fragment re-creation.
         */
        fun newInstance(currentPage: Int): WelcomeRoot {
            return WelcomeRoot().apply {
                arguments = Bundle().apply {
                    putInt(ARG_INITIAL_PAGE, currentPage)
                }
            }
        }
    }
}
