/*
 * View action that shows implant information together with the locus of the connector it came
 * from.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ImplantInformationValue
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ShowImplantInformationAction<V : MvpView>(
        private val implantInfo: ImplantInformationValue,
        private val connector: SpapiConnector) : MvpBasePresenter.ViewAction<V> {

    /**
     * The locus is read from the connector when the action runs.
     */
    override fun run(view: V) {
        (view as SettingsAbout.View).onShowImplantInformation(implantInfo, connector.locus)
    }
}
