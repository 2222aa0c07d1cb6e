package com.privario.nucleussmart.controls.model

/**
 * Identifies the type of SP/Smart device
 */
enum class DeviceFormFactor {
    /**
     * Sound Processor - Behind the Ear
     */
    SP_BTE,

    /**
     * Sound Processor - Off the Ear
     */
    SP_OTE,

    /**
     * Smart-Pair - SmartImplant
     */
    SMART_IMPLANT,

    /**
     * Hearing Aid
     */
    HEARING_AID,
}
