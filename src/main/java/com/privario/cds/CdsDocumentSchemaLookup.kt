package com.privario.cds

import com.privario.cdm.CDMSchema
import com.couchbase.lite.Document

/**
 * Looks up schema for the [document] using [CdsInstance.tryGetSchema].
 *
 * @property document document whose schema to look up.
 */
private class CdsDocumentSchemaLookup(private val document: Document) : () -> CDMSchema? {
    /**
     * The schema is looked up on each call, not at construction; it may be null.
     */
    override fun invoke(): CDMSchema? = CdsInstance.tryGetSchema(document)
}
