/*
 * Describes each welcome tour page as a constant with its background, optional image, title and
 * description resources, an analytics label, an enabled flag and a lambda that builds its
 * fragment. The companion keeps only the enabled constants, caches that list once and sets each
 * page's adjustedOrdinal to its position in it. Fragments store that position and turn it back
 * into a page through the index operator.
 */
package com.privario.nucleussmart.welcome.ui.fragment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privario.nucleussmart.onboarding.welcome.R
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * This enum is used to define type of welcome page.
 * It can be also defined custom creator for creating corresponding fragment.
 *
 * The ordinal value of the enum is replaced by adjusted ordinal, based on
 * the list of enabled values.
 */
@Suppress("MagicNumber")
enum class WelcomeFragmentPage(
    private val creator: (page: WelcomeFragmentPage, isPreloaded: Boolean) -> WelcomeBaseFragment<*, *>,
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val imageRes: Int = 0,
    @StringRes val titleRes: Int = 0,
    @StringRes val descriptionRes: Int = 0,
    val analyticsName: String,
    val enabled: Boolean = true
) {
    /**
     * Leaves image, title and description at 0, so hasContent is false and its creator does not
     * use the generic fragment.
     */
    WELCOME(
        creator = { _, _ -> WelcomeFragment.newInstance() },
        backgroundRes = R.drawable.bg_apptour_welcome,
        analyticsName = "Welcome",
        enabled = true
    ),

    /**
     * Sets all three content resources, which the generic fragment's factory requires.
     */
    CONTROL_YOUR_HEARING(
        creator = { page, isPreloaded -> WelcomeGenericFragment.newInstance(page, isPreloaded) },
        backgroundRes = R.drawable.bg_apptour_control,
        imageRes = R.drawable.apptour_control_your_hearing,
        titleRes = SharedR.string.welcome_control_title,
        descriptionRes = SharedR.string.welcome_control_description,
        analyticsName = "Volume"
    ),

    MONITOR_STATUS(
        creator = { page, isPreloaded -> WelcomeGenericFragment.newInstance(page, isPreloaded) },
        backgroundRes = R.drawable.bg_apptour_monitor,
        imageRes = R.drawable.apptour_monitor_status,
        titleRes = SharedR.string.welcome_monitor_title,
        descriptionRes = SharedR.string.welcome_monitor_description,
        analyticsName = "Status"
    ),

    TRACK_YOUR_HEARING(
        creator = { page, isPreloaded -> WelcomeGenericFragment.newInstance(page, isPreloaded) },
        backgroundRes = R.drawable.bg_apptour_track,
        imageRes = R.drawable.apptour_track_your_hearing,
        titleRes = SharedR.string.welcome_track_title,
        descriptionRes = SharedR.string.welcome_track_description,
        analyticsName = "Hearing Tracker"
    ),

    LOCATE_LOST_SOUND_PROCESSOR(
        creator = { page, isPreloaded -> WelcomeGenericFragment.newInstance(page, isPreloaded) },
        backgroundRes = R.drawable.bg_apptour_find,
        imageRes = R.drawable.apptour_find_lost,
        titleRes = SharedR.string.welcome_find_title,
        descriptionRes = SharedR.string.welcome_find_description,
        analyticsName = "FMP"
    ),

    GET_STARTED(
        creator = { _, _ -> WelcomeReadyToLoginFragment.newInstance() },
        backgroundRes = R.drawable.bg_apptour_get_started,
        analyticsName = "Get Started"
    );

    companion object {

        /**
         * Returns a list of enabled [WelcomeFragmentPage] values.
         */
        private fun createEnabledValues() =
            values().filter(WelcomeFragmentPage::enabled)
                .mapIndexed { index, page ->
                    page.apply {
                        // With all six pages enabled, each index equals the ordinal. If
                        // MONITOR_STATUS were disabled, TRACK_YOUR_HEARING (ordinal 3) would get
                        // 2.
                        adjustedOrdinal = index
                    }
                }

        /**
         * Returns a list of enabled [WelcomeFragmentPage] values lazily.
         */
        private var enabledValues: List<WelcomeFragmentPage>? = null

        /**
         * Synchronized so that concurrent first calls build and renumber the list only once; later
         * calls return the cached list.
         */
        @Synchronized
        fun enabledValues() = enabledValues
            ?: createEnabledValues().apply {
                enabledValues = this
            }

        /**
         * Returns [WelcomeFragmentPage] by index from a list of enabled values.
         */
        operator fun get(index: Int) = enabledValues().getOrNull(index)
            ?: throw IllegalArgumentException("Unknown fragment type")
    }

    /**
     * Holds the declaration ordinal until enabledValues() first runs, and the index in the enabled
     * list after that.
     */
    var adjustedOrdinal: Int = ordinal
        private set

    /**
     * True only when the image, title and description resources are all non-zero.
     */
    val hasContent =
        imageRes != 0 && titleRes != 0 && descriptionRes != 0

    /**
     * Passes this page to its creator, so the shared generic lambda knows which page to render.
     */
    fun createFragment(isPreloaded: Boolean) = creator.invoke(this, isPreloaded)
}
