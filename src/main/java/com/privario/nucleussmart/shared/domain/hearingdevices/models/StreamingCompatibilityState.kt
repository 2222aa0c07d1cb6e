package com.privario.nucleussmart.shared.domain.hearingdevices.models

/**
 * Various streaming compatibility states between a Mobile Device and a Bobcat.
 */
sealed interface StreamingCompatibilityState {
    /**
     * True only for Compatible; every Incompatible subtype yields false, and any new state also
     * yields false unless it is Compatible.
     */
    val canStream: Boolean get() = this is Compatible

    /**
     * Sealed, so a when can match all Incompatible reasons at once or handle each separately.
     */
    sealed class Incompatible(): StreamingCompatibilityState {

        /**
         * Indicates that the OS of the Mobile Device is incompatible with streaming to a Bobcat.
         */
        data object IncompatibleOs : Incompatible()

        /**
         * Indicates that the firmware of the Bobcat is incompatible with the OS of the Mobile Device.
         */
        data class IncompatibleFirmware(
            val affectsMultipleHearingDevices: Boolean,
        ) : Incompatible()

        /**
         * Indicates that both the OS of the Mobile device and the firmware of the Bobcat are incompatible with each
         * other.
         */
        data class IncompatibleOsAndFirmware(
            val affectsMultipleHearingDevices: Boolean,
        ) : Incompatible()
    }


    /**
     * Indicates that both the Mobile Device OS and the Bobcat Firmware are compatible with each other.
     */
    data object Compatible : StreamingCompatibilityState
}
