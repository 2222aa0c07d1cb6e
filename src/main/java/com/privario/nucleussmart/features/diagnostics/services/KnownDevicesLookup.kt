package com.privario.nucleussmart.features.diagnostics.services

import com.privario.sabretooth.connection.BaseSpapiService
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Fetch the diagnostics for the left and right devices of the given service
 */
internal object KnownDevicesLookup : (BaseSpapiService) -> SingleSource<out DiagnosticsKnownDevices> {
    /**
     * materialize turns each side into a notification, so a side that fails or has no data gives a
     * null value instead of failing the zip.
     */
    override fun invoke(service: BaseSpapiService): SingleSource<out DiagnosticsKnownDevices> {
        val leftDevice = DiagnosticsUtils.getDeviceDiagnostics(service.connectors.left)
            .materialize()

        val rightDevice = DiagnosticsUtils.getDeviceDiagnostics(service.connectors.right)
            .materialize()

        return Single.zip(leftDevice, rightDevice) { left, right ->
            DiagnosticsKnownDevices(
                // Laterality is only reported when at least one side has diagnostics
                service.connectors.laterality.value.takeIf { left.value != null || right.value != null },
                left.value,
                right.value
            )
        }
    }
}
