package com.privario.lego.haapi

/**
 * Scanned System
 *
 * @property id identifies the system
 *
 */
open class HaScannedSystem(val id: String) {

    enum class Locus {
        Left,
        Right,
    }

    /**
     * Unilateral System
     *
     * @param side [Locus] of the system
     * @param name of the system used in the GUI for identification
     * @param deviceId that uniquely identifies this system
     * @param modelNumber of the system
     * @param serialNumber of the system
     * @param firmwareVersion of the system
     * @param ownId
     * @param otherId
     * @param bondState identifying if the system is paired with this device
     * @param rssi indicating capture signal strength
     * @param isCompatible
     * @param configuration
     * @param isRechargeable
     * @param isP4P5
     * @param deviceName
     *
     */
    data class Unilateral(
        val side: Locus,
        val name: String,
        val deviceId: String,
        val modelNumber: String? = null,
        val serialNumber: String,
        val firmwareVersion: String?,
        val ownId: String,
        val otherId: String,
        val bondState: HaTrustedBondState,
        val rssi: Int = 0,
        val isCompatible: Boolean = true,
        val configuration: String? = null,
        val isRechargeable: Boolean = false,
        val isP4P5: Boolean = false,
        val deviceName: String? = null,
    ) : HaScannedSystem(deviceId)

    /**
     * The id joins both device ids with a colon, left first. For example, "A1" and "B2" give
     * "A1:B2". Swapping left and right yields a different id.
     */
    data class Bilateral(val left: Unilateral, val right: Unilateral) : HaScannedSystem("${left.deviceId}:${right.deviceId}")
}
