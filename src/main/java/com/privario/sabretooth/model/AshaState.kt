package com.privario.sabretooth.model

/** ASHA streaming state. */
sealed class AshaState {

    /** Whether the device can stream audio */
    val canStream: Boolean get() = this is StreamingState.Active || this is StreamingState.NotStreamingToSp

    /**
     * ASHA streaming states
     */
    sealed class StreamingState : AshaState() {

        /** Active. */
        object Active : StreamingState()

        /** No audio streaming set up */
        object NotSetUp : StreamingState()

        /** No audio streaming setup but the hoh is Bonded */
        object BondedAndNotSetUp : StreamingState()

        /** Unknown. */
        object Unknown : StreamingState()

        /** Inactive. */
        object Inactive : StreamingState()

        /** ASHA device set up, but sp is disconnected. */
        object SpDisconnected : StreamingState()

        /** ASHA device set up, connected but not streaming to sp. */
        object NotStreamingToSp : StreamingState()
    }

    /**
     * Indicates that the HOH device is incompatible. The cause of the incompatibility can be different
     * as indicated by the derived types.
     */
    sealed class Incompatible : AshaState() {

        /** The HOH cannot stream due to incompatible OS and Firmware versions */
        object IncompatibleOsAndFirmware : Incompatible()

        /** The HOH cannot stream due incompatible OS version */
        object IncompatibleOs : Incompatible()

        /** The HOH cannot stream due to incompatible Firmware version */
        object IncompatibleFirmware : Incompatible()
    }
}
