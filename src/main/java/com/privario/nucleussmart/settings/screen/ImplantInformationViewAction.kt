/*
 * View action that shows an implant information value on the view through
 * onShowImplantInformation, along with the connector's locus.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ImplantInformationValue
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ImplantInformationViewAction<V: SettingsAbout.View>(
    private val implantInfo: ImplantInformationValue,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // The locus is read when run is called, not when the action is created.
        view.onShowImplantInformation(implantInfo, connector.locus)
    }
}
