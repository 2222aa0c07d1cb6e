/*
 * Holds one location reading: timestamp, coordinates and accuracy, as a value.
 */
package com.privario.nucleussmart.shared.domain.location

public data class DomainLocation(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float
)
