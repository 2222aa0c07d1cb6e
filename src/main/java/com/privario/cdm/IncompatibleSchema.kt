package com.privario.cdm

/**
 * Reason for failure was that [schema] is not compatible with [expectedCompatibleWith].
 */
data class IncompatibleSchema(val schema: CDMSchema, val expectedCompatibleWith: CDMSchema) : UnrecognisedValueCause() {
    /**
     * The message lists the expected schema first and the actual one second, both via
     * toFormattedString.
     */
    override fun toString(): String =
        "IncompatibleSchema: expected compatible with ${expectedCompatibleWith.toFormattedString()}, " +
            "was actually ${schema.toFormattedString()}"
}
