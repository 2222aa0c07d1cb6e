package com.privario.wfu

/**
 * A no-op consumer that discards every value, including zero and negatives.
 */
internal object UpdaterTickReceiver : (Long) -> Unit {
    override fun invoke(tick: Long) {
        // Ticks are ignored
    }
}
