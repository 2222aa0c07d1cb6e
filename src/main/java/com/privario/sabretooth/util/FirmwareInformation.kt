/*
 * Bundles a firmware version, sound processor model and an implant type that may be null.
 */
package com.privario.sabretooth.util

import com.privario.cdm.CDMPrivarioImplantType
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.FirmwareVersionVal

data class FirmwareInformation(
    val firmwareVersion: FirmwareVersionVal,
    val processorModel: SoundProcessor.Model,
    val implantType: CDMPrivarioImplantType?,
)
