/*
 * Pairs whether audio streaming is enabled with whether that setting changed.
 */
package com.privario.nucleussmart.settings.model

data class AudioStreamingStateChange(val streamingEnabled: Boolean, val hasChanged: Boolean)
