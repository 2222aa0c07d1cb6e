/*
 * A closed set of CDS failures, each building its message from the entity schema. Because the
 * class is sealed, a when over it can cover the reference loop, exceeded search depth and
 * duplicate insert cases without an else branch.
 */
package com.privario.cds

import com.privario.cdm.CDMSchema

sealed class CdsException(message: String) : Exception(message) {

    class CdsReferenceLoopException(schema: CDMSchema) :
        CdsException(
            "Infinite loop detected trying to follow CDS references to find a root entity of" +
                    " type `${schema.toFormattedString()}`"
        )

    /**
     * The message carries the number of lookups made and the caller's description of the
     * operation.
     */
    class CdsMaxSearchDepthExceededException(description: String, depth: Int, schema: CDMSchema) :
        CdsException(
            "Could not find required `${schema.toFormattedString()}` in CDS after $depth lookups." +
                    " Cancelling operation.\nOperation description: $description"
        )

    class CdsEntityAlreadyExistsException(schema: CDMSchema) :
        CdsException(
            "Could not insert entity of type '${schema.schema}.${schema.`class`}' into CDS as an entity with the" +
                    " same CDS identifier already exists."
        )

}
