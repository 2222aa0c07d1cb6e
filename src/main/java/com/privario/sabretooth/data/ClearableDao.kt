package com.privario.sabretooth.data

import com.privario.sabretooth.model.Locus
import io.reactivex.Completable

/**
 * Implementations supply only the per-locus clear; clearing everything runs it for each locus in
 * turn.
 */
interface ClearableDao {
    /**
     * Clear a specific data set
     * @param locus The [Locus] data set to remove
     */
    fun clearAll(locus: Locus): Completable

    /**
     * Clear the data sets of all [Locus] values, one after another
     */
    fun clearAll(): Completable = Completable.concat(Locus.values.map { clearAll(it) })
}
