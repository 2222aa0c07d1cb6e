/*
 * Turns combined processor settings into a Single of the hearing system type, read from the bytes
 * of the settings' otherId field.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClient
import com.privario.spapi.util.getHearingSystem
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object HearingSystemTypeMapper :
    Function<CombinedProcessorSettingsVal, SingleSource<out SpapiClient.HearingSystemType>> {
    override fun apply(settingsVal: CombinedProcessorSettingsVal): SingleSource<out SpapiClient.HearingSystemType> {
        return settingsVal.otherId?.get()?.let {
            // Each element's value is converted to a byte, giving the array that getHearingSystem
            // reads.
            val bytes = it.map { element ->
                element.get().toByte()
            }.toByteArray()
            val hearingSystem = bytes.getHearingSystem()
            Single.just(hearingSystem)
        }
            ?: Single.error(IllegalStateException("Could not get hearing system type because processorSettings.otherId was null."))
    }
}
