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
        toCdmEntity(doc.toMap(), identifier)
            .valueOrThrow() as CDMIdentifiableEntity

}
