package com.privario.cds

/**
 * Reset checkpoint holding a sequence and whether it is complete
 */
data class CdsResetCheckpoint(val sequence: Long, val complete: Boolean) {
    companion object {
        /**
         * -1 is the sentinel meaning that no checkpoint exists.
         */
        const val NO_RESET_CHECKPOINT_SEQUENCE = -1L
        val empty = CdsResetCheckpoint(NO_RESET_CHECKPOINT_SEQUENCE, false)
    }
}
