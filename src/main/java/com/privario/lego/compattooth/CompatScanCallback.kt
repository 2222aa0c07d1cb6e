package com.privario.lego.compattooth

/**
 * Callback defined for scan and device discovery.
 */
open class CompatScanCallback {
    /**
     * Each callback has an empty default body, so subclasses override only what they need. Events
     * that are not overridden are ignored.
     */
    open fun onScanResult(callbackType: CompatScanSettings.CallbackType, result: CompatScanResult) {}
    open fun onBatchScanResults(results: List<CompatScanResult>) {}
    open fun onScanFailed(failureReason: FailureReason) {}

    enum class FailureReason {
        // Fails to start scan as BLE scan with the same settings is already started by
        // the app.
        ALREADY_STARTED,

        // Fails to start scan as app cannot be registered.
        APPLICATION_REGISTRATION_FAILED,

        // Fails to start scan due an internal error
        INTERNAL_ERROR,

        // Fails to start power optimized scan as this feature is not supported.
        FEATURE_UNSUPPORTED,

        // Fails to start scan as compat library doesn't support any other apis other
        // than android.bluetooth.BluetoothAdapter
        ITS_JUST_ANDROID_BLUETOOTH,

        // Fails due to unknown error.
        UNKNOWN
    }
}
