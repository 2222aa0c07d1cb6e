/*
 * Builds one Completable that pushes the values for each side to the device, one locus at a time.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import io.reactivex.Completable

internal class RemoteUpdatesForValues(
    private val values: BiPair.Nullable<Any>,
    private val updateRemote : (Locus, SpapiConnectors, Any) -> Completable?
) : (SpapiConnectors) -> Completable {

    /**
     * For each Locus in order, a non-null value goes to updateRemote, and a missing value or a
     * null result becomes an already completed step. Because concat runs the steps one after
     * another, a failing step stops the later ones.
     */
    override operator fun invoke(connectors: SpapiConnectors): Completable = Locus.values.map { locus ->
        (values.get(locus)?.let { updateRemote(locus, connectors, it) } ?: Completable.complete())
    }.let { Completable.concat(it) }
}
