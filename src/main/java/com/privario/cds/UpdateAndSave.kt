/*
 * Applies an update function to an entity. A null result emits NoUpdateRequired without saving;
 * otherwise the new entity is saved through the instance, and Updated, holding both old and new
 * entities, is emitted only after that save completes.
 */
package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import io.reactivex.Maybe
import io.reactivex.MaybeSource

internal class UpdateAndSave(
    private val update: (CDMIdentifiableEntity) -> CDMIdentifiableEntity?,
    private val instance: CdsInstance
) : (CDMIdentifiableEntity) -> MaybeSource<Any> {

    override fun invoke(current: CDMIdentifiableEntity): MaybeSource<Any> {
        val maybeUpdated = update(current)

        return if (maybeUpdated == null) Maybe.just(UpdateResult.NoUpdateRequired(current))
        else instance.saveUpdate(maybeUpdated)
            .andThen(Maybe.just(UpdateResult.Updated(current, maybeUpdated)))
    }
}
