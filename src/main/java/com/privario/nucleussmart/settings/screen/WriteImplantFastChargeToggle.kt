package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.SmartImplantImplantFastChargeToggleVal

import kotlinx.coroutines.rx2.await

/**
 * Write the [SmartImplantImplantFastChargeToggleVal] characteristic.
 *
 * @param connector Used to access the SmartImplant fast charger toggle
 * @param value The characteristic value to write
 */
internal suspend fun writeImplantFastChargeToggle(
    connector: SpapiConnector,
    value: SmartImplantImplantFastChargeToggleVal
) {
    // Suspends until the Rx write completes; a failed write is rethrown here as an exception to
    // the caller.
    connector.smartImplant.implantFastChargerToggle.write(value).await()
}
