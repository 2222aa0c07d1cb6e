package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Creates a [Completable] that completes successfully if the entity was actually inserted, and otherwise fails with
 * [CdsException.CdsEntityAlreadyExistsException].
 *
 * @property entity the entity that was inserted
 */
private class CdsInsertCompletable(private val entity: CDMIdentifiableEntity) : (Boolean) -> CompletableSource {
    /**
     * false means nothing was inserted, so the error carries the entity's schema for the caller to
     * report.
     */
    override fun invoke(inserted: Boolean): CompletableSource =
        if (inserted) {
            Completable.complete()
        } else {
            Completable.error(CdsException.CdsEntityAlreadyExistsException(entity.schema))
        }
}
