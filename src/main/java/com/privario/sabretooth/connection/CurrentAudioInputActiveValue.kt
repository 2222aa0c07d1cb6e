/*
 * Function object that unwraps a StatusCurrentAudioInputActiveVal into its enum value through
 * get(), with the return type declared explicitly as that enum.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal

private object CurrentAudioInputActiveValue : (StatusCurrentAudioInputActiveVal) -> StatusCurrentAudioInputActiveVal.Enum {
    override fun invoke(
        value: StatusCurrentAudioInputActiveVal
    ): StatusCurrentAudioInputActiveVal.Enum = value.get()
}
