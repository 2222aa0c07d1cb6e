/*
 * View action that converts the container's recipient with toLegacy and sends it, with the
 * connector's locus, to onUpdateRecipientInfo.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RecipientRunnableViewAction<V : SettingsAbout.View>(
    private val container: DeviceConfigurationContainer,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // toLegacy is called on every run, so the recipient is read from the container at that
        // moment.
        view.onUpdateRecipientInfo(container.recipient.toLegacy(), connector.locus)
    }
}
