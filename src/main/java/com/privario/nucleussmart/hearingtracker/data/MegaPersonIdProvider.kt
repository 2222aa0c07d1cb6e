package com.privario.nucleussmart.hearingtracker.data

import java.util.UUID

/**
 * Abstraction to load Mega Person identifiers.
 */
interface MegaPersonIdProvider {

    /**
     * The root Mega Person's identifier.
     */
    suspend fun rootIdentifier(): UUID?

    /**
     * The set of all Mega Person identifiers.
     */
    suspend fun allIdentifiers(): Set<UUID>
}
