/*
 * Saves a location as the last known one for the connector's locus through the delegate's
 * processor DAO.
 */
package com.privario.clientremote.connection

import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.nucleussmart.shared.services.soundprocessor.toServiceModel
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.CompletableSource

internal class LastKnownLocationSaver(private val delegate: RealSpapiServiceDelegate, private val connector: SpapiConnector) : Function1<DomainLocation, CompletableSource> {
    /**
     * Returns the DAO's Completable as is; it is not subscribed here.
     */
    override fun invoke(location: DomainLocation): CompletableSource =
        delegate.processorDao.setLastKnownLocation(connector.locus, location.toServiceModel())
}
