/*
 * Each getter wraps its field in Single.fromCallable and each setter in Completable.fromAction, so
 * reads and writes happen only on subscription. The managers under test can therefore chain them
 * as they would any DAO call. clear empties the cached states first and then resets the
 * identifiers and the pairing state.
 */
package com.privario.lego.haapi

import io.reactivex.Completable
import io.reactivex.Single

/**
 * HaDao kept in memory, for tests of the hearing-aid managers.
 */
class InMemoryHaDao : HaDao {
    /**
     * Both identifiers start null, the same value clear restores.
     */
    private var identifiers = HaDao.IdentifierPair<String>(null, null)
    private var pairing = HaPairingState.None
    private val cachedStates = mutableMapOf<HaSide, HaCachedState>()

    override val pairedIdentifiers: Single<HaDao.IdentifierPair<String>>
        get() = Single.fromCallable { identifiers }

    override fun setPairedIdentifiers(pairedIdentifiers: HaDao.IdentifierPair<String>): Completable =
        Completable.fromAction { identifiers = pairedIdentifiers }

    override val pairingState: Single<HaPairingState>
        get() = Single.fromCallable { pairing }

    override fun setPairingState(pairingState: HaPairingState): Completable =
        Completable.fromAction { pairing = pairingState }

    /**
     * A side never set yields HaCachedState.DEFAULT rather than an error.
     */
    override fun getCachedState(side: HaSide): Single<HaCachedState> =
        Single.fromCallable { cachedStates[side] ?: HaCachedState.DEFAULT }

    override fun setCachedState(side: HaSide, cachedState: HaCachedState): Completable =
        Completable.fromAction { cachedStates[side] = cachedState }

    override fun clearCachedStates(): Completable = Completable.fromAction { cachedStates.clear() }

    override fun clear(): Completable = clearCachedStates().andThen(Completable.fromAction {
        identifiers = HaDao.IdentifierPair(null, null)
        pairing = HaPairingState.None
    })
}
