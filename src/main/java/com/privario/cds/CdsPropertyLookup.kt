package com.privario.cds

import com.couchbase.lite.Document

/**
 * Looks up properties for the [document] using [CdsInstance.tryLookupProperty].
 *
 * @property document document with the properties to lookup.
 */
private class CdsPropertyLookup(private val document: Document) : (JsonPath) -> Any? {
    /**
     * Each call looks up the path anew, and the result may be null.
     */
    override fun invoke(path: JsonPath): Any? = CdsInstance.tryLookupProperty(document, path.segments)
}
