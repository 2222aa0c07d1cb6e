package com.privario.cdm

/**
 * Reason for failure was that [schema] was not known to this version of the library.
 */
data class UnsupportedSchema(val schema: CDMSchema) : UnrecognisedValueCause() {
    /**
     * The message is the cause name plus the formatted schema, nothing more.
     */
    override fun toString(): String =
        "UnsupportedSchema: ${schema.toFormattedString()}"
}
