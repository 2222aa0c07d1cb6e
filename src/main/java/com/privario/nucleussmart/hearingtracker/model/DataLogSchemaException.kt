/*
 * Common base for errors raised while reading a data-log schema.
 */
package com.privario.nucleussmart.hearingtracker.model

sealed class DataLogSchemaException(
    override val message: String?
) : Exception(message)
