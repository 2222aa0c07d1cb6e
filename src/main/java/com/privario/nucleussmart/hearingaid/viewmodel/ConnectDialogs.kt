package com.privario.nucleussmart.hearingaid.viewmodel

/**
 * Types of dialogs that can be displayed during connection
 */
enum class ConnectDialogs {
    /** Connection timeout dialog. */
    CONNECTION_TIMEOUT,

    /** Miscellaneous or generic dialog. */
    OTHER
}
