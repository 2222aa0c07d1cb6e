package com.privario.cdm

/**
 * Object was requested to be constructed on an abstract type with schema [schema].
 */
data class UnsupportedCreationOfAbstractEntity(val schema: CDMSchema) : UnrecognisedValueCause() {
    /**
     * The schema is shown via toFormattedString, the same way as in the other causes.
     */
    override fun toString(): String =
        "UnsupportedCreationOfAbstractEntity: Can not create instance of abstract type with schema ${schema.toFormattedString()}"
}
