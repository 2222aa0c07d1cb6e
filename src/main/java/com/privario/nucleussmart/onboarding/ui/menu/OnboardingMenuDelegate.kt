package com.privario.nucleussmart.onboarding.ui.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.onboarding.util.createExtraMenuDelegate

/**
 * A [MenuProvider] that creates and configures the menu used by Onboarding
 *
 * @param activity An [Activity] instance used to respond to the user selecting any of the provided menu options.
 * @param isUserLoggedIn Flag indicating if the user is logged into the application (defaults to `true`).
 */
class OnboardingMenuDelegate(
    private val activity: Activity,
    private val isUserLoggedIn: Boolean = true
) : MenuProvider {

    /**
     * Built once per instance and bound to the activity given here.
     */
    private val extraMenuDelegate: ExtraOnboardingMenuDelegate = activity.createExtraMenuDelegate()

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

        // The extra delegate adds its items before the Onboarding menu is inflated.
        extraMenuDelegate.onCreateMenu(menu, menuInflater)

        // Inflate the Onboarding menu.
        menuInflater.inflate(R.menu.onboarding, menu)

        // Update the visibility of the menu items based on whether the user is logged in.
        menu.findItem(R.id.action_settings).isVisible = isUserLoggedIn
        // Settings and about are never both shown: exactly one is visible, depending on login
        // state.
        menu.findItem(R.id.action_about).isVisible = !isUserLoggedIn

    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {

        // The extra delegate gets first pick. If it returns true, the Onboarding items below are
        // not checked.
        return extraMenuDelegate.onMenuItemSelected(item) || when (item.itemId) {

            // Navigate to the settings screen.
            R.id.action_settings -> activity.apply {
                navigate { activity.onOnboardingSettings() }
            }.let { true }

            // Navigate to the about screen.
            R.id.action_about -> activity.apply {
                navigate { activity.onOnboardingSettingsAbout() }
            }.let { true }

            else -> false
        }

    }

}
