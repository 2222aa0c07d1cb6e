package com.privario.nucleussmart.core.model

/**
 * An Android permission screen state.
 */
enum class PermissionScreenState {
    CONTINUE,
    TRY_AGAIN,
    GO_TO_SETTINGS
}
