package com.privario.sabretooth.manager

/**
 * This is used to indicate the type of notification action to be performed.
 */
enum class Action {
    /**
     * Navigate to content screen.
     */
    CONTENT,

    /**
     * Delete the notification.
     */
    DELETE
}
