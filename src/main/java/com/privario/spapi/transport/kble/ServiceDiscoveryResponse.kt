/*
 * Carries only the integer status of a service discovery attempt.
 */
package com.privario.spapi.transport.kble

data class ServiceDiscoveryResponse(
    val status: Int
)
