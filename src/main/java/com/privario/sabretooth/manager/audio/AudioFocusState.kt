package com.privario.sabretooth.manager.audio

/**
 * Enumeration of possible states when a receiving/sending an audio focus change
 */
enum class AudioFocusState {
    /** Audio focus gained */
    GAINED,
    /** Received a delayed granted audio focus */
    DELAYED,
    /** Received a request to pause audio */
    PAUSED,
    /** Received a request to stop audio as well as pause */
    PAUSED_LOST,
    /** Failed to request audio focus */
    FAILED,
    /** Lost audio focus */
    LOST,
    /** Re-requesting audio focus after loss or failure */
    RE_REQUESTING
}
