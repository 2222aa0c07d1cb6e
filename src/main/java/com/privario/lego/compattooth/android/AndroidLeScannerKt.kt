/*
 * Produces platform ScanSettings and ScanFilter objects from compat ones for
 * AndroidLeScanner.startScan.
 */
@file:JvmName("AndroidLeScannerKt")

package com.privario.lego.compattooth.android

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.privario.lego.compattooth.CompatScanFilter
import com.privario.lego.compattooth.CompatScanSettings
import com.privario.lego.compattooth.CompatScanSettings.ScanMode as CompatScanMode

/**
 * The when covers every ScanMode value with no else, so adding a value without a branch fails to
 * compile.
 */
internal fun CompatScanMode.toAndroidScanMode(): Int = when (this) {
    CompatScanMode.OPPORTUNISTIC -> -1
    CompatScanMode.LOW_POWER -> 0
    CompatScanMode.BALANCED -> 1
    CompatScanMode.LOW_LATENCY -> 2
}

/**
 * Only the scan mode is taken from the compat settings; the callback type is fixed.
 */
internal fun CompatScanSettings.toAndroidScanSettings(): ScanSettings {
    val settings = ScanSettings.Builder()
        .setScanMode(scanMode.toAndroidScanMode())
        .setCallbackType(1)
        .build()
    return settings
}

internal fun CompatScanFilter.toScanFilter(): ScanFilter {
    val filter = ScanFilter.Builder()
        .build()
    return filter
}
