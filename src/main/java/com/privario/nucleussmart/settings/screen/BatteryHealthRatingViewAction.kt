/*
 * View action that calls onUpdateBatteryHealthRating with the stored rating and the connector's
 * locus; its body is the same as BatteryHealthRatingRunnableViewAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class BatteryHealthRatingViewAction<V: SettingsAbout.View>(
    private val rating: BatteryHealthStatusRatingVal.Enum,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onUpdateBatteryHealthRating(rating, connector.locus)
    }
}
