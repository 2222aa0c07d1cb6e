/*
 * Runnable that, on each run, builds a battery health rating view action and passes it to the
 * presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal

internal class BatteryHealthRatingRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>,
    private val rating: BatteryHealthStatusRatingVal.Enum,
    private val connector: SpapiConnector
) : Runnable {
    override fun run() {
        // A new action is made on every run, and the connector's locus is only read later, when
        // that action runs.
        presenter.ifViewAttached(BatteryHealthRatingRunnableViewAction(rating, connector))
    }
}
