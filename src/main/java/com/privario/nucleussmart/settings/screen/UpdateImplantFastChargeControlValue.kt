package com.privario.nucleussmart.settings.screen

import com.privario.spapi.`val`.SmartImplantImplantFastChargeToggleVal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Updates the implant fast charge toggle control value for [presenter]
 * with booleanValue.
 *
 * @param booleanValue true to enable fast charge, false to disable it
 * @param presenter presenter providing the SpapiService.
 */
internal suspend fun CoroutineScope.updateImplantFastChargeControlValue(
    booleanValue: Boolean,
    presenter: SettingsDeviceSettings.Presenter
) {

    // Figure out which value to use for the enablement before the data can be accessed.
    val value = SmartImplantImplantFastChargeToggleVal(
        when {
            // true maps to FAST_CHARGE_ENABLE, false to FAST_CHARGE_DISABLE; one value object is
            // shared by all writes.
            booleanValue -> SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE
            else -> SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_DISABLE
        }
    )

    // Write the value to every usable connector that supports the fast charge toggle
    // and wait for all writes to finish.
    val service = presenter.service.await()
    // Connectors without the toggle capability are skipped; if none remain, joinAll returns at
    // once and nothing is written.
    service
        .usableConnectors
        .filter { it.capabilities.hasSmartImplantFastChargeToggle }
        .map { connector ->
            launch {
                // Each write is launched separately in this scope, so writes to different
                // connectors run concurrently.
                writeImplantFastChargeToggle(connector, value)
            }
        }
        .joinAll()
}
