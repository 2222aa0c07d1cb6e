package com.privario.cds

/**
 * Describes the replication mode of a domain type.
 */
enum class ReplicationType {
    /**
     * Indicates that the corresponding domain type is replicated continuously.
     */
    Continuous,

    /**
     * Indicates that the corresponding domain type is replicated one-shot.
     */
    OneShot
}
