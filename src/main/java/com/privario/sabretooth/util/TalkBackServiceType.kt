/*
 * Lists accessibility service types, each mapped to the short flattened component name of its
 * service.
 */
package com.privario.sabretooth.util

/**
 * TalkBack service types
 *
 */
enum class TalkBackServiceType(val id: String?) {

    GOOGLE_TALK_BACK("com.google.android.marvin.talkback/.TalkBackService"),
    SAMSUNG_VOICE_ASSISTANT("com.samsung.android.app.talkback/.TalkBackService"),
    /**
     * Has a null id, so it names no service component.
     */
    UNKNOWN(null)
}
