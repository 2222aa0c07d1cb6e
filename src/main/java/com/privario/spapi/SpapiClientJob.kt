package com.privario.spapi

/**
 * The jobs a SPAPI client can do for the app.
 */
object SpapiClientJob {

    /**
     * What a connected client is used for: the main remote-control client, a host client on the
     * phone, or the client that streams audio.
     */
    enum class SpapiClientCategory {
        MAIN,
        HOST,
        AUDIO_ZINC
    }
}
