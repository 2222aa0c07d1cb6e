/*
 * Shows one swipeable help page per FindMyProcessorMode, opening on the page for the mode passed
 * in the launching intent. A ViewPager2 gets its pages from a fragment adapter, and a
 * TabLayoutMediator ties the tab indicators to it. A page-change callback registered in onCreate
 * logs each selected page through the feature component's analytics logger until onDestroy
 * unregisters it.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.privario.nucleussmart.core.di.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.ActivityFindMyProcessorHelpBinding
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationHelpFragment
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity.ProximityHelpFragment
import com.privario.nucleussmart.features.findmyprocessor.presentation.util.getComponent
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.clearOnTabTouchListeners
import com.privario.sabretooth.util.getDimenSize
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A [BaseMvpActivity] subclass that shows the help pages for each [FindMyProcessorMode].
 */
internal class FindMyProcessorHelpActivity : BaseMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    /**
     * Assigned in onCreate before any other use; onDestroy reads it too, so it relies on onCreate
     * having run.
     */
    private lateinit var binding: ActivityFindMyProcessorHelpBinding
    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * Read again from the intent extras on every access. It is null when there are no extras or no
     * EXTRA_MODE entry, and onCreate then falls back to page 0.
     */
    private val findMyProcessorMode: FindMyProcessorMode?
        get() = intent.extras?.let {
            // From Android 13 the typed getSerializable overload is used; older releases need the
            // untyped call plus a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(EXTRA_MODE, FindMyProcessorMode::class.java)
            } else {
                it.getSerializable(EXTRA_MODE) as FindMyProcessorMode?
            }
        }

    override val homeButtonMode: HomeButtonMode
        get() = HomeButtonMode.BACK

    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(
        BleCheckDelegate,
        SyncableLifecycleDelegate(this),
        BluetoothPermissionDelegate(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setContentView(ActivityFindMyProcessorHelpBinding::inflate)

        // The selected position indexes FindMyProcessorMode.entries, which is the same order the
        // adapter uses to build pages, so the mode logged always matches the page shown.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The component is looked up for each selection event instead of being kept in a
                // field.
                this@FindMyProcessorHelpActivity.getComponent()
                    .provideFindMyProcessorAnalyticsLogger()
                    .logHelpScreen(FindMyProcessorMode.entries[position])
            }
        }

        with(binding.pager) {
            adapter = HelpPagerAdapter(this@FindMyProcessorHelpActivity)
            // A mode's ordinal equals its page index because pages follow entries order.
            currentItem = findMyProcessorMode?.ordinal ?: 0

            // Doubled so the gap between neighbouring pages spans two card margins; for example, a
            // 12 px dimension gives a 24 px gap.
            val margin = getDimenSize(R.dimen.find_my_processor_cardview_margin) * 2

            setPageTransformer(MarginPageTransformer(margin))
            registerOnPageChangeCallback(pageChangeCallback)
        }

        // The tab callback sets no text or icon and only clears touch listeners on the tab layout;
        // the true argument makes the tabs refresh when the adapter's data changes.
        TabLayoutMediator(binding.tabLayout, binding.pager, true) { _, _ ->
            binding.tabLayout.clearOnTabTouchListeners()
        }.attach()

        addMenuProvider(createDemoModeMenuDelegate())
    }

    /**
     * Unregistered before super.onDestroy so the pager stops calling back into this activity.
     */
    override fun onDestroy() {
        with(binding.pager) {
            unregisterOnPageChangeCallback(pageChangeCallback)
        }

        super.onDestroy()
    }

    /**
     * The help screen has no presenter logic, so the shared empty presenter is returned.
     */
    override fun createPresenter(): Screen.EmptyPresenter {
        return Screen.EmptyPresenter
    }

    /**
     * The adapter for the [ViewPager2] in the [FindMyProcessorHelpActivity].
     */
    private class HelpPagerAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {
        /**
         * One page per mode, in entries order.
         */
        override fun getItemCount(): Int = FindMyProcessorMode.entries.size

        override fun createFragment(position: Int): BaseMvpFragment<Screen.EmptyView, Screen.EmptyPresenter> {
            val findMyProcessorMode = FindMyProcessorMode.entries[position]

            // An exhaustive when over the enum, so adding a mode stops compilation until it is
            // given a help fragment.
            return when (findMyProcessorMode) {
                FindMyProcessorMode.GEOLOCATION -> GeolocationHelpFragment.newInstance()
                FindMyProcessorMode.PROXIMITY -> ProximityHelpFragment.newInstance()
            }
        }
    }

    /**
     * EXTRA_MODE is the intent key under which callers put the mode to open on.
     */
    companion object {
        internal const val EXTRA_MODE = "MODE"
    }
}
