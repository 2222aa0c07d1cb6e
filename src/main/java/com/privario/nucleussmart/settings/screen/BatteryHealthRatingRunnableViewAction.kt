/*
 * View action that sends a battery health rating, with the connector's locus, to a SettingsAbout
 * view.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class BatteryHealthRatingRunnableViewAction<V : SettingsAbout.View>(
    private val rating: BatteryHealthStatusRatingVal.Enum,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The locus is read from the connector when run is called, not when the action is built.
        view.onUpdateBatteryHealthRating(rating, connector.locus)
    }
}
