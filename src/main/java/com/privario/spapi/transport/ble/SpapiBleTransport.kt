package com.privario.spapi.transport.ble

/**
 * The Bluetooth side of a SPAPI connection, as the OS sees the processor.
 */
interface SpapiBleTransport {

    /**
     * How far the OS's hearing aid profile has come with the processor.
     */
    enum class StreamingState {
        /** The firmware or the phone cannot stream to the processor. */
        UNSUPPORTED,
        /** The processor is not connected. */
        DISCONNECTED,
        /** Connected, but not bonded with the phone. */
        NOT_BONDED,
        /** Bonded, but the hearing aid profile has not attached the processor. */
        BONDED,
        /** Attached to the hearing aid profile, which is not streaming to it. */
        ATTACHED,
        /** The hearing aid profile is connected and streams to the processor. */
        STREAMING,
    }
}
