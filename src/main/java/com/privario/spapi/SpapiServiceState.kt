/*
 * Two service states, each saying whether the service can be used.
 */
package com.privario.spapi

enum class SpapiServiceState(val isAvailable: Boolean) {
    AVAILABLE(true),
    UNAVAILABLE(false)
}
