/*
 * Builds reactive views over the connectors of a service reached through serviceConnector, with
 * one value per connector collected into a BiPair. Every stream starts from the service Single,
 * maps each connector to its own stream and joins the per-connector streams with combineLatest or
 * zipSingle. Only ashaStreamingState opens the connection itself: it connects on subscribe and
 * disconnects when the stream ends or is disposed.
 */
package com.privario.sabretooth.service

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.streamingSupport
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.zipSingle
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.distinctIsSyncedChanged
import com.privario.sabretooth.rx.merge
import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.ModesCurrentMode2Attr
import com.privario.spapi.`val`.Mode2Val
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class DefaultSpapiConnectorHelper(
    private val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
) : SpapiConnectorHelper {

    override val streamingSupport = serviceConnector.streamingSupport()

    /**
     * Each change in a connector's synced status switches to that client's streaming state and
     * drops the previous inner stream. takeIf gives null for a connector that is not usable when
     * the mapping runs, which yields a nullable slot in the pair.
     */
    override val ashaStreamingState: Observable<BiPair.Nullable<SpapiClient.StreamingState>> =
        serviceConnector.service
            .doOnSubscribe { serviceConnector.connect() }
            .flatMapObservable { service ->
                service.connectors.mapToNullablePair { connector ->
                    connector.syncState.distinctIsSyncedChanged()
                        .switchMap { connector.client.flatMapObservable { it.streamingStateObservable } }
                        .takeIf { connector.isUsable }
                }.combineLatest()
            }
            .doFinally { serviceConnector.disconnect() }

    /**
     * Unlike ashaStreamingState, this does not call connect or disconnect, so it relies on the
     * connection being opened elsewhere.
     */
    override val connectorSyncStateObservable: Observable<BiPair<SyncState>> =
        serviceConnector.service
            .flatMapObservable { service ->
                service.connectors
                    .mapToPair {
                        it.syncState
                    }
                    .combineLatest()
            }

    override val processorLocusModes: Single<BiPair.Nullable<Mode2Val>> =
        serviceConnector.service
            .flatMap { service ->
                service.connectors
                    .mapToPair { connector ->
                        if (!connector.isUsable || !connector.capabilities.canCheckMode) {
                            // Connectors that are unusable or cannot check mode get an empty Maybe
                            // instead of a mode read.
                            return@mapToPair Maybe.empty<Mode2Val>()
                        }

                        connector.client
                            .flatMap { client -> ModesCurrentMode2Attr(client).read() }
                            .toMaybe()
                    }.zipSingle()
            }

    /**
     * Reboots every usable connector whose locus is in loci. For example, with loci [A] and
     * connectors at A and B, only A is rebooted.
     */
    override fun restartConnectedSoundProcessors(loci: List<Locus>): Completable {
        if (loci.isEmpty()) {
            // An empty list completes at once without subscribing to the service.
            return Completable.complete()
        }

        return serviceConnector.service
            .map { it.usableConnectors }
            .flatMapCompletable { connectors ->
                val filteredConnectors =
                    connectors.filter { connector ->
                        loci.any { locus -> locus == connector.locus }
                    }
                if (filteredConnectors.isNotEmpty()) {
                    filteredConnectors
                        .map { filteredConnector ->
                            filteredConnector.control.reboot.execute()
                        }.merge()
                } else {
                    // No matching connector completes without rebooting anything.
                    Completable.complete()
                }
            }
    }
}
