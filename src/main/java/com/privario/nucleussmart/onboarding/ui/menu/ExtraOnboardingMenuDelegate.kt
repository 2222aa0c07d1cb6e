package com.privario.nucleussmart.onboarding.ui.menu

import android.app.Activity
import androidx.core.view.MenuProvider

/**
 * A [MenuProvider] that creates and configures extra menu items which are not provided by the Onboarding module.
 *
 */
interface ExtraOnboardingMenuDelegate : MenuProvider {

    /**
     * The [Activity] instance which will be referenced when handling a MenuItemSelected event.
     */
    var activity: Activity

}
