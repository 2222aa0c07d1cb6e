/*
 * Sorts the results with CdsEntityComparator and emits the first as a Maybe, or an empty Maybe
 * when the list is empty.
 */
package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import io.reactivex.Maybe
import io.reactivex.MaybeSource

private object CdsFirstEntityToMaybe : (List<CDMIdentifiableEntity>) -> MaybeSource<CDMIdentifiableEntity> {
    override fun invoke(results: List<CDMIdentifiableEntity>): MaybeSource<CDMIdentifiableEntity> =
        results.sortedWith(CdsEntityComparator()).firstOrNull()?.let { Maybe.just(it) } ?: Maybe.empty()
}
