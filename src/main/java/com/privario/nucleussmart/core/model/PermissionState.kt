package com.privario.nucleussmart.core.model

/**
 * An Android permission state.
 */
enum class PermissionState {
    REQUESTED,
    NOT_REQUESTED
}
