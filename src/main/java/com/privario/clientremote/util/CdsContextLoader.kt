/*
 * Builds a CdsContext by chaining three sources in order: the stored user account information, the
 * first emitted Atlas configuration, and a connected SPAPI service. The result is a Maybe that
 * completes empty when no usable connector carries a recipient id.
 */
package com.privario.clientremote.util

import com.privario.cds.CdsContext
import com.privario.cds.account.AtlasAccountDao
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.rx.spapiConnected
import com.privario.wfu.connection.WfuSpapiService

import io.reactivex.Maybe

object CdsContextLoader {

    fun currentContext(
        atlasAccountDao: AtlasAccountDao,
        atlasConfigurationManager: AtlasConfigurationManager,
        spapiServiceConnector: BaseSpapiService.Connector<WfuSpapiService>
    ): Maybe<CdsContext> {
        // Each stage subscribes only after the previous one emits, so all three values are in
        // scope together inside the innermost lambda.
        return atlasAccountDao.userAccountInformation
            .flatMap { userInfo ->
                atlasConfigurationManager.atlasConfigObservable
                    .firstElement()
                    .flatMap { atlasConfig ->
                        spapiServiceConnector.service.spapiConnected(spapiServiceConnector)
                            .flatMapMaybe { service ->
                                Maybe.fromCallable {
                                    // Only the first recipient id among usableConnectors is used.
                                    service.usableConnectors
                                        .firstNotNullOfOrNull {
                                            // Connectors whose configuration value or recipient is
                                            // null are skipped.
                                            it.deviceConfiguration.value?.recipient?.id
                                        }?.let {
                                            // When no id is found, this let yields null and
                                            // Maybe.fromCallable completes empty instead of
                                            // emitting.
                                            userInfo.toCdsContext(it, atlasConfig.atlasUrl)
                                        }
                                }
                            }
                    }
            }
    }

}
