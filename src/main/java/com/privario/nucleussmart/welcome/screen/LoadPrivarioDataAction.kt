/*
 * Suspend function object that awaits the presenter's featureAvailabilitySynchroniserPort.sync();
 * it does not use the CoroutineScope argument.
 */
package com.privario.nucleussmart.welcome.screen

import kotlinx.coroutines.CoroutineScope

internal class LoadPrivarioDataAction(private val presenter: AtlasLogin.Presenter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.featureAvailabilitySynchroniserPort.sync()
    }

}
