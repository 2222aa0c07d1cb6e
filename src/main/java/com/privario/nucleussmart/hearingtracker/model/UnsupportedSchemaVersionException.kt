package com.privario.nucleussmart.hearingtracker.model

import com.privario.sabretooth.model.SemanticVersion

/**
 * Schema error for a version newer than the app can read.
 */
class UnsupportedSchemaVersionException(version: SemanticVersion) :
    DataLogSchemaException("Unsupported schema version $version")
