package com.privario.sabretooth.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privario.sabretooth.ui.fragment.BaseFragment
import kotlin.reflect.KProperty

/**
 * Property delegate that takes care of displaying and hiding the home button.
 * Displaying or hiding the button doesn't mean there is any onClick listener set.
 */
class HomeAsUpEnabledDelegate(
    private val activity: AppCompatActivity,
    private val canFragmentBeClosed: (Fragment?) -> Boolean = { true },
) {

    // Recomputed on every read, so it always reflects the current fragment stack.
    private val homeButtonMode: HomeButtonMode
        get() {

            val foregroundedFragment: Fragment? = activity.supportFragmentManager.fragments.firstOrNull {
                it is BaseFragment && it.isForegrounded
            }

            // && binds tighter than ||: hidden at task root with an empty back stack, or when the
            // foregrounded fragment, possibly null, cannot be closed.
            return if (activity.isTaskRoot && activity.supportFragmentManager.backStackEntryCount <= 0 || !canFragmentBeClosed(
                    foregroundedFragment
                )
            ) {
                HomeButtonMode.HIDDEN
            } else {
                HomeButtonMode.BACK
            }
        }

    /**
     * Listen for back stack changes. Fragment was displayed, removed, etc.
     */
    init {
        // The action bar updates only on back stack changes, not when the property is read.
        activity.supportFragmentManager.addOnBackStackChangedListener {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(homeButtonMode.isVisible)
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = homeButtonMode
}
