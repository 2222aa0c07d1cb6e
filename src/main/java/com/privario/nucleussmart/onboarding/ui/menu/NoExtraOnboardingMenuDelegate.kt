package com.privario.nucleussmart.onboarding.ui.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * An [ExtraOnboardingMenuDelegate] that adds no menu items of its own and handles none, so the
 * Onboarding menu is shown as it is.
 */
open class NoExtraOnboardingMenuDelegate : ExtraOnboardingMenuDelegate {

    override lateinit var activity: Activity

    /**
     * Adds nothing to [menu].
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    /**
     * No item belongs to this delegate, so every selection is left to the Onboarding menu.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
}
