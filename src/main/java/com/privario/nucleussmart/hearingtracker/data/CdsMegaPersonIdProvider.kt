package com.privario.nucleussmart.hearingtracker.data

import com.privario.cds.Cds
import com.privario.cds.RootIdProvider
import com.privario.cds.getMegaPerson
import com.privario.cds.rxRootId
import com.privario.common.util.SLog
import kotlinx.coroutines.rx2.await
import java.util.UUID

/**
 * Provides the Cds Mega Person identifiers and Cds Root Identifier.
 *
 * @property cds provides us the `RootIdProvider` for the active Mega Person
 * @property rootIdProvider provides us the Mega Person's root identifier
 */
class CdsMegaPersonIdProvider(
        private val cds: Cds,
        private val rootIdProvider: RootIdProvider
) : MegaPersonIdProvider {

    /**
     * When no mega person is emitted, toSingle errors with NoSuchElementException after logging.
     */
    override suspend fun allIdentifiers(): Set<UUID> =
            cds.withInstance { instance ->
                // Ids whose toUUID yields null are dropped, and duplicates collapse in the Set.
                this.rootIdProvider.rxRootId
                        .flatMap { instance.getMegaPerson(it) }
                        .map { megaPerson -> megaPerson.allIds.mapNotNull { identifier -> identifier.toUUID() }.toSet() }
            }
                    .doOnComplete { SLog.i("No mega person ids found") }
                    .toSingle()
                    .await()

    /**
     * Throws NullPointerException if the root id or its UUID conversion is null.
     */
    override suspend fun rootIdentifier(): UUID = rootIdProvider.getRootId()!!.toUUID()!!
}
