package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import com.couchbase.lite.Document

/**
 * Converts a Couchbase Lite [Document] to a [CDMIdentifiableEntity].
 */
internal class DocumentToIdentifiableEntity(
    private val identifier: CdsIdentifier
) : (Document) -> CDMIdentifiableEntity {

    /**
     * valueOrThrow throws when conversion fails, and the cast throws if the entity is not
     * identifiable.
     */
    override fun invoke(doc: Document): CDMIdentifiableEntity =
        doc.toMap().toCdmEntity(identifier)
            .valueOrThrow() as CDMIdentifiableEntity

}

/**
 * The stored document as the entity of type [T] it holds, under the given [identifier].
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : CDMIdentifiableEntity> Document.entityMapper(identifier: CdsIdentifier): T =
    DocumentToIdentifiableEntity(identifier)(this) as T

/**
 * The stored document as the current value of type [T] that an update starts from.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : CDMIdentifiableEntity> Document.updateEntityMapper(identifier: CdsIdentifier): T =
    DocumentToEntity(identifier)(this) as T
