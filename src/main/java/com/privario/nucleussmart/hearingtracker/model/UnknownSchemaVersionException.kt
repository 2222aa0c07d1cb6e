package com.privario.nucleussmart.hearingtracker.model

/**
 * Schema error for a version string that cannot be read at all.
 */
class UnknownSchemaVersionException(version: String) :
    DataLogSchemaException("Invalid schema: unknown version '$version'")
