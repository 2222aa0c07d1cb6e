package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * Scanned systems
 */
@JvmInline
value class HaScannedSystems(@SerializedName("scannedSystems") val scannedSystems: List<HaScannedSystem> = emptyList())
