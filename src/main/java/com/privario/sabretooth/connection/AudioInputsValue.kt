/*
 * Function object that unwraps an AudioInputValArray into its list of AudioInputVal entries by
 * calling get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.AudioInputValArray

private object AudioInputsValue : (AudioInputValArray) -> List<AudioInputVal> {
    override fun invoke(value: AudioInputValArray) = value.get()
}
