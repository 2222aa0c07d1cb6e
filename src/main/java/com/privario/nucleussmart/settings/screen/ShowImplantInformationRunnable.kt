/*
 * Runnable that, when run, passes implant information and its connector to the presenter's
 * ifViewAttached inside a ShowImplantInformationAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.settings.model.ImplantInformationValue
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class ShowImplantInformationRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>,
    private val implantInfo: ImplantInformationValue,
    private val connector: SpapiConnector
) : Runnable {
    override fun run() {
        // Each run builds a new action from the same stored values.
        presenter.ifViewAttached(ShowImplantInformationAction(implantInfo, connector))
    }
}
