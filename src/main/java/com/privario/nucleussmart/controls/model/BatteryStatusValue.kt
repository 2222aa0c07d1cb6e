package com.privario.nucleussmart.controls.model

import androidx.annotation.IntRange
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.DeviceModel

/**
 * Container for a battery status item.
 *
 * @property status Battery status.
 * @property percentage Battery percentage.
 */
data class BatteryStatusValue(
    val status: BatteryStatus,
    @IntRange(from = 0, to = 100) val percentage: Int = 0,
    val deviceModel: DeviceModel? = null,
    val locus: Locus? = null,
    val laterality: Laterality? = null,
) {

    /**
     * The battery is considered low if <= 25%.
     */
    fun isLow(): Boolean =
        percentage <= BATTERY_LOW_PERCENTAGE

    /**
     * All five properties take part in data-class equality, which distinctUntilChanged in
     * BriefBatteryStatusReader relies on.
     */
    companion object {
        const val BATTERY_FLAT_PERCENTAGE = 10
        /**
         * isLow() is inclusive: 25% counts as low, 26% does not.
         */
        const val BATTERY_LOW_PERCENTAGE = 25
    }
}
