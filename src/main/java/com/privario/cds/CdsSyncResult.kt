package com.privario.cds

sealed class CdsSyncResult {
    /**
     * Sync was completed.
     */
    object Complete : CdsSyncResult()

    /**
     * Sync has failed because the user is not authorised.
     */
    object Unauthorised : CdsSyncResult()

    /**
     * Sync was not started because one is already running.
     */
    object AlreadyRunning : CdsSyncResult()

    override fun toString(): String {
        /**
         * This when covers every subclass, so a new result type must be added here or this will
         * not compile.
         */
        return when(this) {
            is Complete -> "Complete"
            is Unauthorised -> "Unauthorised"
            is AlreadyRunning -> "AlreadyRunning"
        }
    }
}
