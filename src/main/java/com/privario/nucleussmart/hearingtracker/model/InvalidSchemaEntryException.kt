/*
 * Schema error that carries a message naming the offending entry.
 */
package com.privario.nucleussmart.hearingtracker.model

data class InvalidSchemaEntryException(
    override val message: String
) : DataLogSchemaException(message)
