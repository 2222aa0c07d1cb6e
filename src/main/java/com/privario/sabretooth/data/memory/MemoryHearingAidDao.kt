/*
 * Keeps hearing aid identifiers, the pairing state and a cached state per side in mutable
 * properties, without persisting them. Each read or write is wrapped in an Rx Single or
 * Completable, so it runs only when subscribed. Access to cachedStates is synchronized on the map,
 * but identifiers and the pairing state are read and written without locking.
 */
package com.privario.sabretooth.data.memory

import com.privario.lego.haapi.HaCachedState
import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaSide
import io.reactivex.Completable
import io.reactivex.Single

/**
 * In-memory [HaDao] that doesn't persist data.
 */
class MemoryHearingAidDao(
    var identifiers: HaDao.IdentifierPair<String> = HaDao.IdentifierPair(null, null),
    var storedPairingState: HaPairingState = HaPairingState.None,
    var cachedStates: MutableMap<HaSide, HaCachedState> = mutableMapOf()

) : HaDao {

    /**
     * Resets identifiers and the pairing state but leaves cachedStates alone; clearCachedStates
     * empties those separately.
     */
    override fun clear() = Completable.fromAction {
        identifiers = HaDao.IdentifierPair(null, null)
        storedPairingState = HaPairingState.None
    }

    override fun clearCachedStates() = Completable.fromAction {
        synchronized(cachedStates) {
            cachedStates.clear()
        }
    }

    /**
     * A side with no stored entry yields HaCachedState.DEFAULT rather than an empty or failed
     * Single.
     */
    override fun getCachedState(side: HaSide) = Single.fromCallable {
        synchronized(cachedStates) {
            cachedStates[side] ?: HaCachedState.DEFAULT
        }
    }

    // Reads identifiers when subscribed, not when this property is read.
    override val pairedIdentifiers: Single<HaDao.IdentifierPair<String>>
        get() = Single.fromCallable { identifiers }

    /**
     * Delegates to hasAnyIdentifier on whichever pair is current at subscription time.
     */
    override val hasPairedHearingDevices: Single<Boolean>
        get() = Single.fromCallable { identifiers.hasAnyIdentifier() }

    override fun setCachedState(side: HaSide, cachedState: HaCachedState) = Completable.fromAction {
        synchronized(cachedStates) {
            cachedStates[side] = cachedState
        }
    }

    override fun setPairedIdentifiers(pairedIdentifiers: HaDao.IdentifierPair<String>) =
        Completable.fromAction {
            identifiers = pairedIdentifiers
        }

    override val pairingState: Single<HaPairingState>
        get() = Single.fromCallable { storedPairingState }

    override fun setPairingState(pairingState: HaPairingState) = Completable.fromAction {
        storedPairingState = pairingState
    }
}
