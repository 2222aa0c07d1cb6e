package com.privario.sabretooth.model

/**
 * Contains the application distribution identifiers.
 */
enum class DistributionStore(val resIdName: String) {

    /**
     * Distribution store for Google Play.
     */
    GOOGLE_PLAY("play_store_name"),

    /**
     * Generic distribution store.
     */
    GENERIC("generic_store_name")

}
