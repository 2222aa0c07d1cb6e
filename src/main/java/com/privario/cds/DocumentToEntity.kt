/*
 * Converts a stored document's map into a CDM entity for the given identifier, unwrapping it with
 * valueOrThrow and casting it to an identifiable entity.
 */
package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import com.couchbase.lite.Document

internal class DocumentToEntity(private val identifier: CdsIdentifier) :
    (Document) -> CDMIdentifiableEntity {

    override fun invoke(doc: Document): CDMIdentifiableEntity {
        return doc.toMap().toCdmEntity(identifier).valueOrThrow() as CDMIdentifiableEntity
    }
}
