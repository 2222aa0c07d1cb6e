/*
 * A stateless singleton usable as a plain function: passing an AudioInputTypeVal returns its enum
 * via get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.AudioInputTypeVal

internal object AudioInputTypeValGetter : (AudioInputTypeVal) -> AudioInputTypeVal.Enum {
    /**
     * Gets the current audio input.
     */
    override fun invoke(value: AudioInputTypeVal): AudioInputTypeVal.Enum = value.get()
}
